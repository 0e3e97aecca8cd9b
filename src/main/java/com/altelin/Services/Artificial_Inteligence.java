/*
 * Moves one enemy, either a meteor or an alien, over a screen sized by DeviceSettings. The
 * constructor rolls tipo from 0 to 9, starts the enemy at a random x with y at the screen height,
 * and picks a meteor path. Each setInteligence call is one step. Tipo 7 falls through
 * setArtIntMeteor. Any other tipo goes through setArtIntAlien, which first lowers the enemy into
 * the screen and then rolls val, the number that decides pauses and turns. The direction flags
 * carry over between steps, and chasing compares against whatever setPlayerCoords last stored.
 */
package com.altelin.Services;

import java.util.Random;

import org.cocos2d.types.CGPoint;

public class Artificial_Inteligence {

	private Random inteligencia;
	
	private boolean boss;
	private boolean is_Boss_in_the_Ground = false;
	
	private boolean XandandoEsquerda, XandandoDireita;
	private boolean YandandoCima, YandandoBaixo;
	
	private float x,y;
	private float playerX, playerY;
	private int val, persegue;
	
	private int tipo;
	
	private int vel;
	private boolean paradoX, paradoY;
	private boolean InGame = true;

	private int meteorType;
	/**
	 * Since tipo is drawn from 0..9, about one new enemy in ten is a meteor.
	 */
	private final int METEOR = 7;
	private boolean MeteorExplode;
	
	private int bossesDefeated = 0;
	
////////////////////////////////////////////////////////////////////////////
	
	public void setBoss(boolean boos){
		this.boss = boos;
	}
	
	public boolean isBoss(){
		return boss;
	}
	
////////////////////////////////////////////////////////////////////////////
	
	public void setIs_Boss_in_the_Ground(boolean val){
		this.is_Boss_in_the_Ground = val;
	}
	
	public boolean getBossInTheGround(){
		return this.is_Boss_in_the_Ground;
	}
	
////////////////////////////////////////////////////////////////////////////
	
	public void setBossesDefeated(int number){
		this.bossesDefeated = number;
	}
	
////////////////////////////////////////////////////////////////////////////

	
	/**
	 * Meteor Type
	 */
	public void setMeteorType() {
		// The roll gives 0, 1 or 2: 0 falls straight, 1 drifts toward smaller x and 2 toward
		// larger x. A meteor near either side is turned toward the middle. With a width of 480, x
		// 150 is below 192, so type 1 becomes 2; x 400 is above 336, so type 2 becomes 1.
		meteorType = new Random().nextInt(3);
		
		if(meteorType == 1 && this.x < DeviceSettings.screenWidth()*0.40){
			meteorType = 2;
		}
		
		if(meteorType == 2 && this.x > DeviceSettings.screenWidth()*0.70){
			meteorType = 1;
		}
	}
	
////////////////////////////////////////////////////////////////////////////
	
	public int getMeteorType() {
		return meteorType;
	}
	
////////////////////////////////////////////////////////////////////////////
	
	public void setVel(int v){
		this.vel = v;
	}
	
////////////////////////////////////////////////////////////////////////////

	/**
	 * Enemies other than the boss become faster while a boss is on the field.
	 * @return velocity of the enemies.
	 */
	public int getVel() {
		int velo = vel;
		
		if(!isBoss() && getBossInTheGround()){
			// Example: with vel 2, an ordinary enemy gets 3 while a boss is on the ground.
			velo++;
		}
		
		return velo;
	}
	
////////////////////////////////////////////////////////////////////////////
	
	/**
	 * Type of the enemy; 7 is a meteor.
	 */
	public int getType() {
		return tipo;
	}

////////////////////////////////////////////////////////////////////////////
	
	/**
	 * Type of the enemy; 7 is a meteor.
	 */
	public void setType(int type) {
		this.tipo = type;
	}
	
////////////////////////////////////////////////////////////////////////////
	
