package com.evronia.cpu_z_advance.settings

import android.app.ActivityManager
import com.evronia.cpu_z_advance.AppDriver
import com.evronia.cpu_z_advance.DeviceFile
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Widgets on the home screen, each drawn when the host asks its receiver to; Glance renders them as work. */
@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun widgetsShowRamStorageAndBattery() {
        DeviceFile.apply("pixel") // 128 GB of storage, 45 GB free
        val memory = ActivityManager.MemoryInfo().apply { totalMem = 4L shl 30; availMem = 1L shl 30 }
        shadowOf(app.getSystemService(ActivityManager::class.java)).setMemoryInfo(memory)
        assertEquals(listOf("RAM Used", "3 GB"), AppDriver.widget("RamWidget"))
        assertEquals(listOf("Storage Used", "83.0 GB"), AppDriver.widget("StorageWidget"))
        // Battery level and temperature stay 0: the broadcast they read is a hidden string.
        assertEquals(listOf("0 %", "32.0 °F", "3 GB", "83.0 GB"), AppDriver.widget("BatteryRamWidget"))
    }
}
