/*
 * Settings screen for sound, control type and aiming mode (mira), backed by a Score object that
 * supplies the starting values and receives every change. The constructor copies the three values
 * into fields and builds all labels and toggle buttons without adding the buttons. The set*Button
 * methods then add only the button that matches each current value and update the label text. A
 * click on a toggle changes the field, writes it to the Score and calls the matching set*Button,
 * which swaps the shown button. The back button returns to TitleScreen with the same Score.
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
import org.cocos2d.types.CGPoint;

/**
 * A game scene
 */
public class Configurations extends CCLayer implements ButtonDelegate{

	private Score config;
	
	/**
	 * ctrl, snd and mira mirror the Score's values, so the set*Button methods choose what to show
	 * without reading config again.
	 */
	private int ctrl;
	private int snd;
	private boolean mira;
	
	private CCVerticalParallaxNode background;
	
	private CCSprite banner;
	
	private Button back;
	
	private CCBitmapFontAtlas sons;
	private CCBitmapFontAtlas controle;
	private CCBitmapFontAtlas miraEnabled;
	private CCBitmapFontAtlas miraType;
	
	/**
	 * Each toggle group shares one position, and the set*Button methods keep just one button of a
	 * group added as a child.
	 */
	private Button mira_no;
	private Button mira_yes;
	
	private CCBitmapFontAtlas tpControl;
	private CCBitmapFontAtlas soundEnabled;
	
	private Button sound;
	private Button sound_not;
	
	private Button control_joy;
	private Button control_acel;
	private Button control_touch;

