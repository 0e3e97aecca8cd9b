/*
 * Builds the in-game control overlay and acts as ButtonDelegate for every Button it makes, turning
 * their touch callbacks into calls on a GameScene set through setDelegate. Only the shoot and
 * pause buttons are attached at construction. The eight direction buttons appear when
 * setJoystickAt gets 1, and the missile and machine-gun buttons through their add methods. A click
 * fires at once, and later holding callbacks repeat the shot on every fifth call. Direction
 * callbacks reach the scene only under controller type 1, and type 2 turns off held repeat fire.
 */
package com.altelin.Services;

import com.altelin.Scenes.GameScene;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class GameButtons extends CCLayer implements ButtonDelegate {

	/**
	 * Must be set before the first touch, because every callback dereferences it; Button logs and
	 * swallows the resulting exception.
	 */
	private GameScene delegate;
	
	private Button upButton, downButton, leftButton, rightButton, d1, d2, d3, d4;
	private Button pauseButton, shootButton, missilButton, machineGunButton;
	private CCSprite selectLaser, selectMachine;
	/**
	 * These count holding callbacks since the last shot from each fire button; a shot resets its
	 * own counter to 0.
	 */
	private int timeShoot = 0;
	private int timeMachineGun = 0;
	/**
	 * Stays 0 until setJoystickAt is called; 1 shows and enables the direction pad, and 2 turns
	 * off held repeat fire.
	 */
	private int controler_type = 0;
	
////////////////////////////////////////////////////////////////////////////
	
	/**
	 * GameButtons constructor
	 * 
	 */
	public GameButtons() 
	{
		setIsTouchEnabled(true);
		
		upButton = new Button(Assets.UPBUTTON);
		downButton = new Button(Assets.DOWNBUTTON);
		leftButton = new Button(Assets.LEFTCONTROL);
		rightButton = new Button(Assets.RIGHTBUTTON);
		
		d1 = new Button(Assets.DIAG_D1);
		d2 = new Button(Assets.DIAG_D2);
		d3 = new Button(Assets.DIAG_D3);
		d4 = new Button(Assets.DIAG_D4);
		
		selectLaser = CCSprite.sprite(Assets.SELECT);
		selectMachine = CCSprite.sprite(Assets.SELECT);
		
		// The eight direction buttons form a 3x3 pad with an empty centre: rows at y 96, 60.5 and
		// 22.5, with the diagonals in the corners.
		d2.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(23f, 96f)));
		upButton.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(61f, 96f)));
		d1.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(102.5f, 96f)));
		
		leftButton.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(29f, 60.5f)));
		rightButton.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(92f, 60.5f)));
		
		d4.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(24.5f, 22.5f)));
		downButton.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(63f, 22.5f)));
		d3.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(102f, 22.5f)));
		
		machineGunButton = new Button(Assets.BUTTON_MACHINE_GUN);
		shootButton = new Button(Assets.SHOOTBUTTON);
		pauseButton = new Button(Assets.PAUSE);
		missilButton = new Button(Assets.BOT_MISSIL);
		
		upButton.setDelegate(this);
		downButton.setDelegate(this);
		leftButton.setDelegate(this);
		rightButton.setDelegate(this);
		
		d1.setDelegate(this);
		d2.setDelegate(this);
		d3.setDelegate(this);
		d4.setDelegate(this);
		
		shootButton.setDelegate(this);
		pauseButton.setDelegate(this);
		missilButton.setDelegate(this);
		machineGunButton.setDelegate(this);
		
		setButtonsPosition();
		
		// Only these two are attached now. The missile and machine-gun buttons are positioned and
		// wired but stay detached until addSpecialButton or addMachineGunButton.
		addChild(shootButton);
		addChild(pauseButton);
	}
	
////////////////////////////////////////////////////////////////////////////
	
	
	public static GameButtons gameButtons()
	{
		return new GameButtons();
	}
	
////////////////////////////////////////////////////////////////////////////
	
	/**
	 * Sets the controller type; 1 shows the joystick buttons, any other value removes them.
	 */
	public void setJoystickAt(int j)
	{
		this.controler_type = j;
		
		if (this.controler_type == 1){
			setButtonJoystick();
		}else{
			removeButtonJoyStick();
		}
	}
	
////////////////////////////////////////////////////////////////////////////
	
	/**
	 * @return controler_type
	 */
	public int getJoystickType()
	{
		return this.controler_type;
	}
	
////////////////////////////////////////////////////////////////////////////
	
	private void setButtonJoystick()
	{
		addChild(upButton);
		addChild(downButton);
		addChild(leftButton);
		addChild(rightButton);
		
		addChild(d1);
		addChild(d2);
		addChild(d3);
		addChild(d4);
	}
	
////////////////////////////////////////////////////////////////////////////
	
	private void removeButtonJoyStick()
	{
		removeChild(upButton, true);
		removeChild(downButton, true);
		removeChild(leftButton, true);
		removeChild(rightButton, true);
		
		removeChild(d1, true);
		removeChild(d2, true);
		removeChild(d3, true);
		removeChild(d4, true);
	}
	
////////////////////////////////////////////////////////////////////////////
	
	/**
	 * Set delegate from button
	 */
	public void setDelegate(GameScene del)
	{
		this.delegate = del;
	}
	
