package com.evronia.cpu_z_advance.sensors

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.hardware.camera2.CameraManager
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import app.lordetor.DeviceTestFragment
import com.evronia.cpu_z_advance.AppDriver
import com.evronia.cpu_z_advance.MyApplication
import com.evronia.cpu_z_advance.R
import com.evronia.cpu_z_advance.device.DeviceInfoViewModel
import com.evronia.cpu_z_advance.test.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowCameraCharacteristics

/** Job 6: the test list shows each stored result under its own test, and each test screen stores one. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class DeviceTestsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs get() = MyApplication.testPreferences
    private fun result(test: String) = prefs.getInt("${test}_test_status", 2)
    private fun open(cls: Class<*>) = AppDriver.start(Intent(app, cls))
    private fun Activity.click(text: String) = assertTrue(text, AppDriver.click(window.decorView, text)).also { AppDriver.idle() }
    private fun Activity.texts() = AppDriver.texts(window.decorView)

    @Test
    fun listShowsEachResultUnderItsOwnTest() {
        val keys = listOf("display", "multitouch", "earspeaker", "loudspeaker", "vibration", "wifi", "bluetooth",
            "fingerprint", "volumeup", "flashlight", "headset", "charging", "microphone")
        prefs.edit().apply { keys.forEachIndexed { i, k -> putInt("${k}_test_status", i % 2) } }.commit()
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, DeviceTestFragment()).commitNow()
        AppDriver.idle()
        val s = host.viewModels<DeviceInfoViewModel>().value.testStateFlow.value
        assertEquals(keys.indices.map { it % 2 }, listOf(s.display, s.multitouch, s.earSpeaker, s.loudSpeaker,
            s.vibration, s.wifi, s.bluetooth, s.fingerprint, s.volume, s.flashlight, s.headset, s.charging, s.microphone))
        host.click("Wi-Fi")
        assertEquals(WifiTestActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun displayTestRunsFullScreenColoursThenStoresPass() {
        val test = open(DisplayTestActivity::class.java)
        test.click("Start")
        val full = AppDriver.top()
        repeat(5) { full.findViewById<View>(R.id.resBg).performClick() }
        assertTrue(full.isFinishing)
        test.click("Passed")
        assertEquals(1, result("display"))
    }

    @Test
    fun hardwareEventsPassTheirTests() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        assertTrue(open(BluetoothTestActivity::class.java).texts().contains("Bluetooth works"))
        assertEquals(1, result("bluetooth"))

        open(ChargingTestActivity::class.java)
        app.sendBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING))
        AppDriver.idle()
        assertEquals(1, result("charging"))

        val headset = open(HeadsetTestActivity::class.java)
        app.sendBroadcast(Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1))
        AppDriver.idle()
        assertTrue(headset.texts().contains("Test Successful"))
        assertEquals(1, result("headset"))

        val wifi = app.getSystemService(WifiManager::class.java)
        wifi.isWifiEnabled = false
        val wifiTest = open(WifiTestActivity::class.java)
        assertTrue(wifiTest.texts().contains("Turn Wi-Fi on to test it"))
        app.sendBroadcast(Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED))
        AppDriver.idle()
        assertEquals(1, result("wifi"))

        val camera = app.getSystemService(CameraManager::class.java)
        shadowOf(camera).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
        val flash = open(FlashlightTestActivity::class.java)
        assertTrue(shadowOf(camera).getTorchMode("0"))
        flash.click("Failed")
        assertEquals(0, result("flashlight"))
    }

    @Test
    fun userInputPassesTheirTests() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO) // else Dexter's request stays open for later tests
        val volume = open(VolumeTestActivity::class.java)
        volume.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, null)
        volume.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, null)
        volume.click("Continue")
        assertEquals(1, result("volumeup"))

        val touch = open(MultitouchTestActivity::class.java)
        val p = Array(2) { MotionEvent.PointerProperties().apply { id = it } }
        val c = Array(2) { MotionEvent.PointerCoords().apply { x = 100f + 200 * it; y = 300f } }
        val canvas = touch.findViewById<View>(R.id.touchCanvas)
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_DOWN or (1 shl 8), 2, p, c, 0, 0, 1f, 1f, 0, 0, 0, 0))
        canvas.draw(Canvas(Bitmap.createBitmap(canvas.width, canvas.height, Bitmap.Config.ARGB_8888)))
        assertTrue(touch.texts().toString(), touch.texts().contains("Touches Detected : 2"))
        touch.click("Passed")
        assertEquals(1, result("multitouch"))

        open(VibrationTestActivity::class.java).click("Passed")
        open(LoudSpeakerTestActivity::class.java).click("Passed")
        open(EarSpeakerTestActivity::class.java).click("Passed")
        open(MicrophoneTestActivity::class.java).click("Failed")
        assertEquals(listOf(1, 1, 1, 0), listOf("vibration", "loudspeaker", "earspeaker", "microphone").map(::result))
    }
}
