package com.evronia.cpu_z_advance.sensors

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.hardware.Sensor
import android.hardware.SensorManager
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.evronia.cpu_z_advance.AppDriver
import com.evronia.cpu_z_advance.R
import com.evronia.cpu_z_advance.activity.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import org.robolectric.util.ReflectionHelpers

/** Jobs 4 and 5: sensor pages and tools fed by the device's sensors (set through ShadowSensorManager). */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class SensorsAndToolsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager = shadowOf(app.getSystemService(SensorManager::class.java))
    private fun sensor(type: Int) = ShadowSensor.newInstance(type).also {
        shadowOf(it).setName("Test sensor $type")
        ReflectionHelpers.setField(it, "mVendor", "Test")
        manager.addSensor(it)
    }
    private fun send(s: Sensor, vararg v: Float) = manager.sendSensorEventToListeners(SensorEventBuilder.newBuilder(s, v).build()).also { AppDriver.idle() }
    private fun open(cls: Class<*>, type: Int = 0) = AppDriver.start(Intent(app, cls).putExtra("m1", type))
    private fun text(a: android.app.Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    @Test
    fun sensorPageShowsPropertiesAndLiveValues() {
        val accel = sensor(Sensor.TYPE_ACCELEROMETER)
        sensor(Sensor.TYPE_LIGHT)
        val page = open(SensorActivity::class.java, Sensor.TYPE_ACCELEROMETER) // as the sensor list opens it
        send(accel, 1.5f, -2f, 9.5f)
        val texts = AppDriver.texts(page.window.decorView)
        assertTrue(texts.toString(), listOf("Acceleration", "Test sensor 1", "X Axis", "1.5 m/s²", "-2.0 m/s²").all { it in texts })
        val rows = page.findViewById<android.widget.ListView>(R.id.listItems)
        assertTrue(rows.performItemClick(rows.getChildAt(0), 0, 0)) // a row's label names no description: no dialog, no crash
        assertTrue("Test sensor 5" in AppDriver.texts(open(SensorActivity::class.java, Sensor.TYPE_LIGHT).window.decorView))
        assertTrue("Sensor unavailable" in AppDriver.texts(open(SensorActivity::class.java, Sensor.TYPE_PRESSURE).window.decorView))
    }

    @Test
    fun compassAndLevelFollowTheSensors() {
        assertEquals("This device has no compass sensors", text(open(CompassActivity::class.java), R.id.compass_heading))
        val accel = sensor(Sensor.TYPE_ACCELEROMETER)
        val magnetic = sensor(Sensor.TYPE_MAGNETIC_FIELD)
        val compass = open(CompassActivity::class.java)
        send(accel, 0f, 0f, 9.81f)
        send(magnetic, 0f, 20f, -40f)
        assertEquals("0° N", text(compass, R.id.compass_heading))
        send(magnetic, 20f, 0f, -40f) // north to the right: the top edge points west
        assertEquals("270° W", text(compass, R.id.compass_heading))
        val level = open(LevelActivity::class.java)
        send(accel, 9.81f, 0f, 9.81f)
        assertEquals("X 45.0°, Y 0.0°", text(level, R.id.level_angles))
    }

    @Test
    fun colourScreenChangesOnTouchAndRulerMeasuresInRealUnits() {
        val screen = open(ColorscreenActivity::class.java).findViewById<View>(R.id.color_screen)
        screen.performClick()
        assertEquals(ColorscreenActivity.COLORS[1], (screen.background as ColorDrawable).color)
        val ruler = open(RulerActivity::class.java)
        val inch = ruler.resources.displayMetrics.ydpi
        ruler.findViewById<View>(R.id.ruler_view).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, inch, 0))
        assertEquals("2.5 cm / 1.00 in", text(ruler, R.id.ruler_length))
    }
}
