/*
 * Brings a game to its last life with a known score, then has two enemies hit the ship at its
 * start point (190, 100) to end it. Both tests start from that game-over screen and check what was
 * saved and where each button leads.
 */
package com.altelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.altelin.Databases.Db_Services;
import com.altelin.Scenes.GameOverScreen;
import com.altelin.Scenes.GameScene;
import com.altelin.Scenes.Score;
import com.altelin.Scenes.TitleScreen;

import com.google.android.gms.games.Games;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Job 14: the last life lost, the game-over screen and its buttons. */
@RunWith(RobolectricTestRunner.class)
public class GameOverTest {

	/**
	 * The score after one kill, set by over() and checked against the leaderboard and the
	 * database.
	 */
	private int points;

	/** A game with some points, down to its last life, then two collisions. */
	private App over() {
		App app = App.game();
		GameScene game = app.quiet();
		Score score = App.field(game, "score");
		App.kill(game, App.enemy(game));
		points = score.getScore();
		Games.Leaderboards.submittedScores.clear();
		// Down to one life; the two collisions that follow use up its 300 hp.
		while (score.getLife() > 1)
			score.lifeDown();
		for (int i = 0; i < 2; i++) {
			App.enemy(game).setPosition(190, 100);
			// One frame each, so every collision is handled before the next enemy is placed.
			app.idle(0.017);
		}
		assertTrue(app.shown() instanceof GameOverScreen);
		assertEquals(points, Games.Leaderboards.submittedScores.get(0).intValue());
		return app;
	}

	@Test
	public void gameOverSavesTheScoreInTheTop10AndRankingOpensTheLeaderboardAndRetryANewGame() {
		App app = over();
		Db_Services db = new Db_Services(app.activity);
		// The saved table holds ten rows, with this game's points at the top.
		assertEquals(10, db.selectAll().size());
		assertEquals(points, db.selectData().get(0).get_rank());
		// Ranking at (190, 180) should ask for the leaderboard with request code 100.
		app.tap(190, 180);
		IntentForResult leaderboard = shadowOf(app.activity).getNextStartedActivityForResult();
		assertEquals(100, leaderboard.requestCode);
		assertEquals(Games.Leaderboards.ACTION_SHOW_LEADERBOARD, leaderboard.intent.getAction());
		// Retry at (260, 180) should start a new GameScene with a score of 0.
		app.tap(260, 180);
		assertTrue(app.shown() instanceof GameScene);
		assertEquals(0, App.<Score>field(app.shown(), "score").getScore());
	}

	@Test
	public void homeGoesBackToTheTitle() {
		App app = over();
		// Home, at (120, 180), goes back to the title screen.
		app.tap(120, 180);
		assertTrue(app.shown() instanceof TitleScreen);
	}
}
