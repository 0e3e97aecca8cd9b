/*
 * Shows the settings screen that comes before a game, for sound, control type and aim mode, over a
 * scrolling two-layer background. The constructor copies the three settings from the shared Score
 * into fields and builds every label and button. It then calls setMiraButton, setCtrlButton and
 * setSoundButton, so that for each setting only the button for the current value is attached. Taps
 * arrive in buttonClicked, which changes a field, writes it back to the Score and redraws that
 * setting. The next button starts GameScene with the same Score.
 */
package com.altelin.Scenes;

import com.altelin.Services.Assets;
import com.altelin.Services.Button;
import com.altelin.Services.ButtonDelegate;
import com.altelin.Services.DeviceSettings;
import com.altelin.Services.SoundEngine;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;

public class MenuPreGame extends CCLayer implements ButtonDelegate {

	private Button back;
	private Button btNext;
	
	private CCBitmapFontAtlas sons;
	private CCBitmapFontAtlas controle;
	
	private Button sound;
	private Button sound_not;
	
	private Button control_joy;
	private Button control_acel;
	private Button control_touch;
	/**
	 * Control type index, cycled 0 -> 1 -> 2 -> 0 by nextControlType; setCtrlButton shows any
	 * value other than 0 or 1 as the third option.
	 */
	private int ctrl;
	
	/**
	 * Sound flag as stored in the Score: 1 shows the sound_not button with the ENABLED label, and
	 * any other value shows sound with DISABLED.
	 */
	private int snd;
	private CCVerticalParallaxNode background;
	
	/**
	 * Shared settings object: each change is written to it at once, and the same instance is
	 * handed to GameScene.createGame.
	 */
	private Score config;
	private CCSprite banner;
	
