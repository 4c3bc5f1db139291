package com.evronia.cpu_z_advance.settings

import android.app.ActivityManager
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import androidx.startup.InitializationProvider
import com.evronia.cpu_z_advance.AppDriver
import com.evronia.cpu_z_advance.widget.*
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs

/** Widgets on the home screen, each drawn when the host asks its receiver to; Glance renders them as work. */
@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager = shadowOf(AppWidgetManager.getInstance(app))

    /** Adds the widget and sends its receiver the update, as the home screen does; the texts it shows. */
    private fun place(id: Int, receiver: Class<*>): List<String> {
        manager.addBoundWidget(id, AppWidgetProviderInfo().apply { provider = ComponentName(app, receiver) })
        // Robolectric also hands a named receiver's broadcast to every receiver whose filter takes its action,
        // unless they lack the permission asked for: none holds this one, so only the named receiver gets it.
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, receiver)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)), "held.by.none")
        var texts = emptyList<String>()
        for (i in 0 until 100) { // Glance composes on background threads, with delays on the main looper
            AppDriver.idle(100)
            texts = manager.getViewFor(id)?.let { AppDriver.texts(it) }.orEmpty()
            if (texts.size > 1) break
            Thread.sleep(50)
        }
        return texts
    }

    @Test
    fun widgetsShowRamStorageAndBattery() {
        // The system names the process after the package (Robolectric leaves it null once the
        // manifest's application has meta-data) and creates the startup provider, which starts WorkManager.
        app.applicationInfo.processName = app.packageName
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        val memory = ActivityManager.MemoryInfo().apply { totalMem = 4L shl 30; availMem = 1L shl 30 }
        shadowOf(app.getSystemService(ActivityManager::class.java)).setMemoryInfo(memory)
        ShadowStatFs.registerStats(app.filesDir, 1 shl 20, 3 shl 18, 3 shl 18) // 4 GB, 1 GB used
        assertEquals(listOf("RAM Used", "3 GB"), place(7, RamWidgetReceiver::class.java))
        assertEquals(listOf("Storage Used", "1.0 GB"), place(8, StorageWidgetReceiver::class.java))
        // Battery level and temperature stay 0: the broadcast they read is a hidden string.
        assertEquals(listOf("0 %", "32.0 °F", "3 GB", "1.0 GB"), place(9, BatteryRamWidgetReceiver::class.java))
    }
}
