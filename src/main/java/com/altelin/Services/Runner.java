package com.altelin.Services;

/**
 * Shared game state read and written by the scenes and sprites. Callers run check() first, so
 * the state exists before any flag is used.
 */
public class Runner {

	private static Runner runner;

	private boolean gamePlaying = false;
	private boolean gamePaused = false;
	private boolean soundEnabled = true;
	private boolean shooting = false;

	public static void check() {
		if (runner == null) {
			runner = new Runner();
		}
	}

	public static boolean isGamePlaying() {
		return runner.gamePlaying;
	}

	public static void setGamePlaying(boolean playing) {
		runner.gamePlaying = playing;
	}

	public static boolean isGamePaused() {
		return runner.gamePaused;
	}

	public static void setGamePaused(boolean paused) {
		runner.gamePaused = paused;
	}

	public static boolean isSoundEnabled() {
		return runner.soundEnabled;
	}

	public static void setIsSoundEnabled(boolean enabled) {
		runner.soundEnabled = enabled;
	}

	public static boolean getIsShooting() {
		return runner.shooting;
	}

	public static void setIsShooting(boolean isShooting) {
		runner.shooting = isShooting;
	}
}
