/*
 * Checks the settings screens. settings changes control, sound and aim on the title's
 * Configurations, then checks that MenuPreGame shows the new values and that the game's Score,
 * buttons and music follow them. cycling taps each setting through all its values on both screens,
 * which place the same buttons at different heights. cycle checks the label, the image of the one
 * button at each height, and the matching Score field after every tap.
 */
package com.altelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;

import com.altelin.Scenes.Configurations;
import com.altelin.Scenes.GameScene;
import com.altelin.Scenes.MenuPreGame;
import com.altelin.Scenes.Score;
import com.altelin.Services.Assets;
import com.altelin.Services.Button;
import com.altelin.Services.SoundEngine;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The settings from the title (Configurations) and before a game (MenuPreGame). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void settings() {
		App app = App.title();
		app.tap(30, 30); // config
		assertTrue(app.shown() instanceof Configurations);
		// On Configurations the control, sound and aim buttons sit at heights 180, 280 and 80.
		app.tap(270, 180); // control: joystick
		app.tap(270, 280); // sound off
		app.tap(270, 80); // aim automatic
		app.tap(20, 460); // back
		app.tap(190, 210); // play
		app.shown();
		app.tap(190, 240); // infinity
		CCNode pre = app.shown();
		assertTrue(pre instanceof MenuPreGame);
		assertEquals("JOYSTICK", label(pre, "tpControl"));
		assertEquals("DISABLED", label(pre, "soundEnabled"));
		assertEquals("AUTOMATIC", label(pre, "miraType"));
		app.tap(340, 40); // next
		CCNode game = app.shown();
		assertTrue(game instanceof GameScene);
		Score score = App.field(game, "score");
		// Joystick is control type 1 and brings the up button onto the game's button layer; sound
		// 0 keeps the music from playing.
		assertEquals(1, score.getControllerType());
		assertEquals(0, score.getSound());
		assertTrue(score.getTargetMira());
		CCNode buttons = App.field(game, "gameButtonsLayer");
		assertSame(buttons, ((CCNode) App.field(buttons, "upButton")).getParent());
		assertFalse(((MediaPlayer) App.field(SoundEngine.sharedEngine(), "music")).isPlaying());
	}

	@Test
	public void cycling() {
		App app = App.title();
		app.tap(30, 30);
		// A full cycle ends where it began, with accelerometer, sound on and manual aim, so the
		// second cycle on MenuPreGame, at heights 240, 350 and 150, sees the same starting state.
		cycle(app, 180, 280, 80);
		app.tap(20, 460);
		app.tap(190, 210);
		app.shown();
		app.tap(190, 240);
		cycle(app, 240, 350, 150);
	}

	/** Taps the control, sound and aim buttons of the shown settings at their heights. */
	private static void cycle(App app, float control, float sound, float aim) {
		CCNode layer = app.shown();
		Score score = App.field(layer, "config");
		String[] labels = { "JOYSTICK", "TOUCHSCREEN", "ACELEROMETER" };
		// Each button shows the image of the next choice: with ACELEROMETER selected it shows
		// CONTROLJOYSTICK, and after the tap to JOYSTICK it shows CONTROLTOUCHSCREEN. The sound
		// and aim buttons do the same.
		String[] images = { Assets.CONTROLTOUCHSCREEN, Assets.CONTROLACELLOMETER, Assets.CONTROLJOYSTICK };
		assertEquals("ACELEROMETER", label(layer, "tpControl"));
		assertEquals(Assets.CONTROLJOYSTICK, shownAt(layer, control));
		for (int i = 0; i < 3; i++) {
			app.tap(270, control);
			assertEquals(labels[i], label(layer, "tpControl"));
			assertEquals(images[i], shownAt(layer, control));
			// Joystick is type 1, touchscreen 2 and accelerometer 0, which gives (i + 1) % 3 for i
			// = 0, 1, 2.
			assertEquals((i + 1) % 3, score.getControllerType());
		}
		assertEquals("ENABLED", label(layer, "soundEnabled"));
		assertEquals(Assets.NOSOUND, shownAt(layer, sound));
		app.tap(270, sound);
		assertEquals("DISABLED", label(layer, "soundEnabled"));
		assertEquals(Assets.SOUND, shownAt(layer, sound));
		assertEquals(0, score.getSound());
		app.tap(270, sound);
		assertEquals("ENABLED", label(layer, "soundEnabled"));
		assertEquals(1, score.getSound());
		assertEquals("MANUAL", label(layer, "miraType"));
		assertEquals(Assets.MIRA_YES, shownAt(layer, aim));
		app.tap(270, aim);
		assertEquals("AUTOMATIC", label(layer, "miraType"));
		assertEquals(Assets.MIRA_NO, shownAt(layer, aim));
		assertTrue(score.getTargetMira());
		app.tap(270, aim);
		assertEquals("MANUAL", label(layer, "miraType"));
		assertFalse(score.getTargetMira());
	}

	private static String label(CCNode layer, String name) {
		return ((CCBitmapFontAtlas) App.field(layer, name)).getString();
	}

	/** The image of the one button that the layer shows at height y. */
	private static String shownAt(CCNode layer, float y) {
		// Stays null, and null is returned, when no Button sits at y.
		String image = null;
		for (CCNode n : layer.getChildren())
			if (n instanceof Button && n.getPosition().y == y) {
				// A second Button at the same height fails here, so the image returned always
				// comes from a single button.
				assertNull(image);
				image = ((CCSprite) n.getChildren().get(0)).getImage();
			}
		return image;
	}
}
