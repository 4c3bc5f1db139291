/*
 * Turns accelerometer and magnetometer events into a compass azimuth in degrees and passes it to
 * an optional listener. start registers for both sensors and stop unregisters from all of them.
 * Between those calls, each event smooths its own sensor's vector, rebuilds the rotation matrix
 * from both vectors and, when that succeeds, publishes a new azimuth.
 */
package com.evronia.cpu_z_advance.helper;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Simplified azimuth tracking from accelerometer and magnetometer readings.
 */
public class OrientationTracker implements SensorEventListener {
    private static final float OLD_ALPHA = 0.97f;
    /**
     * These are the low-pass weights: each event keeps 97% of the old vector and takes 3% of the
     * new reading, so a first accelerometer reading of 9.81 moves gravity from 0 to about 0.29.
     */
    private static final float ALPHA = 1 - OLD_ALPHA;

    private SensorManager sensorManager;
    private Sensor accelerometer;
    private Sensor magnetometer;
    private OrientationListener listener;

    private float azimuth;
    private float offset;

    private float[] gravity = new float[3];
    private float[] geomagnetic = new float[3];
    private float[] rotationMatrix = new float[9];
    private float[] inclinationMatrix = new float[9];

    public interface OrientationListener {
        void onAzimuthChanged(float azimuth);
    }

    public OrientationTracker(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
    }

    public void setListener(OrientationListener orientationListener) {
        this.listener = orientationListener;
    }

    public void start() {
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_GAME);
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The filtered vectors and the matrices are shared across events, and the lock keeps each
        // update and its listener call together.
        synchronized (this) {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                gravity[0] = gravity[0] * OLD_ALPHA + event.values[0] * ALPHA;
                gravity[1] = gravity[1] * OLD_ALPHA + event.values[1] * ALPHA;
                gravity[2] = gravity[2] * OLD_ALPHA + event.values[2] * ALPHA;
            }
            if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                geomagnetic[0] = geomagnetic[0] * OLD_ALPHA + event.values[0] * ALPHA;
                geomagnetic[1] = geomagnetic[1] * OLD_ALPHA + event.values[1] * ALPHA;
                geomagnetic[2] = geomagnetic[2] * OLD_ALPHA + event.values[2] * ALPHA;
            }
            // This reports failure while the vectors give no usable rotation, for instance before
            // both have moved away from zero, and no azimuth is sent in that case.
            boolean success = SensorManager.getRotationMatrix(rotationMatrix, inclinationMatrix, gravity, geomagnetic);
            if (success) {
                float[] orientation = new float[3];
                SensorManager.getOrientation(rotationMatrix, orientation);
                // orientation[0] is in radians from -π to π. After converting to degrees, adding
                // offset and 360 before % 360 brings the value into 0 to 360, so with offset 0 a
                // reading of -90 becomes 270.
                azimuth = ((float) Math.toDegrees(orientation[0]) + offset + 360) % 360;
                if (listener != null) {
                    listener.onAzimuthChanged(azimuth);
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
