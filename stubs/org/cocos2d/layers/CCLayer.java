/* Stand-in for the cocos2d-android engine: a layer. It covers the window and, when touch
   is enabled, gets the touches while it is running. */
package org.cocos2d.layers;

import android.view.MotionEvent;

import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGSize;

public class CCLayer extends CCNode {
    private boolean touchEnabled;

    public CCLayer() {
    }

    public static CCLayer node() {
        return new CCLayer();
    }

    public void setIsTouchEnabled(boolean enabled) {
        if (touchEnabled == enabled)
            return;
        touchEnabled = enabled;
        if (isRunning()) {
            if (enabled)
                registerWithTouchDispatcher();
            else
                CCTouchDispatcher.sharedDispatcher().removeDelegate(this);
        }
    }

    protected void registerWithTouchDispatcher() {
        CCTouchDispatcher.sharedDispatcher().addDelegate(this);
    }

    @Override
    public void onEnter() {
        if (touchEnabled)
            registerWithTouchDispatcher();
        super.onEnter();
    }

    @Override
    public void onExit() {
        if (touchEnabled)
            CCTouchDispatcher.sharedDispatcher().removeDelegate(this);
        super.onExit();
    }

    /** The window size. */
    @Override
    public CGSize getContentSize() {
        return CCDirector.sharedDirector().winSize();
    }

    public boolean ccTouchesBegan(MotionEvent event) {
        return CCTouchDispatcher.kEventIgnored;
    }

    public boolean ccTouchesMoved(MotionEvent event) {
        return CCTouchDispatcher.kEventIgnored;
    }

    public boolean ccTouchesEnded(MotionEvent event) {
        return CCTouchDispatcher.kEventIgnored;
    }
}
