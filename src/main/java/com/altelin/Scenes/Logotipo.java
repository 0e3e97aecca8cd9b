/*
 * Splash layer that shows the logo near the screen centre, fades it out over 2.5 seconds, then
 * cross-fades in 0.5 seconds to the title screen. The no-argument constructor creates a fresh
 * Score, while the other reuses the caller's. Both go through setLogotipo, which stops sound,
 * places the sprite and starts the action sequence. scene() wraps the layer for the director.
 */
package com.altelin.Scenes;

import com.altelin.Services.Assets;
import com.altelin.Services.DeviceSettings;
import com.altelin.Services.SoundEngine;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;

public class Logotipo extends CCLayer {

    private Score config;

    private CCSprite banner;

    public Logotipo()
    {
        this.config = new Score();
        setLogotipo();
    }

    public Logotipo(Score config)
    {
        this.config = config;
        setLogotipo();
    }

    public void setLogotipo()
    {
        SoundEngine.sharedEngine().pauseSound();

        banner = CCSprite.sprite(Assets.ABOUT_LOGO);
        banner.setPosition(CGPoint.ccp(DeviceSettings.screenWidth()/2,(DeviceSettings.screenHeight()/2) + 10));
        Banner();
    }

    public CCScene scene()
    {
        CCScene scene = CCScene.node();
    scene.addChild(this);

    return scene;
}

    /**
     * Invoked by name through CCCallFunc, so renaming it breaks the sequence. Passing true to
     * removeChild also cleans up the banner's actions before the scene is replaced.
     */
    public void removeBanner()
    {
        removeChild(banner, true);
        CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.5f, new TitleScreen(config).scene()));
    }

    public void Banner()
    {
        addChild(banner);

        // Fade the logo out, then move on to the title screen
        CCFadeOut fade = CCFadeOut.action(2.5f);
        CCCallFunc cleanup = CCCallFunc.action(this, "removeBanner");
        // The sequence runs the fade to completion before the callback, so removeBanner fires only
        // after the full 2.5 seconds.
        banner.runAction(CCSequence.actions(fade, cleanup));
    }

}
