package com.altelin.Controls;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.altelin.Services.DeviceSettings;

/**
 * Listens to the device's accelerometer through DeviceSettings' SensorManager and hands each
 * reading to the delegate as x and y.
 */
public class Accelerometer implements SensorEventListener {

	private static Accelerometer accelerometer;

	private AccelerometerDelegate delegate;

	public static Accelerometer sharedAccelerometer() {
		if (accelerometer == null) {
			accelerometer = new Accelerometer();
		}
		return accelerometer;
	}

	/**
	 * Registers once with the current sensor manager; a second call replaces the first.
	 */
	public void catchAccelerometer() {
		SensorManager manager = DeviceSettings.getSensorManager();
		manager.unregisterListener(this);
		manager.registerListener(this, manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_GAME);
	}

	public void setDelegate(AccelerometerDelegate delegate) {
		this.delegate = delegate;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (delegate != null) {
			delegate.accelerometerDidAccelerate(event.values[0], event.values[1]);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
