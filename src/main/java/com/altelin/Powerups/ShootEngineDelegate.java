/*
 * Callbacks for shot creation and removal; Shoot calls removeShoot and sendDataShoot.
 */
package com.altelin.Powerups;

public interface ShootEngineDelegate {
	public void createShoot(Shoot shoot);
	public void createShootEnemy(Shoot shoot);
	public void removeShoot(Shoot shoot);
	public void sendDataShoot();
}
