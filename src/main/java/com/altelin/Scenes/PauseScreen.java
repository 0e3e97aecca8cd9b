/*
 * Builds a pause overlay that dims the screen and offers resume, quit, restart, sound, control
 * type and aim buttons. The constructor creates and places all the buttons but adds only resume,
 * quit and restart. setDelegate then reads the control type and aim mode from the PauseDelegate
 * and attaches the toggle buttons that match them and the sound state. Most buttons act in
 * buttonClicked and the control buttons in buttonReleased. Each action updates a local field,
 * swaps the visible button and passes the change to the delegate.
 */
package com.altelin.Scenes;

import com.altelin.Services.Assets;
import com.altelin.Services.Button;
import com.altelin.Services.ButtonDelegate;
import com.altelin.Services.DeviceSettings;
import com.altelin.Services.Runner;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor4B;

/* 
 ButtonDelegate - is set in each button to sent events;
 PauseDelegate - must be set in the parent to receive events;
 */
public class PauseScreen extends CCLayer implements ButtonDelegate {

	/**
	 * Receives every game action and setting change; it stays null until setDelegate runs.
	 */
	private PauseDelegate delegate;

	/**
	 * Black at alpha 175 of 255 over the full screen, so the game shows through dimmed.
	 */
	private CCColorLayer background;
	private Button resumeButton;
	private Button controllerButtonXY;
	private Button controllerAcel;
	private Button controllerTouch;
	private Button quitButton;
	private Button restartButton;
	private Button soundEnabled;
	private Button soundDisabled;
	private Button mira_no;
	private Button mira_yes;
	private boolean mira;

	private boolean sound;
	private int controler_type = 0; // 0 acel; 1 xy; 2 touch;

