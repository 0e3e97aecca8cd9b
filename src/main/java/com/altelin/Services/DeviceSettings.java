package com.altelin.Services;

import android.hardware.SensorManager;

import org.cocos2d.types.CGPoint;

/**
 * Screen figures and the device's sensor manager. MainActivity sets the engine window to
 * Assets.WINSIZE x Assets.WINHEIGHT, the base screen that every position is given in.
 */
public class DeviceSettings {

	private static SensorManager sensorManager;

	public static void setSensorManager(SensorManager manager) {
		sensorManager = manager;
	}

	public static SensorManager getSensorManager() {
		return sensorManager;
	}

	public static float screenWidth() {
		return Assets.WINSIZE;
	}

	public static float screenHeight() {
		return Assets.WINHEIGHT;
	}

	/**
	 * The scrolling backgrounds cover the whole window.
	 */
	public static float screenWidthBackground() {
		return screenWidth();
	}

	public static float screenHeightBackground() {
		return screenHeight();
	}

	/**
	 * Turns a point in base-screen units into window units. The engine scales the window to the
	 * device, so the two are the same: a copy of the point is returned.
	 */
	public static CGPoint screenResolution(CGPoint point) {
		return CGPoint.ccp(point.x, point.y);
	}
}
