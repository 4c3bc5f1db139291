/*
 * Opens settings from the app's start through the device tab's overflow menu and flips preferences
 * by clicking their labels. It then checks the stored values and what they change: the status-bar
 * notifications a monitor posts, the night mode, and the screen text.
 */
package com.evronia.cpu_z_advance.settings

import android.content.Intent
import android.os.BatteryManager
import androidx.appcompat.app.AppCompatDelegate
import com.evronia.cpu_z_advance.AppDriver
import com.evronia.cpu_z_advance.MyApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Settings and help as the device tab's menu opens them; a monitor switch starts its service. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class SettingsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Clicks each label in order, each as a separate step.
     */
    private fun click(vararg texts: String) = texts.forEach { AppDriver.perform("click=$it") }
    /** From the start: the device tab's menu item [item]. */
    private fun open(item: String = "Settings") = AppDriver.launch().let { click("More options", item) }

    @Test
    fun temperatureInFahrenheit() {
        open()
        click("Temperature in Fahrenheit")
        assertEquals(true, MyApplication.defaultPreferences.getBoolean("temperatureunit", false))
        click("Battery temperature in the status bar")
        // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 365 is 36.5 °C, which the
        // Fahrenheit setting shows as 36.5 × 9/5 + 32 = 97.70° F.
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 365))
        shadowOf(app.getSystemService(BatteryManager::class.java))
            .setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, 450000)
        assertEquals(listOf("Battery temperature: Temperature: 97.70° F   Current: -450.00 mA"), AppDriver.notifications())
        assertEquals(true, MyApplication.defaultPreferences.getBoolean("temperature_monitor", false))
    }

    @Test
    fun netSpeedInBits() {
        open()
        click("Show speed in bits (Kbps)", "Net speed in the status bar")
        // With no traffic simulated, both directions read 0 in bits.
        assertEquals(listOf("Net speed: Rx 0 bps  Tx 0 bps"), AppDriver.notifications())
    }

    @Test
    fun darkThemeAndHelp() {
        open()
        click("Theme", "Dark") // every screen is recreated
        assertEquals("dark", MyApplication.defaultPreferences.getString("theme", null))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals("Dark", AppDriver.shown()[2]) // read back
        AppDriver.perform("back")
        // The menu is reached again from the device tab after leaving settings.
        click("More options", "Help")
        assertEquals(listOf("Help", "How to use the app"), AppDriver.shown().take(2))
    }
}
