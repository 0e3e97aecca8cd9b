/* Stand-in for the cocos2d-android engine: a named list of frame images shown `delay`
   seconds each by CCAnimate. */
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.List;

public class CCAnimation {
    private final String name;
    private final float delay;
    private final ArrayList<String> frames = new ArrayList<String>();

    protected CCAnimation(String name, float delay) {
        this.name = name;
        this.delay = delay;
    }

    public static CCAnimation animation(String name, float delay) {
        return new CCAnimation(name, delay);
    }

    /** The image is read from assets now, so a missing frame fails here. */
    public void addFrame(String file) {
        CCSprite.imageSize(file);
        frames.add(file);
    }

    public float getDelay() {
        return delay;
    }

    public List<String> getFrames() {
        return new ArrayList<String>(frames);
    }
}