	private CCBitmapFontAtlas miraEnabled;
	private CCBitmapFontAtlas miraType;
	private Button mira_no;
	private Button mira_yes;
	/**
	 * Aim mode flag: true shows mira_no and AUTOMATIC, false shows mira_yes and MANUAL.
	 */
	private boolean mira;
	private CCBitmapFontAtlas tpControl;
	private CCBitmapFontAtlas soundEnabled;
	
	
	public MenuPreGame(Score config)
	{
		this.config=config;
		// These fields are filled before the set*Button calls at the end of the constructor, since
		// those methods pick the visible button from them.
		ctrl = this.config.getControllerType();
		snd =  this.config.getSound();
		mira = this.config.getTargetMira();
		
		SoundEngine.sharedEngine().pauseSound();
		background = CCVerticalParallaxNode.node(DeviceSettings.screenWidthBackground(), DeviceSettings.screenHeightBackground(), true);
		background.addEntity(3.5f, Assets.BACKGROUND2, 0);
		background.addEntity(1.5f, Assets.FUNDO03, 0);
		addChild(background);
		// Runs setBackground every frame; the string must stay equal to that public method's name,
		// because the method is looked up by it.
		schedule("setBackground");
		
		
		
		banner = CCSprite.sprite(Assets.BANNER_CONFIG);
		banner.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(DeviceSettings.screenWidth()/2+10, DeviceSettings.screenHeight()-35)));
		
		btNext = new Button(Assets.RIGHT);
		btNext.setDelegate(this);
		btNext.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(DeviceSettings.screenWidth()-40, 40)));
		setIsTouchEnabled(true);
		
		sons = CCBitmapFontAtlas.bitmapFontAtlas("SOUND: ", "jungle.fnt");
		sons.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(70, DeviceSettings.screenHeight()-100)));
		
		
		controle = CCBitmapFontAtlas.bitmapFontAtlas(" CONTROL: ", "jungle.fnt");
		controle.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(75, DeviceSettings.screenHeight()-200)));
		
		
		miraEnabled = CCBitmapFontAtlas.bitmapFontAtlas(" MIRA: ", "jungle.fnt");
		miraEnabled.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(50, DeviceSettings.screenHeight()-300)));
		
		miraType = CCBitmapFontAtlas.bitmapFontAtlas("AUTOMATIC", "ui.fnt");
		miraType.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(200, DeviceSettings.screenHeight()-300)));
		
		mira_no = new Button(Assets.MIRA_NO);
		mira_no.setDelegate(this);
		// mira_no and mira_yes share one spot, as do the two sound buttons and the three control
		// buttons. Only one of each group is attached at a time, so each group works as a single
		// toggle.
		mira_no.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(DeviceSettings.screenWidth()-110, DeviceSettings.screenHeight()-330)));
		
		mira_yes = new Button(Assets.MIRA_YES);
		mira_yes.setDelegate(this);
		mira_yes.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(DeviceSettings.screenWidth()-110, DeviceSettings.screenHeight()-330)));
		
		
		tpControl = CCBitmapFontAtlas.bitmapFontAtlas("ACELEROMETER", "ui.fnt");
		soundEnabled = CCBitmapFontAtlas.bitmapFontAtlas("ENABLED", "ui.fnt");
		
		sound = new Button(Assets.SOUND);
		sound.setDelegate(this);
		sound.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(DeviceSettings.screenWidth()-110, DeviceSettings.screenHeight()-130)));
		
		sound_not = new Button(Assets.NOSOUND);
		sound_not.setDelegate(this);
		sound_not.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(DeviceSettings.screenWidth()-110, DeviceSettings.screenHeight()-130)));
		
		
		control_joy = new Button(Assets.CONTROLJOYSTICK);
		control_joy.setDelegate(this);
		control_joy.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(DeviceSettings.screenWidth()-110, DeviceSettings.screenHeight()-240)));
		
		control_acel = new Button(Assets.CONTROLACELLOMETER);
		control_acel.setDelegate(this);
		control_acel.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(DeviceSettings.screenWidth()-110, DeviceSettings.screenHeight()-240)));
		
		control_touch = new Button(Assets.CONTROLTOUCHSCREEN);
		control_touch.setDelegate(this);
		control_touch.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(DeviceSettings.screenWidth()-110, DeviceSettings.screenHeight()-240)));
		
		
		
		
		setIsTouchEnabled(true);
		
		// Only the banner, the next button and the labels are added here; the toggle buttons are
		// added by the three set*Button calls below.
		addChild(banner);
		addChild(btNext);
		addChild(sons);
		addChild(controle);
		addChild(miraEnabled);
		addChild(miraType);
		addChild(tpControl);
		addChild(soundEnabled);
		setMiraButton();
		setCtrlButton();
		setSoundButton();
		
	}
	
	/**
	 * Advances ctrl by one and wraps past 2, so 2 becomes 3 and then 0; the screen is redrawn
	 * before the new value is stored through setControlType.
	 */
	private void nextControlType()
	{
		ctrl++;
		if(ctrl > 2){
			ctrl = 0;
		}
		setCtrlButton();
		config.setControlType(ctrl);
	}
	
	/**
	 * Attaches the button for ctrl, moves and relabels tpControl, and detaches the other two
	 * buttons. For ctrl 1, control_touch is shown and the label reads JOYSTICK at x 210.
	 */
	private void setCtrlButton()
	{
		if (ctrl == 0) {
			addChild(control_joy);
			tpControl.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(220, DeviceSettings.screenHeight()-200)));
			tpControl.setString("ACELEROMETER");
			removeChild(control_acel, true);
			removeChild(control_touch, true);
		} else if (ctrl == 1) {
			addChild(control_touch);
			tpControl.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(210, DeviceSettings.screenHeight()-200)));
			tpControl.setString("JOYSTICK");
			removeChild(control_joy, true);
			removeChild(control_acel, true);
		} else {
			addChild(control_acel);
			tpControl.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(210, DeviceSettings.screenHeight()-200)));
			tpControl.setString("TOUCHSCREEN");
			removeChild(control_joy, true);
			removeChild(control_touch, true);
		}
	
	}
	
	/**
	 * Swaps the sound button according to snd and sets the label text; the label position is the
	 * same in both branches.
	 */
	private void setSoundButton()
	{
		if(snd == 1)
		{
			addChild(sound_not);
			soundEnabled.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(210, DeviceSettings.screenHeight()-100)));
			soundEnabled.setString("ENABLED");
			removeChild(sound, true);
		}
		else
		{
			addChild(sound);
			soundEnabled.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(210, DeviceSettings.screenHeight()-100)));
			soundEnabled.setString("DISABLED");
			removeChild(sound_not, true);
		}
			
	}
	
	/**
	 * Detaches one aim button and attaches the other according to mira, then writes AUTOMATIC or
	 * MANUAL into miraType.
	 */
	private void setMiraButton()
	{
		String mira_tp;
		if (mira == true){
			removeChild(mira_yes, true);
			addChild(mira_no);
			mira_tp = "AUTOMATIC";
			
		} else{
			removeChild(mira_no, true);
			addChild(mira_yes);
			mira_tp = "MANUAL";
		}
		miraType.setString(mira_tp);
	}

	
	public CCScene scene() {

		CCScene scene = CCScene.node();
		scene.addChild(this);
		return scene;
	}

	@Override
	public void ClickOnTheScreen(Button button) {
	}

	@Override
	public void MoveTheScreen(CGPoint position) {
	}

	@Override
	public void ReleaseTheScreen() {
	}

	/**
	 * Buttons are matched one by one with equals, and any of the three control buttons cycles the
	 * type. Tapping sound stores 1 and sound_not stores 0; mira_no stores false and mira_yes
	 * stores true, so each tap flips the setting that is shown.
	 */
	@Override
	public void buttonClicked(Button button) {
		
		// Replaces this scene, over a one-second fade, with a game built from the same Score that
		// holds the choices made here.
		if (button.equals(btNext)){
			CCDirector.sharedDirector().replaceScene(
				CCFadeTransition.transition(1.0f, GameScene.createGame(config)));
			
		}
		if (button.equals(control_joy))
		{		
			nextControlType();
		}
		if (button.equals(control_acel))
		{
			nextControlType();
		}
		if (button.equals(control_touch))
		{
			nextControlType();
		}
		if (button.equals(sound))
		{
			snd = 1;
			config.setSound(snd);
			setSoundButton();
		}
		if (button.equals(sound_not))
		{
			snd = 0;
			config.setSound(snd);
			setSoundButton();
		}
		if (button.equals(mira_no))
		{
			mira = false;
			config.setTargetMira(mira);
			setMiraButton();
		}
		if (button.equals(mira_yes))
		{
			mira = true;
			config.setTargetMira(mira);
			setMiraButton();
		}
		
	}

	@Override
	public void buttonReleased(Button button) {
	}

	@Override
	public void buttonHolding(Button button) {
	}
	
	/**
	 * Feeds the scheduler's elapsed seconds, times 50, to the background; a frame of 0.02 s passes
	 * 1.0.
	 */
	public void setBackground(float dt)
	{
		background.setParallaxValue(50 * dt);
	}

}
