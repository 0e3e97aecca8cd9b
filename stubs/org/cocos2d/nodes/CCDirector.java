/* Stand-in for the cocos2d-android engine: the director. It keeps the running scene and
   runs frames on the main thread (a Handler on the main Looper), handing each frame the
   real time since the previous one to the running scene's schedules and actions. */
package org.cocos2d.nodes;

import java.util.ArrayList;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.cocos2d.layers.CCScene;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

/**
 * Shared director, created on the first sharedDirector call, that keeps the running scene and each
 * frame ticks every running node under it; the window size stays zero until setScreenSize is
 * called.
 */
public class CCDirector {
    private static CCDirector instance;

    /** The activity of the attached view. */
    public static Activity theApp;

    private CCGLSurfaceView view;
    private CCScene runningScene;
    private double interval = 1.0 / 60;
    private float winWidth, winHeight;
    private Handler handler;
    private boolean animating;
    private long lastFrame;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            drawFrame();
        }
    };

    public static CCDirector sharedDirector() {
        if (instance == null)
            instance = new CCDirector();
        return instance;
    }

    public void attachInView(CCGLSurfaceView v) {
        view = v;
        theApp = (Activity) v.getContext();
    }

    public Activity getActivity() {
        return theApp;
    }

    public void setAnimationInterval(double seconds) {
        interval = seconds;
    }

    public void setScreenSize(float w, float h) {
        winWidth = w;
        winHeight = h;
    }

    /** The window size game coordinates use (setScreenSize). */
    public CGSize winSize() {
        return CGSize.make(winWidth, winHeight);
    }

    /** A view point (pixels, origin top-left) to window coordinates (origin bottom-left). */
    public CGPoint convertToGL(CGPoint p) {
        CGSize win = winSize();
        int vw = view != null ? view.getWidth() : 0;
        int vh = view != null ? view.getHeight() : 0;
        float sx = vw > 0 ? win.width / vw : 1;
        float sy = vh > 0 ? win.height / vh : 1;
        return CGPoint.ccp(p.x * sx, win.height - p.y * sy);
    }

    public CCScene getRunningScene() {
        return runningScene;
    }

    public void runWithScene(CCScene scene) {
        replaceScene(scene);
        startAnimation();
    }

    /**
     * Switches at once, calling onExit and cleanup on the old scene and onEnter on the new one,
     * where cocos2d only records the next scene and swaps it in at the start of the next drawn
     * frame.
     */
    public void replaceScene(CCScene scene) {
        if (scene == null)
            throw new IllegalArgumentException("scene is null");
        CCScene old = runningScene;
        if (old == scene)
            return;
        runningScene = scene;
        if (old != null) {
            old.onExit();
            old.cleanup();
        }
        if (runningScene == scene && !scene.isRunning())
            scene.onEnter();
    }

    public void pause() {
        stopAnimation();
    }

    public void resume() {
        if (runningScene != null)
            startAnimation();
    }

    public void end() {
        stopAnimation();
        CCScene old = runningScene;
        runningScene = null;
        if (old != null) {
            old.onExit();
            old.cleanup();
        }
    }

    private Handler handler() {
        if (handler == null || handler.getLooper() != Looper.getMainLooper())
            handler = new Handler(Looper.getMainLooper());
        return handler;
    }

    private long intervalMillis() {
        return Math.max(1, Math.round(interval * 1000));
    }

    private void startAnimation() {
        stopAnimation();
        if (runningScene == null)
            return;
        animating = true;
        lastFrame = SystemClock.uptimeMillis();
        handler().postDelayed(frame, intervalMillis());
    }

    private void stopAnimation() {
        animating = false;
        if (handler != null)
            handler.removeCallbacks(frame);
    }

    private void drawFrame() {
        if (!animating)
            return;
        long now = SystemClock.uptimeMillis();
        float dt = (now - lastFrame) / 1000f;
        lastFrame = now;
        handler().postDelayed(frame, intervalMillis());
        CCScene scene = runningScene;
        if (scene == null)
            return;
        ArrayList<CCNode> nodes = new ArrayList<CCNode>();
        ((CCNode) scene).collect(nodes);
        for (CCNode n : nodes)
            if (n.isRunning())
                n.tick(dt);
    }
}
