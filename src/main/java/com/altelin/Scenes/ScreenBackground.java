/*
 * A CCSprite that only passes its image path to the superclass.
 */
package com.altelin.Scenes;

import org.cocos2d.nodes.CCSprite;

public class ScreenBackground extends CCSprite{

    public ScreenBackground(String path) {
        super(path);
    }


}
