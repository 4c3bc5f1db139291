package com.evronia.cpu_z_advance.settings

import android.app.Service
import android.content.Intent
import android.os.BatteryManager
import com.evronia.cpu_z_advance.AppDriver
import com.evronia.cpu_z_advance.MyApplication
import com.evronia.cpu_z_advance.activity.HelpActivity
import com.evronia.cpu_z_advance.activity.SettingsActivity2
import org.junit.Assert.assertEquals
import org.robolectric.shadows.ShadowDialog
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** Settings from the device tab's menu: a switch changes a setting and starts its monitor. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class SettingsTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Runs the service that the settings screen started and returns its notification's text. */
    private fun runStarted(): String {
        val intent = shadowOf(app).nextStartedService
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Service>
        val service = Robolectric.buildService(cls, intent).create().startCommand(0, 1).get()
        val n = shadowOf(service).lastForegroundNotification
        return "${n.extras.getString("android.title")}: ${n.extras.getCharSequence("android.text")}"
    }

    @Test
    fun temperatureInFahrenheit() {
        val settings = AppDriver.start(Intent(app, SettingsActivity2::class.java))
        AppDriver.click(settings.window.decorView, "Temperature in Fahrenheit")
        assertEquals(true, MyApplication.defaultPreferences.getBoolean("temperatureunit", false))
        AppDriver.click(settings.window.decorView, "Battery temperature in the status bar")
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_TEMPERATURE, 365)
            .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING))
        shadowOf(app.getSystemService(BatteryManager::class.java))
            .setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, 450000)
        assertEquals("Battery temperature: Temperature: 97.70° F   Current: -450.00 mA", runStarted())
        assertEquals(true, MyApplication.defaultPreferences.getBoolean("temperature_monitor", false))
    }

    @Test
    fun lightTheme() {
        val settings = AppDriver.start(Intent(app, SettingsActivity2::class.java))
        AppDriver.click(settings.window.decorView, "Theme")
        AppDriver.idle()
        val choices = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        shadowOf(choices).performItemClick(AppDriver.texts(choices).indexOf("Light"))
        AppDriver.idle()
        assertEquals("light", MyApplication.defaultPreferences.getString("theme", null))
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun help() {
        val help = AppDriver.start(Intent(app, HelpActivity::class.java))
        assertEquals(listOf("Help", "How to use the app"), AppDriver.texts(help.window.decorView).take(2))
    }

    @Test
    fun netSpeed() {
        val settings = AppDriver.start(Intent(app, SettingsActivity2::class.java))
        AppDriver.click(settings.window.decorView, "Show speed in bits (Kbps)")
        AppDriver.click(settings.window.decorView, "Net speed in the status bar")
        assertEquals("Net speed: Rx 0 bps  Tx 0 bps", runStarted())
    }
}
