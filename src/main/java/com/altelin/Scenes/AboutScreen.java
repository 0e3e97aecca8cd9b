/*
 * Shows the about screen: a scrolling two-layer background, a centred logo and two buttons. The
 * constructor pauses sound, builds the background and sets itself as delegate of both buttons, so
 * buttonClicked receives their taps. One button replaces the scene with TitleScreen and the other
 * with Internal_Ranking, and both are handed the same Score object.
 */
package com.altelin.Scenes;

import android.view.MotionEvent;

import com.altelin.Services.Assets;
import com.altelin.Services.Button;
import com.altelin.Services.ButtonDelegate;
import com.altelin.Services.DeviceSettings;
import com.altelin.Services.SoundEngine;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

/**
 * A game scene
 */
public class AboutScreen extends CCLayer implements ButtonDelegate{
	
	private CCVerticalParallaxNode background;
	
	private CCSprite logo;
	
	private Score data;
	
	private Button comeback;
	
	private Button internal_ranking;

	public AboutScreen(Score data) {
		SoundEngine.sharedEngine().pauseSound();
		getBackground();
		logo = CCSprite.sprite(Assets.ABOUT_LOGO);
		logo.setPosition(CGPoint.ccp(DeviceSettings.screenWidth() / 2, DeviceSettings.screenHeight() / 2));
		
		comeback = new Button(Assets.RETURN);
		// This position is given without DeviceSettings.screenResolution, unlike the ranking
		// button below.
		comeback.setPosition(CGPoint.ccp( 30, DeviceSettings.screenHeight() - 30));
		comeback.setDelegate(this);
		
		this.data = data;
		
		internal_ranking =new Button(Assets.MINI_MY_SCORES);
		internal_ranking.setDelegate(this);
		internal_ranking.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(DeviceSettings.screenWidth() / 2 + 100, 20)));
		
		setIsTouchEnabled(true);
		
		addChild(comeback);
		addChild(internal_ranking);
		addChild(logo);
	}
	
	// returns a CCScene that contains this layer as the only child
	public CCScene scene()
	{
		CCScene scene = CCScene.node();
		scene.addChild(this);
		return scene;
	}
	
	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		return super.ccTouchesMoved(event);
	}
	
	public void getBackground(){
		background = CCVerticalParallaxNode.node(DeviceSettings.screenWidthBackground(), DeviceSettings.screenHeightBackground(), true);
		background.addEntity(3.5f, Assets.BACKGROUND2, 0f);
		background.addEntity(1.5f, Assets.FUNDO03, 0f);
		addChild(background);
		// Schedules setBackground for every frame, which moves the parallax by dt times 50; at 60
		// frames per second dt is about 0.0167, a step of about 0.83.
		schedule("setBackground");
	}
	
	public void setBackground(float dt){
		background.setParallaxValue(dt * 50.0f);
	}

	@Override
	public void buttonHolding(Button button) {
		
	}

	@Override
	public void buttonReleased(Button button) {
		
	}

	@Override
	public void buttonClicked(Button button) {
		// The two checks run independently, and the Score received by the constructor is passed on
		// to whichever scene opens.
		if (button.equals(comeback)){
			SoundEngine.sharedEngine().pauseSound();
			CCDirector.sharedDirector().replaceScene(new TitleScreen(data).scene());
		}
		if (button.equals(internal_ranking))
			CCDirector.sharedDirector().replaceScene(new Internal_Ranking(data).scene());
	}

	@Override
	public void ClickOnTheScreen(Button button) {
		
	}

	@Override
	public void MoveTheScreen(CGPoint finger) {
		
	}

	@Override
	public void ReleaseTheScreen() {
		
	}
}
