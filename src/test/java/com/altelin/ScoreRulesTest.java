/*
 * Exercises Score's rules directly on the Score of a freshly started quiet game: HP against lives,
 * the shield, the power-up meter, and the items with their points.
 */
package com.altelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.altelin.Scenes.Score;

import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Score's rules for HP, lives, the shield, the power-up and items. */
@RunWith(RobolectricTestRunner.class)
public class ScoreRulesTest {

	private static Score score() {
		// Each call starts a new game, so every test begins with full HP, five lives and no items.
		return App.field(App.game().quiet(), "score");
	}

	@Test
	public void hpFallsUntilAHitWouldLeaveNoneThenALifeGoesAndHpRefills() {
		Score score = score();
		// 300 - 299 leaves 1 HP. A further hit of 1 would leave none, so a life goes (5 to 4) and
		// HP refills to 300.
		score.HpDown(299, 1);
		assertEquals(1, score.getHp());
		score.HpDown(1, 1);
		assertEquals(300, score.getHp());
		assertEquals(4, score.getLife());
		// With 0 as the second argument the hit costs a life straight away, and HP stays at 300.
		score.HpDown(20, 0);
		assertEquals(300, score.getHp());
		assertEquals(3, score.getLife());
		// HpUp does not raise HP above 300.
		score.HpUp(50);
		assertEquals(300, score.getHp());
		for (int i = 0; i < 5; i++)
			score.lifeDown();
		assertEquals(0, score.getLife());
		// At zero lives a hit changes neither HP nor lives.
		score.HpDown(20, 1);
		assertEquals(300, score.getHp());
		assertEquals(0, score.getLife());
	}

	@Test
	public void theShieldTakesDamageFirstAndItsCapacityGrowsWithBosses() {
		Score score = score();
		score.setEscudo();
		// A 175 hit with the shield up leaves HP at 300 and the shield label at 50.
		score.HpDown(175, 1);
		assertEquals(300, score.getHp());
		assertEquals("50", App.<CCBitmapFontAtlas>field(score, "txtShield").getString());
		// A hit larger than what the shield has left breaks it, and none of the excess reaches HP.
		score.HpDown(500, 1);
		assertFalse(score.getShield());
		assertEquals(300, score.getHp());
		score.HpDown(20, 1);
		assertEquals(280, score.getHp());
		// Beating a boss raises the shield's capacity to 400.
		score.moreBossesDefeated();
		assertEquals(400, score.getShieldHp());
	}

	@Test
	public void powerUpRisesBy25To100AndASpecialResetsIt() {
		Score score = score();
		for (int i = 1; i <= 5; i++) {
			score.powerUp();
			// The meter rises 25, 50, 75, 100 and then stays at 100.
			assertEquals(Math.min(25 * i, 100), score.getPowerup());
		}
		// Firing the special empties the meter and counts one use.
		score.powerDown();
		assertEquals(0, score.getPowerup());
		assertEquals(1, score.getPowerUpCont());
	}

	@Test
	public void itemsScoreByTypeAndGiveShieldLife90PercentHpOrRounds() {
		Score score = score();
		score.HpDown(280, 1);
		// 300 - 280 leaves 20 HP, and item 2 adds 270, which is 90% of 300, making 290. It is
		// worth 16 points.
		score.getItem(2);
		assertEquals(20 + 270, score.getHp());
		assertEquals(16, score.getScore());
		score.getItem(0);
		assertTrue(score.getShield());
		score.getItem(1);
		assertEquals(6, score.getLife());
		// Each type-3 item gives 100 rounds, so two give 200. The five items score 16, 12, 14, 18
		// and 18 in the order they are taken.
		score.getItem(3);
		score.getItem(3);
		assertEquals(200, score.getMachineGunShots());
		assertEquals(16 + 12 + 14 + 18 + 18, score.getScore());
	}
}
