package com.evronia.cpu_z_advance.settings

import android.app.ActivityManager
import android.appwidget.AppWidgetManager
import org.robolectric.shadows.ShadowStatFs
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import androidx.glance.GlanceId
import androidx.glance.action.actionParametersOf
import androidx.glance.appwidget.GlanceAppWidgetManager
import app.widget.StorageWidget
import com.evronia.cpu_z_advance.widget.IncrementCountAction
import com.evronia.cpu_z_advance.widget.RamUpdateAction
import kotlinx.coroutines.runBlocking
import androidx.startup.InitializationProvider
import com.evronia.cpu_z_advance.AppDriver
import com.evronia.cpu_z_advance.widget.BatteryRamWidgetReceiver
import com.evronia.cpu_z_advance.widget.RamWidgetReceiver
import com.evronia.cpu_z_advance.widget.StorageWidgetReceiver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** Widgets placed on the home screen and tapped: each action redraws its widget. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class WidgetsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager = shadowOf(AppWidgetManager.getInstance(app))

    /** Binds a widget of [receiver] and runs [update] on it (what a tap on it does); returns its texts. */
    private fun place(id: Int, receiver: Class<*>, update: suspend (GlanceId) -> Unit): List<String> {
        val info = AppWidgetProviderInfo()
        info.provider = ComponentName(app, receiver)
        info.minWidth = 220; info.minHeight = 360
        manager.addBoundWidget(id, info)
        runBlocking { update(GlanceAppWidgetManager(app).getGlanceIdBy(id)) }
        var texts = emptyList<String>()
        for (i in 0 until 100) {
            AppDriver.idle(100)
            texts = manager.getViewFor(id)?.let { AppDriver.texts(it) }.orEmpty()
            if (texts.size > 1) break
            Thread.sleep(50)
        }
        return texts
    }

    @Test
    fun widgetsShowRamStorageAndBattery() {
        // The system creates the manifest's startup provider with the process; it starts WorkManager.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        val memory = ActivityManager.MemoryInfo()
        memory.totalMem = 4L shl 30; memory.availMem = 1L shl 30
        shadowOf(app.getSystemService(ActivityManager::class.java)).setMemoryInfo(memory)
        ShadowStatFs.registerStats(app.filesDir, 1 shl 20, 3 shl 18, 3 shl 18) // 4 GB, 1 GB used
        val none = actionParametersOf()
        assertEquals(listOf("RAM Used", "3 GB"),
            place(7, RamWidgetReceiver::class.java) { RamUpdateAction().onAction(app, it, none) })
        assertEquals(listOf("Storage Used", "1.0 GB"),
            place(8, StorageWidgetReceiver::class.java) { StorageWidget().update(app, it) })
        // The battery level and temperature stay 0: the broadcast they read is a hidden string.
        assertEquals(listOf("0 %", "32.0 °F", "3 GB", "1.0 GB"),
            place(9, BatteryRamWidgetReceiver::class.java) { IncrementCountAction().onAction(app, it, none) })
    }
}
