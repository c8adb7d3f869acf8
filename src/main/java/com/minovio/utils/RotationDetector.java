/*
 * Reports the device azimuth from the orientation sensor to one listener. start looks up the
 * sensor and registers for updates; stop unregisters them. Each event's first value is passed on
 * only when it has moved by more than one degree.
 */
package com.minovio.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class RotationDetector implements SensorEventListener {
	private Context context;
	private OnValueChangedListener listener;
	/**
	 * Starts at 0, so a first reading of 0.5 is not reported until it moves more than one degree
	 * away from 0.
	 */
	private float lastValue;
	private SensorManager sensorManager;
	private Sensor sensor;

	public RotationDetector(Context context) {
		this.context = context;
	}

	/**
	 * 开始检测。
	 */
	public void start() {
		sensorManager = (SensorManager)this.context
				.getSystemService(Context.SENSOR_SERVICE);
		if (sensorManager != null) {
			sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		}
		if (sensor != null) {
			// SENSOR_DELAY_UI asks for a rate suited to updating the screen; nothing is registered
			// when the device has no orientation sensor.
			sensorManager.registerListener(this, sensor,
					SensorManager.SENSOR_DELAY_UI);
		}
	}

	public void stop() {
		// Must follow start, because sensorManager is assigned only there.
		sensorManager.unregisterListener(this);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
			// For the orientation sensor, values[0] is the azimuth in degrees from 0 up to 360;
			// moving from 359.5 to 0.2 counts as a change of 359.3 and is reported.
			float value = event.values[0];
			// Only changes over one degree since the last reported value reach the listener, which
			// must be set before start.
			if (Math.abs(value - lastValue) > 1) {
				listener.onValueChanged(value);
				lastValue = value;
			}
		}
	}

	public void setOnValueChangedListener(OnValueChangedListener listener) {
		this.listener = listener;
	}

	public static interface OnValueChangedListener {
		/**
		 * 朝向的方向角已经发生变化。
		 *
		 * @param value
		 *            方向角的大小
		 */
		void onValueChanged(float value);
	}
}