	public Configurations(Score config) {
		this.config = config;
		
		// ctrl is 0, 1 or 2; nextControlType keeps it in that range.
		this.ctrl = this.config.getControllerType();
		this.snd = this.config.getSound();
		this.mira = this.config.getTargetMira();
		
		SoundEngine.sharedEngine().pauseSound();
		
		// The same two-entity parallax as the about screen, moved each frame by setBackground.
		background = CCVerticalParallaxNode.node(DeviceSettings.screenWidthBackground(), DeviceSettings.screenHeightBackground(), true);
		background.addEntity(3.5f, Assets.BACKGROUND2, 0f);
		background.addEntity(1.5f, Assets.FUNDO03, 0f);
		addChild(background);
		schedule("setBackground");
		
		banner = CCSprite.sprite(Assets.BANNER_CONFIG);
		banner.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(DeviceSettings.screenWidth() / 2 + 10,  DeviceSettings.screenHeight() - 55)));
		
		setIsTouchEnabled(true);
		
		back = new Button(Assets.RETURN);
		back.setDelegate(this);
		back.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(20, DeviceSettings.screenHeight() - 20)));
		
		sons = CCBitmapFontAtlas.bitmapFontAtlas("SOUND: ", "jungle.fnt");
		sons.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(70, DeviceSettings.screenHeight() - 150)));
		
		controle = CCBitmapFontAtlas.bitmapFontAtlas(" CONTROL: ", "jungle.fnt");
		controle.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(75, DeviceSettings.screenHeight() - 250)));
		
		miraEnabled = CCBitmapFontAtlas.bitmapFontAtlas(" MIRA: ", "jungle.fnt");
		miraEnabled.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(50, DeviceSettings.screenHeight() - 350)));
		
		miraType = CCBitmapFontAtlas.bitmapFontAtlas("AUTOMATIC", "ui.fnt");
		miraType.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(200, DeviceSettings.screenHeight() - 350)));
		
		mira_no = new Button(Assets.MIRA_NO);
		mira_no.setDelegate(this);
		mira_no.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(DeviceSettings.screenWidth() - 110, DeviceSettings.screenHeight() - 400)));
		
		mira_yes = new Button(Assets.MIRA_YES);
		mira_yes.setDelegate(this);
		mira_yes.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(DeviceSettings.screenWidth() - 110, DeviceSettings.screenHeight() - 400)));
		
		// tpControl and soundEnabled receive their positions later, in setCtrlButton and
		// setSoundButton.
		tpControl = CCBitmapFontAtlas.bitmapFontAtlas("ACELEROMETER", "ui.fnt");
		
		soundEnabled = CCBitmapFontAtlas.bitmapFontAtlas("ENABLED", "ui.fnt");
		
		sound = new Button(Assets.SOUND);
		sound.setDelegate(this);
		sound.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(DeviceSettings.screenWidth() - 110, DeviceSettings.screenHeight() - 200)));
		
		sound_not = new Button(Assets.NOSOUND);
		sound_not.setDelegate(this);
		sound_not.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(DeviceSettings.screenWidth() - 110, DeviceSettings.screenHeight() - 200)));
		
		control_joy = new Button(Assets.CONTROLJOYSTICK);
		control_joy.setDelegate(this);
		control_joy.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(DeviceSettings.screenWidth() - 110, DeviceSettings.screenHeight() - 300)));
		
		control_acel = new Button(Assets.CONTROLACELLOMETER);
		control_acel.setDelegate(this);
		control_acel.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(DeviceSettings.screenWidth() - 110, DeviceSettings.screenHeight() - 300)));
		
		control_touch = new Button(Assets.CONTROLTOUCHSCREEN);
		control_touch.setDelegate(this);
		control_touch.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(DeviceSettings.screenWidth() - 110, DeviceSettings.screenHeight() - 300)));
		
		setIsTouchEnabled(true);
		
		addChild(banner);
		addChild(back);
		addChild(sons);
		addChild(controle);
		addChild(miraEnabled);
		addChild(miraType);
		addChild(tpControl);
		addChild(soundEnabled);
		// These choose which of the unattached toggle buttons to add, from the values copied at
		// the top of the constructor.
		setMiraButton();
		setCtrlButton();
		setSoundButton();
	}
	
	private void nextControlType(){
		// Cycles 0, 1, 2, 0: at 2 the increment gives 3, which resets to 0. The screen is updated
		// before config stores the new value.
		ctrl++;
		if (ctrl > 2){
			ctrl = 0;
		}
		setCtrlButton();
		config.setControlType(ctrl);
	}
	
	private void setCtrlButton(){
		
		// The button and label shown for a value name different modes: 0 shows the joystick button
		// with ACELEROMETER, 1 the touchscreen button with JOYSTICK, and 2 the accelerometer
		// button with TOUCHSCREEN. The other two buttons are removed with cleanup.
		if (ctrl == 0){
			addChild(control_joy);
			tpControl.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(220, DeviceSettings.screenHeight() - 250)));
			tpControl.setString("ACELEROMETER");
			removeChild(control_acel, true);
			removeChild(control_touch, true);
		} else if (ctrl == 1){
			addChild(control_touch);
			tpControl.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(210, DeviceSettings.screenHeight() - 250)));
			tpControl.setString("JOYSTICK");
			removeChild(control_joy, true);
			removeChild(control_acel, true);
		} else {
			addChild(control_acel);
			tpControl.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(210, DeviceSettings.screenHeight() - 250)));
			tpControl.setString("TOUCHSCREEN");
			removeChild(control_joy, true);
			removeChild(control_touch, true);
		}
	}
	
	private void setSoundButton(){
		// snd 1 shows sound_not, whose click sets 0; any other value shows sound, whose click sets
		// 1.
		if (snd == 1){
			addChild(sound_not);
			soundEnabled.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(210, DeviceSettings.screenHeight() - 150)));
			soundEnabled.setString("ENABLED");
			removeChild(sound, true);
		} else {
			addChild(sound);
			soundEnabled.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(210, DeviceSettings.screenHeight() - 150)));
			soundEnabled.setString("DISABLED");
			removeChild(sound_not, true);
		}
	}
	
	private void setMiraButton(){
		// true shows AUTOMATIC with mira_no, whose click sets false; false shows MANUAL with
		// mira_yes.
		String opt = "MANUAL";
		if (mira){
			opt = "AUTOMATIC";
			removeChild(mira_yes, true);
			addChild(mira_no);
		} else {
			removeChild(mira_no, true);
			addChild(mira_yes);
		}
		miraType.setString(opt);
	}
	
	// returns a CCScene that contains this layer as the only child
	public CCScene scene()
	{
		CCScene scene = CCScene.node();
		scene.addChild(this);
		return scene;
	}

	@Override
	public void buttonHolding(Button button) {
		
	}

	@Override
	public void buttonReleased(Button button) {
		
	}

	@Override
	public void buttonClicked(Button button) {
		if (button.equals(back)) CCDirector.sharedDirector().replaceScene(new TitleScreen (config).scene());
		
		// Whichever of the three control buttons is shown, a click advances ctrl the same way.
		if (button.equals(control_joy)) nextControlType();
		if (button.equals(control_acel)) nextControlType();
		if (button.equals(control_touch)) nextControlType();
		
		// Each branch sets the opposite state of the button shown, stores it in config and then
		// redraws, so repeated taps flip between two values.
		if (button.equals(sound)){
			snd = 1;
			config.setSound(snd);
			setSoundButton();
		}
		if (button.equals(sound_not)){
			snd = 0;
			config.setSound(snd);
			setSoundButton();
		}
		if (button.equals(mira_no)){
			mira = false;
			config.setTargetMira(mira);
			setMiraButton();
		}
		if (button.equals(mira_yes)){
			mira = true;
			config.setTargetMira(mira);
			setMiraButton();
		}
	}

	@Override
	public void ClickOnTheScreen(Button button) {
		
	}

	@Override
	public void MoveTheScreen(CGPoint finger) {
		
	}

	@Override
	public void ReleaseTheScreen() {}
	
	/**
	 * Runs every frame through the schedule set in the constructor, moving the parallax by dt
	 * times 50.
	 */
	public void setBackground(float dt){
		background.setParallaxValue(dt * 50.0f);
	}
}
