/*
 * Enemy sprite whose type, movement and shooting decisions come from its own
 * Artificial_Inteligence instance, with the sprite only mirroring the AI's location each frame.
 * One constructor builds an ordinary ship, a tougher type 8 ship or a meteor, and the other builds
 * a boss; both randomize hit points in a range that grows with bossesDefeated. Callers set the
 * delegate and then call start. start schedules updateEnemy, which feeds the player's position to
 * the AI, lets meteors explode or ships shoot, and moves the sprite. shooted lowers hp, and
 * explode removes the enemy through the delegate only once hp is 0.
 */
package com.altelin.Game;

import com.altelin.R;
import com.altelin.Services.Artificial_Inteligence;
import com.altelin.Services.Assets;
import com.altelin.Services.DeviceSettings;
import com.altelin.Services.Runner;

import java.util.Random;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCRotateTo;
import org.cocos2d.actions.interval.CCScaleBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import com.altelin.Services.SoundEngine;
import org.cocos2d.utils.CCFormatter;

public class Enemie extends CCSprite{
	private Artificial_Inteligence art_int;
	private int enemyType;
	private int bossesDefeated = 0;
	private int meteorType;
	private boolean boss = false;
	private int value;
	private EnemiesEngineDelegate delegate;
	private float playerX;
	private float playerY;
	private int hp;
	private final int METEOR = 7;
	private final int BOSS = 10;
	private boolean is_Boss_In_the_Ground;
	
	public Enemie(String file, int bossesDefeated){
		super (file);
		this.bossesDefeated = bossesDefeated;
		art_int = new Artificial_Inteligence();
		// The AI picks the type, where 7 is a meteor and 8 uses the superovni frames with its own
		// hp range.
		enemyType = art_int.getType();
		meteorType = art_int.getMeteorType();
		setBossesDefeated(this.bossesDefeated);
		
		int maxHealth = 0 ;
		int minHealth = 0 ;
		
		if(enemyType!=METEOR){
			// With 0 bosses defeated an ordinary ship gets max 30 and min 10, so nextInt(30)
			// yields 0 to 29 and anything under 10 is raised to 10; meteors always get 1000 to
			// 1999.
			maxHealth = 20 + ((this.bossesDefeated+1) * 10);
			minHealth = (this.bossesDefeated+1) * 10;
		} else {
			maxHealth = 2000;
			minHealth = 1000;
		}
		
		// Type 8 overrides the ship range: with 0 bosses defeated it gets max 110 and min 20.
		if (enemyType == 8) {
			maxHealth = 100+((this.bossesDefeated+1) * 10);
			minHealth = ((this.bossesDefeated+1)* 10) + 10;
		}
		
		Random r1 = new Random();
		
		int gerador = r1.nextInt(maxHealth);
		hp = gerador < minHealth ? minHealth: gerador;
		
		value = 10;
		
		String spriteSuffix = "2";	
		
		
		int totalFrames= 3;
	
		// An even AI x picks the plain ovni frames, and an odd x picks ovni2 and, for ordinary
		// ships only, adds 20 hp below.
		if ((art_int.getX()%2)==0)
			spriteSuffix = "";	
	
		CCAnimation enemySprite = CCAnimation.animation("enemySprite", 0.2f);
		
		String enemie = enemyType!=METEOR ? "ovni"+spriteSuffix : "meteor";
		
		if (enemyType==8)
			enemie = "superovni";
		else if ((enemyType!=METEOR)&&((art_int.getX()%2)!=0)){
			hp+=20;
		}
		
		if(enemyType==METEOR)
			totalFrames = 7;	
		
		// Frames run from 1 to totalFrames-1, so ships loop two images such as ovni_01.png and
		// ovni_02.png, and meteors loop six.
		for (int i = 1; i < totalFrames; i++) {
			enemySprite.addFrame(CCFormatter.format(enemie + "_%02d.png", i));
		}	
		
		CCAnimate enemyAnimation = CCAnimate.action(enemySprite);
		
		setMeteorSide();
		
		this.runAction(CCRepeatForever.action(enemyAnimation));
					
	}
	
	public Enemie(Boolean isBoss, int bossesDefeated){
		super (Assets.BOSS);
	
		boss = isBoss;
		this.bossesDefeated = bossesDefeated;
		
		art_int = new Artificial_Inteligence();
		art_int.setType(BOSS);
		art_int.setBoss(isBoss);
		enemyType = art_int.getType();
		meteorType = art_int.getMeteorType();
		setBossesDefeated(this.bossesDefeated);
		
		int maxHealth = 0 ;
		int minHealth = 0 ;
		
		// With 0 bosses defeated boss hp falls in 5000 to 5999, and the boss2 variant chosen below
		// adds 1000 more.
		maxHealth = 5000 + ((this.bossesDefeated+1) * 1000);
		minHealth = 4000 + ((this.bossesDefeated+1) * 1000); 
		
		Random r1 = new Random();	
		int gerador = r1.nextInt(maxHealth);
		hp = gerador < minHealth ? minHealth: gerador;
		value = 30;
		
		int totalFrames = 4;
	
		CCAnimation enemySprite = CCAnimation.animation("enemySprite", 0.2f);
		Random rm = new Random();
		int randomShip = rm.nextInt(2);
		
		if (randomShip == 1)
			hp+=1000;
		
		String enemie = randomShip == 0 ? "boss" : "boss2";
		
		for (int i = 1; i < totalFrames; i++) {
			enemySprite.addFrame(CCFormatter.format(enemie + "_%02d.png", i));
		}	
		
		CCAnimate enemyAnimation = CCAnimate.action(enemySprite);
		
		this.runAction(CCRepeatForever.action(enemyAnimation));
					
	}
	
