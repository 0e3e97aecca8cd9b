/*
 * Title screen showing the logo and a MenuButtons layer over the two-layer scrolling background.
 * Both constructors set config and menuLayer before calling setConfigTitle, which needs menuLayer
 * because it adds it as a child.
 */
package com.altelin.Scenes;

import com.altelin.Services.Assets;
import com.altelin.Services.DeviceSettings;
import com.altelin.Services.MenuButtons;
import com.altelin.Services.SoundEngine;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class TitleScreen extends CCLayer {

	private MenuButtons menuLayer;
	private Score config;

	// Parallax background
	private CCVerticalParallaxNode background;

	public TitleScreen(Score conf) {

		// Define as configurações
		config = conf;

		// Cria o menu
		menuLayer = new MenuButtons(config);

		// set the background
		setConfigTitle();

	}

	public TitleScreen() {

		// With no argument, a new Score is created and MenuButtons is built without one.
		config = new Score();
		menuLayer = new MenuButtons();
		setConfigTitle();
	}

	public void setConfigTitle() {

		SoundEngine.sharedEngine().pauseSound();

		// set the background
		background = CCVerticalParallaxNode.node(
				DeviceSettings.screenWidthBackground(),
				DeviceSettings.screenHeightBackground(), true);

		background.addEntity(4.0f, Assets.BACKGROUND2, 0);
		background.addEntity(2.0f, Assets.FUNDO03, 0);

		// Added first so the logo and menu layer draw above it.
		addChild(background);

		// habilita os eventos do touch screen
		this.setIsTouchEnabled(true);

		CCSprite menu = CCSprite.sprite(Assets.LOGO);
		menu.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(
				(DeviceSettings.screenWidth() / 2),
				(DeviceSettings.screenHeight() - 200))));
		addChild(menu);
		addChild(menuLayer);
		// Runs setBackground every frame with that frame's delta time.
		schedule("setBackground");

	}

	// Atualiza tela de fundo
	public void setBackground(float dt) {
		background.setParallaxValue(dt * 50.0f);
	}

	public CCScene scene() {
		CCScene scene = CCScene.node();
		scene.addChild(this);
		return scene;
	}

}
