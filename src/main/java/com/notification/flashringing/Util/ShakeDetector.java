package com.notification.flashringing.Util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Listens to the accelerometer and calls OnShake() when the phone is shaken: an acceleration well
 * above gravity. One detector at a time; create() replaces the one before.
 */
public class ShakeDetector implements SensorEventListener {
    /**
     * Threshold in multiples of gravity. At rest the magnitude is about 1. For example, readings
     * (20, 15, 9.81) give 2.04, 1.53 and 1.0 g, a magnitude of about 2.74, which counts as a
     * shake.
     */
    private static final float SHAKE_THRESHOLD_GRAVITY = 2.7f;

    /**
     * The single live detector. It is null before create() and after destroy().
     */
    private static ShakeDetector mShakeDetector;

    private SensorManager mSensorManager;
    private Sensor mAccelerometer;
    private OnShakeListener mListener;

    private ShakeDetector(Context context, OnShakeListener listener) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mListener = listener;
    }

    public static void create(Context context, OnShakeListener listener) {
        // Unregisters the previous detector first, otherwise both would keep calling their
        // listeners.
        destroy();
        mShakeDetector = new ShakeDetector(context, listener);
        start();
    }

    /**
     * Starts listening with the detector made by create(); before the first create() it does
     * nothing.
     */
    public static void start() {
        if (mShakeDetector != null) {
            // SENSOR_DELAY_UI sets the rate of readings. Nothing here prevents registering the
            // same detector twice.
            mShakeDetector.mSensorManager.registerListener(mShakeDetector,
                    mShakeDetector.mAccelerometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public static void destroy() {
        if (mShakeDetector != null) {
            mShakeDetector.mSensorManager.unregisterListener(mShakeDetector);
            mShakeDetector = null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float gX = event.values[0] / SensorManager.GRAVITY_EARTH;
        float gY = event.values[1] / SensorManager.GRAVITY_EARTH;
        float gZ = event.values[2] / SensorManager.GRAVITY_EARTH;
        if (Math.sqrt(gX * gX + gY * gY + gZ * gZ) > SHAKE_THRESHOLD_GRAVITY) {
            // Called for every reading above the threshold, so one shake can call OnShake several
            // times.
            mListener.OnShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OnShakeListener {
        void OnShake();
    }
}
