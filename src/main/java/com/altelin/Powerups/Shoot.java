/*
 * Moves one shot sprite up or down the screen each frame and removes it when it passes an edge.
 * Each constructor picks the sprite, type and start position, and then schedules updateShoot for
 * every frame. updateShoot does nothing unless the game is playing and not paused. When a shot
 * leaves the screen, explode hands it to Caboom, which unregisters it from the delegate and plays
 * a short grow-and-fade before the sprite detaches. start is separate and plays the firing sound
 * for the type.
 */
package com.altelin.Powerups;

import com.altelin.R;
import com.altelin.Services.Assets;
import com.altelin.Services.DeviceSettings;
import com.altelin.Services.Runner;
import com.altelin.Services.SoundEngine;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCScaleBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.utils.CCFormatter;

/**
 * A shot sprite fired by the player or by an enemy
 */

public class Shoot extends CCSprite {
	/**
	 * Must be set with setDelegate before the shot can leave the screen, because updateShoot and
	 * Caboom call it without a null check.
	 */
	private ShootEngineDelegate delegate;
	/**
	 * Selects speed, sound and removal: 1 is the default; explode ignores type 2, and type 2 never
	 * calls sendDataShoot; type 3 is the fastest player shot.
	 */
	private int type = 1;
	Boolean shootEnemy = false;
	float positionX;
	float positionY;

	public Shoot(float positionX,float positionY)
	{
		super(Assets.SHOOT);
		this.positionX =  positionX;
		this.positionY =  positionY;
		setPosition( this.positionX , this.positionY);
		schedule("updateShoot");
	}

	public Shoot(float positionX,float positionY, int type)
	{
		super(Assets.MISSIL);
		
		this.type = type;

	    //Animation
		CCAnimation animation = CCAnimation.animation ("missilSprite", 0.2f);

		for (int i = 1; i < 4; i++)
		{
			// Adds missil_01.png to missil_03.png, each shown for 0.2 s, which the next line loops
			// forever.
			animation.addFrame(CCFormatter.format("missil_%02d.png", i ));
		}

		runAction(CCRepeatForever.action(CCAnimate.action(animation)));
		//end animation

		this.positionX =  positionX;
		this.positionY =  positionY;
		setPosition( this.positionX , this.positionY);
		schedule("updateShoot");
	}
	public Shoot(float positionX,float positionY, int type, Boolean shootEnemy)
	{
		super(Assets.ENEMY_SHOOT);
		this.shootEnemy = shootEnemy;
		this.type = type;
		this.positionX =  positionX;
		this.positionY =  positionY;
		setPosition( this.positionX , this.positionY);
		schedule("updateShoot");
	}
	public Shoot(float positionX,float positionY, int type , String sprite)
	{
		super(sprite);
		this.type = type;
		this.positionX =  positionX;
		// Shots with a custom sprite start 15 units above the given y.
		this.positionY =  positionY + 15;
		setPosition( this.positionX , this.positionY);
		schedule("updateShoot");
	}
	public Boolean isShotEnemy()
	{
		return this.shootEnemy;
	}

	public void updateShoot(float dt)
	{
		Runner.check();
		if (Runner.isGamePlaying())
		{
			Runner.check();
			if (!Runner.isGamePaused())
			{
				if (!shootEnemy)
				{
					// Per-frame climb is 3 for type 1, 6 for type 3 and 5 for any other player
					// type. For example, a type 1 shot from y 100 against a screen height of 480
					// exceeds it after 127 frames, at y 481.
					if (this.type ==1)	{
						positionY += 3;
					}
					else if (this.type ==3) {
						positionY += 6;
					}
					else{
						positionY += 5;
					}
				}
				else
				{
					positionY -= 6;
				}
				if (isShotEnemy())
				{
					if (positionY < 0)
					{
						explode();
					}
				}
				else
				{
					if (positionY > DeviceSettings.screenHeight())
					{
						explode();
						if (!isShotEnemy())
						{
							if (getType() != 2)
							{
								delegate.sendDataShoot();
							}
						}
					}
				}
				// positionX and positionY keep unconverted coordinates that pass through
				// DeviceSettings.screenResolution each frame, while the constructors set the
				// position from them directly.
				setPosition(DeviceSettings.screenResolution(CGPoint.ccp(positionX,positionY)));
			}
		}
	}
	public void setDelegate(ShootEngineDelegate delegate)
	{
		this.delegate = delegate;
	}
	public int getType()
	{
		return this.type;
	}
	public void explode()
	{
		if(type!=2)
			Caboom();
	}
	public void Caboom()
	{
		// Unregistering and unscheduling come first, so updateShoot cannot move or explode the
		// shot again during the 0.2 s scale-and-fade; removeMe then detaches it with cleanup.
		delegate.removeShoot(this);
		unschedule("updateShoot");
		runAction(
				CCSequence.actions(
						CCSpawn.actions(
								CCScaleBy.action(0.2f, 2), 
								CCFadeOut.action(0.2f)),
								CCCallFunc.action(this, "removeMe")
						)
				);
	}
	public void removeMe()
	{
		removeFromParentAndCleanup(true);	
	}

	public void start()
	{
		Runner.check();
		if (Runner.isSoundEnabled())
		{
			// Plays missil for type 2, glock for type 3 and tiro for any other type, only when
			// sound is enabled.
			if (type ==2)
				SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.missil);
			else if (type ==3)
				SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.glock);
			else
				SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.tiro);
		}
	}
}
