/* Stand-in for the cocos2d-android engine: a node of the scene tree. Nothing is drawn; a
   node keeps its position, scale, rotation, children, schedules and actions. Schedules and
   actions only advance while the node is running (inside the running scene). */
package org.cocos2d.nodes;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

/**
 * Scene-tree node whose running flag, set by onEnter and cleared by onExit down the tree, gates
 * its schedules and actions, which CCDirector advances by calling tick once per frame.
 */
public class CCNode {
    private static class Timer {
        String name;
        Method method;
        float interval;
        float elapsed;
    }

    private CCNode parent;
    private final ArrayList<CCNode> children = new ArrayList<CCNode>();
    private final CGPoint position = CGPoint.ccp(0, 0);
    private float scale = 1, rotation;
    private boolean running;
    private final LinkedHashMap<String, Timer> timers = new LinkedHashMap<String, Timer>();
    private final ArrayList<CCAction> actions = new ArrayList<CCAction>();
    protected CGSize contentSize = CGSize.make(0, 0);

    public CCNode() {
    }

    // ---- tree

    public CCNode addChild(CCNode child) {
        // A child that already has another parent is silently moved here, where cocos2d asserts
        // that the child has no parent yet.
        if (child == null || child == this || child.parent == this)
            return this;
        for (CCNode n = parent; n != null; n = n.parent)
            if (n == child)
                return this;
        if (child.parent != null)
            child.parent.removeChild(child, false);
        children.add(child);
        child.parent = this;
        if (running && !child.running)
            child.onEnter();
        return this;
    }

    public void removeChild(CCNode child, boolean cleanup) {
        if (child == null || child.parent != this)
            return;
        if (child.running)
            child.onExit();
        if (cleanup)
            child.cleanup();
        children.remove(child);
        child.parent = null;
    }

    public void removeFromParentAndCleanup(boolean cleanup) {
        if (parent != null)
            parent.removeChild(this, cleanup);
    }

    public CCNode getParent() {
        return parent;
    }

    /** A copy of the children list, in the order added. */
    public List<CCNode> getChildren() {
        return new ArrayList<CCNode>(children);
    }

    // ---- lifecycle

    public void onEnter() {
        running = true;
        for (CCNode c : new ArrayList<CCNode>(children))
            if (c.parent == this && !c.running)
                c.onEnter();
    }

    public void onExit() {
        for (CCNode c : new ArrayList<CCNode>(children))
            if (c.parent == this && c.running)
                c.onExit();
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    /** Stops this node's and its children's schedules and actions. */
    public void cleanup() {
        stopAllActions();
        timers.clear();
        for (CCNode c : new ArrayList<CCNode>(children))
            c.cleanup();
    }

    // ---- geometry

    public void setPosition(CGPoint p) {
        position.x = p.x;
        position.y = p.y;
    }

    public void setPosition(float x, float y) {
        position.x = x;
        position.y = y;
    }

    public CGPoint getPosition() {
        return CGPoint.ccp(position.x, position.y);
    }

    public void setScale(float s) {
        scale = s;
    }

    public float getScale() {
        return scale;
    }

    public void setRotation(float r) {
        rotation = r;
    }

    public float getRotation() {
        return rotation;
    }

    public CGSize getContentSize() {
        return CGSize.make(contentSize.width, contentSize.height);
    }

    /** Sprites and labels are centred on their position; other nodes start at it. */
    protected boolean isCentered() {
        return false;
    }

    /** The node's box in its parent's coordinates. */
    public CGRect getBoundingBox() {
        // Ignores rotation and anchor points, unlike cocos2d, whose bounding box applies the
        // node's full transform.
        CGSize s = getContentSize();
        float w = s.width * scale, h = s.height * scale;
        if (isCentered())
            return CGRect.make(position.x - w / 2, position.y - h / 2, w, h);
        return CGRect.make(position.x, position.y, w, h);
    }

    /** Turns a window point into this node's coordinates. */
    public CGPoint convertToNodeSpace(CGPoint world) {
        // Only subtracts each ancestor's box origin and ignores scale and rotation, whereas
        // cocos2d applies the inverse of the node's world transform.
        float x = world.x, y = world.y;
        for (CCNode n = this; n != null; n = n.parent) {
            CGPoint o = n.getBoundingBox().origin;
            x -= o.x;
            y -= o.y;
        }
        return CGPoint.ccp(x, y);
    }

    // ---- actions

    public CCAction runAction(CCAction action) {
        action.startWithTarget(this);
        actions.add(action);
        return action;
    }

    public void stopAllActions() {
        ArrayList<CCAction> list = new ArrayList<CCAction>(actions);
        actions.clear();
        for (CCAction a : list)
            a.stop();
    }

    // ---- schedules

    /** Calls the public method name(float dt) every frame. */
    public void schedule(String name) {
        schedule(name, 0);
    }

    /** Calls the public method name(float dt) every interval seconds. */
    public void schedule(String name, float interval) {
        Timer t = timers.get(name);
        if (t == null) {
            t = new Timer();
            t.name = name;
            try {
                t.method = getClass().getMethod(name, float.class);
                t.method.setAccessible(true);
            } catch (NoSuchMethodException e) {
                throw new RuntimeException("schedule: no public method " + name + "(float) on "
                        + getClass().getName(), e);
            }
            timers.put(name, t);
        }
        t.interval = interval;
    }

    public void unschedule(String name) {
        timers.remove(name);
    }

    // ---- frames (called by CCDirector)

    void collect(List<CCNode> out) {
        out.add(this);
        for (CCNode c : children)
            c.collect(out);
    }

    void tick(float dt) {
        for (Timer t : new ArrayList<Timer>(timers.values())) {
            if (!running)
                return;
            if (timers.get(t.name) != t)
                continue;
            t.elapsed += dt;
            if (t.interval <= 0 || t.elapsed >= t.interval) {
                float e = t.elapsed;
                t.elapsed = 0;
                invoke(t.method, e);
            }
        }
        for (CCAction a : new ArrayList<CCAction>(actions)) {
            if (!running)
                return;
            if (!actions.contains(a))
                continue;
            a.step(dt);
            if (a.isDone() && actions.remove(a))
                a.stop();
        }
    }

    private void invoke(Method m, float dt) {
        try {
            m.invoke(this, dt);
        } catch (InvocationTargetException e) {
            Throwable c = e.getCause();
            if (c instanceof RuntimeException) throw (RuntimeException) c;
            if (c instanceof Error) throw (Error) c;
            throw new RuntimeException(c);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
