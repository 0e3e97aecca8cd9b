/*
 * Checks hits and items in a running GameScene with random spawns stopped. Some checks let the
 * scene find the hit within a frame (about 1/60 s) of a shot or enemy placed on target; others
 * call enemiHit directly with a chosen shot type, so damage per weapon can be compared with hp
 * read before and after. Score, hp, lives, powerup and the item list are read through App.field.
 */
package com.altelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.altelin.Game.DropItem;
import com.altelin.Game.Enemie;
import com.altelin.Powerups.Shoot;
import com.altelin.Scenes.GameScene;
import com.altelin.Scenes.Score;
import com.altelin.Services.Assets;

import java.util.List;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 10 and 11, hits and items, and GameScene's hit handlers. */
@RunWith(RobolectricTestRunner.class)
public class HitsTest {

	/**
	 * Registers the shot with the scene first, since hits are handled only for shots that it
	 * knows.
	 */
	private static Shoot shot(GameScene game, Shoot shot) {
		game.createShoot(shot);
		return shot;
	}

	@Test
	public void shotsTakeEnemyHpAndScoreAndEnemyFireAndCollisionsTakeTheShipsHp() {
		App app = App.game();
		GameScene game = app.quiet();
		Score score = App.field(game, "score");
		Enemie enemy = App.enemy(game);
		app.idle(0.017);
		int hp = enemy.getHp();
		// A laser shot placed on the enemy: after one frame it scores 10 points and takes 10 hp.
		shot(game, new Shoot(enemy.getPosition().x, enemy.getPosition().y));
		app.idle(0.017);
		assertEquals(10, score.getScore());
		assertEquals(hp - 10, enemy.getHp());
		App.kill(game, enemy);
		assertEquals(0, game.getTotalEnemiesInTheGround());
		// A kill gives 25 powerup and drops at most one item.
		assertEquals(25, score.getPowerup());
		assertTrue(App.<List<?>>field(game, "itensArray").size() <= 1);
		// Enemy fire (the true flag) on the ship takes 20, 300 to 280; a collision then takes 200,
		// to 80, and removes the enemy; the next collision costs a life and hp goes back to 300.
		game.createShootEnemy(new Shoot(190, 100, -1, true));
		app.idle(0.017);
		assertEquals(280, score.getHp());
		App.enemy(game).setPosition(190, 100);
		app.idle(0.017);
		assertEquals(80, score.getHp());
		assertEquals(0, game.getTotalEnemiesInTheGround());
		App.enemy(game).setPosition(190, 100);
		app.idle(0.017);
		assertEquals(4, score.getLife());
		assertEquals(300, score.getHp());
	}

	@Test
	public void itemsFallAndBounceAndPickedUpGiveShieldLifeHpOrRoundsAndPoints() {
		App app = App.game();
		GameScene game = app.quiet();
		Score score = App.field(game, "score");
		// Dropped far from the ship, at (10, 400), so its fall can be watched.
		DropItem far = App.drop(game, Assets.ITEM, 1, 10, 400);
		game.createShootEnemy(new Shoot(190, 100, -1, true));
		app.idle(0.017);
		assertEquals(280, score.getHp());
		// Types 0 to 3 dropped on the ship and picked up in the same frame: shield, points, a
		// life, machine-gun rounds; hp goes from 280 back to 300.
		App.drop(game, Assets.ITEM_SHIELD, 0, 190, 100);
		App.drop(game, Assets.ITEM, 1, 190, 100);
		App.drop(game, Assets.ITEM_HEART, 2, 190, 100);
		App.drop(game, Assets.ITEM_MACHINE_GUN, 3, 190, 100);
		app.idle(0.1);
		assertEquals(12 + 14 + 16 + 18, score.getScore());
		assertTrue(score.getShield() && App.<CCNode>field(score, "shieldIcon").isRunning());
		assertEquals("100", App.<CCBitmapFontAtlas>field(score, "txtShield").getString());
		assertEquals(6, score.getLife());
		assertEquals(300, score.getHp());
		assertEquals(100, score.getMachineGunShots());
		// Only the far item is left.
		assertEquals(1, App.<List<?>>field(game, "itensArray").size());
		app.idle(1);
		// After 1 s it has fallen below 300 and moved to the right of 10.
		assertTrue(far.getPosition().y < 300 && far.getPosition().x > 10);
		for (int i = 0; i < 2; i++, app.idle(0.017))
			App.enemy(game).setPosition(190, 100);
		// Two collisions use up the shield.
		assertFalse(score.getShield());
		CCSprite ship = App.field(game, "player");
		// For 30 frames after that, the ship's image stays on its spritesheet.
		for (int i = 0; i < 30; i++, app.idle(0.017))
			assertTrue(ship.getImage().startsWith("nave-spritesheet"));
	}

	@Test
	public void missileTakes50FromAnEnemyAndGoesOnButBurstsOnABossForItsLevelsWorth() {
		App app = App.game();
		GameScene game = app.quiet();
		Score score = App.field(game, "score");
		List<Shoot> shots = App.field(game, "shootsArray");
		Enemie enemy = App.enemy(game);
		int hp = enemy.getHp();
		Shoot missile = shot(game, new Shoot(0, 0, 2));
		game.enemiHit(enemy, missile);
		// A missile takes 50 from an enemy, never below 0, and stays in the list of shots to go
		// on.
		assertEquals(Math.max(hp - 50, 0), enemy.getHp());
		assertTrue(shots.contains(missile));
		Enemie boss = new Enemie(true, 0);
		game.createEnemie(boss);
		for (int levels = 1; levels <= 2; levels++) {
			hp = boss.getHp();
			missile = shot(game, new Shoot(0, 0, 2));
			game.enemiHit(boss, missile);
			// On a boss it takes 300 times one more than the bosses defeated (300, then 600) and
			// is removed; moreBossesDefeated raises that for the second pass.
			assertEquals(hp - 300 * levels, boss.getHp());
			assertFalse(shots.contains(missile));
			score.moreBossesDefeated();
		}
	}

	@Test
	public void machineGunTakes40AndAnEnemyDiesOnlyAtHp0() {
		App app = App.game();
		GameScene game = app.quiet();
		Score score = App.field(game, "score");
		List<Enemie> enemies = App.field(game, "enemiesArray");
		Enemie enemy = App.enemy(game);
		int hp = enemy.getHp();
		// One round is credited before the type-3 shot is used on the enemy.
		score.AddMachineGunShots(1);
		game.enemiHit(enemy, shot(game, new Shoot(0, 0, 3, Assets.TIRO_MACHINE_GUN)));
		assertEquals(Math.max(hp - 40, 0), enemy.getHp());
		// The enemy leaves the list, and pays 25 powerup, only when the 40 took its hp to 0.
		assertEquals(hp > 40, enemies.contains(enemy));
		assertEquals(hp > 40 ? 0 : 25, score.getPowerup());
		Enemie boss = new Enemie(true, 0);
		game.createEnemie(boss);
		int power = score.getPowerup();
		// A laser hit leaves the boss alive and the powerup the same; only the kill adds 25.
		game.enemiHit(boss, shot(game, new Shoot(0, 0)));
		assertTrue(boss.getHp() > 0 && enemies.contains(boss));
		assertEquals(power, score.getPowerup());
		App.kill(game, boss);
		assertFalse(enemies.contains(boss));
		assertEquals(power + 25, score.getPowerup());
	}
}
