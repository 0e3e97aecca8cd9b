/*
 * Drives a real GameScene through App with random spawns stopped, then calls EnemiesEngine and
 * GameScene directly to check enemies, the boss and a boss's defeat. Private state is read with
 * App.field, and time passes only through app.idle, so each effect comes from the frames run in
 * between.
 */
package com.altelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.altelin.Game.EnemiesEngine;
import com.altelin.Game.Enemie;
import com.altelin.Powerups.Shoot;
import com.altelin.Scenes.GameScene;
import com.altelin.Scenes.Score;
import com.altelin.Scenes.ScoreScreen;
import com.altelin.Services.Artificial_Inteligence;
import com.altelin.Services.Assets;

import com.google.android.gms.games.Games;

import java.util.List;

import org.cocos2d.nodes.CCNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 9 and 12: enemies, the boss, and a boss destroyed. */
@RunWith(RobolectricTestRunner.class)
public class EnemiesTest {

	/**
	 * The enemy added most recently, the one just spawned.
	 */
	private static Enemie last(GameScene game) {
		List<Enemie> enemies = App.field(game, "enemiesArray");
		return enemies.get(enemies.size() - 1);
	}

	private static int speed(Enemie enemy) {
		// An enemy's speed, as its Artificial_Inteligence holds it.
		return App.<Artificial_Inteligence>field(enemy, "art_int").getVel();
	}

	@Test
	public void enemiesComeFromTheEngineMoveAndFireAndMeteorsBurstAtTheBottom() {
		App app = App.game();
		GameScene game = app.quiet();
		List<Shoot> fire = App.field(game, "enemiesShootsArray");
		App.<EnemiesEngine>field(game, "enemiesEngine").callEnemi();
		Enemie enemy = last(game);
		// A new enemy is expected to start at y 480, the top of the window, and to move down
		// within 0.2 s.
		assertEquals(480, enemy.getY(), 0);
		app.idle(0.2);
		assertTrue(enemy.getY() < 480);
		assertEquals(enemy.getY(), enemy.getPosition().y, 0);
		int shots = fire.size();
		enemy.TiroInimigo();
		assertEquals(shots + 1, fire.size());
		Enemie meteor;
		// Enemy types are drawn at random; keep drawing until type 7, which the test treats as a
		// meteor.
		do
			meteor = new Enemie(Assets.ENEMIE, 0);
		while (meteor.getEnemyType() != 7);
		game.createEnemie(meteor);
		Artificial_Inteligence ai = App.field(meteor, "art_int");
		// The AI is stepped until y reaches 0; one frame (about 1/60 s) lets the scene count it at
		// the bottom, and 0.3 s later it is gone.
		while (ai.getY() > 0)
			ai.MeteorDown();
		app.idle(0.017);
		assertEquals(1, game.getTotalEnemiesInTheGround());
		app.idle(0.3);
		assertNull(meteor.getParent());
	}

	@Test
	public void aBossComesAfter20KillsWithFasterEnemiesBesideIt() {
		App app = App.game();
		GameScene game = app.quiet();
		EnemiesEngine engine = App.field(game, "enemiesEngine");
		// 19 kills, then a tick, give no boss; the 20th kill makes the next tick bring it.
		for (int i = 0; i < 19; i++)
			App.kill(game, App.enemy(game));
		engine.enemiesEngine(0.1f);
		assertFalse(game.getBossInTheGround());
		App.kill(game, App.enemy(game));
		engine.callEnemi();
		Enemie before = last(game);
		engine.enemiesEngine(0.1f);
		assertTrue(game.getBossInTheGround());
		assertTrue(last(game).isBoss());
		engine.callEnemi();
		// The enemy made before the boss moves at 2; the one made beside it moves at 3.
		assertEquals(2, speed(before));
		assertEquals(3, speed(last(game)));
	}

	@Test
	public void aBossDestroyedLevelsUpGivesALifeBackInStorySendsTheScoreAndAfter5TheScoreScreen() {
		// Title, play, the mode at (190, 300), then next twice, to reach a GameScene.
		App app = App.title();
		app.tap(190, 210);
		app.idle(1.2);
		app.tap(190, 300);
		app.idle(1.2);
		app.tap(340, 40);
		app.idle(1.2);
		app.tap(340, 40);
		app.idle(1.05);
		GameScene game = app.quiet();
		Score score = App.field(game, "score");
		EnemiesEngine engine = App.field(game, "enemiesEngine");
		Games.Leaderboards.submittedScores.clear();
		// One life taken first, so the boss's reward can be seen bringing it back to 5.
		score.lifeDown();
		for (int i = 1; i <= 5; i++) {
			engine.callBoss();
			Enemie boss = last(game);
			while (boss.getHp() > 0) {
				// Missiles (type 2) take hundreds from a boss per hit, so this loop ends quickly.
				Shoot missile = new Shoot(0, 0, 2);
				game.createShoot(missile);
				game.enemiHit(boss, missile);
			}
			if (i == 1) {
				assertTrue(App.<CCNode>field(game, "level_up").isRunning());
				assertFalse(game.getBossInTheGround());
				assertEquals(5, score.getLife());
				assertTrue(score.getHp() >= 300 && score.getHp() < 400);
				assertEquals(score.getScore(), Games.Leaderboards.submittedScores.get(0).intValue());
				assertTrue(app.shown() == game);
			}
		}
		// After the fifth boss the ScoreScreen is expected.
		assertTrue(app.shown() instanceof ScoreScreen);
	}
}
