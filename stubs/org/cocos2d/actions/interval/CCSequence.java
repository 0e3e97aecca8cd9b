/* Stand-in for the cocos2d-android engine: runs actions one after another. */
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

/**
 * reverse() is the inherited plain wait, unlike cocos2d's CCSequence, which reverses each action
 * and runs them backwards.
 */
public class CCSequence extends CCIntervalAction {
    private final CCFiniteTimeAction[] actions;
    private final float[] starts;
    private int current;
    private boolean currentStarted;

    protected CCSequence(CCFiniteTimeAction[] list) {
        super(total(list));
        actions = list;
        starts = new float[list.length];
        float s = 0;
        for (int i = 0; i < list.length; i++) {
            starts[i] = s;
            s += list[i].getDuration();
        }
    }

    private static float total(CCFiniteTimeAction[] list) {
        float d = 0;
        for (CCFiniteTimeAction a : list)
            d += a.getDuration();
        return d;
    }

    public static CCSequence actions(CCFiniteTimeAction first, CCFiniteTimeAction... rest) {
        CCFiniteTimeAction[] list = new CCFiniteTimeAction[rest.length + 1];
        list[0] = first;
        System.arraycopy(rest, 0, list, 1, rest.length);
        return new CCSequence(list);
    }

    @Override
    public void startWithTarget(CCNode node) {
        super.startWithTarget(node);
        current = 0;
        currentStarted = false;
    }

    @Override
    public void update(float t) {
        float time = t * duration;
        boolean end = t >= 1;
        while (current < actions.length && target != null) {
            CCFiniteTimeAction a = actions[current];
            if (!currentStarted) {
                a.startWithTarget(target);
                currentStarted = true;
            }
            float local = time - starts[current];
            if (!end && local < a.getDuration()) {
                a.update(a.getDuration() > 0 ? local / a.getDuration() : 1f);
                return;
            }
            a.update(1f);
            a.stop();
            current++;
            currentStarted = false;
        }
    }

    @Override
    public void stop() {
        if (currentStarted && current < actions.length)
            actions[current].stop();
        super.stop();
    }
}
