/* Stand-in for the cocos2d-android engine: a layer filled with one colour. */
package org.cocos2d.layers;

import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor4B;

public class CCColorLayer extends CCLayer {
    private final ccColor4B color;
    private final float width, height;

    protected CCColorLayer(ccColor4B color, float w, float h) {
        this.color = color;
        this.width = w;
        this.height = h;
    }

    public static CCColorLayer node(ccColor4B color, float w, float h) {
        return new CCColorLayer(color, w, h);
    }

    public ccColor4B getColor() {
        return color;
    }

    @Override
    public CGSize getContentSize() {
        return CGSize.make(width, height);
    }
}
