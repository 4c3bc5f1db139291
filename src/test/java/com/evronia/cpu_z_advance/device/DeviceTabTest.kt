package com.evronia.cpu_z_advance.device

import com.evronia.cpu_z_advance.AppDriver
import com.evronia.cpu_z_advance.DeviceFile
import com.evronia.cpu_z_advance.MyApplication
import com.evronia.cpu_z_advance.services.LoadinfoService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** Each page of the device tab, opened from the start on a device file, shows what it computes from it. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class DeviceTabTest {
    private fun open(device: String, vararg steps: String) {
        DeviceFile.apply(device)
        AppDriver.launch()
        steps.forEach { AppDriver.perform(it) }
    }

    /** Lets the pages' polling run (real time for their IO loops, looper time for the pager) until [want] shows. */
    private fun shows(vararg want: String) {
        val end = System.currentTimeMillis() + 15_000
        while (!AppDriver.shown().containsAll(want.toList())) {
            if (System.currentTimeMillis() > end) throw AssertionError("missing ${want.toList() - AppDriver.shown().toSet()} in ${AppDriver.shown()}")
            Thread.sleep(20)
            AppDriver.idle(50)
        }
    }

    @Test
    fun dashboardCardOpensItsPage() {
        open("pixel")
        shows("Dashboard", "CPU", "System", "Battery", "Network", "Sensors", "Camera", "Tests", "Compass")
        AppDriver.perform("clickid=battery_frag_card_view")
        shows("76 %", "Charging", "USB", "+1.5 A")
    }

    @Test
    fun soc() {
        open("budget", "click=CPU")
        shows("Acme AX5")
    }

    /** The pixel file's phone has a record under deviceInfo/<its code name>; the pages show what it holds. */
    @Test
    fun theDatabaseRecordOfThePhoneFillsTheCpuAndBatteryPages() {
        open("pixel", "click=CPU")
        shows("Google\nTensor G3", "4 nm Samsung", "Mali-G715", "OpenGL ES 3.2", "890 MHz")
        AppDriver.perform("click=Battery")
        shows("Capacity", "4575 mAh")
    }

    @Test
    fun system() {
        open("budget", "click=System")
        shows("Acme", "acme", "A10 Lite", "90.0", "90", "3 GB (  )", "1 GB ( 33%)")
    }

    @Test
    fun systemNamesTheDisplaysHdrTypes() {
        open("pixel", "click=System")
        shows("HDR10, HLG") // the display's HDR types 2 and 3
    }

    @Test
    fun battery() {
        open("budget", "click=Battery")
        shows("18 %", "Discharging", "Overheat", "Battery", "41.5 °C", "3.6 V", "-450 mA", "Li-poly", "640")
        // the budget phone has no record in the database, so no capacity
        assertFalse(AppDriver.shown().contains("Capacity"))
    }

    @Test
    fun network() {
        open("pixel", "click=Network")
        shows("\"HomeNet\"", "Wi-Fi 6 (802.11ax)", "5180 MHz", "-52 dBm", "866 Mbps")
    }

    @Test
    fun networkOnMobileData() {
        open("budget", "click=Network")
        shows("MOBILE LTE")
        assertFalse(AppDriver.shown().contains("SSID"))
    }

    @Test
    fun sensors() {
        open("budget", "click=Sensors")
        shows("Accelerometer", "Proximity sensor")
        assertFalse(AppDriver.shown().contains("Gyroscope"))
    }

    @Test
    fun camera() {
        open("pixel", "click=Camera")
        shows("Back camera", "12.53 MP", "9.80 mm x 7.40 mm")
        AppDriver.perform("scroll=Front camera")
        shows("Front camera", "8.08 MP")
        // The summary pass hands the device's summary to LoadinfoService, which stores it once.
        val app = RuntimeEnvironment.getApplication()
        val started = shadowOf(app).nextStartedService
        assertEquals(LoadinfoService.ACTION_LOAD_DEVICE, started.action)
        Robolectric.buildService(LoadinfoService::class.java, started).create().startCommand(0, 1)
        assertTrue(MyApplication.primaryPreferences.getBoolean("camera_play", false))
    }
}
