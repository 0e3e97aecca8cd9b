/*
 * Mode selection menu with four buttons, for story mode, infinity mode, more games and sharing,
 * over the two-layer scrolling background. Story and infinity go through changeScreen, which
 * stores the mode in the shared Score and fades to the next scene over one second. The other two
 * buttons hand off to UtilTCM with the activity's base context. Infinity mode shows MenuPreGame
 * when getCountInitGame is 0 and goes straight to GameScene when it is above 0.
 */
package com.altelin.Scenes;

import android.app.Activity;
import android.content.Context;

import com.altelin.Services.Assets;
import com.altelin.Services.Button;
import com.altelin.Services.ButtonDelegate;
import com.altelin.Services.DeviceSettings;
import com.altelin.Services.SoundEngine;
import com.altelin.Services.UtilTCM;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;

public class SelectScreen extends CCLayer implements ButtonDelegate {

	private Button btStory, btInfinity, btShare, btMoreGames;
	/**
	 * The shared Score, which is passed on to whichever scene comes next.
	 */
	private Score conf;
	private CCVerticalParallaxNode background;
	private Activity act;
	private Context ctx;

	public SelectScreen(Score conf) {

		SoundEngine.sharedEngine().pauseSound();

		// set the background
		background = CCVerticalParallaxNode.node(
				DeviceSettings.screenWidthBackground(),
				DeviceSettings.screenHeightBackground(), true);

		background.addEntity(4.0f, Assets.BACKGROUND2, 0);
		background.addEntity(2.0f, Assets.FUNDO03, 0);

		this.conf = conf;

		this.setIsTouchEnabled(true);

		//Banner
		CCSprite mode = CCSprite.sprite(Assets.MODE);
		mode.setPosition(DeviceSettings.screenResolution(CGPoint.ccp((DeviceSettings.screenWidth() / 2), // X
				(DeviceSettings.screenHeight() - 90)))); //Y

		// Create buttons
		btStory = new Button(Assets.STORY_MODE);
		btInfinity = new Button(Assets.INFINITY_MODE);
		btMoreGames = new Button(Assets.MORE_GAMES);
		btShare = new Button(Assets.SHARE);

		// seta o listener dos botões
		btStory.setDelegate(this);
		btInfinity.setDelegate(this);
		btMoreGames.setDelegate(this);
		btShare.setDelegate(this);

		// define o posicionamento dos botões
		btStory.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(
				(DeviceSettings.screenWidth() / 2),
				(DeviceSettings.screenHeight() - 180))));

		// The buttons are stacked 60 units apart, from height - 180 down to height - 360, all
		// centered horizontally.
		btInfinity.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(
				(DeviceSettings.screenWidth() / 2),
				(DeviceSettings.screenHeight() - 240))));

		btMoreGames.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(
				(DeviceSettings.screenWidth() / 2),
				(DeviceSettings.screenHeight() - 300))));

		btShare.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(
				(DeviceSettings.screenWidth() / 2),
				(DeviceSettings.screenHeight() - 360))));

		// act and ctx are used only by the more-games and share buttons in buttonClicked.
		act = CCDirector.sharedDirector().getActivity();
		ctx = act.getBaseContext();

		addChild(background);
		addChild(mode);
		addChild(btStory);
		addChild(btInfinity);
		addChild(btMoreGames);
		addChild(btShare);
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
		// Each check is separate, but a given sender matches at most one button.
		if (sender.equals(btStory)) {
			changeScreen(0);
		}
		if (sender.equals(btInfinity)) {
			changeScreen(1);
		}
		if (sender.equals(btMoreGames)) {
			UtilTCM.startGamesNews(ctx, "com.rfs.gamesnews");
		}
		if (sender.equals(btShare)) {
			UtilTCM.Share(ctx);
		}

	}

	/**
	 * mode 1 means infinity, and any other value leads to the story screen. The mode is stored
	 * before either branch so the next scene can read it from the Score.
	 */
	public void changeScreen(int mode) {
		conf.setMode(mode);

		// Define qual tela será apresentada ao usuário
		if(mode == 1) {
			// Both branches call setCountInitGame before switching, so the count has changed by
			// the next visit. At 0 MenuPreGame comes first; above 0 the game starts right away.
			if (this.conf.getCountInitGame() > 0) {
				conf.setCountInitGame();
				CCDirector.sharedDirector().replaceScene(
						CCFadeTransition.transition(1, GameScene.createGame(conf)));
			} else {
				conf.setCountInitGame();
				CCDirector.sharedDirector().replaceScene(
						CCFadeTransition.transition(1, new MenuPreGame(conf)
								.scene()));
			}
		}else{
			Story_Screen nextLayer = new Story_Screen(conf);

			// Efeito de transição recebe o tempo e a proxima tela como parâmetros
			CCDirector.sharedDirector().replaceScene(
					CCFadeTransition.transition(1, nextLayer.scene()));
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
