package com.evronia.cpu_z_advance.settings

import android.app.ActivityManager
import com.evronia.cpu_z_advance.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs

/** Widgets on the home screen, each drawn when the host asks its receiver to; Glance renders them as work. */
@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun widgetsShowRamStorageAndBattery() {
        val memory = ActivityManager.MemoryInfo().apply { totalMem = 4L shl 30; availMem = 1L shl 30 }
        shadowOf(app.getSystemService(ActivityManager::class.java)).setMemoryInfo(memory)
        ShadowStatFs.registerStats(app.filesDir, 1 shl 20, 3 shl 18, 3 shl 18) // 4 GB, 1 GB used
        assertEquals(listOf("RAM Used", "3 GB"), AppDriver.widget("RamWidget"))
        assertEquals(listOf("Storage Used", "1.0 GB"), AppDriver.widget("StorageWidget"))
        // Battery level and temperature stay 0: the broadcast they read is a hidden string.
        assertEquals(listOf("0 %", "32.0 °F", "3 GB", "1.0 GB"), AppDriver.widget("BatteryRamWidget"))
    }
}
