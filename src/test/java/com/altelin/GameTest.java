/*
 * Starts games with different control settings through App and checks the start state, then feeds
 * tilts and touches and follows the ship's position. The settings taps passed to App.game pick the
 * control mode: none for tilt, the control button once for the joystick, twice for the
 * touchscreen. Each check runs after frames have passed, so the movement comes from the scene's
 * own updates.
 */
package com.altelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import android.view.MotionEvent;

import com.altelin.Game.Player;
import com.altelin.Scenes.GameScene;
import com.altelin.Scenes.Score;
import com.altelin.Services.SoundEngine;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.cocos2d.types.CGPoint;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 6 and 7: a game starts, and the ship moves by tilt, joystick or a dragged finger. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

	/**
	 * A Score label's text, read from its private field.
	 */
	private static String label(Score score, String name) {
		return App.<CCBitmapFontAtlas>field(score, name).getString();
	}

	/**
	 * A node counts as shown while it is running in the scene.
	 */
	private static boolean shown(Object owner, String name) {
		return App.<CCNode>field(owner, name).isRunning();
	}

	@Test
	public void aGameStartsWithShipHudBannerMusicAndButtons() {
		App app = App.game();
		GameScene game = (GameScene) app.shown();
		Score score = App.field(game, "score");
		Object buttons = App.field(game, "gameButtonsLayer");
		MediaPlayer music = App.field(SoundEngine.sharedEngine(), "music");
		assertTrue(shown(game, "player"));
		assertTrue(score.isRunning());
		assertEquals("0", label(score, "text"));
		assertEquals("300", label(score, "txtHp"));
		assertEquals("5", label(score, "textlife"));
		assertTrue(shown(game, "start_game"));
		assertTrue(music.isPlaying() && music.isLooping());
		assertTrue(shown(buttons, "shootButton") && shown(buttons, "pauseButton"));
		// With the default tilt control the joystick arrows are never attached.
		assertNull(App.<CCNode>field(buttons, "upButton").getParent());
	}

	@Test
	public void tiltMovesTheShipOutsideTheNoise() {
		App app = App.game();
		Player ship = App.field(app.quiet(), "player");
		// A tilt of (-3, 3) moves the ship right and down from (190, 100); (0.5, -0.5) lies inside
		// the noise band and leaves it still; (3, -3) moves it back left and up.
		app.tilt(-3, 3);
		app.idle(0.5);
		CGPoint p = ship.getPosition();
		assertTrue(p.x > 190 && p.y < 100);
		app.tilt(0.5f, -0.5f);
		app.idle(0.3);
		assertEquals(p.x, ship.getPosition().x, 0);
		assertEquals(p.y, ship.getPosition().y, 0);
		app.tilt(3, -3);
		app.idle(0.3);
		assertTrue(ship.getPosition().x < p.x && ship.getPosition().y > p.y);
	}

	@Test
	public void joystickArrowsMoveTheShipWhileTheFingerMovesOnThemAndStopOnRelease() {
		// The control button tapped once picks the joystick.
		App app = App.game(270, 240);
		GameScene game = app.quiet();
		Player ship = App.field(game, "player");
		assertTrue(shown(App.field(game, "gameButtonsLayer"), "upButton"));
		// (61, 96) acts as the up arrow: the ship rises while x stays at 190, and it stops once
		// the finger lifts.
		app.touch(MotionEvent.ACTION_DOWN, 61, 96);
		app.touch(MotionEvent.ACTION_MOVE, 61, 96);
		app.idle(0.3);
		app.touch(MotionEvent.ACTION_UP, 61, 96);
		CGPoint p = ship.getPosition();
		assertTrue(p.y > 100);
		assertEquals(190, p.x, 0);
		app.idle(0.3);
		assertEquals(p.y, ship.getPosition().y, 0);
		// (102.5, 96) moves the ship both right and up.
		app.touch(MotionEvent.ACTION_DOWN, 102.5f, 96);
		app.touch(MotionEvent.ACTION_MOVE, 102.5f, 96);
		app.idle(0.3);
		app.touch(MotionEvent.ACTION_UP, 102.5f, 96);
		assertTrue(ship.getPosition().x > 190 && ship.getPosition().y > p.y);
	}

	@Test
	public void touchscreenShipFollowsADraggedFingerOutsideA20UnitDeadZone() {
		// The control button tapped twice picks the touchscreen.
		App app = App.game(270, 240, 270, 240);
		Player ship = App.field(app.quiet(), "player");
		app.touch(MotionEvent.ACTION_DOWN, 300, 100);
		for (int i = 0; i < 5; i++)
			app.touch(MotionEvent.ACTION_MOVE, 300, 100);
		// Each move toward the finger steps the ship 7 units: five moves take x from 190 to 225,
		// and y is already 100.
		assertEquals(225, ship.getPosition().x, 0);
		assertEquals(100, ship.getPosition().y, 0);
		// (240, 115) is 15 units off on each axis, inside the 20-unit dead zone, so the ship stays
		// where it is.
		app.touch(MotionEvent.ACTION_MOVE, 240, 115);
		app.touch(MotionEvent.ACTION_UP, 240, 115);
		assertEquals(225, ship.getPosition().x, 0);
		assertEquals(100, ship.getPosition().y, 0);
		// A press that begins on the shoot button must not steer the ship, even when it slides
		// off; only the fresh press after it does, one step from 225 to 232.
		app.touch(MotionEvent.ACTION_DOWN, 340, 40); // shoot, slid off before the finger lifts
		app.touch(MotionEvent.ACTION_MOVE, 300, 100);
		app.touch(MotionEvent.ACTION_UP, 300, 100);
		app.touch(MotionEvent.ACTION_DOWN, 300, 100);
		app.touch(MotionEvent.ACTION_MOVE, 300, 100);
		assertEquals(232, ship.getPosition().x, 0);
	}
}
