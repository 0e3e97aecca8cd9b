/* Stand-in for the cocos2d-android engine: an action that runs over a time span.
   On its own (e.g. a default reverse()) it just waits. */
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCIntervalAction extends CCFiniteTimeAction {
    protected float elapsed;

    protected CCIntervalAction(float duration) {
        super(duration);
    }

    @Override
    public void startWithTarget(CCNode node) {
        super.startWithTarget(node);
        elapsed = 0;
    }

    @Override
    public void step(float dt) {
        elapsed += dt;
        update(duration > 0 ? Math.min(1f, elapsed / duration) : 1f);
    }

    @Override
    public void update(float t) {
    }

    @Override
    public boolean isDone() {
        return elapsed >= duration;
    }

    public float getElapsed() {
        return elapsed;
    }

    /** An action that undoes this one, of the same duration. */
    public CCIntervalAction reverse() {
        return new CCIntervalAction(duration);
    }
}
