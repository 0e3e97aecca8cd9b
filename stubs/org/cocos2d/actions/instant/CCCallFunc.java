/* Stand-in for the cocos2d-android engine: calls a public no-argument method by name. */
package org.cocos2d.actions.instant;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCCallFunc extends CCFiniteTimeAction {
    private final Object callTarget;
    private final Method method;
    private boolean done;

    protected CCCallFunc(Object target, String selector) {
        super(0);
        callTarget = target;
        try {
            method = target.getClass().getMethod(selector);
        } catch (NoSuchMethodException e) {
            // This stub fails at once on a missing method, unlike cocos2d-android, which only
            // prints the stack trace.
            throw new RuntimeException("CCCallFunc: no public method " + selector + "() on "
                    + target.getClass().getName(), e);
        }
    }

    public static CCCallFunc action(Object target, String selector) {
        return new CCCallFunc(target, selector);
    }

    @Override
    public void startWithTarget(CCNode node) {
        super.startWithTarget(node);
        done = false;
    }

    @Override
    public void update(float t) {
        if (done)
            return;
        done = true;
        try {
            method.setAccessible(true);
            method.invoke(callTarget);
        } catch (InvocationTargetException e) {
            Throwable c = e.getCause();
            if (c instanceof RuntimeException) throw (RuntimeException) c;
            if (c instanceof Error) throw (Error) c;
            throw new RuntimeException(c);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void step(float dt) {
        update(1);
    }

    @Override
    public boolean isDone() {
        return done;
    }
}
