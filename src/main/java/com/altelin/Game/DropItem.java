/*
 * Falling pickup sprite that drifts down 3 units per frame while zigzagging between the left and
 * right screen edges, then shrinks, fades and detaches once its y drops below 0. The constructor
 * picks a random starting direction and schedules updateItem, which moves the item only while
 * Runner reports the game playing and unpaused. remove reports to the ItensEngine delegate, so
 * setDelegate must be called before the item reaches the bottom.
 */
package com.altelin.Game;

import com.altelin.Services.DeviceSettings;
import com.altelin.Services.Runner;

import java.util.Random;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCScaleBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class DropItem extends CCSprite{
	private float posX = 0;
	private float posY = 0;
	private int type;
	private int xf;
	private boolean andandoE;
	private boolean andandoD;
	private int vel;
	private ItensEngine delegate;
	
	public DropItem (String file , float x, float y, int type){
		super (file);
		this.posX = x;
		this.posY = y;
		this.type = type;
		Random r = new Random();
		vel=3;
		xf = r.nextInt(1000);
		// An even roll starts the item moving right and an odd roll starts it left; andandoD and
		// andandoE are always set as opposites, so exactly one branch below runs per frame.
		if(xf%2==0){
			andandoD = true;
			andandoE = false;
		} else {
			andandoE = true;
			andandoD = false;
		}
		schedule("updateItem");
	}
	
	public void setVel(int vel){
		this.vel = vel;
	}
	public void setDelegate(ItensEngine del){
		delegate = del;
	}
	public int getType(){
		return type;
	}
	
	public void updateItem (float dt){
		Runner.check();
		if (Runner.isGamePlaying()){
		Runner.check();
		if (!Runner.isGamePaused()){	
			if(andandoD && !andandoE) {
				// Past the right edge the item steps back by vel and turns left, and the left
				// branch mirrors this: posX 1 with vel 3 goes to -2, then fails the posX > 0 test,
				// returns to 1 and turns right.
				if ((posX+vel>0)&&(posX < DeviceSettings.screenWidth())){
					posX += vel;
				} else {
					posX-=vel;
					andandoD = false;
					andandoE = true;
				}
			}
			if(andandoE && !andandoD) {
				if ((posX<DeviceSettings.screenWidth())&&(posX>0)){
					posX -= vel;
				} else {
					posX+=vel;
					andandoE = false;
					andandoD = true;
				}
			}
			if (posY<0){
				remove();
			} else {
				posY -=3;
			}
		
			setPosition (DeviceSettings.screenResolution(CGPoint.ccp (posX, posY)));
			}
		}
	}
	
	public void remove(){
		CCSequence seq = CCSequence.actions (CCSpawn.actions(CCScaleBy.action(0.2f,0.5f), CCFadeOut.action(0.2f)),
				 CCCallFunc.action(this,"removeMe"));
		// Unscheduling first keeps updateItem from calling remove again during the 0.2-second
		// shrink and fade.
		this.unschedule("updateItem");
		this.runAction (seq);
		delegate.removeItem(this);
	}
	
	public void removeMe (){
		this.removeFromParentAndCleanup(true);
	}
}
