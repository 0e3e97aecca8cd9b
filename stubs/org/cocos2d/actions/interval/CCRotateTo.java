/* Stand-in for the cocos2d-android engine: turns the node to an angle (degrees). */
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;

public class CCRotateTo extends CCIntervalAction {
    private final float angle;
    private float startAngle;

    protected CCRotateTo(float t, float angle) {
        super(t);
        this.angle = angle;
    }

    public static CCRotateTo action(float t, float angle) {
        return new CCRotateTo(t, angle);
    }

    @Override
    public void startWithTarget(CCNode node) {
        super.startWithTarget(node);
        startAngle = node.getRotation();
    }

    @Override
    public void update(float t) {
        // Unlike cocos2d's CCRotateTo, angles are not wrapped to the shorter turn.
        if (target != null)
            target.setRotation(t >= 1 ? angle : startAngle + (angle - startAngle) * t);
    }
}
