/*
 * Turns the latest accelerometer and magnetic field readings into a rotation matrix, takes its
 * azimuth and shows it as degrees and one of eight compass point names, turning the dial the
 * opposite way. Both listeners are registered in onResume only when both sensors exist, and are
 * removed in onPause. Each event updates the stored reading of its sensor, and nothing is shown
 * until both have reported once.
 */
package com.evronia.cpu_z_advance.activity

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.evronia.cpu_z_advance.R
import com.google.android.material.appbar.MaterialToolbar
import kotlin.math.roundToInt

/**
 * A compass: the heading of the phone's top edge, from the accelerometer and the magnetic field
 * sensor, as degrees and a compass point, with a dial turned so that its mark points north.
 */
class CompassActivity : AppCompatActivity(), SensorEventListener {
    private lateinit var sensorManager: SensorManager
    private var accelerometer: Sensor? = null
    private var magnetometer: Sensor? = null
    /**
     * Both readings stay null until their first event; onSensorChanged waits for both.
     */
    private var gravity: FloatArray? = null
    private var geomagnetic: FloatArray? = null
    private lateinit var heading: TextView
    private lateinit var dial: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_compass)
        setSupportActionBar(findViewById<MaterialToolbar>(R.id.toolbar))
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.tool_compass)
        }
        heading = findViewById(R.id.compass_heading)
        dial = findViewById(R.id.compass_dial)
        sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
        // With either sensor missing, onResume never registers, so this text stays.
        if (accelerometer == null || magnetometer == null) heading.setText(R.string.compass_unavailable)
    }

    override fun onResume() {
        super.onResume()
        if (accelerometer != null && magnetometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI)
            sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_UI)
        }
    }

    override fun onPause() {
        // One call removes this listener from both sensors.
        sensorManager.unregisterListener(this)
        super.onPause()
    }

    override fun onSensorChanged(event: SensorEvent) {
        when (event.sensor.type) {
            // Only x, y and z are kept, copied into an array this class owns.
            Sensor.TYPE_ACCELEROMETER -> gravity = event.values.copyOf(3)
            Sensor.TYPE_MAGNETIC_FIELD -> geomagnetic = event.values.copyOf(3)
            else -> return
        }
        val g = gravity ?: return
        val m = geomagnetic ?: return
        val rotation = FloatArray(9)
        // getRotationMatrix returns false when it cannot work out an orientation, for example in
        // free fall; the last heading then stays on screen.
        if (!SensorManager.getRotationMatrix(rotation, null, g, m)) return
        val orientation = SensorManager.getOrientation(rotation, FloatArray(3))
        // The azimuth comes in radians from -π to π; adding 360 and taking the remainder gives
        // 0..359, so -90° becomes 270, and 359.6 rounds to 360 and becomes 0.
        val degrees = (Math.toDegrees(orientation[0].toDouble()) + 360).roundToInt() % 360
        val points = resources.getStringArray(R.array.compass_points)
        // Each point covers 45°: 0..22 gives index 0, 23..67 gives 1, and 338..359 gives
        // (360..381) / 45 = 8, which % 8 folds back to 0.
        heading.text = getString(R.string.compass_heading, degrees, points[((degrees + 22) / 45) % 8])
        // Turning the dial by the negative heading keeps its mark on north as the phone turns.
        dial.rotation = -degrees.toFloat()
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
