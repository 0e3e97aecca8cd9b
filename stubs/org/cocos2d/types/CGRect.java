/* Stand-in for the cocos2d-android engine: a rectangle (origin bottom-left). */
package org.cocos2d.types;

/**
 * containsPoint excludes the right and top edges; intersects counts boxes that merely touch.
 */
public class CGRect {
    public CGPoint origin = new CGPoint();
    public CGSize size = new CGSize();

    public CGRect() {
    }

    public static CGRect make(float x, float y, float w, float h) {
        CGRect r = new CGRect();
        r.origin = CGPoint.ccp(x, y);
        r.size = CGSize.make(w, h);
        return r;
    }

    public static boolean containsPoint(CGRect r, CGPoint p) {
        return p.x >= r.origin.x && p.y >= r.origin.y
                && p.x < r.origin.x + r.size.width && p.y < r.origin.y + r.size.height;
    }

    public static boolean intersects(CGRect a, CGRect b) {
        return !(a.origin.x + a.size.width < b.origin.x || b.origin.x + b.size.width < a.origin.x
                || a.origin.y + a.size.height < b.origin.y || b.origin.y + b.size.height < a.origin.y);
    }
}
