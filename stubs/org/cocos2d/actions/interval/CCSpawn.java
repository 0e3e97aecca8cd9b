/* Stand-in for the cocos2d-android engine: runs actions together; lasts as long as the
   longest. */
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

/**
 * reverse() is the inherited plain wait, unlike cocos2d's CCSpawn, which reverses each of its
 * actions.
 */
public class CCSpawn extends CCIntervalAction {
    private final CCFiniteTimeAction[] actions;
    private final boolean[] finished;

    protected CCSpawn(CCFiniteTimeAction[] list) {
        super(longest(list));
        actions = list;
        finished = new boolean[list.length];
    }

    private static float longest(CCFiniteTimeAction[] list) {
        float d = 0;
        for (CCFiniteTimeAction a : list)
            d = Math.max(d, a.getDuration());
        return d;
    }

    public static CCSpawn actions(CCFiniteTimeAction first, CCFiniteTimeAction... rest) {
        CCFiniteTimeAction[] list = new CCFiniteTimeAction[rest.length + 1];
        list[0] = first;
        System.arraycopy(rest, 0, list, 1, rest.length);
        return new CCSpawn(list);
    }

    @Override
    public void startWithTarget(CCNode node) {
        super.startWithTarget(node);
        for (int i = 0; i < actions.length; i++) {
            finished[i] = false;
            actions[i].startWithTarget(node);
        }
    }

    @Override
    public void update(float t) {
        float time = t * duration;
        for (int i = 0; i < actions.length && target != null; i++) {
            if (finished[i])
                continue;
            CCFiniteTimeAction a = actions[i];
            float ct = t >= 1 || a.getDuration() <= 0 ? 1f : Math.min(1f, time / a.getDuration());
            a.update(ct);
            if (ct >= 1) {
                finished[i] = true;
                a.stop();
            }
        }
    }

    @Override
    public void stop() {
        for (int i = 0; i < actions.length; i++)
            if (!finished[i])
                actions[i].stop();
        super.stop();
    }
}
