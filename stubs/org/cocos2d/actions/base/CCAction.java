/* Stand-in for the cocos2d-android engine: base of all actions. A node steps its actions
   with the frame time while it is running. */
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public abstract class CCAction {
    protected CCNode target;

    public void startWithTarget(CCNode node) {
        target = node;
    }

    /** Advances the action by dt seconds. */
    public abstract void step(float dt);

    public abstract boolean isDone();

    /** Called when the action ends or its node stops it; it then drops its target. */
    public void stop() {
        target = null;
    }
}
