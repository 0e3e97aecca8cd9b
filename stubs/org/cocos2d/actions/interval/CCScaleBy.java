/* Stand-in for the cocos2d-android engine: multiplies the node's scale by a factor. */
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;

/**
 * reverse() is the inherited wait; cocos2d's CCScaleBy reverses by 1/factor.
 */
public class CCScaleBy extends CCIntervalAction {
    private final float factor;
    private float startScale;

    protected CCScaleBy(float t, float factor) {
        super(t);
        this.factor = factor;
    }

    public static CCScaleBy action(float t, float factor) {
        return new CCScaleBy(t, factor);
    }

    @Override
    public void startWithTarget(CCNode node) {
        super.startWithTarget(node);
        startScale = node.getScale();
    }

    @Override
    public void update(float t) {
        if (target != null)
            target.setScale(startScale + startScale * (factor - 1) * t);
    }
}
