/* Stand-in for the cocos2d-android engine: repeats an interval action forever. */
package org.cocos2d.actions.base;

import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.nodes.CCNode;

public class CCRepeatForever extends CCAction {
    private final CCIntervalAction inner;

    protected CCRepeatForever(CCIntervalAction action) {
        inner = action;
    }

    public static CCRepeatForever action(CCIntervalAction action) {
        return new CCRepeatForever(action);
    }

    @Override
    public void startWithTarget(CCNode node) {
        super.startWithTarget(node);
        inner.startWithTarget(node);
    }

    @Override
    public void step(float dt) {
        inner.step(dt);
        if (inner.getDuration() <= 0) {
            if (target != null)
                inner.startWithTarget(target);
            return;
        }
        // Time past the end of one round goes into the next.
        while (target != null && inner.isDone()) {
            float over = inner.getElapsed() - inner.getDuration();
            inner.startWithTarget(target);
            inner.step(over);
        }
    }

    @Override
    public boolean isDone() {
        return false;
    }

    @Override
    public void stop() {
        inner.stop();
        super.stop();
    }
}
