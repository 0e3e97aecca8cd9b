/* Stand-in for the cocos2d-android engine: a layer filled with one colour. Nothing is drawn,
   so only its size is kept. */
package org.cocos2d.layers;

import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor4B;

public class CCColorLayer extends CCLayer {
    private final float width, height;

    protected CCColorLayer(ccColor4B color, float w, float h) {
        this.width = w;
        this.height = h;
    }

    public static CCColorLayer node(ccColor4B color, float w, float h) {
        return new CCColorLayer(color, w, h);
    }

    @Override
    public CGSize getContentSize() {
        return CGSize.make(width, height);
    }
}
