/*
 * Callback for reporting one accelerometer reading as pitch and roll.
 */
package com.altelin.Controls;

public interface AccelerometerDelegate {

    void accelerometerDidAccelerate(float xPitch, float yRoll);

}
