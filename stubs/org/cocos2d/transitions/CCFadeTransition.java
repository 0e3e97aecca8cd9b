/* Stand-in for the cocos2d-android engine: a fade to another scene. Nothing is shown; once
   this scene has run for t seconds of frames, the director switches to the inner scene. */
package org.cocos2d.transitions;

import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;

public class CCFadeTransition extends CCScene {
    private final CCScene inScene;

    protected CCFadeTransition(float t, CCScene scene) {
        inScene = scene;
        runAction(new CCIntervalAction(t) {
            @Override
            public void update(float p) {
                if (p >= 1 && inScene != null && CCDirector.sharedDirector().getRunningScene() == CCFadeTransition.this)
                    CCDirector.sharedDirector().replaceScene(inScene);
            }
        });
    }

    public static CCFadeTransition transition(float t, CCScene scene) {
        return new CCFadeTransition(t, scene);
    }
}
