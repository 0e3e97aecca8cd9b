/*
 * Checks the score screen reached after the last boss: its labels, the database entry, the
 * achievement unlock and its two buttons. rank builds a bare Score by repeated calls and reads the
 * rank that ScoreScreen derives from it, without showing any scene. ranksAtTheirBoundaries pairs
 * values just inside and just outside each threshold.
 */
package com.altelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.altelin.Databases.Db_Services;
import com.altelin.Scenes.FinalScreen;
import com.altelin.Scenes.GameScene;
import com.altelin.Scenes.Score;
import com.altelin.Scenes.ScoreScreen;

import com.google.android.gms.games.Games;

import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 15: the score screen after the last boss, and its ranks. */
@RunWith(RobolectricTestRunner.class)
public class ScoreScreenTest {

	private static String label(ScoreScreen screen, String name) {
		return App.<CCBitmapFontAtlas>field(screen, name).getString();
	}

	@Test
	public void scoreScreenShowsRankSSUnlocksItOnceConnectedAndLeadsOn() {
		App app = App.game();
		GameScene game = app.quiet();
		Score score = App.field(game, "score");
		// At 10 points per increase, 750 increases make 7500 points, and one lost life leaves 4:
		// the lowest values that still earn SS.
		for (int i = 0; i < 750; i++)
			score.increase();
		score.lifeDown();
		// The Games stub records unlocked achievements, and clearing it makes the later check
		// depend only on this screen.
		Games.Achievements.unlocked.clear();
		game.startFinalScreen();
		ScoreScreen screen = (ScoreScreen) app.shown();
		assertEquals("4 VIDAS", label(screen, "textlife"));
		assertEquals("7500 PONTOS", label(screen, "text"));
		assertEquals("RANK SS", label(screen, "txtRanking"));
		assertTrue(App.overBackground(screen, App.field(screen, "banner_score"), App.field(screen, "textlife"),
				App.field(screen, "text"), App.field(screen, "txtRanking")));
		assertEquals(7500, new Db_Services(app.activity).selectData().get(0).get_rank());
		// The rank achievement is unlocked only after a frame has run.
		app.idle(0.1);
		assertTrue(Games.Achievements.unlocked.contains(
				app.activity.getString(R.string.achievement_rank_ss)));
		// This button starts the activity with request code 100, like the title's leaderboard
		// button; the second tap goes on to the final screen.
		app.tap(155, 170);
		assertEquals(100, shadowOf(app.activity).getNextStartedActivityForResult().requestCode);
		app.tap(225, 170);
		assertTrue(app.shown() instanceof FinalScreen);
	}

	private static String rank(int points, int lives, int lost, int specials) {
		Score score = new Score();
		// Points are reached by increases of 10, so only multiples of 10 are exact, e.g. 7490
		// comes from 749 increases.
		for (int i = 0; i < points / 10; i++)
			score.increase();
		// Lives start at 5, and lifeDown lowers them to the value asked for.
		while (score.getLife() > lives)
			score.lifeDown();
		for (int i = 0; i < lost; i++)
			score.lostShoot();
		for (int i = 0; i < specials; i++)
			score.powerDown();
		return new ScoreScreen(score).rank;
	}

	@Test
	public void ranksAtTheirBoundaries() {
		App.start();
		// SS needs 7500 points, 4 lives, fewer than 600 lost shots and at most 7 specials, and one
		// step past any of these gives S. S needs 6500 points, fewer than 700 lost and at most 9
		// specials. A needs 5000 points and fewer than 1500 lost. With 3 lives the best is B, even
		// at 7500 points, and B needs 3000 points. With 2 lives the best is C, which needs 2000;
		// below that comes D.
		assertEquals("SS", rank(7500, 4, 599, 7));
		assertEquals("S", rank(7490, 4, 599, 7));
		assertEquals("S", rank(7500, 4, 600, 7));
		assertEquals("S", rank(7500, 4, 599, 8));
		assertEquals("S", rank(6500, 4, 699, 9));
		assertEquals("A", rank(6490, 4, 699, 9));
		assertEquals("A", rank(6500, 4, 700, 9));
		assertEquals("A", rank(6500, 4, 0, 10));
		assertEquals("A", rank(5000, 4, 1499, 0));
		assertEquals("B", rank(4990, 4, 0, 0));
		assertEquals("B", rank(5000, 4, 1500, 0));
		assertEquals("B", rank(7500, 3, 0, 0));
		assertEquals("C", rank(2990, 3, 0, 0));
		assertEquals("C", rank(3000, 2, 0, 0));
		assertEquals("D", rank(1990, 2, 0, 0));
		assertEquals("D", rank(2000, 1, 0, 0));
	}
}
