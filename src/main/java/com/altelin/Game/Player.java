/*
 * Player ship sprite steered by one of three control types held in tpContrl. Type 0 reads the
 * accelerometer each frame in updatePlayer. Type 1 repeats the direction last passed to Move every
 * frame through the scheduled MovePlayer. Type 2 moves only when Move is called, with an extra
 * step while Runner reports no shooting. The four move methods keep positionX and positionY on
 * screen, and their callers apply the result with setPosition. shoot hands new Shoot objects to
 * the ShootEngineDelegate, and explode switches to a game-over scene built from the Score given to
 * setScore.
 */
package com.altelin.Game;

import com.altelin.Controls.Accelerometer;
import com.altelin.Controls.AccelerometerDelegate;
import com.altelin.Powerups.Shoot;
import com.altelin.Powerups.ShootEngineDelegate;
import com.altelin.Scenes.GameOverScreen;
import com.altelin.Scenes.Score;
import com.altelin.Services.Assets;
import com.altelin.Services.DeviceSettings;
import com.altelin.Services.Runner;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCScaleBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import com.altelin.Services.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.utils.CCFormatter;

public class Player extends CCSprite implements AccelerometerDelegate {
	float positionX = DeviceSettings.screenWidth() / 2.0f;
	float positionY = 100;
	private int vel;
	private int velocidade;
	/**
	 * Under control type 2 the extra step is vel2+1, so with vel 3 a call moves 7 units while not
	 * shooting.
	 */
	private int vel2 = 3;
	private int tpContrl; // Tipo de controle que está sendo utilizado
	
	//Variáveis referentes ao acelerômetro
	private float currentAccelX;
	private float currentAccelY;
	private Accelerometer accelerometer;
	/**
	 * Accelerometer readings between -1.0 and 1.0 are ignored in updatePlayer.
	 */
	private static final double NOISE = 1.0;
	
	private int typeMove;
	private ShootEngineDelegate delegate;
	private Score config;
	private boolean is_using_Shield = false;
	
	public Player() {
		super(Assets.NAVE);
		setPlayer(); // Define os valores iniciais do Player
	}

	private void setPlayer() { // Define os valores iniciais do Player
		this.setPosition(positionX, positionY);
		vel = 3;
		velocidade = vel;
		// updatePlayer stays scheduled whatever the control type, but it acts only under type 0.
		this.schedule("updatePlayer");
		setAnimation();
	}
	
	public void setScore(Score config){
		this.config = config;
	}
	
	/**
	 * stopAllActions ends the running animation loop before setAnimation starts the other one, so
	 * two loops never run together; it also stops any other action on the sprite.
	 */
	public void setShield(boolean is_using_Shield){
		this.is_using_Shield  = is_using_Shield;
		stopAllActions();
		setAnimation();
	}
	
	public void setAnimation(){
		if (is_using_Shield){
			
			CCAnimation playerSprite = CCAnimation.animation("playerSprite", 0.2f);
		
			for (int i = 1; i < 3; i++) {
				playerSprite.addFrame(CCFormatter.format("nave-shield-spritesheet_%02d.png", i));
			}	
			
			CCAnimate playerAnimation = CCAnimate.action(playerSprite);
		
			this.runAction(CCRepeatForever.action(playerAnimation));	
		}else{
			CCAnimation playerSprite = CCAnimation.animation("playerSprite", 0.2f);
			
			for (int i = 1; i < 3; i++) {
				playerSprite.addFrame(CCFormatter.format("nave-spritesheet_%02d.png", i));
			}	
			
			CCAnimate playerAnimation = CCAnimate.action(playerSprite);
		
			this.runAction(CCRepeatForever.action(playerAnimation));	
		}
	}
	
	public float getPosX() {
		return positionX;
	}

	public float getPosY() {
		return positionY;
	}

	/**
	 * Types 1 and 3 pass an explicit sprite file, and every other type uses the Shoot constructor
	 * without one; the delegate must be set first.
	 */
	public void shoot(int type) {
		Runner.check();
		if (Runner.isGamePlaying()){
		Runner.check();
		if (!Runner.isGamePaused()){
			if (type == 1 || type == 3){
				String file = type == 1 ? Assets.SHOOT : Assets.TIRO_MACHINE_GUN;
				delegate.createShoot(new Shoot(positionX, positionY, type, file));
			} else 
				delegate.createShoot(new Shoot(positionX, positionY, type));
		}
		}
	}
	
	public void setDelegate(ShootEngineDelegate del){
		delegate = del;
	}

	/**
	 * The extra vel2+1 step for type 2 is taken only where it stays on screen.
	 */
	public void moveLeft() {
		if (positionX - velocidade >= 0) {
			positionX -= velocidade;
			if (getControlType()==2){
				Runner.check();
				if (!Runner.getIsShooting() && positionX - (vel2+1) >= 0)
					positionX-=(vel2+1);
			}
		}

	}

	public void moveRight() {
		// If the main step would leave the screen nothing moves, so the ship can stop short of an
		// edge: with velocidade 3 and positionX at width-2 the right move is refused.
		if (positionX + velocidade < DeviceSettings.screenWidth()) {
			positionX += velocidade;
			if (getControlType()==2){
				Runner.check();
				if (!Runner.getIsShooting() && positionX + (vel2+1) < DeviceSettings.screenWidth())
					positionX+=(vel2+1);
			}
		}
	}

