package com.altelin.Services;

import org.cocos2d.types.CGPoint;

/**
 * Button calls the first three methods only for touches inside its image. It calls
 * ClickOnTheScreen for a touch starting outside while Runner reports no shooting. Button never
 * calls MoveTheScreen or ReleaseTheScreen.
 */
public interface ButtonDelegate {
	
	/**
	 * Function that controls buttons touch. For each touch one function is called.
	 * 
	 * Note: There is difference between a function that is called after a touch and directly in the screen.
	 */
	public void buttonClicked(Button button);
	
	/**
	 * Function that controls buttons touch. For each touch one function is called.
	 * 
	 * Note: There is difference between a function that is called after a touch and directly in the screen.
	 */
	public void buttonHolding(Button button);
	
	/**
	 * Function that controls buttons touch. For each touch one function is called.
	 * 
	 * Note: There is difference between a function that is called after a touch and directly in the screen.
	 */
	public void buttonReleased(Button button);
	
	/**
	 * Function that controls buttons touch. For each touch one function is called.
	 * 
	 * Note: There is difference between a function that is called after a touch and directly in the screen.
	 */
	public void ClickOnTheScreen(Button button);
	
	/**
	 * Function that controls buttons touch. For each touch one function is called.
	 * 
	 * Note: There is difference between a function that is called after a touch and directly in the screen.
	 */
	public void MoveTheScreen(CGPoint point);
	
	/**
	 * Function that controls buttons released. For each touch one function is called.
	 * 
	 * Note: There is difference between a function that is called after a touch and directly in the screen.
	 */
	public void ReleaseTheScreen();


}
