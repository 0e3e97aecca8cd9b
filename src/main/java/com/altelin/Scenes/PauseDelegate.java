/*
 * Lists the calls a pause overlay makes on the running game: pause, resume, quit, restart, sound,
 * and the control type and aim settings.
 */
package com.altelin.Scenes;

public interface PauseDelegate {
	public void pauseGameAndShowLayer();
	public void resumeGame();
	public void quitGame();
	public void pauseSound(boolean on);
	public Score restartGame();
	public int getControlerType();
	public void setControlerType(int type);
	public void setMiraTp(boolean automatic);
	public boolean getMiraTp();
	
	
}
