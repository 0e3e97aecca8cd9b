/*
 * Holds one run's game state for a cocos2d layer: score, lives, hit points, shield, machine-gun
 * ammo and kill counters, shown as bitmap-font labels in the top bar. The GameScene passed to
 * setDelegate must be set before setTexts, getItem, Shield or removeSH run, because those call
 * back into it to add or remove the player's shield and the machine-gun button. On construction it
 * seeds a local ranking database, and insertRankDb later stores the final score there. Once
 * ConnectPlayStore has built the Google API client, Play Games calls unlock achievements and
 * submit the score, and any exception they raise is logged and dropped.
 */
package com.altelin.Scenes;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.altelin.Databases.Db_Services;
import com.altelin.Databases.Scores;
import com.altelin.R;
import com.altelin.Services.Assets;
import com.altelin.Services.DeviceSettings;
import com.altelin.Services.UtilTCM;

import java.util.Locale;
import java.util.Random;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.cocos2d.types.CGPoint;

public class Score extends CCLayer implements GoogleApiClient.ConnectionCallbacks,GoogleApiClient.OnConnectionFailedListener{
	private GoogleApiClient mGoogleApiClient;
	private Db_Services db_services;
	private int score;
	private int powerup;
	private int total_inimigos;
	private int controlType = 0;
	private int powerUpCont = 0;
	private int hpCount = 0;
	private int lostShot;
	private int soundEnabled = 1;
	/**
	 * Kills counted since the last ZeraBoss, read through Total_InimigosToBoss, while
	 * inimigos_mortos keeps counting for the whole run.
	 */
	private int boss = 0;
	private int total_esp;
	private int inimigos_mortos;
	private int life;
	private GameScene delegate;
	private CCSprite heart, shieldIcon;
	private CCBitmapFontAtlas textlife, text, txtMachineGun, txtShield, txtHp;
	private int tiros;
	private int bossesDefeated = 0;
	private int level;
	private int fugas;
	private int machineGunShot;
	private int changecontrols = 0;
	/**
	 * Last shield percentage written to txtShield by shieldPercent; Reset sets it back to 100.
	 */
	private int count;
	private int hp;
	/**
	 * Hit-point ceiling for the current level; HpUp never raises hp past it, and losing a life
	 * refills hp to it.
	 */
	private int hpqtd;
	private boolean shield = false;
	/**
	 * shHp is the full shield strength for the current boss count, and shieldhp is what remains of
	 * the shield that is up now.
	 */
	private int shHp;
	private int shieldhp;
	private String lang;
	private int meteorDestroyed = 0;
	private int shieldUse = 0;
	private Context ctx;
	private int Mode;
	private int changeMira = 0;
	private boolean _targetMira = false;
	private int miraMode = 1;
	private int countInitGame = 0;
	private Activity act;
	
	/* --- SCORE --- */