	public Artificial_Inteligence() {
		
		// nextInt(10) gives 0..9, so tipo equals METEOR for one value in ten.
		// setArtificialInteligence must run before setMeteorType, which reads x.
		tipo = new Random().nextInt(10);
		vel = 2;
		
		setArtificialInteligence();
		setMeteorType();
	}
	
////////////////////////////////////////////////////////////////////////////
	
	/**
	 * Movements of meteor
	 */
	public void MeteorDiag1(){
		x -= vel;
	}
	
	public void MeteorDiag2(){
		x += vel;
	}
	
	public void MeteorDown(){
		if(y - vel >= 0){
			// The test subtracts vel but the step is vel+2. With vel 2 and y 3 the step is taken
			// and y becomes -1; from then on the test fails and the meteor no longer falls.
			y -= vel+2;
		}
	}
	
	public boolean MeteorExplode(){
		return MeteorExplode;
	}
	
////////////////////////////////////////////////////////////////////////////
	
	/**
	 * Set all default value in Artificial Inteligence
	 * 
	 * x e y : entry point of enemy in the screen. 
	 */
	public void setArtificialInteligence(){
		
		YandandoBaixo = true;
		YandandoCima = false;
		InGame = false;
		
		paradoY = false;
		paradoX = false;
		
		XandandoEsquerda = true;
		XandandoDireita = false;
		MeteorExplode = false; 
		
		// x is a whole number from 0 to the rounded screen width minus one; Random.nextInt throws
		// if that width rounds to zero or less.
		x = (new Random().nextInt(Math.round(DeviceSettings.screenWidth())));
		y = DeviceSettings.screenHeight();
	}
	
////////////////////////////////////////////////////////////////////////////
	
	public void setPlayerCoords(float x, float y){
		this.playerX = x;
		this.playerY = y;
	}
	
////////////////////////////////////////////////////////////////////////////
	
	public void setInteligence(){
		
		if(tipo == METEOR){
			setArtIntMeteor();
		}else{
			setArtIntAlien();
		}
	}
	
////////////////////////////////////////////////////////////////////////////

	public CGPoint getLocation(){
		return CGPoint.ccp(x, y);
	}
	
	public float getX(){
		return this.x;
	}
	
	public float getY(){
		return this.y;
	}
	
	public int getVal(){
		return val;
	}

////////////////////////////////////////////////////////////////////////////
	
	/**
	 * Every defeated boss makes the enemies chase harder.
	 * 
	 * @return chase
	 */
	public int getChase() {
		return persegue+this.bossesDefeated;
	}

////////////////////////////////////////////////////////////////////////////
	
	/**
	 * Functions that controls each movement of enemies
	 */
	
	private void movingLeft(){
		// This path raises x while x plus the speed stays below the screen width, chasing only
		// when the player lies at larger x; past that edge it lowers x instead.
		if (x+(getVel())<DeviceSettings.screenWidth()) {
			if(playerX != x){
				x += getVel();
			
				if(playerX > x){
					x += getChase();
					
					if(tipo == 8) x+= 2;
				}
			}
			
		}else{
			
			if(this.isBoss()){
				XandandoEsquerda = false;
				if(XandandoEsquerda == false) XandandoDireita = true;
			}
			
			x -= getVel();
			if(playerX < x) x -= persegue;
		}
		
		if(!this.isBoss()){
			// A non-boss keeps this direction unless val is 5 or 10, which is 2 rolls in 20; a
			// boss turns only on val 6.
			XandandoEsquerda = val !=5 && val !=10;
		}else{
			XandandoEsquerda = val !=6;
		}
		
		if(XandandoEsquerda == false) XandandoDireita = true;
	}

	private void movingRight(){
		if(x-(getVel())>=0){
			if(playerX != x){
				x -= getVel();
			
				if(playerX < x){
					x -= getChase();
					
					if(tipo == 8) x-= 2f;
				}
			}
			
		}else{
			
			if(this.isBoss()){
				XandandoDireita = false;
				if(XandandoDireita == false) XandandoEsquerda = true;
			}
			
			x += vel;
				
			if(playerX > x) x += getChase();
		}
		
		if(!this.isBoss()){
			// A non-boss turns on val 3 or 13, a boss only on val 1.
			XandandoDireita = val !=3 && val !=13;
		}else{
			XandandoDireita = val !=1;
		}
		
		if(XandandoDireita == false) XandandoEsquerda = true;
	}
	
