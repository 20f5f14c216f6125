package com.tencent.twisper.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Finds shakes in the accelerometer's readings: gravity is filtered out with a low-pass filter,
 * and a reading whose remaining acceleration is strong enough, once the filter has settled, is a
 * shake. Each shake is handed to the home page's handler.
 */
class HomeSensorListener implements SensorEventListener {
    /** How much of the last gravity estimate a reading keeps. */
    private static final float ALPHA = 0.8f;
    /** Readings that only settle the gravity estimate, after start and after each shake. */
    private static final int FILTER_TIME = 5;
    /** m/s² of acceleration beyond gravity that make a shake. */
    private static final float SHAKE_THRESHOLD = 15f;

    final TwisperHomePage activity;

    HomeSensorListener(TwisperHomePage activity) {
        this.activity = activity;
    }

    public void onSensorChanged(SensorEvent event) {
        float[] gravity = activity.gravity;
        float[] linear = activity.linear_acceleration;
        for (int i = 0; i < 3; i++) {
            gravity[i] = ALPHA * gravity[i] + (1 - ALPHA) * event.values[i];
            linear[i] = event.values[i] - gravity[i];
        }
        if (activity.mAcceFilterTime < FILTER_TIME) {
            activity.mAcceFilterTime++;
            return;
        }
        double force = Math.sqrt(linear[0] * linear[0] + linear[1] * linear[1] + linear[2] * linear[2]);
        if (force > SHAKE_THRESHOLD) {
            activity.mAcceFilterTime = 0;
            activity.mHandler.sendEmptyMessage(HomeMessageHandler.MSG_SENSOR_SHAKE);
        }
    }

    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
