/* Stand-in for the cocos2d-android engine: a camera orbit. There is no camera here, so it
   only takes its time. */
package org.cocos2d.actions.camera;

import org.cocos2d.actions.interval.CCIntervalAction;

/**
 * Here it only lasts t seconds and moves no camera, unlike cocos2d, which orbits the target's
 * camera by these radii and angles.
 */
public class CCOrbitCamera extends CCIntervalAction {
    private final float radius, deltaRadius, angleZ, deltaAngleZ, angleX, deltaAngleX;

    protected CCOrbitCamera(float t, float radius, float deltaRadius, float angleZ,
            float deltaAngleZ, float angleX, float deltaAngleX) {
        super(t);
        this.radius = radius;
        this.deltaRadius = deltaRadius;
        this.angleZ = angleZ;
        this.deltaAngleZ = deltaAngleZ;
        this.angleX = angleX;
        this.deltaAngleX = deltaAngleX;
    }

    public static CCOrbitCamera action(float t, float radius, float deltaRadius, float angleZ,
            float deltaAngleZ, float angleX, float deltaAngleX) {
        return new CCOrbitCamera(t, radius, deltaRadius, angleZ, deltaAngleZ, angleX, deltaAngleX);
    }

    @Override
    public CCIntervalAction reverse() {
        return new CCOrbitCamera(duration, radius + deltaRadius, -deltaRadius,
                angleZ + deltaAngleZ, -deltaAngleZ, angleX + deltaAngleX, -deltaAngleX);
    }
}
