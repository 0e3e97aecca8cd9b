/* Stand-in for the cocos2d-android engine: hands the view's touches to the registered
   layers, in registration order. */
package org.cocos2d.events;

import java.util.ArrayList;

import android.view.MotionEvent;

import org.cocos2d.layers.CCLayer;

public class CCTouchDispatcher {
    public static final boolean kEventHandled = true;
    public static final boolean kEventIgnored = false;

    private static CCTouchDispatcher instance;

    private static class Entry {
        final CCLayer layer;
        boolean removed;

        Entry(CCLayer layer) {
            this.layer = layer;
        }
    }

    private final ArrayList<Entry> entries = new ArrayList<Entry>();

    public static CCTouchDispatcher sharedDispatcher() {
        if (instance == null)
            instance = new CCTouchDispatcher();
        return instance;
    }

    public void addDelegate(CCLayer layer) {
        for (Entry e : entries)
            if (e.layer == layer)
                return;
        entries.add(new Entry(layer));
    }

    /** Priority and swallowing are not used: every layer gets every touch. */
    public void addTargetedDelegate(CCLayer layer, int priority, boolean swallowsTouches) {
        addDelegate(layer);
    }

    public void removeDelegate(CCLayer layer) {
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            if (e.layer == layer) {
                e.removed = true;
                entries.remove(i);
                return;
            }
        }
    }

    /** Called by CCGLSurfaceView. Layers registered or removed meanwhile are skipped. */
    public boolean onTouchEvent(MotionEvent event) {
        int kind;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                kind = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                kind = 1;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                kind = 2;
                break;
            default:
                return true;
        }
        for (Entry e : new ArrayList<Entry>(entries)) {
            if (e.removed)
                continue;
            if (kind == 0)
                e.layer.ccTouchesBegan(event);
            else if (kind == 1)
                e.layer.ccTouchesMoved(event);
            else
                e.layer.ccTouchesEnded(event);
        }
        return true;
    }
}
