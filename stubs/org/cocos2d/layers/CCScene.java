/* Stand-in for the cocos2d-android engine: a scene, the root of a node tree that the
   director runs. */
package org.cocos2d.layers;

import org.cocos2d.nodes.CCNode;

public class CCScene extends CCNode {
    public CCScene() {
    }

    public static CCScene node() {
        return new CCScene();
    }
}
