/*
 * Runs one gameplay session. It builds a stack of layers over a vertical parallax background,
 * creates the player, the score display and the enemy engine, and checks every frame for
 * collisions between enemies, shots, the player and dropped items. Collisions go through
 * checkRadiusHitsOfArray, which invokes a handler on this scene by method name when two bounding
 * boxes overlap. The scene is the delegate for enemies, shots, items, buttons and the pause
 * screen, so sprites enter and leave the collision lists through callbacks such as
 * createEnemie/removeEnemi and createShoot/removeShoot. Pause, playing, shooting and sound flags
 * live in the static Runner and are read after Runner.check(); Score holds life, power-up, boss
 * count and control settings.
 */
package com.altelin.Scenes;

import android.content.Context;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;

import com.altelin.Game.DropItem;
import com.altelin.Game.Enemie;
import com.altelin.Game.EnemiesEngine;
import com.altelin.Game.EnemiesEngineDelegate;
import com.altelin.Game.ItensEngine;
import com.altelin.Game.Player;
import com.altelin.Powerups.Shoot;
import com.altelin.Powerups.ShootEngineDelegate;
import com.altelin.R;
import com.altelin.Services.Assets;
import com.altelin.Services.DeviceSettings;
import com.altelin.Services.GameButtons;
import com.altelin.Services.Runner;
import com.altelin.Services.SoundEngine;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.camera.CCOrbitCamera;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.utils.CCFormatter;

/**
 * Receives callbacks from the enemy engine, shots, dropped items, the on-screen buttons and the
 * pause screen, and turns them into changes to the tracked sprite lists and to Score.
 */
public class GameScene extends CCLayer implements EnemiesEngineDelegate, ShootEngineDelegate, ItensEngine, PauseDelegate
{
	/**
	 * Set by the enemy engine through setBossInTheGrounds and cleared in LevelUp.
	 */
	public Boolean is_Boss_in_the_ground = false;
	public Boolean is_shoot = false;
	
	private CCVerticalParallaxNode background;
	private CCLayer enemiesLayer;
	
	private CCLayer shootsEnemyLayer;
	private CCLayer submachineLayer;
	private CCLayer shootsLayer;
	private CCLayer layerTop;
	private CCLayer playerLayer;
	private CCLayer scoreLayer;
	
	private CCLayer itensLayer;
	private PauseScreen pauseScreen;

	private Score score;
	private CCSprite level_up;
	private CCSprite start_game;
	private Vibrator vibrator;
	private GameButtons gameButtonsLayer;
	private Player player;
	private EnemiesEngine enemiesEngine;
	/**
	 * Each list holds the live sprites of one kind for collision tests. Entries are added in the
	 * create callbacks and removed in the matching remove callbacks.
	 */
	private ArrayList enemiesShootsArray;
	private ArrayList shootsArray;
	private List enemiesArray;
	private ArrayList playersArray;
	private ArrayList itensArray;
	private ArrayList subMachineShotsArray;
	private Context ctx;
	/**
	 * 1 while the special-attack button is on screen, 0 otherwise. This stops the button being
	 * added twice.
	 */
	private int  enabledSpec = 0;
	/**
	 * Last known player position and touch target, compared in MovePlayer.
	 */
	private float playerX, playerY;
	private float locX, locY;
	
	/**
	 * Index (0 to 5) of the previously dropped item, used by createItem to avoid repeats.
	 */
	private int lastItem = 0;
	/**
	 * Dead zone in pixels: the player moves along an axis only when the target is more than 20
	 * away on that axis.
	 */
	private int quad = 20;
	
	public GameScene(Score score)
	{
		this.score = score;
		setGame();
	}
	

    public static CCScene createGame(Score score)
    {       
        CCScene cena = CCScene.node();
        cena.addChild (new GameScene(score));
        return cena;
    }
    