	public PauseScreen() {

		setIsTouchEnabled(true);
		background = CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 175),
				DeviceSettings.screenWidth(), DeviceSettings.screenHeight());
		addChild(background);
		
		CCSprite logo = CCSprite.sprite(Assets.LOGO);
		logo.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(DeviceSettings.screenWidth() / 2,DeviceSettings.screenHeight() / 2 + 50)));
		addChild(logo);

		resumeButton = new Button(Assets.PLAY);
		controllerButtonXY = new Button(Assets.CONTROLJOYSTICK);
		controllerAcel = new Button(Assets.CONTROLACELLOMETER);
		controllerTouch = new Button(Assets.CONTROLTOUCHSCREEN);
		quitButton = new Button(Assets.HOME);
		restartButton = new Button(Assets.UNDO);

		Runner.check();

		// The sound state is taken from Runner, not from the delegate, which is not yet set at
		// this point.
		sound = Runner.isSoundEnabled();
		soundEnabled = new Button(Assets.SOUND);
		soundDisabled = new Button(Assets.NOSOUND);
		mira_no = new Button(Assets.MIRA_NO);
		mira_yes = new Button(Assets.MIRA_YES);

		// The sound buttons are wired here but stay detached until setSnd adds one of them.
		restartButton.setDelegate(this);
		resumeButton.setDelegate(this);
		quitButton.setDelegate(this);
		soundEnabled.setDelegate(this);
		soundDisabled.setDelegate(this);

		// Top row at center-20 holds sound, resume and control at x-80, x and x+80. The bottom row
		// at center-90 holds aim, quit and restart. With width 380, x is 110, 190 and 270.
		int value = 80;
		int valueY = 90;
		soundEnabled.setPosition(DeviceSettings
				.screenResolution(CGPoint.ccp((DeviceSettings.screenWidth() / 2)
						- value, (DeviceSettings.screenHeight() / 2) - 20)));
		soundDisabled
				.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(
						(DeviceSettings.screenWidth() / 2) - value,
						(DeviceSettings.screenHeight() / 2) - 20)));
		resumeButton
				.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(
						(DeviceSettings.screenWidth() / 2),
						(DeviceSettings.screenHeight() / 2) - 20)));
		controllerButtonXY
				.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(
						(DeviceSettings.screenWidth() / 2) + value,
						(DeviceSettings.screenHeight() / 2) - 20)));
		controllerAcel
				.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(
						(DeviceSettings.screenWidth() / 2) + value,
						(DeviceSettings.screenHeight() / 2) - 20)));
		controllerTouch
				.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(
						(DeviceSettings.screenWidth() / 2) + value,
						(DeviceSettings.screenHeight() / 2) - 20)));
		quitButton
				.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(
						(DeviceSettings.screenWidth() / 2),
						(DeviceSettings.screenHeight() / 2) - valueY)));
		restartButton.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(
				(DeviceSettings.screenWidth() / 2) + value,
				(DeviceSettings.screenHeight() / 2) - valueY)));
		mira_yes.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(
				(DeviceSettings.screenWidth() / 2) - value,
				(DeviceSettings.screenHeight() / 2) - valueY)));
		mira_no.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(
				(DeviceSettings.screenWidth() / 2) - value,
				(DeviceSettings.screenHeight() / 2) - valueY)));

		/*set the buttons*/
		addChild(resumeButton);
		// Resume, quit and restart are always visible; the sound, control and aim toggles are
		// attached later by setSnd, setControls and setMira.
		addChild(quitButton);
		addChild(restartButton);
	}

	/**
	 * Call this before any button is used. Click handling and nextControlType call delegate without
	 * a null check, and the control and aim buttons get their delegate only here. The control type is
	 * read first so setControls shows the matching button.
	 */
	public void setDelegate(PauseDelegate delegate) {
		this.delegate = delegate;
		controler_type = this.delegate.getControlerType();
		delegateControllers();
		setControls();
		setSnd();
		setMiraButtons();
	}
	/**
	 * Reloads the aim flag from the delegate before redrawing, while setMira uses the field as it
	 * stands.
	 */
	public void setMiraButtons(){
		
		this.mira = delegate.getMiraTp();
		setMira();
	}
	public void setMira(){
		if(mira){
			removeChild(mira_yes, true);
			addChild(mira_no);
		}
		else{
			removeChild(mira_no, true);
			addChild(mira_yes);
		}
	}

	private void delegateControllers() {

		controllerButtonXY.setDelegate(this);
		controllerAcel.setDelegate(this);
		controllerTouch.setDelegate(this);
		mira_yes.setDelegate(this);
		mira_no.setDelegate(this);

	}

	/**
	 * Wraps controler_type past 2 back to 0, so 2 gives 3 and then 0. It redraws, then stores the
	 * new type through the delegate.
	 */
	public void nextControlType() {
		controler_type++;
		if (controler_type > 2) {
			controler_type = 0;
		}
		setControls();
		delegate.setControlerType(controler_type);
	}

	/**
	 * Detaching all three first leaves exactly the one button that setControls adds next.
	 */
	private void removeAllButtons() {

		removeChild(controllerButtonXY, true);
		removeChild(controllerAcel, true);
		removeChild(controllerTouch, true);

	}

	/**
	 * Type 0 shows controllerButtonXY, 1 shows controllerTouch, and any other value shows
	 * controllerAcel.
	 */
	public void setControls() {

		if (controler_type == 0) {
			removeAllButtons();
			addChild(controllerButtonXY);

		} else if (controler_type == 1) {
			removeAllButtons();
			addChild(controllerTouch);
		} else {
			removeAllButtons();
			addChild(controllerAcel);
		}

	}

	/**
	 * Attaches one sound button and detaches the other: a true flag shows soundDisabled.
	 */
	public void setSnd() {
		if(sound == true){
			removeChild(soundEnabled, true);
			addChild(soundDisabled);
		}
		else{
			removeChild(soundDisabled, true);
			addChild(soundEnabled);
		}
	}

	/**
	 * Buttons are matched by identity, with one check per field.
	 */
	@Override
	public void buttonClicked(Button button) {
		if (button == resumeButton) {
			delegate.resumeGame();
			// After telling the delegate, the overlay removes itself from its parent with cleanup,
			// so it needs a parent at this point.
			removeFromParentAndCleanup(true);
		}

		if (button == quitButton) {
			delegate.quitGame();
		}

		// Tapping the shown soundEnabled sets the flag true, which swaps in soundDisabled; the new
		// flag is then passed to pauseSound.
		if (button == soundEnabled) {
			sound = true;
			setSnd();
			delegate.pauseSound(sound);
		}
		if (button == soundDisabled) {
			sound = false;
			setSnd();
			delegate.pauseSound(sound);
		}

		if (button == restartButton) {
			// Restart takes the Score from the delegate, resets it and refreshes its texts, then
			// starts a new game with it over a two-second fade.
			Score score = delegate.restartGame();
			score.Reset();
			score.setTexts();
			CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(2.0f, GameScene
					.createGame(score)));
		}
		// The aim buttons flip the flag, redraw, and then pass the new value on through setMiraTp.
		if (button == mira_no) {
			mira = false;
			setMira();
			delegate.setMiraTp(mira);
		}

		if (button == mira_yes) {
			mira = true;
			setMira();
			delegate.setMiraTp(mira);
		}

	}

	/**
	 * The control buttons act on release, unlike the other buttons, and any of them advances the
	 * type by one.
	 */
	@Override
	public void buttonReleased(Button button) {

		if (button == controllerAcel) {
			nextControlType();
		}

		if (button == controllerButtonXY) {
			nextControlType();
		}

		if (button == controllerTouch) {
			nextControlType();

		}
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

	@Override
	public void buttonHolding(Button button) {
	}

}
