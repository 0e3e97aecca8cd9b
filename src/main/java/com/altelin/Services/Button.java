package com.altelin.Services;

import android.util.Log;
import android.view.MotionEvent;

import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class Button extends CCLayer {

	private CCSprite buttonImage;

	private ButtonDelegate delegate;
	
////////////////////////////////////////////////////////////////////////////
	
	public Button(String imageName) {
		 setIsTouchEnabled(true);
		 
		 buttonImage = CCSprite.sprite(imageName);
		 addChild(buttonImage);
	}
	
	public void setDelegate(ButtonDelegate delegate){
		this.delegate = delegate;
	}
	
////////////////////////////////////////////////////////////////////////////
	
	@Override
	protected void registerWithTouchDispatcher() {
		// With priority 0 and no swallowing, a touch handled here still reaches every other Button
		// and layer.
		CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(this, 0, false);
	}
	
////////////////////////////////////////////////////////////////////////////
	
	/**
	 * Function that controls buttons touch. For each touch one function is called.
	 * 
	 * Note: There is difference between a function that is called after a touch and directly in the screen.
	 */
	@Override
	public boolean ccTouchesBegan(MotionEvent events) {
		
		try {
			int pointerCount = events.getPointerCount();
			
			for (int i = 0; i < pointerCount; i++) {
				// Only the finger that touches down begins a touch; the others are already down.
				if (i != events.getActionIndex()) continue;
				CGPoint touchLocation = CGPoint.ccp(events.getX(i), events.getY(i));
				// Touch coordinates have a top-left origin. Convert them to GL first, then to this
				// layer's space, where the sprite's bounding box is measured.
				touchLocation = CCDirector.sharedDirector().convertToGL(touchLocation);
				touchLocation = convertToNodeSpace(touchLocation);
				
				if(CGRect.containsPoint(buttonImage.getBoundingBox(), touchLocation)){
					// Any Button, including arrows and pause, sets Runner's shooting flag before
					// notifying the delegate.
					setShootingOn();
					
					delegate.buttonClicked(this);
					
				} else{
					Runner.check();
										
					// A touch outside the image goes to the screen only while Runner reports no
					// shooting.
					if(Runner.getIsShooting() == false){
						delegate.ClickOnTheScreen(this);	
					}
				}
			}
			
		} catch (Exception e) {
			Log.i("ERROR CCTOUCHES BEGAN",e.toString());
		}
		
		return CCTouchDispatcher.kEventHandled;
	}
	
////////////////////////////////////////////////////////////////////////////
	
	/**
	 * Controls the shoot button
	 */
	private void setShootingOn(){
		Runner.check();
		if(Runner.getIsShooting() == false){
			Runner.check();
			Runner.setIsShooting(true);
		}
	}
	
////////////////////////////////////////////////////////////////////////////

	/**
	 * Controls the shoot button
	 */
	private void setShootingOff(){
		Runner.check();
		if(Runner.getIsShooting() == true){
			Runner.check();
			Runner.setIsShooting(false);
		}
	}
	
////////////////////////////////////////////////////////////////////////////
	
	@Override
	public boolean ccTouchesMoved(MotionEvent events) {
		
		try {
			int pointerCount = events.getPointerCount();
			
			for (int i = 0; i < pointerCount; i++) {
				CGPoint touchLocation = CGPoint.ccp(events.getX(i), events.getY(i));
				touchLocation = CCDirector.sharedDirector().convertToGL(touchLocation);
				touchLocation = convertToNodeSpace(touchLocation);
				
				if(CGRect.containsPoint(buttonImage.getBoundingBox(), touchLocation)){	
					delegate.buttonHolding(this);
				}
			}
			
		} catch (Exception e) {
				Log.i("ERROR CCTOUCHES MOVED",e.toString());
		}
		
		return CCTouchDispatcher.kEventHandled;
	}
	
////////////////////////////////////////////////////////////////////////////
	
	@Override
	public boolean ccTouchesEnded(MotionEvent events) {
		try {
			int pointerCount = events.getPointerCount();
			
			for (int i = 0; i < pointerCount; i++) {
				// Only the finger that is lifted ends a touch; the others are still down.
				if (i != events.getActionIndex()) continue;
				CGPoint touchLocation = CGPoint.ccp(events.getX(i), events.getY(i));
				touchLocation = CCDirector.sharedDirector().convertToGL(touchLocation);
				touchLocation = convertToNodeSpace(touchLocation);
				
				// A finger lifted inside the image clears shooting, and so does the last finger
				// lifted anywhere, once no button can still be held.
				if(CGRect.containsPoint(buttonImage.getBoundingBox(), touchLocation)){
					setShootingOff();
					delegate.buttonReleased(this);
				} else if (events.getActionMasked() == MotionEvent.ACTION_UP) {
					setShootingOff();
				}
			}
			
		} catch (Exception e) {
				Log.i("ERROR CCTOUCHES ENDED",e.toString());
		}
		
		return CCTouchDispatcher.kEventHandled;
	}
}
