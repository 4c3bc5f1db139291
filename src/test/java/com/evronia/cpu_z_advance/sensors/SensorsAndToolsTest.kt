/*
 * Drives the app end to end: open applies a named device profile, launches the app and runs text
 * steps through AppDriver, and go runs more steps and returns the screen then on top. A "sensor="
 * step feeds one sensor type its x,y,z values, and the checks read the texts AppDriver reports as
 * shown.
 */
package com.evronia.cpu_z_advance.sensors

import android.graphics.drawable.ColorDrawable
import android.hardware.Sensor
import android.view.MotionEvent
import android.view.View
import android.widget.ListView
import com.evronia.cpu_z_advance.AppDriver
import com.evronia.cpu_z_advance.DeviceFile
import com.evronia.cpu_z_advance.R
import com.evronia.cpu_z_advance.activity.ColorscreenActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** From the start: sensor pages from the Sensors page, tools from the dashboard, fed by the device file's sensors. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class SensorsAndToolsTest {
    /** Runs [steps], then starts the screen they opened. */
    private fun go(vararg steps: String) = steps.forEach { AppDriver.perform(it) }.let { AppDriver.top() }
    /**
     * The profile is applied before launch so the app starts on that device.
     */
    private fun open(device: String, vararg steps: String) = DeviceFile.apply(device).let { AppDriver.launch(); go(*steps) }

    @Test
    fun sensorPageShowsPropertiesAndLiveValues() {
        val page = open("pixel", "click=Sensors", "click=Accelerometer")
        // Feeds the accelerometer x=1.5, y=-2, z=9.5, and the page shows -2 with one decimal as
        // "-2.0 m/s²".
        go("sensor=${Sensor.TYPE_ACCELEROMETER} 1.5,-2,9.5")
        assertTrue(AppDriver.shown().toString(), listOf("Acceleration", "Google accelerometer", "X Axis", "1.5 m/s²", "-2.0 m/s²").all { it in AppDriver.shown() })
        val rows = page.findViewById<ListView>(R.id.listItems)
        assertTrue(rows.performItemClick(rows.getChildAt(0), 0, 0)) // a row's label names no description: no dialog, no crash
        go("click=Temperature") // a page of a sensor the phone lacks
        assertTrue("This device has no such sensor" in AppDriver.shown())
        go("back", "click=Light sensor")
        assertTrue("Google light" in AppDriver.shown())
    }

    @Test
    fun compassFollowsTheSensors() {
        open("pixel", "click=Compass")
        // The phone lies flat with gravity on z and the horizontal field along +y, so north points
        // straight up the screen and the heading reads 0°.
        go("sensor=${Sensor.TYPE_ACCELEROMETER} 0,0,9.81", "sensor=${Sensor.TYPE_MAGNETIC_FIELD} 0,20,-40")
        assertTrue("0° N" in AppDriver.shown())
        go("sensor=${Sensor.TYPE_MAGNETIC_FIELD} 20,0,-40") // north to the right: the top edge points west
        assertTrue("270° W" in AppDriver.shown())
    }

    @Test
    fun levelOnAPhoneWithoutCompass() {
        open("budget", "click=Compass")
        assertEquals(listOf("Compass", "This device has no compass sensors"), AppDriver.shown())
        go("back", "click=Level")
        // Equal gravity on x and z gives a tilt of atan(9.81/9.81) = 45° about one axis and none
        // about the other.
        go("sensor=${Sensor.TYPE_ACCELEROMETER} 9.81,0,9.81")
        assertTrue("X 45.0°, Y 0.0°" in AppDriver.shown())
    }

    @Test
    fun colourScreenChangesOnTouchAndRulerMeasuresInRealUnits() {
        val screen = open("pixel", "click=Color screen", "clickid=color_screen")
        assertEquals(ColorscreenActivity.COLORS[1], (screen.findViewById<View>(R.id.color_screen).background as ColorDrawable).color)
        val ruler = go("back", "click=Ruler")
        // A touch ydpi pixels from the top lies one inch down: 1.00 in, and 2.54 cm rounded to 2.5
        // cm.
        ruler.findViewById<View>(R.id.ruler_view).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, ruler.resources.displayMetrics.ydpi, 0))
        assertEquals(listOf("2.5 cm / 1.00 in"), AppDriver.shown())
    }
}