////////////////////////////////////////////////////////////////////////////
	
	/**
	 * Marks the selected shot: 3 selects the machine gun, any other value the laser.
	 */
	public void setSelectShoot(int i)
	{
		// Both markers are removed first, so at most one is shown; 3 matches the shot kind sent by
		// shootPlayerMachineGun.
		removeSelectShoot();
		
		if (i==3){
			addChild(selectMachine);
		}else{
			addChild(selectLaser);
		}
	}
	
////////////////////////////////////////////////////////////////////////////
	
	public void removeSelectShoot()
	{
		removeChild(selectLaser, true);
		removeChild(selectMachine, true);
	}
	
////////////////////////////////////////////////////////////////////////////
	
	private void setButtonsPosition()
	{
		shootButton.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(DeviceSettings.screenWidth()-40, 40)));
		// Each marker sits just below its button: the laser marker at y 10 under the shoot button
		// at y 40, and the machine-gun marker at y 10 under its button at y 30.
		selectLaser.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(DeviceSettings.screenWidth()-38, 10)));
		
		machineGunButton.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(DeviceSettings.screenWidth()-100,30)));
		selectMachine.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(DeviceSettings.screenWidth()-100,10)));
		
		missilButton.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(DeviceSettings.screenWidth()-20,100)));
		
		pauseButton.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(30, DeviceSettings.screenHeight()-40)));
	}
	
////////////////////////////////////////////////////////////////////////////
	
	public void addSpecialButton()
	{
		addChild(missilButton);
	}
	
////////////////////////////////////////////////////////////////////////////

	public void removeSpecialButton()
	{
		removeChild(missilButton, true);
	}
	
////////////////////////////////////////////////////////////////////////////
	
	public void addMachineGunButton()
	{
		addChild(machineGunButton);
	}
	
////////////////////////////////////////////////////////////////////////////
	
	public void removeMachineButton()
	{
		removeChild(machineGunButton, true);
		// Its marker goes too, so a selection never outlives the button.
		removeChild(selectMachine, true);
	}
	
////////////////////////////////////////////////////////////////////////////
	
	@Override
	public void buttonClicked(Button t) {
		if (t.equals(machineGunButton)) shootPlayerMachineGun();
		if (t.equals(shootButton)) shootPlayer();
		// The missile button sends kind 2, besides 1 for the normal shot and 3 for the machine
		// gun.
		if (t.equals(missilButton)) delegate.shootSpecial(2);
		if (t.equals(pauseButton)) delegate.pauseGameAndShowLayer();
	}
	
////////////////////////////////////////////////////////////////////////////
	
	@Override
	public void buttonReleased(Button t) {
		// Any release resets only timeShoot; timeMachineGun keeps its count until the next
		// machine-gun click or repeat shot.
		timeShoot = 0;
		
		if (getJoystickType() == 1){
			// Under the joystick, releasing any button, fire and pause included, calls Released on
			// the scene.
			delegate.Released();
		}
	}
	
////////////////////////////////////////////////////////////////////////////
	
	/**
	 * Shoot the player
	 */
	private void shootPlayer() {
		delegate.shoot(1);
		timeShoot = 0;
	}
	
////////////////////////////////////////////////////////////////////////////
	
	/**
	 * Shoot the player with machine gun
	 */
	private void shootPlayerMachineGun() {
		delegate.shoot(3);
		timeMachineGun = 0;
	}
	
////////////////////////////////////////////////////////////////////////////
	
	@Override
	public void buttonHolding(Button t) {
		
		if (t.equals(shootButton)==true && getJoystickType()!=2){
			timeShoot++;
			// Example: after a click the counter is 0; the fifth holding callback fires and resets
			// it, so a held button repeats every five callbacks.
			if (timeShoot>=5) shootPlayer();
		}
		
		if (t.equals(machineGunButton)==true && getJoystickType()!=2){
			timeMachineGun++;
			if (timeMachineGun>=5) shootPlayerMachineGun();
		}
		
		// Runs for every held button, including the fire buttons; MoveChar ignores any button that
		// is not a direction.
		MoveChar(t);
	}
	
////////////////////////////////////////////////////////////////////////////
	
	public void MoveChar(Button t){
		if (getJoystickType() == 1){
			
			if (t.equals(upButton)) delegate.moveUp();
			if (t.equals(downButton)) delegate.moveDown();
			if (t.equals(leftButton)) delegate.moveLeft();
			if (t.equals(rightButton)) delegate.moveRight();
			
			if (t.equals(d1)) delegate.moveD1();
			if (t.equals(d2)) delegate.moveD2();
			if (t.equals(d3)) delegate.moveD3();
			if (t.equals(d4)) delegate.moveD4();
		}
	}
	
	/*
	  Not used methods 
	*/
	
	@Override
	public void ClickOnTheScreen(Button button) {
		
	}

	/**
	 * Button's touch handlers never call this or ReleaseTheScreen. ClickOnTheScreen above is
	 * called for touches outside a button's image while not shooting, and does nothing here.
	 */
	@Override
	public void MoveTheScreen(CGPoint point) {
		
	}
	
	@Override
	public void ReleaseTheScreen() {
		
	}
}
