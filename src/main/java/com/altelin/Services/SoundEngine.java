/*
 * Keeps one lazily made engine holding a single music player and one pool of sound effects. Music
 * goes through preloadSound, which keeps the player when the same resource is asked for again and
 * releases it for a different one; playSound, pause, resume and volume then act on whichever
 * player is current, and do nothing while none could be made. Each effect is loaded into the
 * SoundPool once per resource id, on first use.
 */
package com.altelin.Services;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

import java.util.HashMap;

/**
 * The game's one sound engine: music with MediaPlayer, effects with SoundPool. A player that
 * cannot be made leaves the game running, silent.
 */
public class SoundEngine {

	private static SoundEngine engine;

	private MediaPlayer music;
	private int musicId = -1;
	/**
	 * Kept here because the player may not exist yet; playSound applies it to each player it
	 * starts.
	 */
	private float soundVolume = 1;

	private SoundPool effects;
	private HashMap<Integer, Integer> effectIds = new HashMap<Integer, Integer>();
	private float effectsVolume = 1;

	public static synchronized SoundEngine sharedEngine() {
		if (engine == null) {
			engine = new SoundEngine();
		}
		return engine;
	}

	/**
	 * Makes the player for a music resource; a new resource replaces the one before.
	 */
	public void preloadSound(Context ctx, int resId) {
		// Same resource with a live player: keep it. When create failed, music is null, so the
		// next call tries again.
		if (music != null && musicId == resId) {
			return;
		}
		if (music != null) {
			music.release();
		}
		// Set before create, so a failed create still records which resource was last asked for.
		musicId = resId;
		music = MediaPlayer.create(ctx, resId);
		if (music == null) {
			Log.i("SOUND", "no player for music " + resId);
		}
	}

	public void playSound(Context ctx, int resId, boolean loop) {
		preloadSound(ctx, resId);
		if (music != null) {
			music.setLooping(loop);
			music.setVolume(soundVolume, soundVolume);
			music.start();
		}
	}

	public void pauseSound() {
		if (music != null && music.isPlaying()) {
			music.pause();
		}
	}

	public void resumeSound() {
		if (music != null && !music.isPlaying()) {
			music.start();
		}
	}

	public void setSoundVolume(float volume) {
		soundVolume = volume;
		if (music != null) {
			music.setVolume(volume, volume);
		}
	}

	public void preloadEffect(Context ctx, int resId) {
		if (effects == null) {
			// Made on the first effect: up to 8 streams at once, on the music stream.
			effects = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
		}
		if (!effectIds.containsKey(resId)) {
			// Maps the resource id to the pool's sample id, which play needs.
			effectIds.put(resId, effects.load(ctx, resId, 1));
		}
	}

	public void playEffect(Context ctx, int resId) {
		preloadEffect(ctx, resId);
		effects.play(effectIds.get(resId), effectsVolume, effectsVolume, 1, 0, 1);
	}

	public void setEffectsVolume(float volume) {
		effectsVolume = volume;
	}
}
