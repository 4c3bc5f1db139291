package com.evronia.cpu_z_advance.sensors

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import com.evronia.cpu_z_advance.AppDriver
import com.evronia.cpu_z_advance.R
import com.evronia.cpu_z_advance.activity.ColorscreenActivity
import com.evronia.cpu_z_advance.activity.CompassActivity
import com.evronia.cpu_z_advance.activity.LevelActivity
import com.evronia.cpu_z_advance.activity.RulerActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

/** Job 5: the tools react to the sensors and touches. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ToolsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager = shadowOf(app.getSystemService(Context.SENSOR_SERVICE) as SensorManager)
    private fun sensor(type: Int) = ShadowSensor.newInstance(type).also { manager.addSensor(it) }
    private fun send(sensor: Sensor, vararg v: Float) =
        manager.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, v).build())
    private fun open(cls: Class<*>) = AppDriver.start(Intent(app, cls))

    @Test
    fun compassShowsHeadingFromAccelerometerAndMagneticField() {
        val accel = sensor(Sensor.TYPE_ACCELEROMETER)
        val magnetic = sensor(Sensor.TYPE_MAGNETIC_FIELD)
        val heading = open(CompassActivity::class.java).findViewById<TextView>(R.id.compass_heading)
        send(accel, 0f, 0f, 9.81f)
        send(magnetic, 0f, 20f, -40f)
        assertEquals("0° N", heading.text.toString())
        send(magnetic, 20f, 0f, -40f) // north lies to the right: the top edge points west
        assertEquals("270° W", heading.text.toString())
    }

    @Test
    fun compassWithoutSensorsSaysSo() {
        val heading = open(CompassActivity::class.java).findViewById<TextView>(R.id.compass_heading)
        assertEquals("This device has no compass sensors", heading.text.toString())
    }

    @Test
    fun levelShowsTilt() {
        val accel = sensor(Sensor.TYPE_ACCELEROMETER)
        val angles = open(LevelActivity::class.java).findViewById<TextView>(R.id.level_angles)
        send(accel, 9.81f, 0f, 9.81f)
        assertEquals("X 45.0°, Y 0.0°", angles.text.toString())
    }

    @Test
    fun colourScreenChangesOnTouchAndRulerMeasuresInRealUnits() {
        val screen = open(ColorscreenActivity::class.java).findViewById<android.view.View>(R.id.color_screen)
        screen.performClick()
        assertEquals(ColorscreenActivity.COLORS[1], (screen.background as ColorDrawable).color)

        val ruler = open(RulerActivity::class.java)
        val ydpi = ruler.resources.displayMetrics.ydpi
        val t = SystemClock.uptimeMillis()
        ruler.findViewById<android.view.View>(R.id.ruler_view)
            .dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, ydpi, 0))
        assertEquals("2.5 cm / 1.00 in", ruler.findViewById<TextView>(R.id.ruler_length).text.toString())
    }
}
