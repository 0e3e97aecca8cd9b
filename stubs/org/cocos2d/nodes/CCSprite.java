/* Stand-in for the cocos2d-android engine: a sprite. The image is only looked up in the
   app's assets for its size (PNG header); nothing is drawn. */
package org.cocos2d.nodes;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.cocos2d.types.CGSize;

public class CCSprite extends CCNode {
    private static final HashMap<String, CGSize> sizes = new HashMap<String, CGSize>();

    private String image;
    private int opacity = 255;

    public CCSprite(String file) {
        setImage(file);
    }

    public static CCSprite sprite(String file) {
        return new CCSprite(file);
    }

    /** Shows another image file (as an animation frame does). */
    public void setImage(String file) {
        CGSize s = imageSize(file);
        image = file;
        contentSize = CGSize.make(s.width, s.height);
    }

    public String getImage() {
        return image;
    }

    public void setOpacity(int o) {
        opacity = o;
    }

    public int getOpacity() {
        return opacity;
    }

    @Override
    protected boolean isCentered() {
        return true;
    }

    /** Reads the size from the asset's PNG header; a missing file throws. */
    static CGSize imageSize(String file) {
        synchronized (sizes) {
            CGSize cached = sizes.get(file);
            if (cached != null)
                return cached;
        }
        byte[] h = new byte[24];
        int n = 0;
        try (InputStream in = openAsset(file)) {
            int r;
            while (n < h.length && (r = in.read(h, n, h.length - n)) > 0)
                n += r;
        } catch (IOException e) {
            throw new RuntimeException("Can't read image " + file, e);
        }
        CGSize s = n < 24 || h[1] != 'P' || h[2] != 'N' || h[3] != 'G' ? CGSize.make(0, 0)
                : CGSize.make(readInt(h, 16), readInt(h, 20));
        synchronized (sizes) {
            sizes.put(file, s);
        }
        return s;
    }

    private static int readInt(byte[] b, int i) {
        return ((b[i] & 0xff) << 24) | ((b[i + 1] & 0xff) << 16) | ((b[i + 2] & 0xff) << 8) | (b[i + 3] & 0xff);
    }

    /** Opens a file from the app's assets; a missing file throws a RuntimeException. */
    public static InputStream openAsset(String file) {
        if (CCDirector.theApp == null)
            throw new RuntimeException("Can't open " + file + ": no view attached to CCDirector");
        try {
            return CCDirector.theApp.getAssets().open(file);
        } catch (IOException e) {
            throw new RuntimeException("Can't open asset " + file, e);
        }
    }
}
