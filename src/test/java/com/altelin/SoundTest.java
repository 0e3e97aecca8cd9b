/*
 * Checks on Robolectric which effects SoundEngine plays, and that none play while sound is off.
 * Each test starts a game through App, reaches SoundEngine's private effects pool or music player
 * by field name, and reads it through Robolectric shadows, so renaming those fields breaks the
 * tests.
 */
package com.altelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.SoundPool;

import com.altelin.Powerups.Shoot;
import com.altelin.Scenes.GameOverScreen;
import com.altelin.Scenes.GameScene;
import com.altelin.Scenes.Score;
import com.altelin.Services.Assets;
import com.altelin.Services.SoundEngine;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

/** Job 20: the sound effects, and none while the sound is off. */
@RunWith(RobolectricTestRunner.class)
public class SoundTest {

	/**
	 * Clears what the pool has recorded, so only sounds played after this call are checked.
	 */
	private static ShadowSoundPool effects() {
		ShadowSoundPool pool = shadowOf(App.<SoundPool>field(SoundEngine.sharedEngine(), "effects"));
		pool.clearPlayed();
		return pool;
	}

	@Test
	public void shotsHitsItemsAndTheGameOverPlayTheirEffects() {
		App app = App.game();
		GameScene game = app.quiet();
		Score score = App.field(game, "score");
		ShadowSoundPool pool = effects();
		app.tap(340, 40);
		assertTrue(pool.wasResourcePlayed(R.raw.tiro));
		App.drop(game, Assets.ITEM_MACHINE_GUN, 3, 190, 100);
		app.idle(0.05);
		assertTrue(pool.wasResourcePlayed(R.raw.item));
		app.tap(280, 30);
		assertTrue(pool.wasResourcePlayed(R.raw.glock));
		// The explosion has not been heard yet, so the check after the kills shows that the kills
		// caused it.
		assertFalse(pool.wasResourcePlayed(R.raw.explosao));
		for (int i = 0; i < 4; i++)
			App.kill(game, App.enemy(game));
		assertTrue(pool.wasResourcePlayed(R.raw.explosao));
		app.tap(360, 100);
		assertTrue(pool.wasResourcePlayed(R.raw.missil));
		// Leaves one life, so one hit from the enemy shots below is expected to end the game.
		while (score.getLife() > 1)
			score.lifeDown();
		for (int i = 0; i < 15; i++) {
			game.createShootEnemy(new Shoot(190, 100, -1, true));
			app.idle(0.017);
		}
		assertTrue(app.shown() instanceof GameOverScreen);
		assertTrue(pool.wasResourcePlayed(R.raw.over));
	}

	@Test
	public void noEffectsAndNoMusicWhileTheSoundIsOff() {
		App app = App.game(270, 350);
		GameScene game = app.quiet();
		ShadowSoundPool pool = effects();
		app.tap(340, 40);
		App.kill(game, App.enemy(game));
		App.drop(game, Assets.ITEM_SHIELD, 0, 190, 100);
		app.idle(0.05);
		// The shield proves the item was taken, so the silence checked next is not for want of
		// events.
		assertTrue(App.<Score>field(game, "score").getShield());
		assertFalse(pool.wasResourcePlayed(R.raw.tiro) || pool.wasResourcePlayed(R.raw.explosao)
				|| pool.wasResourcePlayed(R.raw.item));
		assertFalse(App.<MediaPlayer>field(SoundEngine.sharedEngine(), "music").isPlaying());
	}

	@Test
	public void aGameRunsSilentWhenNoMusicPlayerCanBeMade() throws Exception {
		App app = App.game();
		// Clears SoundEngine's static engine field; the test relies on the restarted game building
		// its engine afresh.
		Field engine = SoundEngine.class.getDeclaredField("engine");
		engine.setAccessible(true);
		engine.set(null, null);
		ShadowMediaPlayer.setMediaInfoProvider(source -> null);
		app.tap(30, 440); // pause
		app.tap(270, 150); // restart: the new game makes its music player anew
		// Lets the restart finish, because the cast below fails unless a GameScene is shown.
		app.idle(2.1);
		assertNull(App.field(SoundEngine.sharedEngine(), "music"));
		GameScene game = (GameScene) app.shown();
		app.tap(340, 40);
		// A shot is still counted with no music player.
		assertEquals(1, App.<Score>field(game, "score").getShoots());
	}
}