	public void moveUp() {
		if (positionY + velocidade < DeviceSettings.screenHeight()) {
			positionY += velocidade;
			if (getControlType()==2){
				Runner.check();
				if (!Runner.getIsShooting() && positionY + (vel2+1) < DeviceSettings.screenHeight())
					positionY+=(vel2+1);
			}
		}
	}

	public void moveDown() {
		if (positionY - velocidade >= 0) {
			positionY -= velocidade;
			if (getControlType()==2){
				Runner.check();
				if (!Runner.getIsShooting() && positionY - (vel2+1) >= 0)
					positionY-=(vel2+1);
			}
		}
	}
	
	/**
	 * Deteminar controle do player que o jogo está usando
	 * Variável tpContrl mensura qual controle está sendo utilizado
	 * 0-> Acelerômetro
	 */
	public int getControlType(){
		return tpContrl;
	}
	
	/**
	 * Only type 1 gets the per-frame MovePlayer schedule, and switching to any other type removes
	 * it.
	 */
	public void setControlType(int t){
		tpContrl = t;
		
		velocidade = vel;
		if(tpContrl==1){
			this.schedule("MovePlayer");
		} else {
			this.unschedule("MovePlayer");
		}
	}
	
	
	/**
	 * typeMove 1 to 4 move up, down, left and right, and 5 to 8 combine right+up, left+up,
	 * left+down and right+down; any other value, such as the initial 0, moves nothing but still
	 * calls setPosition.
	 */
	public void MovePlayer(float dt){
		Runner.check();
		if (Runner.isGamePlaying()){
		Runner.check();
		if (!Runner.isGamePaused()){
		if(getControlType()==1){
			velocidade = vel;
			
			if (typeMove==1){
				moveUp();
			}
			
			if(typeMove==2){
				moveDown();
			}
			
			if(typeMove==3){
				moveLeft();
			}
			
			if(typeMove==4){
				moveRight();
			}
			
			if(typeMove==5){
				moveRight();
				moveUp();
			}
			
			if(typeMove==6){
				moveLeft();
				moveUp();
			}
			
			if(typeMove==7){
				moveLeft();
				moveDown();
			}
			
			if(typeMove==8){
				moveRight();
				moveDown();
				
			}
			setPosition(CGPoint.ccp(positionX, positionY));
		} 
		}
		}
	}

	/**
	 * Always records the direction for MovePlayer, but moves at once only under type 0 while
	 * playing and unpaused, or under type 2 at any time; under type 1 only the recorded direction
	 * takes effect. Only codes 1 to 4 act here.
	 */
	public void Move(int type){
		typeMove = type;
		Runner.check();
		boolean accelerometerActive = Runner.isGamePlaying();
		if (accelerometerActive){
			Runner.check();
			accelerometerActive = !Runner.isGamePaused() && (getControlType()==0);
		}
		if (accelerometerActive || (getControlType()==2)){
		
			if (type==1){
				moveUp();
			}
			if (type ==2){
				moveDown();
			}
			if (type ==3){
				moveLeft();
			}
			if (type ==4){
				moveRight();
			}
	
			setPosition(CGPoint.ccp(positionX, positionY));
		}
	}

	/**
	 * The game-over scene replaces the current one before the 2x scale and fade is run on this
	 * sprite.
	 */
	public void explode() {
		SoundEngine.sharedEngine().pauseSound();
		this.unschedule("updatePlayer");
		this.unschedule("MovePlayer");
		
		CCDirector.sharedDirector().replaceScene(new GameOverScreen(config).scene());
		
		CCSequence seq = CCSequence.actions (CCSpawn.actions(CCScaleBy.action(0.2f,2.0f), CCFadeOut.action(0.2f)));
		
		this.runAction(seq);
	}

	/**
	 * Registers with the shared accelerometer only under control type 0, so setControlType(0) must
	 * come first.
	 */
	public void catchAccelerometer(){
		if (getControlType()==0){
		Accelerometer.sharedAccelerometer().catchAccelerometer();
		accelerometer = Accelerometer.sharedAccelerometer();
		accelerometer.setDelegate(this);
		}
	}
	
	@Override
	public void accelerometerDidAccelerate(float x, float y) {
		if(getControlType()==0){
			currentAccelX = x;
			currentAccelY = y;
		}
	}
	
	/**
	 * Readings map with inverted signs: x below -1.0 moves right and above 1.0 moves left, while y
	 * below -1.0 moves up and above 1.0 moves down; e.g. x = -2.5 calls Move(4).
	 */
	public void updatePlayer(float dt){
		Runner.check();
		if(Runner.isGamePlaying()){	
		Runner.check();	
		if(!Runner.isGamePaused()){	
		if(getControlType()==0){	
			
		// When both readings are positive and exactly equal, both coordinates first gain
		// velocidade+3 (6 with vel 3), before the Move calls.
		if ((currentAccelY>0)&&(currentAccelX>0)&&(currentAccelX==currentAccelY)){
			positionX+=velocidade+3;
			positionY+=velocidade+3;
		}
		
		if(currentAccelX < -NOISE) {
			Move(4);
		}else if(currentAccelX > NOISE) {
			Move(3);
		}
		
		
		if (currentAccelY<-NOISE){
			Move(1);
		}
		
		if (currentAccelY>NOISE){
			Move(2);
		}

		}
		}
		}
	}
	
}
