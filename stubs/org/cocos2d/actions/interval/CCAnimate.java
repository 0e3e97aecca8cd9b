/* Stand-in for the cocos2d-android engine: shows an animation's frames in turn on the
   sprite running it (sets the sprite's image to each frame file). */
package org.cocos2d.actions.interval;

import java.util.List;

import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class CCAnimate extends CCIntervalAction {
    private final List<String> frames;
    private int shown = -1;

    protected CCAnimate(CCAnimation animation) {
        super(animation.getDelay() * animation.getFrames().size());
        frames = animation.getFrames();
    }

    public static CCAnimate action(CCAnimation animation) {
        return new CCAnimate(animation);
    }

    @Override
    public void startWithTarget(CCNode node) {
        super.startWithTarget(node);
        shown = -1;
    }

    @Override
    public void update(float t) {
        int n = frames.size();
        if (n == 0 || !(target instanceof CCSprite))
            return;
        int i = Math.min(n - 1, (int) (t * n));
        if (i != shown) {
            shown = i;
            ((CCSprite) target).setImage(frames.get(i));
        }
    }
}