	public boolean isBoss(){
		return boss;
	}
	
	public boolean is_Boss_In_the_Ground() {
		return is_Boss_In_the_Ground;
	}

	public void setIs_Boss_In_the_Ground(boolean is_Boss_In_the_Ground) {
		this.is_Boss_In_the_Ground = is_Boss_In_the_Ground;
		art_int.setIs_Boss_in_the_Ground(is_Boss_In_the_Ground);
	}

	/**
	 * During construction this runs before setIs_Boss_In_the_Ground can be called, so the AI
	 * receives false here and setIs_Boss_In_the_Ground passes the flag on later.
	 */
	private void setBossesDefeated(int bossesDefeated){
		this.bossesDefeated = bossesDefeated;
		art_int.setBossesDefeated(this.bossesDefeated);
		art_int.setIs_Boss_in_the_Ground(is_Boss_In_the_Ground());
	}

	
	/**
	 * Meteor types 1 and 2 are tilted instantly (duration 0) to 45 and -45 degrees, and other
	 * meteor types stay upright.
	 */
	public void setMeteorSide(){
		if (enemyType == METEOR){
			switch (meteorType){
				case 1: this.runAction(CCRotateTo.action(0, 45)); break;
				case 2: this.runAction(CCRotateTo.action(0, -45)); break;
			}
		}
	}
	
	public float getX(){
		return art_int.getX();
	}
	
	public float getY(){
		return art_int.getY();
	}
	
	public int getEnemyType(){
		return enemyType;
	}
	
	/**
	 * Neither constructor schedules updateEnemy, so the enemy does not move until start is called,
	 * and setDelegate must come first because every frame queries the delegate.
	 */
	public void start(){
		this.schedule("updateEnemy");	
	}
	
	public void updateEnemy(float dt){
	Runner.check();	
	if (Runner.isGamePlaying()){
	Runner.check();
	if (!Runner.isGamePaused()){	
		playerX = delegate.getPlayerX();
		playerY = delegate.getPlayerY();
		art_int.setPlayerCoords(playerX,playerY);	
		art_int.setInteligence();
		
		if (enemyType == METEOR){
			if (art_int.MeteorExplode())
				explodeMeteor();
		} else {
			NewShoot (art_int.getVal(),playerY, art_int.getY());
		}
	
		setPosition(DeviceSettings.screenResolution(art_int.getLocation()));	
	}
	}
	}
	
	public void setDelegate(EnemiesEngineDelegate del){
		delegate = del;
	}

	
	/**
	 * Because && binds tighter than ||, a boss with val 14 or 15 always fires on rolls 2 and 4,
	 * and on roll 6 only with the player below and a non-meteor type. The second check applies to
	 * every enemy, bosses included: with val 9 or 19, roll 2 always fires and roll 4 fires only
	 * with the player below.
	 */
	public void NewShoot(int val, float playerY, float enemyY){
		int gerador;
		if (isBoss()){
			if ((val == 15)||(val == 14)){
				Random r1 = new Random();
				gerador = r1.nextInt(7);
			
				if ((gerador==2)||(gerador==4)||
						(gerador==6)&&(playerY < enemyY)&&(enemyType!=METEOR))
					TiroInimigo();
				}
		}
			
		
			if ((val ==19) || (val == 9)){
				Random r1 = new Random();
				gerador = r1.nextInt(7);
			
				if ((gerador==2)||
						(gerador==4)&&(playerY < enemyY)&&(enemyType!=METEOR))
					TiroInimigo();
			}
	}
	
	
	/**
	 * Sets the damage each type 2 shooted call subtracts; it starts at 10 for ordinary enemies and
	 * 30 for bosses.
	 */
	public void setHit(int val){
		value = val;
	}
	

	public int getHp(){
		return hp >= 0 ? hp : 0;
	}
	
	public void TiroInimigo(){
		Runner.check();	
		if (Runner.isGamePlaying()){
		Runner.check();
		if (!Runner.isGamePaused()){	
			delegate.shootEnemy(this);
		} 
		}
	}
	
	/**
	 * Only a type 2 hit that leaves hp non-negative subtracts value, so hp 25 with value 10 drops
	 * to 15; a type 2 hit on hp 5, or a hit of any other type, sets hp to 0.
	 */
	public void shooted (int type){
		Runner.check();
		if (Runner.isSoundEnabled())
		SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.explosao);
		
		if(((hp-value)>=0) && (type==2))
			hp-=value;
		else 
			hp = 0;
				
	}
	
	/**
	 * Does nothing unless hp is exactly 0, so it is meant to follow shooted; unscheduling keeps
	 * the AI from moving the sprite during the 0.2-second shrink and fade.
	 */
	public void explode(){
		if (hp==0){
			delegate.removeEnemi(this);
			this.unschedule("updateEnemy");
			CCSequence seq = CCSequence.actions (CCSpawn.actions(CCScaleBy.action(0.2f,0.5f), CCFadeOut.action(0.2f)),
					 CCCallFunc.action(this,"removeMe"));
			this.runAction (seq);
		}
	}
	
	/**
	 * Unlike explode, this removes the enemy whatever hp remains.
	 */
	public void explodeMeteor (){
		delegate.removeEnemi(this);
		this.unschedule("updateEnemy");
		CCSequence seq = CCSequence.actions(CCSpawn.actions(CCScaleBy.action(0.2f,0.5f), CCFadeOut.action(0.2f)),
				 CCCallFunc.action(this,"removeMe"));
		this.runAction(seq);
	}
	
	public void removeMe(){
		this.removeFromParentAndCleanup(true);
	}


}
