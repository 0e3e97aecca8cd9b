/*
 * Runs a started game through pause, resume, stop and destroy, all on one App, so the steps depend
 * on their order. After each change it checks whether the music plays and whether the scrolled
 * background moves during idle time. After destroy it checks that the director has no running
 * scene and that the cache directory is empty.
 */
package com.altelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;

import com.altelin.Scenes.GameScene;
import com.altelin.Services.SoundEngine;

import java.io.File;
import java.io.IOException;

import org.cocos2d.nodes.CCDirector;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Pausing, resuming, stopping and destroying the activity during a game. */
@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {

	@Test
	public void lifecycle() throws IOException {
		App app = App.game();
		assertTrue(app.shown() instanceof GameScene);
		MediaPlayer music = App.field(SoundEngine.sharedEngine(), "music");
		assertTrue(music.isPlaying());

		app.controller.pause();
		assertFalse(music.isPlaying());
		// Scrolling is sampled before and after one second of idle time, so an unchanged value
		// shows the game loop did not advance while paused.
		float y = app.scrolled();
		app.idle(1);
		assertEquals(y, app.scrolled(), 0);
		app.controller.resume();
		assertTrue(music.isPlaying());
		app.idle(1);
		assertTrue(app.scrolled() != y);

		// Stopping without finishing must keep the activity alive and keep the game frozen.
		app.controller.pause().stop();
		assertFalse(app.activity.isFinishing());
		assertFalse(music.isPlaying());
		y = app.scrolled();
		app.idle(1);
		assertEquals(y, app.scrolled(), 0);
		File cache = app.activity.getCacheDir();
		// A subdirectory holding a file is created so the empty-cache check shows that destroy
		// removes nested entries as well as top-level ones.
		new File(cache, "dir").mkdir();
		assertTrue(new File(cache, "dir/file").createNewFile());
		app.controller.destroy();
		assertNull(CCDirector.sharedDirector().getRunningScene());
		assertEquals(0, cache.list().length);
	}
}
