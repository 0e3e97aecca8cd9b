/* Stand-in for the cocos2d-android engine: an action with a duration, driven by
   update(t) with t going from 0 to 1. */
package org.cocos2d.actions.base;

public abstract class CCFiniteTimeAction extends CCAction {
    protected float duration;

    protected CCFiniteTimeAction(float duration) {
        this.duration = Math.max(0, duration);
    }

    public float getDuration() {
        return duration;
    }

    /** t is the fraction done, 0..1. */
    public abstract void update(float t);
}
