/*
 * Story introduction screen. It shows a banner, a story image whose asset path comes from the
 * Score, and a next button 40 units from the bottom-right corner, over a scrolling background. The
 * next button follows the same rule as infinity mode in SelectScreen: it goes straight to
 * GameScene when getCountInitGame is above 0 and to MenuPreGame otherwise, updating the count
 * first.
 */
package com.altelin.Scenes;

import com.altelin.Services.Assets;
import com.altelin.Services.Button;
import com.altelin.Services.ButtonDelegate;
import com.altelin.Services.DeviceSettings;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;

public class Story_Screen extends CCLayer implements ButtonDelegate {

	private CCVerticalParallaxNode background;
	private Button btNext;
	private CCSprite text, banner;
	private Score config;

	public Story_Screen(Score conf) {

		//Dados  do usuário
		config = conf;

		// set the background
		background = CCVerticalParallaxNode.node(
				DeviceSettings.screenWidthBackground(),
				DeviceSettings.screenHeightBackground(), true);

		background.addEntity(4.0f, Assets.BACKGROUND2, 0);
		background.addEntity(2.0f, Assets.FUNDO03, 0);

		// Create buttons
		this.btNext = new Button(Assets.RIGHT);

		// seta o listener dos botões
		this.btNext.setDelegate(this);

		// define o posicionamento dos botões
		btNext.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(
				(DeviceSettings.screenWidth() - 40),
				(40))));

		//Image Story_mode
		text = CCSprite.sprite(config.getStoryString());
		// The story content is a sprite loaded from getStoryString's path and centered 210 units
		// below the top.
		text.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(
				(DeviceSettings.screenWidth() / 2),
				(DeviceSettings.screenHeight() - 210))));

		//Banner
		banner = CCSprite.sprite(Assets.STORY_MODE_BANNER);
		banner.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(
				(DeviceSettings.screenWidth() / 2),
				(DeviceSettings.screenHeight() - 50))));


		this.setIsTouchEnabled(true);

		// The background is added first so the button, story image and banner draw above it.
		addChild(background);
		addChild(btNext);
		addChild(text);
		addChild(banner);
		// Calls setBackground every frame with that frame's delta time.
		schedule("setBackground");
	}

	public CCScene scene() {
		CCScene scene = CCScene.node();
		scene.addChild(this);
		return scene;
	}

	public void setBackground(float dt) {
		background.setParallaxValue(dt * 50.0f);
	}

	@Override
	public void buttonHolding(Button sender) {
	}

	@Override
	public void buttonReleased(Button sender) {
	}

	@Override
	public void buttonClicked(Button sender) {
		if(sender.equals(btNext)){
			// The count is updated before the scene switch in both branches. Either way the switch
			// uses a one-second fade.
			if (this.config.getCountInitGame() > 0) {
				this.config.setCountInitGame();
				CCDirector.sharedDirector().replaceScene(
						CCFadeTransition.transition(1, GameScene.createGame(config)));
			} else {
				this.config.setCountInitGame();
				CCDirector.sharedDirector().replaceScene(
						CCFadeTransition.transition(1, new MenuPreGame(config)
								.scene()));
			}
		}
	}

	@Override
	public void ClickOnTheScreen(Button sender) {
		
	}

	@Override
	public void MoveTheScreen(CGPoint sender) {
		
	}

	@Override
	public void ReleaseTheScreen() {
		
	}
}