	/**
	 * The order matters. The player and score layers must exist before addGameObjects adds the
	 * player and score to them, the player must exist before its accelerometer and control type
	 * are set, and ctx must be set before sounds are preloaded or played.
	 */
	public void setGame()
	{ 
		background =  CCVerticalParallaxNode.node(DeviceSettings.screenWidthBackground(),	DeviceSettings.screenHeightBackground(), true);
		background.addEntity(4, Assets.BACKGROUND2, 0);
		background.addEntity(2,Assets.FUNDO03,0);
		
		enemiesLayer = CCLayer.node(); 
		itensLayer = CCLayer.node(); 
		playerLayer = CCLayer.node();
		scoreLayer = CCLayer.node();
				
		level_up = CCSprite.sprite(Assets.LEVEL_UP);
		level_up.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(DeviceSettings.screenWidth() / 2, DeviceSettings.screenHeight() / 2)));

		start_game = CCSprite.sprite(Assets.START_GAME);
		start_game.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(DeviceSettings.screenWidth() / 2, DeviceSettings.screenHeight() / 2)));

		gameButtonsLayer = GameButtons.gameButtons();
		gameButtonsLayer.setDelegate(this);
		gameButtonsLayer.setJoystickAt(score.getControllerType());
		
		addGameObjects();
		setIsTouchEnabled(true);
		shootsLayer = CCLayer.node();
		shootsEnemyLayer = CCLayer.node();
		submachineLayer = CCLayer.node();
		player.catchAccelerometer();
		player.setControlType(score.getControllerType());
		layerTop = CCLayer.node();
		ctx = CCDirector.sharedDirector().getActivity();
		vibrator = (Vibrator) CCDirector.theApp.getSystemService(Context.VIBRATOR_SERVICE);
		preloadCache();
		SoundEngine.sharedEngine().playSound(ctx, R.raw.fase1, true);		
		// The level music starts looping first, then the stored sound preference pauses it again
		// if sound is off.
		pauseSound(score.getSound() == 1);
		// Children are added in drawing order, so the background is at the bottom and layerTop,
		// which holds the pause screen, is on top.
		addChild(background);
		addChild(enemiesLayer);
		addChild(itensLayer);
		addChild(playerLayer);
		addChild(scoreLayer);
		addChild(gameButtonsLayer);
		addChild(shootsLayer);
		addChild(shootsEnemyLayer);
		addChild(submachineLayer);
		addChild(layerTop);
}
	
	/**
	 * Scheduled every frame. Speed is ((bosses + 1) * 5) + 50, capped at 100, then scaled by
	 * delta. For example, 0 bosses gives 55, 9 bosses gives 100 and 10 bosses gives 105, which is
	 * capped to 100.
	 */
	public void setBackground(float delta)
	{
		int value = ((getBossesDefeated() + 1)  * 5) + 5 + 40;
		if(value > 100)
			value = 100;
		background.setParallaxValue(value * delta);
	}
	
	/**
	 * Clears the boss flag and fades the level-up banner over 2 seconds. The banner is then
	 * removed by calling removeLv by name, so that method must stay public with that name.
	 */
	public void LevelUp()
	{
		setIs_Boss_in_the_ground(false);
		addChild(level_up);
		CCFadeOut fadeOut = CCFadeOut.action(2);
		CCCallFunc c = CCCallFunc.action(this, "removeLv");
		level_up.runAction(CCSequence.actions(fadeOut, c));		
	}

	public void Start_Game()
	{
		addChild(start_game);
		CCFadeOut fadeOut = CCFadeOut.action(2.5f);
		CCCallFunc c = CCCallFunc.action(this, "removeStartGame");
		// Starts the auto-aim firing check every 0.3 seconds along with the start banner.
		schedule("MiraModeOn", 0.3f);
		start_game.runAction(CCSequence.actions(fadeOut, c));		
	}
	
	public boolean getIsShoot()
	{
		return is_shoot;
	}

	public void setIsShoot(boolean is_shoot)
	{
		this.is_shoot = is_shoot;
	}
	
	public void removeLv()
	{
		removeChild(level_up, true);
	}

	public void removeStartGame()
	{
		removeChild(start_game, true);		
	}
	
	/**
	 * A failure here is only logged, and the game continues without the remaining preloads.
	 */
	private void preloadCache()
	{
		try
		{
			SoundEngine.sharedEngine().preloadEffect(ctx, R.raw.fase1);
			SoundEngine.sharedEngine().preloadEffect(ctx, R.raw.tiro);			
			SoundEngine.sharedEngine().preloadEffect(ctx, R.raw.explosao);
			SoundEngine.sharedEngine().preloadEffect(ctx, R.raw.over);
			SoundEngine.sharedEngine().preloadEffect(ctx, R.raw.missil);
			SoundEngine.sharedEngine().preloadEffect(ctx, R.raw.item);
			SoundEngine.sharedEngine().preloadEffect(ctx, R.raw.glock);
			
			SoundEngine.sharedEngine().preloadSound(ctx, R.raw.fase1);
		}
		catch (Exception e)
		{
			Log.i("ERROR PRELOAD", e.toString());
		}
	}
	
	public void startFinalScreen()
	{
		CCDirector.sharedDirector().replaceScene(new ScoreScreen(score).scene());
	}
	
	private void addGameObjects()
	{ 		
				try
				{
					is_shoot = false;
					enemiesArray = new ArrayList();
					enemiesEngine = new EnemiesEngine();			
					enemiesShootsArray = new ArrayList();			
					
					player = new Player();					
					playerLayer.addChild(player);
					player.setDelegate(this);
					playersArray = new ArrayList();
					playersArray.add(player);		

					shootsArray = new ArrayList();
					subMachineShotsArray = new ArrayList();
					itensArray = new ArrayList();
					score.ConnectPlayStore();
					score.setDelegate(this);
					scoreLayer.addChild(score);
					// Clears leftover touch targets and the shooting flag before the start banner
					// runs.
					setResetPosition();
					Start_Game();	
				}
				catch (Exception e)
				{
					Log.i("ERROR ADDGAMEOBJ", e.toString());
				}
	}
	
	/**
	 * Zeroes the tracked player and touch coordinates and clears Runner's shooting flag, so the
	 * next touch does not steer toward a stale target.
	 */
	public void setResetPosition()
	{
		playerX = 0;
		playerY = 0;
		locX = 0;
		locY = 0;	
		Runner.check();
		Runner.setIsShooting(false);
	}
	
	/**
	 * Returns a new rectangle with the sprite's bounding-box values, or null if reading the box
	 * throws.
	 */
	public CGRect getBorders(CCSprite sprite)
	{
		try
		{
			CGRect bordersCopy = sprite.getBoundingBox();		
			return CGRect.make(bordersCopy.origin.x, bordersCopy.origin.y, bordersCopy.size.width, bordersCopy.size.height);
		}
		catch (Exception e)
		{
			return null;
		}
	}
	
	/**
	 * Tests every pair (one element from arrayDef, one from arrayAttack) for bounding-box
	 * intersection. On a hit it looks up the public GameScene method with the given name and
	 * signature (CCSprite, CCSprite) and calls it with the defending sprite first. getMethod only
	 * finds public methods, so handlers must stay public. Returns true if any pair overlapped,
	 * even if the handler threw.
	 */
	public boolean checkRadiusHitsOfArray(List<? extends CCSprite> arrayDef, List<? extends CCSprite> arrayAttack, GameScene scene, String method)
	{
		boolean yes = false;
		try
		{
			for(int j = 0; j < arrayDef.size(); j++)
			{
				CCSprite c = arrayDef.get(j);
				CGRect bData = getBorders(c);
								
				for(int i = 0; i < arrayAttack.size(); i++)
				{
					CCSprite p = arrayAttack.get(i);
					CGRect bAttack = getBorders(p);
					// getBorders returns null when the bounding box cannot be read, so that pair
					// is skipped.
					if(bData != null && bAttack != null)
						if(CGRect.intersects(bData, bAttack))
						{
							yes = true;
							try
							{
								Method m = GameScene.class.getMethod(method,  CCSprite.class, CCSprite.class );
								m.invoke(scene, arrayDef.get(j), arrayAttack.get(i));
							}
							catch (Exception e)
							{
								Log.i("EXCEPTION: ", e.toString());
							}
						}
				}
			}
		}
		catch (Exception e)
		{
			Log.i("ERROR CHECK RADIUS", e.toString());
		}
		return yes;		
	}
	
	/**
	 * Scheduled every frame from onEnter. The first list of each call becomes the handler's first
	 * argument, so ShootEnemyHit receives the enemy shot first and ItemHit receives the item
	 * first.
	 */
	public void checkHits(float delta)
	{
		try
		{
			checkRadiusHitsOfArray(enemiesArray, shootsArray, this, "enemiHit");
			checkRadiusHitsOfArray(enemiesArray, subMachineShotsArray, this, "enemiHit");
			checkRadiusHitsOfArray(enemiesShootsArray, playersArray, this, "ShootEnemyHit");
			checkRadiusHitsOfArray(enemiesArray, playersArray, this, "playerHit");
			checkRadiusHitsOfArray(itensArray, playersArray, this, "ItemHit");
		}
		catch (Exception e)
		{
			Log.i("ERROR CHECKHITS", e.toString());
		}
	}
	
	/**
	 * The first argument is always a DropItem and the second is the player, because items are
	 * passed as the defending list.
	 */
	public void ItemHit(CCSprite defense, CCSprite shoot)
	{
		vibrator.vibrate(100);
		Runner.check();
		if(Runner.isSoundEnabled())
			SoundEngine.sharedEngine().playEffect(ctx, R.raw.item);
		DropItem item = (DropItem) defense;
		item.remove();

		// The item's type code (0 shield, 1 star, 2 heart, 3 machine gun, as set in createItem)
		// decides what Score grants.
		score.getItem(item.getType());
	}
	
	public void addMachineGun()
	{
		gameButtonsLayer.addMachineGunButton();
	}
	
	@Override
	public void removeItem(DropItem item)
	{
		itensArray.remove(item);
	}
	
	/**
	 * Makes a random drop roll at an enemy's death position and, if it succeeds, spawns one
	 * spinning pickup that is tracked for collision with the player.
	 */
	public void createItem(float x, float y)
	{
		Boolean Drop = false;
		//Gera um numero aleatorio para saber se vai haver chance de dropar algum item.
		Random drop_probabilidade = new Random();
		// nextInt(8) yields 0 to 7. Mode 0 drops on 5 or 7, a 2-in-8 (25%) chance; any other mode
		// drops only on 5, a 1-in-8 (12.5%) chance.
		int porcentagem = drop_probabilidade.nextInt(8);
		
		//Se estiver no modo mega stage
		if(score.getMode() == 0)
		{
			//Se o número for igual a 7 ou 5 é possível dropar um item
			if(porcentagem == 7 ||  porcentagem == 5)
				Drop = true;
		}
		
		//Se estiver no modo Nova Fuga
		else
		{
			//Se o numero gerado anteriormente for 5 é possivel dropar um item
			if(porcentagem == 5)
				Drop = true;
		}
		
		if(Drop)
		{
			//Gera um numero de 0 a 5. Cada número irá dropar um item correspondente
			Random rn = new Random();
			// With n from 0 to 5: 0 is a heart, 1 is a star (or in non-zero modes a machine gun 4
			// times in 5), 2 is a machine gun, and 3, 4 and 5 are all a shield, so shields make up
			// half of the rolls.
			int n = rn.nextInt(6);
			
			//Essa variavel ira armazenar qual item deve ser dropado.
			int item = 2;
			
			//Evita repetir o ultimo item dropado, exceto a Heavy Machine Shot
			if(n != 2)
			{
				// Re-rolls until n differs from the previous drop. For example, with lastItem 4
				// and a roll of 4, it keeps rolling; a re-roll landing on 2 is kept.
				while(n == lastItem)
					n = (new Random()).nextInt(6);
			}
			
			lastItem = n;
			
			String tipo = null;
			//Heart
			if(n == 0)
			{
				tipo = Assets.ITEM_HEART;
				item = 2;
			}
			//Item Star
			else if (n == 1)
			{
				//Se o mode for Mega stage dropa a estrela
				if(score.getMode() == 0)
				{
					tipo = Assets.ITEM;
					item = 1;
				}
				
				//Se for modo Nova Fuga há uma chance de dropar a Heavy Machine no lugar da estrela
				else
				{
					//Se dropar a Heavy Machine Shot
					if((new Random()).nextInt(5) != 2)
					{
						tipo = Assets.ITEM_MACHINE_GUN;
						item = 3;
					}
					else
					{
						tipo = Assets.ITEM;
						item = 1;
					}
				}
			}
			
			//Drop Heavy Machine Shot
			else if(n == 2)
			{
				tipo = Assets.ITEM_MACHINE_GUN;
				item = 3;
			}
			
			//Drop Shield
			else
			{
				tipo = Assets.ITEM_SHIELD;
				item = 0;
			}
			
			//Todos os itens tem 30% de chance de nascer em locais aleatorios da tela
			int  b = rn.nextInt(10);
			// For b of 0, 1 or 2, the item appears at a random x in [0, screen width) and 20
			// pixels below the screen height; otherwise it appears at the given position.
			float r = b < 3 ? rn.nextInt((int)DeviceSettings.screenWidth()) : x;
			float h = b < 3 ? (int)(DeviceSettings.screenHeight() - 20) : y;
			
			//Adiciona o item
			DropItem itemDrop = new DropItem(tipo, r, h, item);
			itemDrop.setDelegate(this);
			// Rotates the item 180 degrees over 2 seconds and back again, repeated forever, as a
			// spinning effect.
			CCIntervalAction a = CCOrbitCamera.action(2, 1, 0, 0, 180, 0, 0);
			itemDrop.runAction(CCRepeatForever.action(CCSequence.actions(a,a.reverse())));
			itensLayer.addChild(itemDrop);
			itensArray.add(itemDrop);
		}
	}
	
	public void setPlayerShield(boolean value)
	{
		player.setShield(value);
	}
	
	/**
	 * Plays a five-frame animation, exp1.png to exp5.png, at 0.05 seconds per frame (0.25 seconds
	 * in total) on the given sprite.
	 */
	public  void makeExplosion(CCSprite sprite)
	{
		CCAnimation a = CCAnimation.animation("explode", 0.05f);
		for(int i = 1; i < 6; i++)
		{
			a.addFrame(CCFormatter.format("exp%1d.png", i));
		}
		sprite.runAction(CCAnimate.action(a));
	}
	
	public  void explodeMissile(Shoot shoot)
	{
		Runner.check();
		if(Runner.isSoundEnabled())
			SoundEngine.sharedEngine().playEffect(ctx, R.raw.explosao);
		shoot.Caboom();
		makeExplosion(shoot);
	}
	
	/**
	 * The first argument is the enemy and the second is a player shot from shootsArray or
	 * subMachineShotsArray. Every contact vibrates, adds score, explodes the shot and calls
	 * shooted(2); missiles (type 2) and machine-gun shots (type 3) also call setHit first.
	 */
	public void enemiHit(CCSprite defense, CCSprite shoot)
	{
		vibrator.vibrate(10);		
		score.increase();
		Enemie enemie;
		Shoot s = (Shoot) shoot;
		
		//Se o tiro for o missíl
		if(s.getType() == 2)
		{
			enemie = (Enemie) defense;
			if(!enemie.isBoss())
			{
				enemie.setHit(50);
			}
			else
			{	
				
				// Boss missile damage grows with progress: with 2 bosses already defeated, this is
				// 300 * 3 = 900.
				enemie.setHit(300 * (score.getBossesDefeated() + 1));
				explodeMissile(s);
			}
		}
			
		//Se o tiro for o Heavy Machine Gun
		if(s.getType() == 3)
		{
			Enemie e = (Enemie) defense;
			e.setHit(40);
		}
		
		//Explode o tiro
		s.explode();
		enemie = (Enemie) defense;
		enemie.shooted(2);
		
		// Death handling runs only when getHp reports exactly 0.
		if(enemie.getHp() == 0)
		{
			score.powerUp();
			
			if(enemie.getEnemyType() == 7)
				score.newMeteorDestroyed();
			
			if(enemie.isBoss())
				BossDefeated();
			else
				score.verifyEnemiesDefeated();
			
			// The special button appears once, when power-up is exactly 100. shootSpecial resets
			// enabledSpec to 0 when the special is used.
			if(score.getPowerup() == 100 && enabledSpec == 0)
			{
				gameButtonsLayer.addSpecialButton();
				enabledSpec = 1;
			}
			//Drop de um item
			createItem(enemie.getX(), enemie.getY());
			makeExplosion(defense);
			enemie.explode();
			score.MaisUmInimigoMorto();		
		}
	}
	
	/**
	 * The boss count is incremented before getFinalScreen compares it. Mode 0 ends the run after 5
	 * bosses, and any other mode after 50.
	 */
	public void BossDefeated()
	{
		score.moreBossesDefeated();
		LevelUp();
		ClearEnemiesBoss();
		score.verifyAchievementsBossDefeated();
		
		if(score.getMode() == 0) //Modo mega stage
			getFinalScreen(5);
		else //Modo nova fuga
			getFinalScreen(50);
	}
	
	public void getFinalScreen(int value)
	{
		// Uses exact equality, so the final screen opens only on the defeat that reaches the
		// target count.
		if(getBossesDefeated() == value)
		{
			score.setRankingPlayStore();
			startFinalScreen();
		}
	}
	
	/**
	 * The first argument is the enemy shot and the second is the player. Each hit costs HpDown(20,
	 * 1), and the player explodes only when life reaches 0.
	 */
	public void ShootEnemyHit(CCSprite defense, CCSprite shoot)
	{
		vibrator.vibrate(20);
		Shoot s = (Shoot) defense;
		s.explode();
		score.HpDown(20, 1);
		
		if(score.getLife() == 0)
		{
		    makeExplosion(shoot);
		    ((Player)shoot).setScore(score);
		    ((Player)shoot).explode();
			vibrator.vibrate(100);
			Runner.check();
			if(Runner.isSoundEnabled())
				SoundEngine.sharedEngine().playEffect(ctx, R.raw.over);
		}
		else
		{
			Runner.check();
			if(Runner.isSoundEnabled())
				SoundEngine.sharedEngine().playEffect(ctx, R.raw.explosao);
		}
	}

	/**
	 * An enemy touched the player: this costs HpDown(200, 1). Ordinary enemies explode on contact,
	 * while a boss only receives shooted(1).
	 */
	public void playerHit(CCSprite defense, CCSprite shoot)
	{
		vibrator.vibrate(20);
		score.HpDown(200, 1);		
		makeExplosion(defense);
		((Enemie)defense).shooted(1);
		
		if(!((Enemie)defense).isBoss())
			((Enemie)defense).explode();

		if(score.getLife() == 0)
		{
		    makeExplosion(shoot);
		    ((Player)shoot).setScore(score);
		    // Sent before the game-over screen resets the Score and disconnects its client.
		    score.setRankingPlayStore();
		    ((Player)shoot).explode();
		}
	}
	
	/**
	 * Copies the sound preference into Runner, marks the game as playing and unpaused, starts the
	 * per-frame collision and background schedules, and attaches the enemy engine.
	 */
	@Override
	public void onEnter()
	{
		super.onEnter();

		boolean sound = score.getSound() == 1;
		
		Runner.check();
		Runner.setIsSoundEnabled(sound);
		
		Runner.check();
		Runner.setGamePlaying(true);
		
		Runner.check();
		Runner.setGamePaused(false);
		
		setSound();
		SoundEngine.sharedEngine().setEffectsVolume(1);
		SoundEngine.sharedEngine().setSoundVolume(1);	
		schedule("checkHits");
		schedule("setBackground");
		startEngines();
		
		// With auto-aim on, the shot-type selector starts at type 1; otherwise the selector is
		// hidden.
		if(score.getTargetMira())
		{
			gameButtonsLayer.setSelectShoot(1);
		}
		
		else
		{
			gameButtonsLayer.removeSelectShoot();
		}
		
	}
	
	/**
	 * Pauses or resumes the background music to match Runner's sound flag.
	 */
	public void setSound()
	{
		Runner.check();
		if(!Runner.isSoundEnabled())
			SoundEngine.sharedEngine().pauseSound();
		else
			SoundEngine.sharedEngine().resumeSound();
	}
	
	private void startEngines()
	{
		// The engine is added as a child before its delegate is set to this scene.
		addChild(enemiesEngine);
		enemiesEngine.setDelegate(this);
	}
	
	/**
	 * Called by the enemy engine. Each enemy is drawn in enemiesLayer and tracked in enemiesArray
	 * for collisions and for getTotalEnemiesInTheGround.
	 */
	@Override
	public void createEnemie(Enemie enemie)
	{
		enemie.setDelegate(this);
		enemiesLayer.addChild(enemie);
		enemie.start();
		enemiesArray.add(enemie);
	}
	

	/**
	 * Fires the special attack only when the game is unpaused and playing, power-up is 100 and the
	 * button is shown; it then hides the button and spends the power-up. Runner's shooting flag is
	 * cleared whether or not it fired, and the method always returns true.
	 */
	public boolean shootSpecial(int type)
	{
		Runner.check();
		if(!Runner.isGamePaused())
		{
			Runner.check();
			if(Runner.isGamePlaying() && score.getPowerup() == 100 && enabledSpec == 1)
			{
				enabledSpec = 0;
				gameButtonsLayer.removeSpecialButton();
				player.shoot(type);
				score.powerDown();
			}
		}

		Runner.check();
		if(Runner.getIsShooting())
		{
			Runner.check();
			Runner.setIsShooting(false);
		}

		return true;
	}

	/**
	 * With auto-aim on, pressing a shot button only selects the type that MiraModeOn fires; with
	 * auto-aim off, it fires immediately.
	 */
	public boolean shoot(int type)
	{
		if(score.getTargetMira())
		{
			score.setMiraMode(type);
			gameButtonsLayer.setSelectShoot(type);
		}
		else
			playerShoot(type);
		
		return true;
	}
	
	/**
	 * Runs every 0.3 seconds. It returns early only when the game is paused and not playing. When
	 * paused but still playing, it continues, but playerShoot does nothing while paused. It fires
	 * the selected type only when auto-aim is on and the engine reports at least one enemy.
	 */
	public void MiraModeOn(float delta)
	{
		Runner.check();
		if(Runner.isGamePaused())
		{
			Runner.check();
			if(!Runner.isGamePlaying())
				return;
		}

		if(score.getTargetMira() && enemiesEngine.getTotalEnemiesInTheGround() > 0)
			playerShoot(score.getMiraMode());
	}

	/**
	 * Does nothing while paused. Each machine-gun shot (type 3) uses one round of ammunition and
	 * may remove its button.
	 */
	public void playerShoot(int type)
	{
		Runner.check();
		if(!Runner.isGamePaused())
		{
			score.ShootScore();
			player.shoot(type);
			
			//Se o tipo de tiro for o Heavy Machine Gun remove uma munição do player
			if(type == 3)
			{
				score.removeMachineGunShot();
				removeMachineGunButton();
			}
		}
	}
	
	/**
	 * When machine-gun ammunition runs out, the selected type falls back to 1 and the selector and
	 * machine-gun button are updated to match.
	 */
	public void removeMachineGunButton()
	{
		//Se acabarem os tiros de Heavy Machine Gun
		if(score.getMachineGunShots() == 0)
		{
			score.setMiraMode(1);
			
			if(score.getTargetMira())
			{
				gameButtonsLayer.setSelectShoot(1);
			}
			
			else
			{
				gameButtonsLayer.removeSelectShoot();
			}
			gameButtonsLayer.removeMachineButton();
		}
	}
	
	/**
	 * Machine-gun shots (type 3) are kept in a separate layer and list. When no ammunition is
	 * left, such a shot is added to neither.
	 */
	@Override
	public void createShoot(Shoot shoot)
	{
		//Se o tipo de tiro for diferente do tipo 3 coloca em shootsArray
		if(shoot.getType() != 3)
		{
			shootsLayer.addChild(shoot);
			shoot.setDelegate(this);
			shoot.start();
			shootsArray.add(shoot);
		}
		
		//Se não coloca em subMachineShotsArray
		else if(score.getMachineGunShots() > 0)
		{
			vibrator.vibrate(10);
			submachineLayer.addChild(shoot);
			shoot.setDelegate(this);
			shoot.start();
			subMachineShotsArray.add(shoot);
		}
	}
	
	@Override
	public void createShootEnemy(Shoot shoot)
	{
		shootsEnemyLayer.addChild(shoot);
		shoot.setDelegate(this);
		shoot.start();
		enemiesShootsArray.add(shoot);		
	}
	
	@Override
	public void sendDataShoot()
	{
		score.lostShoot();
	}
	
	/**
	 * Direction codes passed to Move: 1 up, 2 down, 3 left, 4 right, 5 and 6 for D1 and D2, 8 for
	 * D3, 7 for D4, and 0 when released.
	 */
	public void moveUp()
	{
		player.Move(1);
	}
	public void moveDown()
	{
		player.Move(2);
	}
	public void moveLeft()
	{
		player.Move(3);
	}
	public void moveRight()
	{
		player.Move(4);
	}
	public void moveD1()
	{
		player.Move(5);
	}
	public void moveD2()
	{
		player.Move(6);
	}
	public void moveD3()
	{
		player.Move(8);
	}
	public void moveD4()
	{
		player.Move(7);
	}
	public void Released()
	{
		player.Move(0);
	}
	
	/**
	 * Only touch control (type 2) stops movement when the screen is released.
	 */
	public void ReleaseScreen()
	{
		if(score.getControllerType() == 2)
			Released();
	}
	
	
	@Override
	public boolean ccTouchesMoved(MotionEvent event)
	{
		try
		{
			if(score.getControllerType() == 2)
			{
				// Each pointer is converted from screen to GL to node coordinates and handled in
				// turn, so with several fingers down the last pointer sets the final target.
				int length = event.getPointerCount();
				for (int i = 0; i < length; i++)
				{
					CGPoint touchPointGL = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(i), event.getY(i)));
					CGPoint touchPointGLNode = convertToNodeSpace(touchPointGL);
					touchMove(touchPointGLNode);
				}
			}
		}
		catch (Exception e)
		{
			Log.i("ERROR CCTOUCHES MOVED", e.toString());	
		}
		return super.ccTouchesMoved(event);
	}
	
	/**
	 * Stores the absolute touch coordinates as the target (for example, an x of -15 becomes 15).
	 * While Runner reports shooting, the old target is kept, so the player keeps heading toward
	 * it.
	 */
	public void touchMove(CGPoint touchPointGLNode)
	{
		if(score.getControllerType() == 2)
		{
				playerX = player.getPosX();
				playerY = player.getPosY();
				Runner.check();
				
				if(!Runner.getIsShooting())
				{
					locX = touchPointGLNode.x > 0 ? touchPointGLNode.x : touchPointGLNode.x * -1;
					locY = touchPointGLNode.y > 0 ? touchPointGLNode.y : touchPointGLNode.y * -1;
				}
				
				MovePlayer();
			}		
		}
	
	/**
	 * Each axis is tested separately, so both a horizontal and a vertical move can be issued. For
	 * example, with the player at x 100, a target of 130 moves right (120 < 130), while a target
	 * of 110 leaves x unchanged.
	 */
	private void MovePlayer()
	{
		if (playerX + quad < locX)
		{
			moveRight();
		}
		if (playerX - quad > locX)
		{
			moveLeft();
		}
		if (playerY - quad > locY)
		{
			moveDown();
		}
		if (playerY + quad < locY)
		{
			moveUp();
		}
	}
	
	@Override
	public void removeEnemi(Enemie enemie)
	{
		enemiesArray.remove(enemie);
	}

	/**
	 * The argument is ignored.
	 */
	@Override
	public void getValues(int valueInTime)
	{
		score.Nova_Fuga();
	}
	
	
	@Override
	public void shootEnemy(Enemie enemie)
	{
			// Places the new shot at the enemy's position and registers it through the enemy-shot
			// path.
			Shoot s = new Shoot(enemie.getX(), enemie.getY(), -1, true);
			createShootEnemy(s);		
	}
	
	@Override
	public int totalEnemiesDestroyed()
	{
		return score.Total_InimigosToBoss();
	}
	
	@Override
	public void ClearEnemiesBoss()
	{
		score.ZeraBoss();
	}
	
	/**
	 * Chooses the list by the same tests used when the shot was added, so the shot is removed from
	 * the list that holds it.
	 */
	@Override
	public void removeShoot(Shoot shoot)
	{
		//Verifica se foi o inimigo o responsavel pelo tiro
		if(shoot.isShotEnemy())
			enemiesShootsArray.remove(shoot);
		else
		{
			//Se o tipo de tiro for diferente do tipo machine gun
			if(shoot.getType() != 3)
				shootsArray.remove(shoot);
			else
				subMachineShotsArray.remove(shoot);
		}
	}
	
	/**
	 * Sets the paused flag only when the game is playing and not already paused.
	 */
	private void pauseGame()
	{
		Runner.check();
		if(!Runner.isGamePaused())
		{
			Runner.check();
			if(Runner.isGamePlaying())
				Runner.setGamePaused(true);
		}
	}
	
	
	@Override
	public void resumeGame()
	{
		// When the game is playing and not paused, there is nothing to resume.
		Runner.check();
		if(!Runner.isGamePaused())
		{
			Runner.check();
			if(Runner.isGamePlaying())
				return;
		}

		Runner.check();
		if(Runner.isSoundEnabled())
			setSound();
		
		// Clearing the reference lets pauseGameAndShowLayer create a new pause screen next time.
		pauseScreen = null;
		Runner.setGamePaused(false);
		this.setIsTouchEnabled(true);
		setResetPosition();
	}
	
	@Override
	public Score restartGame()
	{
		return score;
	}
	
	/**
	 * Mutes audio, then saves the ranking locally and online before Reset clears the score, and
	 * returns to the title screen.
	 */
	@Override
	public void quitGame()
	{
		SoundEngine.sharedEngine().setEffectsVolume(0);
		SoundEngine.sharedEngine().setSoundVolume(0);
		score.insertRankDb();
		score.setRankingPlayStore();
		score.DisconnectPlayStore();
		score.Reset();
		CCDirector.sharedDirector().replaceScene(new TitleScreen(score).scene());
	}
	
	/**
	 * Pauses the game if it is running, then adds a single pause screen to the top layer. The null
	 * check prevents stacking a second one.
	 */
	@Override
	public void pauseGameAndShowLayer()
	{
		Runner.check();
		if(Runner.isGamePlaying())
		{
			Runner.check();
			if(!Runner.isGamePaused())
				pauseGame();
		}
		
		Runner.check();
		if(Runner.isGamePaused())
		{
			Runner.check();
			if(Runner.isGamePlaying() && pauseScreen==null)
			{
				pauseScreen = new PauseScreen();
				pauseScreen.setDelegate(this);
				layerTop.addChild(pauseScreen);
			}
		}
	}
	
	public boolean is_Boss_in_the_Ground()
	{
		return is_Boss_in_the_ground;
	}
	
	public void setIs_Boss_in_the_ground(boolean is_Boss_in_the_ground)
	{
		this.is_Boss_in_the_ground = is_Boss_in_the_ground;
	}
	
	@Override
	public boolean getBossInTheGround()
	{
		return is_Boss_in_the_Ground();
	}
	@Override
	public void setBossInTheGrounds(boolean bossInTheGround)
	{
		setIs_Boss_in_the_ground(bossInTheGround);
	}
	
	@Override
	public int getTotalEnemiesInTheGround()
	{
		return enemiesArray.size();
	}

	@Override
	public float getPlayerX()
	{
		return player.getPosX();
	}

	@Override
	public float getPlayerY()
	{
		return player.getPosY();
	}

	@Override
	public int getBossesDefeated()
	{
		return score.getBossesDefeated();
	}
	
	/**
	 * Type of controller (2 - Touch)
	 */
	@Override
	public int getControlerType()
	{
		return score.getControllerType();
	}

	/**
	 * Passes the new control type to Score, the player and the joystick layout so all three stay
	 * in agreement.
	 */
	@Override
	public void setControlerType(int controlType)
	{
		score.setControlType(controlType);
		score.setChangeControls();
		player.setControlType(controlType);
		gameButtonsLayer.setJoystickAt(controlType);
	}
	
	@Override
	public boolean getMiraTp()
	{
		return score.getTargetMira();
	}
	
	/**
	 * With automatic aim, the selector shows the stored shot type; without it, the selector is
	 * hidden.
	 */
	@Override
	public void setMiraTp(boolean automatic)
	{
		score.setTargetMira(automatic);
		score.setChangedMiraMore();
		
		if(automatic)
		{
			gameButtonsLayer.setSelectShoot(score.getMiraMode());
		}
		else
		{
			gameButtonsLayer.removeSelectShoot();
		}
	}
	
	/**
	 * A true argument enables sound: it stores 1 in Score, sets Runner's flag and resumes the
	 * music, and false does the opposite.
	 */
	@Override
	public void pauseSound(boolean yes)
	{
		score.setSound(yes ?  1 : 0);
		Runner.check();
		Runner.setIsSoundEnabled(yes);
		setSound();
	}
}