	private void movingDown(){
		if(y-(getVel())>=0){
			y -= getVel();
	
			if(playerY < y){
				y -= getChase();
				
				if(tipo == 8) y-= 2;
				
			}
		}else{
			y += getVel();
			
			if(playerY > y) y += getChase();
		}
		
		// Turns up only on val 2; paradoY is always false here because setArtIntAlien skips
		// vertical moves when it is true.
		YandandoBaixo = val !=2;
		
		if(paradoY == false && YandandoBaixo == false) YandandoCima = true;
	}
	
	private void movingUp(){
		if(y+(getVel())<DeviceSettings.screenHeight()){
			y += getVel();
		
			if(playerY > y){
				y += getChase();
				
				if(tipo == 8) y+= 3;
			}
		}else{
			y -= getVel();
			if(playerY < y) y -= getChase();
		}
		
		YandandoCima = val !=1;
		
		if(paradoY == false && YandandoCima == false) YandandoBaixo = true;
	}

////////////////////////////////////////////////////////////////////////////
	
	
	/**
	 * Picks the random behaviour of this step; the enemy enters from the top side of the screen
	 */
	private void setInGame(){
		inteligencia = new Random();
		val = inteligencia.nextInt(20);
		
		persegue = new Random().nextInt(4);
		// A roll of 0 becomes 1, so persegue is 1 half the time and 2 or 3 a quarter each.
		persegue = persegue > 0 ? persegue : 1;
		
		if(InGame == false) y -= vel;
		
		// Example: with height 480 and vel 2, starting from y 480 takes 25 calls to reach 430,
		// which is below 432, before the enemy counts as in game. After that, y is no longer
		// lowered here.
		if(y < DeviceSettings.screenHeight()*0.90) InGame = true;
	}
	
////////////////////////////////////////////////////////////////////////////

	/**
	 * Decides whether the enemy stops on each axis
	 */
	private void setStopped(){
		// val 7 or 15 pauses vertical movement and val 0, 8 or 16 horizontal movement, so each
		// axis pauses on 2 or 3 rolls in 20.
		if(val==15 || val == 7){
			paradoY = true;
		}else{
			paradoY = false;
		}
		
		if(val==16 || val == 8 || val==0){
			paradoX = true;
		}else{
			paradoX = false;
		}
	}
	
////////////////////////////////////////////////////////////////////////////
	
	/**
	 * Meteor Inteligence - This procedure controls the movements of the Meteor
	 * Meteor can be constant or diagonal 
	 */
	private void setArtIntMeteor(){
		
		// Tested before the move, so the flag reports the position left by the previous step.
		if(y - vel < 0){
			MeteorExplode = true;
		}else{
			MeteorExplode = false;
		}
		
		if(meteorType==1){
			MeteorDown();
			MeteorDiag1();
		}else 
		if(meteorType==2){
			MeteorDown();
			MeteorDiag2();
		}else{
			MeteorDown();
		}
	}
	
////////////////////////////////////////////////////////////////////////////
	
	/**
	 * Main Enemy inteligence. Creation of Behavior and Movements
	 */
	private void setArtIntAlien(){
		
		setInGame();
		
		if(InGame == true){

			if(this.isBoss()){
				vel = 1;
				persegue = 5;
			}
			
			setStopped();
			
			if (paradoX==false) {
				if (XandandoEsquerda){
					movingLeft();
				} if (XandandoDireita){
					movingRight();
				}
			}
			
			if (paradoY==false && !this.isBoss()) {
				if (YandandoBaixo){
					movingDown();
				}
				else if (YandandoCima){
					movingUp();
				}    
			}
		}
	}
}