	public Score() {
		Reset();
		act = CCDirector.sharedDirector().getActivity();
		ctx = act.getBaseContext();
		testDatabase();
		lang = Locale.getDefault().getDisplayLanguage();
		CCSprite _nave = CCSprite.sprite(Assets.NAVE);
		heart = CCSprite.sprite(Assets.HEART);
		shieldIcon = CCSprite.sprite(Assets.SHIELD);
		txtShield = CCBitmapFontAtlas.bitmapFontAtlas("100", "ui.fnt");
		txtHp = CCBitmapFontAtlas.bitmapFontAtlas(String.valueOf(hp), "ui.fnt");
		textlife = CCBitmapFontAtlas.bitmapFontAtlas(String.valueOf(life),	"ui.fnt");
		text = CCBitmapFontAtlas.bitmapFontAtlas(String.valueOf(score),"ui.fnt");
		txtMachineGun = CCBitmapFontAtlas.bitmapFontAtlas("0", "ui.fnt");
		shieldhp = shHp;
		_nave.setPosition(DeviceSettings.screenWidth() - 30,DeviceSettings.screenHeight() - 20);
		text.setPosition(DeviceSettings.screenWidth() - 132,DeviceSettings.screenHeight() - 20);
		shieldIcon.setPosition(DeviceSettings.screenWidth() - 180,DeviceSettings.screenHeight() - 20);
		txtShield.setPosition(DeviceSettings.screenWidth() - 180,DeviceSettings.screenHeight() - 20);
		txtMachineGun.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(DeviceSettings.screenWidth() - 135,20)));
		heart.setPosition(DeviceSettings.screenWidth() - 80,DeviceSettings.screenHeight() - 20);
		txtHp.setPosition(DeviceSettings.screenWidth() - 80,DeviceSettings.screenHeight() - 20);
		textlife.setPosition(DeviceSettings.screenWidth() - 5,DeviceSettings.screenHeight() - 20);

		addChild(_nave);
		addChild(heart);
		addChild(txtHp);
		addChild(textlife);
		// shieldIcon, txtShield and txtMachineGun are left out here; they are added only while a
		// shield is up or machine-gun ammo is above zero.
		addChild(text);
	}

	public void setDelegate(GameScene game) {
		delegate = game;
	}
	
	public int getMeteorDestroyed(){
		return meteorDestroyed;
	}
	
	public void newMeteorDestroyed(){
		meteorDestroyed++;
	}
	
	public int getCountInitGame(){
		return countInitGame;
	}
	
	public void setCountInitGame(){
		countInitGame++;
	}
	
	/**
	 * When fewer than 10 rows come back, ten more rows named "You" with rank 0 are inserted, so a
	 * fresh database starts with a full table of empty entries.
	 */
	public void testDatabase(){
       	try{
       		db_services = new Db_Services(ctx);
       		
       		if(db_services.selectAll().size() < 10){
       			Scores rank = new Scores();
       			rank.set_rank(0);
       			rank.set_name("You");
       			int i = 0;
       			while(i < 10){
       				db_services.insertData(rank);
       				i++;
       			}
       		}
       	}catch(Exception e){Log.i("ERROR DB", e.toString());}
	}
	
	/**
	 * Refreshes the score, hp and life labels and hides the machine-gun label, the delegate's
	 * button and the shield; machineGunShot and the shield counters keep their values.
	 */
	public void setTexts(){
		text.setString("" + score);
		txtHp.setString("" + hp);
		textlife.setString("" + life);
		removeChild(txtMachineGun, true);
		delegate.removeMachineGunButton();
		removeSH();
	}
	
	public String getLang(){
		// Default locale's language name in its own language, trimmed, which the lookups below
		// search for substrings such as "español" or "port".
		return lang.trim();
	}
	
	// later matches take precedence over earlier ones
	public String getStoryString(){
		String story = Assets.STORY_STRING_EN;
		if(getLang().contains("español")){
			story = Assets.STORY_STRING_ES;
		}
		if(getLang().contains("català")){
			story = Assets.STORY_STRING_ES;
		}
		if(getLang().contains("English")){
			story = Assets.STORY_STRING_EN;
		}
		if(getLang().contains("port")){
			story = Assets.STORY_STRING;
		}
		return story;
	}
	
	// later matches take precedence over earlier ones
	public String getUserLetter(){
		String letter = "You";
		if(getLang().contains("español")){
			letter = "Usted";
		}
		if(getLang().contains("català")){
			letter = "Tu";
		}
		if(getLang().contains("English")){
			letter = "You";
		}
		if(getLang().contains("port")){
			letter = "Voce";
		}
		return letter;
	}

	/**
	 * LevelUp runs after the boss count rises, so its setShieldHp call already uses the new count;
	 * a life is given back only in mode 0 and only below 5 lives.
	 */
	public void moreBossesDefeated() {
		bossesDefeated++;
		LevelUp();
		if ((getLife() < 5) && (getMode() == 0)) {
			LifeUp();
		}
		setRankingPlayStore();
	}

	public int getBossesDefeated() {
		return bossesDefeated;
	}

	public void setMode(int m) {
		Mode = m;
	}

	public int getMode() {
		return Mode;
	}

	public void Reset() {
		score = 0;
		life = 5;
		level = 0;
		// level was just set to 0, so hpqtd always starts at 300.
		hpqtd = 300 + (level * 10);
		hp = hpqtd;
		powerup = 0;
		fugas = 0;
		total_inimigos = 0;
		boss = 0;
		inimigos_mortos = 0;
		total_esp = 0;
		bossesDefeated = 0;
		tiros = 0;
		machineGunShot = 0;
		changecontrols = 0;
		count = 100;
		powerUpCont = 0;
		hpCount = 0;
		lostShot = 0;
		shieldUse = 0;
		meteorDestroyed = 0;
		changeMira = 0;
		setShieldHp();
		if(getMiraMode() != 1){
			setMiraMode(1);
		}
	}
	
	public int getChangedMira(){
		return changeMira;
	}
	
	public void setChangedMiraMore(){
		changeMira++;
	}
	
	public void LevelUp(){
		// Levels stop rising at 100, since the last increment happens from 99.
		if(level <= 99){
			level++;
			// Each level draws a fresh random step from 0 to 99; for example level 3 with a draw
			// of 40 gives 300 + 120 = 420 hp, and the drawn value may be lower than the last
			// level's.
			hpqtd = 300 + (level * new Random().nextInt(100));
			hp = hpqtd;
			txtHp.setString("" + hp);
			setShieldHp();
		}
	}
	
	public int getControllerType(){
		return controlType;
	}
	
	public void setChangeControls(){
		changecontrols++;
	}
	
	public int getChangeControls(){
		return changecontrols;
	}
	
	public void setControlType(int type){
	    controlType = type;
	}
	
	public void lostShoot(){
	    lostShot++;
	  }
	  
	  public int getLostShoot(){
	    return lostShot;
	  }

	/* ---- MACHINE GUN ---- */

	public int getMachineGunShots() {
		return machineGunShot;
	}

	public void AddMachineGunShots(int val) {
		// The label is added only on the step from zero, which keeps it from being added to the
		// layer twice while ammo is left.
		if (machineGunShot == 0){
			addChild(txtMachineGun);
		}
		machineGunShot += val;
		txtMachineGun.setString(machineGunShot + "");
	}

	public void removeMachineGunShot() {
		machineGunShot--;
		// When the last shot is spent the label comes off the layer; removeChild with true also
		// cleans up its scheduled actions.
		if (machineGunShot == 0){
			removeChild(txtMachineGun, true);
		}else {
			txtMachineGun.setString(getMachineGunShots() + "");
		}
	}

	public void setTargetMira(boolean val) {
		_targetMira = val;
	}

	public boolean getTargetMira() {
		return _targetMira;
	}

	public int getMiraMode() {
		return miraMode;
	}

	public void setMiraMode(int mode) {
		miraMode = mode;
	}

	public int getShieldUse(){
		return shieldUse;
	}
	
	public void ConnectPlayStore(){
		try{
			// The client is built and connect starts only when Play Services pass the check; until
			// then mGoogleApiClient stays null.
			if(UtilTCM.checkPlayServices(ctx)){
				mGoogleApiClient = new GoogleApiClient.Builder(ctx)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.addApi(Games.API)
				.addScope(Games.SCOPE_GAMES)
				.setViewForPopups(act.findViewById(android.R.id.content))
				.build();
				mGoogleApiClient.connect();
			}
		}catch(Exception e){Log.i("Erro",e.toString());}
	}
	
	public void DisconnectPlayStore(){
		try{
			if(UtilTCM.checkPlayServices(ctx)){
				mGoogleApiClient.disconnect();
			}
		}catch(Exception e){Log.i("Erro",e.toString());}
	}
	
	public void AchievementsPlayStore(){
	    try{
	    	// These five unlocks are not behind the checks the two verify methods make; this
	    	// method is reached through verifyAchievementsPlayStore, which requires a connected
	    	// client.
	    	if (getLife() > 5){
	    		Games.Achievements.unlock(mGoogleApiClient, ctx.getString(R.string.achievement_lord_of_the_life));
	    	}
	    	if (getMachineGunShots() > 200){
	    		Games.Achievements.unlock(mGoogleApiClient, ctx.getString(R.string.achievement_lord_of_the_submachine_gun));
	    	}
	    	if (getPowerUpCont() > 3){
	    		Games.Achievements.unlock(mGoogleApiClient, ctx.getString(R.string.achievement_missile_man));
	    	}
	    	if (HpCountUse() > 2){
	    		Games.Achievements.unlock(mGoogleApiClient, ctx.getString(R.string.achievement_lord_of_the_hearts));
	    	}
	    	if (shieldUse >= 3){
	    		Games.Achievements.unlock(mGoogleApiClient, ctx.getString(R.string.achievement_lord_of_the_shields));
	    	}
	    	verifyEnemiesDefeated();
	    	verifyAchievementsBossDefeated();
	    }catch(Exception e){Log.i("VERIFACHIEV",e.toString());}
	}
	
	public void insertRankDb(){
        try{
        	Scores rank = new Scores();
        	rank.set_name("You");
        	rank.set_rank(getScore());
        	db_services.insertData(rank);
        	// The new score row is inserted before Clean runs on the table.
        	db_services.Clean();
        }catch(Exception e){Log.i("Error Db",e.toString());}
	}
	
	public void verifyEnemiesDefeated(){
		try{
			if(UtilTCM.checkPlayServices(ctx) && UtilTCM.verifyConnection(ctx)){
				if(getMeteorDestroyed() >= 5){
					Games.Achievements.unlock(mGoogleApiClient, ctx.getString(R.string.achievement_meteor_destroyer));
				}
				// Passes whenever fewer than 100 shots have been missed, whatever the score.
				if(getLostShoot() < 100){
					Games.Achievements.unlock(mGoogleApiClient, ctx.getString(R.string.achievement_professional_sniper));
				}
				if(getScore() >= 5000){
					Games.Achievements.unlock(mGoogleApiClient, ctx.getString(R.string.achievement_score_master));
				}
			}
		}catch(Exception e){Log.i("VERIFACHIEVBOSSDEFT",e.toString());}
	}
	
	public void verifyAchievementsBossDefeated(){
		try{
			if(UtilTCM.checkPlayServices(ctx) && UtilTCM.verifyConnection(ctx)){
				// getBossesDefeated()+1 > 4 holds once at least four bosses are down, the same
				// threshold the two checks below use with >= 5.
				if((getBossesDefeated()+1) > 4){
					Games.Achievements.unlock(mGoogleApiClient, ctx.getString(R.string.achievement_boss_killer)); 
				}
			 if(((getBossesDefeated()+1) >= 5)&&(getLostShoot() <= 300)){
					Games.Achievements.unlock(mGoogleApiClient, ctx.getString(R.string.achievement_professional_sniper_master));
				}
			 if(((getBossesDefeated()+1) >= 5)&&(getChangeControls() == 0)){
				 // Control type 0 earns the accelerometer achievement and 1 the joystick one; any
				 // other value earns the touchscreen one.
				 if(getControllerType() == 0){
					 Games.Achievements.unlock(mGoogleApiClient, ctx.getString(R.string.achievement_acelerometer_master));
				 }else if(getControllerType() == 1){
					 Games.Achievements.unlock(mGoogleApiClient, ctx.getString(R.string.achievement_joystick_master));
				 }else{
					 Games.Achievements.unlock(mGoogleApiClient, ctx.getString(R.string.achievement_touchscreen_master));
				 }
				
			 } 
			}
		}catch(Exception e){Log.i("VERIFACHIEVBOSSDEFT",e.toString());}
	}
	
	public void verifyAchievementsPlayStore(){
		try{
			if(UtilTCM.verifyConnection(ctx) && UtilTCM.checkPlayServices(ctx)){
				// AchievementsPlayStore is reached only through this connection check.
				if(mGoogleApiClient.isConnected()){
					AchievementsPlayStore();
				}
			}
		}catch(Exception e){Log.i("Erro ",e.toString());}
	}
	
	public void setRankingPlayStore(){
		try{
	        // Evaluation stops at the first false test, so isConnected runs only after Play
	        // Services and the network check pass.
	        if(UtilTCM.checkPlayServices(ctx) && UtilTCM.verifyConnection(ctx) && mGoogleApiClient.isConnected()){
	        	Games.Leaderboards.submitScore(mGoogleApiClient, ctx.getString(R.string.trp), getScore());
	        }
		}catch(Exception e){Log.i("ERRO: ",e.toString());}
	}
	
	@Override
	public void onConnected(@Nullable Bundle bundle) {
		
	}

	@Override
	public void onConnectionSuspended(int i) {
		
	}

	@Override
	public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
		
	}

	/* --- UPGRADES --- */

	public void getItem(int itemType) {
		// The bonus grows with the item type: type 0 adds 12, type 1 adds 14, type 2 adds 16 and
		// type 3 adds 18.
		score += 10 + (itemType + 1) * 2;
		text.setString(String.valueOf(score));
		if (itemType == 0) {
			setEscudo();
		} else if (itemType == 1) {
			LifeUp();
		} else if (itemType == 3) {
			if (getMachineGunShots() == 0) {
				delegate.addMachineGun();
			}
			AddMachineGunShots(100);
		} else {
			HpUp((int) (hpqtd * 0.9));
		}
		verifyAchievementsPlayStore();
	}

	public void LifeUp() {
		lifeUp();
	}

	public void HpUp(int val) {
		// Heals up to the ceiling: at hp 100 with hpqtd 300, a gain of 270 is capped to 300
		// instead of reaching 370.
		if (getHp() + val <= hpqtd) {
			hp = hp + val;
		} else {
			hp = hpqtd;
		}
		hpCount++;
		txtHp.setString(String.valueOf(hp));
	}

	public int HpCountUse() {
		return hpCount;
	}

	public void HpDown(int val, int col) {
		// getShield also strips the shield labels when no shield is up, so each unshielded hit
		// removes them again.
		if (getShield() == false) {
			// A hit costs a life and refills hp whenever it would bring hp to zero or below, when
			// col is anything but 1, or when no lives are left; for example at hp 30 a hit of 30
			// takes a life and hp goes back to hpqtd.
			if (((getHp() - val) > 0) && (col == 1) && (getLife() > 0)) {
				hp = hp - val;
			} else {
				hp = hpqtd;
				lifeDown();
			}
			txtHp.setString(String.valueOf(hp));
		} else {
			// While shielded, the whole hit goes to the shield and hp is untouched, and a shield
			// worn down to zero or below is removed at once.
			shieldhp -= val;
			if (shieldhp <= 0) {
				removeSH();
			} else {
				shieldPercent();
			}
		}
	}

	/* ---- SHIELD ---- */

	public void setShieldHp() {
		// Shield strength grows 50 per boss defeated: 350 with none, 450 after two.
		shHp = 350 + (50 * getBossesDefeated());
	}

	public int getShieldHp() {
		// Recalculated on every read, so the percentage below always divides by the strength for
		// the current boss count.
		setShieldHp();
		return shHp;
	}

	public void setShield(boolean val) {
		shield = val;
	}

	public boolean getShield() {
		if (shield == false) {
			removeShieldDisplay();
		}
		return shield;
	}

	public void Shield() {
		delegate.setPlayerShield(true);
		addChild(shieldIcon);
		addChild(txtShield);
	}

	public void setEscudo() {
		shieldUse++;
		// Icon and label are added only when no shield was up, which keeps them from being added
		// twice; picking up a shield while one is up just refills it.
		if (getShield() == false) {
			Shield();
		}
		setShield(true);

		if (getShield()) {
			shieldhp = getShieldHp();
			shieldPercent();
		}
	}

	public void removeShieldDisplay() {
		removeChild(txtShield, true);
		removeChild(shieldIcon, true);
	}

	public void shieldPercent() {
		// Integer percentage of the full shield: 175 left out of 350 shows 50, and 349 out of 350
		// shows 99.
		count = (shieldhp * 100) / getShieldHp();
		txtShield.setString(count + "");
	}

	public void removeSH() {
		removeShieldDisplay();
		setShield(false);
		delegate.setPlayerShield(false);
	}

	/* ---- HP ----- */

	public int getHp() {
		return hp;
	}

	/* ----- LIFE -------- */

	public void lifeUp() {
		life++;
		textlife.setString(String.valueOf(life));
	}

	/* ----- POWERUP --- */

	public void powerUp() {
		// Steps of 25 from 0 reach 100, since at 75 the test gives 95 and passes, while at 100 it
		// gives 120 and stops further gains.
		if (powerup + 20 <= 100){
			powerup += 25;
		}
	}

	public void powerDown() {
		// Spending the power-up clears it and counts one more use, which AchievementsPlayStore
		// compares with 3.
		total_esp++;
		powerup = 0;
		powerUpCont++;
	}

	public int getPowerUpCont() {
		return powerUpCont;
	}

	public int Total_Esp() {
		return total_esp;
	}

	public int Inimigos_Mortos() {
		return inimigos_mortos;
	}

	public int Total_Inimigos() {
		return total_inimigos;
	}

	public int Total_InimigosToBoss() {
		return boss;
	}

	public void ZeraBoss() {
		boss = 0;
	}

	public void Nova_Fuga() {
		total_inimigos++;
		// Escapes are worked out again on each new enemy as every enemy seen minus every one
		// killed, so a kill recorded later changes the figure only at the next call.
		fugas = total_inimigos - Inimigos_Mortos();
	}

	public int getFugas() {
		return fugas;
	}

	public void ShootScore() {
		tiros++;
	}

	public int getShoots() {
		return tiros;
	}

	/* ---- LIFE ---- */

	public void lifeDown() {
		// Lives never drop below zero, though the label is refreshed either way.
		if (life > 0) {
			life--;
		}
		textlife.setString(String.valueOf(life));
	}

	public int getLife() {
		return life;
	}

	public int getPowerup() {
		return powerup;
	}

	public void MaisUmInimigoMorto() {
		boss++;
		inimigos_mortos++;
	}

	/* ---- SCORE ---- */

	public int getScore() {
		return score;
	}

	public void increase() {
		score = score + 10;
		text.setString(String.valueOf(score));
	}

	/* ---- SETTINGS ---- */

	public void setSound(int val) {
		soundEnabled = val;
	}

	public int getSound() {
		return soundEnabled;
	}
}
