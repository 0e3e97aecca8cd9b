/*
 * Checks the in-game pause overlay. It covers freezing and resuming play, quitting with a saved
 * score, restarting with a reset Score, and the overlay's sound, control and aim toggles. Each
 * test starts a quiet game, opens the overlay with the tap at (30, 440) and then taps its buttons
 * by coordinate. shown reports whether a named node of an owner is running, which stands for being
 * on screen.
 */
package com.altelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import android.view.MotionEvent;

import com.altelin.Databases.Db_Services;
import com.altelin.Powerups.Shoot;
import com.altelin.Scenes.GameScene;
import com.altelin.Scenes.PauseScreen;
import com.altelin.Scenes.Score;
import com.altelin.Scenes.TitleScreen;
import com.altelin.Services.SoundEngine;

import com.google.android.gms.games.Games;

import java.util.List;

import org.cocos2d.nodes.CCNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 13: the pause overlay and its buttons. */
@RunWith(RobolectricTestRunner.class)
public class PauseTest {

	private static boolean shown(Object owner, String name) {
		// isRunning is true only while the node is attached to a running scene, so a removed
		// button reads as hidden.
		return App.<CCNode>field(owner, name).isRunning();
	}

	@Test
	public void pauseStopsTheGameUnderAnOverlayAndResumeGoesOn() {
		App app = App.game();
		GameScene game = app.quiet();
		// One fired shot gives a moving object whose position shows whether the game advances.
		app.tap(340, 40);
		Shoot shot = App.<List<Shoot>>field(game, "shootsArray").get(0);
		app.tap(30, 440);
		PauseScreen pause = App.field(game, "pauseScreen");
		assertTrue(pause.isRunning());
		float y = shot.getPosition().y;
		app.idle(0.5);
		// Exact equality: not a single update moved the shot during half a second of pause.
		assertEquals(y, shot.getPosition().y, 0);
		app.tap(190, 220);
		assertFalse(pause.isRunning());
		app.idle(0.2);
		// After resume, 0.2 s is enough for the shot to climb, since y grows upward.
		assertTrue(shot.getPosition().y > y);
	}

	@Test
	public void quitSavesTheScoreToTheRankingAndTheLeaderboardAndShowsTheTitle() {
		App app = App.game();
		GameScene game = app.quiet();
		Score score = App.field(game, "score");
		App.kill(game, App.enemy(game));
		int points = score.getScore();
		// The Games stub records submitted scores, and clearing it makes the first entry the one
		// from this quit.
		Games.Leaderboards.submittedScores.clear();
		app.tap(30, 440);
		app.tap(190, 150);
		assertTrue(app.shown() instanceof TitleScreen);
		// Quitting stores the points as the first row of the local database and on the
		// leaderboard, then zeroes the Score.
		assertEquals(points, new Db_Services(app.activity).selectData().get(0).get_rank());
		assertEquals(points, Games.Leaderboards.submittedScores.get(0).intValue());
		assertEquals(0, score.getScore());
	}

	@Test
	public void restartBeginsANewGameWithAResetScore() {
		App app = App.game();
		GameScene game = app.quiet();
		Score score = App.field(game, "score");
		App.kill(game, App.enemy(game));
		// Losing a life first lets the check show that restart refills lives to 5 as well as
		// clearing points.
		score.lifeDown();
		app.tap(30, 440);
		app.tap(270, 150);
		// The 2.1 s of idle time let the change to the new GameScene complete.
		app.idle(2.1);
		GameScene again = (GameScene) app.shown();
		assertNotSame(game, again);
		// Restart builds a new GameScene but passes it the same Score object, now reset.
		assertSame(score, App.field(again, "score"));
		assertEquals(0, score.getScore());
		assertEquals(5, score.getLife());
	}

	@Test
	public void soundToggleControlTypeOnReleaseAndAimToggle() {
		App app = App.game();
		GameScene game = app.quiet();
		Score score = App.field(game, "score");
		Object buttons = App.field(game, "gameButtonsLayer");
		MediaPlayer music = App.field(SoundEngine.sharedEngine(), "music");
		app.tap(30, 440);
		app.tap(110, 220);
		assertFalse(music.isPlaying());
		assertEquals(0, score.getSound());
		app.tap(110, 220);
		assertTrue(music.isPlaying());
		// The control type changes on release, not on press: DOWN leaves 0 and UP makes it 1.
		app.touch(MotionEvent.ACTION_DOWN, 270, 220);
		assertEquals(0, score.getControllerType());
		app.touch(MotionEvent.ACTION_UP, 270, 220);
		assertEquals(1, score.getControllerType());
		// Type 1 shows the up button and type 2 hides it, and one more tap cycles back to 0.
		assertTrue(shown(buttons, "upButton"));
		app.tap(270, 220);
		assertEquals(2, score.getControllerType());
		assertFalse(shown(buttons, "upButton"));
		app.tap(270, 220);
		assertEquals(0, score.getControllerType());
		// The aim toggle switches the target sight and the laser select button together, on and
		// then off.
		app.tap(110, 150);
		assertTrue(score.getTargetMira() && shown(buttons, "selectLaser"));
		app.tap(110, 150);
		assertFalse(score.getTargetMira() || shown(buttons, "selectLaser"));
	}
}
