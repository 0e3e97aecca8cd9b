/*
 * Spawns enemies and bosses on a 0.1-second schedule, only while Runner reports the game playing
 * and unpaused; setDelegate must be called before the first tick. Each tick has a 1-in-25 chance
 * to spawn an ordinary enemy. Once 20 or more enemies are destroyed and no boss is present, a boss
 * is created and the delegate clears enemies and marks the boss present.
 */
package com.altelin.Game;

import com.altelin.Services.Assets;
import com.altelin.Services.Runner;

import java.util.Random;

import org.cocos2d.layers.CCLayer;

public class EnemiesEngine extends CCLayer{
	private int bossesDefeated = 0;
	private EnemiesEngineDelegate delegate;
public EnemiesEngine(){
		
		this.schedule("enemiesEngine",0.1f);
}

public void enemiesEngine(float dt){
	Runner.check();	
	if (Runner.isGamePlaying()){
	Runner.check();
	if (!Runner.isGamePaused()){
		
		bossesDefeated = getDelegate().getBossesDefeated();
		int totalEnemiesOnTheGround = 0;
		
		Random ran  = new Random();
		int n = ran.nextInt(25);
		
		if (n==0) {
			
			if (!delegate.getBossInTheGround()){
				callEnemi(); 
			}else{
				totalEnemiesOnTheGround = getTotalEnemiesInTheGround();
				// While a boss is present, the cap is 2 plus bosses defeated, limited to 8; with 1
				// boss defeated the cap is 3, and since the test is <=, a fourth enemy can still
				// be added.
				int maxEnemies = 2+ delegate.getBossesDefeated();
				
				if (maxEnemies>=8)
					maxEnemies = 8;
					
				if (totalEnemiesOnTheGround <= maxEnemies)
					callEnemi();
			}
				
		}
		
		if (!delegate.getBossInTheGround()){
			
			if ((delegate.totalEnemiesDestroyed())>=20)
					callBoss();
			
		}
		
	} 
	}
		
	}

public int getTotalEnemiesInTheGround(){
	return delegate.getTotalEnemiesInTheGround();
}

public void callEnemi(){
		Enemie obj = new Enemie(Assets.ENEMIE, bossesDefeated);
		obj.setIs_Boss_In_the_Ground(delegate.getBossInTheGround());
		getDelegate().createEnemie(obj);
		delegate.getValues(1);
}

public void callBoss(){
	Enemie obj = new Enemie(true, bossesDefeated);
	obj.setIs_Boss_In_the_Ground(delegate.getBossInTheGround());
	getDelegate().createEnemie(obj);
	delegate.getValues(1);
	delegate.ClearEnemiesBoss();
	delegate.setBossInTheGrounds(true);
	
}

public void setDelegate(EnemiesEngineDelegate del){
	delegate = del;
	
}

public EnemiesEngineDelegate getDelegate(){
	return delegate;
}

}
