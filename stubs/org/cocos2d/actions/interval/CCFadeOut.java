/* Stand-in for the cocos2d-android engine: fades a sprite's opacity from 255 to 0. */
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCSprite;

public class CCFadeOut extends CCIntervalAction {
    protected CCFadeOut(float t) {
        super(t);
    }

    public static CCFadeOut action(float t) {
        return new CCFadeOut(t);
    }

    @Override
    public void update(float t) {
        if (target instanceof CCSprite)
            ((CCSprite) target).setOpacity(Math.round(255 * (1 - t)));
    }
}
