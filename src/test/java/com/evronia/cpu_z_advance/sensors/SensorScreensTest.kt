package com.evronia.cpu_z_advance.sensors

import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import com.evronia.cpu_z_advance.AppDriver
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.util.ReflectionHelpers

/** Job 4: a sensor's page, opened as the sensor list opens it, shows its properties and live values. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class SensorScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    private fun sensor(type: Int, name: String) = ShadowSensor.newInstance(type).also {
        shadowOf(it).setName(name)
        ReflectionHelpers.setField(it, "mVendor", "Test Vendor")
        shadowOf(manager).addSensor(it)
    }

    private fun open(type: Int) = AppDriver.start(Intent(app, SensorActivity::class.java).putExtra("m1", type))

    @Test
    fun accelerometerPageShowsLiveAxes() {
        val accel = sensor(Sensor.TYPE_ACCELEROMETER, "Test Accelerometer")
        val activity = open(Sensor.TYPE_ACCELEROMETER)
        var texts = AppDriver.texts(activity.window.decorView)
        assertTrue(texts.toString(), "Acceleration" in texts && "Test Accelerometer" in texts)

        shadowOf(manager).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder(accel, floatArrayOf(1.5f, -2f, 9.5f)).build())
        AppDriver.idle()
        texts = AppDriver.texts(activity.window.decorView)
        assertTrue(texts.toString(), listOf("X Axis", "1.5 m/s²", "-2.0 m/s²", "9.5 m/s²").all { it in texts })
    }

    @Test
    fun lightPageOpensAtItsTabAndMissingSensorSaysSo() {
        sensor(Sensor.TYPE_LIGHT, "Test Light")
        val texts = AppDriver.texts(open(Sensor.TYPE_LIGHT).window.decorView)
        assertTrue(texts.toString(), "Test Light" in texts)
        val pressure = AppDriver.texts(open(Sensor.TYPE_PRESSURE).window.decorView)
        assertTrue(pressure.toString(), "Sensor unavailable" in pressure)
    }
}
