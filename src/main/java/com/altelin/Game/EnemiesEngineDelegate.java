/*
 * Callbacks through which Enemie and EnemiesEngine reach the game layer: adding and removing
 * enemies, enemy shots, the player's position, and the boss and kill counters.
 */
package com.altelin.Game;

public interface EnemiesEngineDelegate {
	void createEnemie (Enemie enemie);
	void ClearEnemiesBoss();
	void shootEnemy (Enemie enemie);
	void getValues (int n);
	void removeEnemi (Enemie enemie);
	float getPlayerX();
	float getPlayerY();
	int totalEnemiesDestroyed();
	boolean getBossInTheGround();
	void setBossInTheGrounds(boolean b);
	int getBossesDefeated();
	int getTotalEnemiesInTheGround();
}
