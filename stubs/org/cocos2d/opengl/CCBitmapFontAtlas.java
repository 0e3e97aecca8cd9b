/* Stand-in for the cocos2d-android engine: a text label in a bitmap font. The font file is
   only opened from assets; the size is an estimate (12 x 20 per character). */
package org.cocos2d.opengl;

import java.io.IOException;
import java.io.InputStream;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGSize;

public class CCBitmapFontAtlas extends CCNode {
    private String text;

    protected CCBitmapFontAtlas(String text, String fontFile) {
        try {
            InputStream in = CCSprite.openAsset(fontFile);
            in.close();
        } catch (IOException e) {
            // opened is enough
        }
        setString(text);
    }

    public static CCBitmapFontAtlas bitmapFontAtlas(String text, String fontFile) {
        return new CCBitmapFontAtlas(text, fontFile);
    }

    public void setString(String s) {
        text = s == null ? "" : s;
        contentSize = CGSize.make(text.length() * 12, 20);
    }

    public String getString() {
        return text;
    }

    @Override
    protected boolean isCentered() {
        return true;
    }
}
