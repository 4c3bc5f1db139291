package com.evronia.cpu_z_advance.settings

import android.app.Service
import android.content.Intent
import android.os.BatteryManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import com.evronia.cpu_z_advance.AppDriver
import com.evronia.cpu_z_advance.MyApplication
import com.evronia.cpu_z_advance.R
import android.view.View
import androidx.appcompat.widget.Toolbar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Settings and help as the device tab's menu opens them; a monitor switch starts its service. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class SettingsTest {
    private val app = RuntimeEnvironment.getApplication()
    /** From the start: the device tab's menu item [id]; the screen it opens. */
    private fun open(id: Int = R.id.inAppSettings): View {
        AppDriver.launch().findViewById<Toolbar>(R.id.top_app_bar).menu.performIdentifierAction(id, 0)
        return AppDriver.top().window.decorView
    }

    /** Runs the service that the settings started; its notification's title and text. */
    private fun started(): String {
        val intent = shadowOf(app).nextStartedService
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Service>
        val n = shadowOf(Robolectric.buildService(cls, intent).create().startCommand(0, 1).get()).lastForegroundNotification
        return "${n.extras.getString("android.title")}: ${n.extras.getCharSequence("android.text")}"
    }

    @Test
    fun temperatureInFahrenheit() {
        val settings = open()
        AppDriver.click(settings, "Temperature in Fahrenheit")
        assertEquals(true, MyApplication.defaultPreferences.getBoolean("temperatureunit", false))
        AppDriver.click(settings, "Battery temperature in the status bar")
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 365))
        shadowOf(app.getSystemService(BatteryManager::class.java))
            .setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, 450000)
        assertEquals("Battery temperature: Temperature: 97.70° F   Current: -450.00 mA", started())
        assertEquals(true, MyApplication.defaultPreferences.getBoolean("temperature_monitor", false))
    }

    @Test
    fun netSpeedInBits() {
        val settings = open()
        AppDriver.click(settings, "Show speed in bits (Kbps)")
        AppDriver.click(settings, "Net speed in the status bar")
        assertEquals("Net speed: Rx 0 bps  Tx 0 bps", started())
    }

    @Test
    fun lightThemeAndHelp() {
        AppDriver.click(open(), "Theme")
        AppDriver.idle()
        val choices = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        shadowOf(choices).performItemClick(AppDriver.texts(choices).indexOf("Light"))
        AppDriver.idle()
        assertEquals("light", MyApplication.defaultPreferences.getString("theme", null))
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        assertEquals(listOf("Help", "How to use the app"), AppDriver.texts(open(R.id.help)).take(2))
    }
}
