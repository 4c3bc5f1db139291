package com.evronia.cpu_z_advance.sensors

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.FeatureInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.hardware.camera2.CameraManager
import android.media.MediaPlayer
import android.os.BatteryManager
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.children
import com.evronia.cpu_z_advance.AppDriver
import com.evronia.cpu_z_advance.DeviceFile
import com.evronia.cpu_z_advance.MyApplication
import com.evronia.cpu_z_advance.R
import com.evronia.cpu_z_advance.test.MicrophoneTestActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.util.ReflectionHelpers

/** From the start: the Tests page, a test's screen, its pass or fail, and the list showing it in the test's row. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class DeviceTestsTest {
    private val app = RuntimeEnvironment.getApplication()
    private fun steps(vararg s: String) = s.forEach { AppDriver.perform(it) }
    private fun broadcast(i: Intent) = app.sendBroadcast(i).also { AppDriver.idle() }

    /** From the start: the device tab's Tests page. */
    private fun list() {
        AppDriver.launch()
        steps("click=Tests")
    }

    /** From the list: opens [test] (scrolled to), runs [then] on its screen, and its texts. */
    private fun run(test: String, then: (android.app.Activity) -> Unit = {}): List<String> {
        steps("scroll=$test", "click=$test")
        return AppDriver.top().let { then(it); AppDriver.texts(it.window.decorView) }
    }

    /** What the list shows in [test]'s row: the art of its status icon, the rightmost one drawn there. */
    private fun shown(test: String): String {
        steps("scroll=$test")
        val root = AppDriver.top().window.decorView
        fun y(v: View): Float? = (v as? RootForTest)?.semanticsOwner?.getAllSemanticsNodes(false)
            ?.firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == test } == true }?.boundsInWindow?.center?.y
            ?: (v as? ViewGroup)?.children?.firstNotNullOfOrNull { y(it) }
        val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
        val art = mapOf(0xFF2E7D32.toInt() to "passed", 0xFFC62828.toInt() to "failed", 0xFF8C41D8.toInt() to "not run")
        return (root.width - 1 downTo 0).firstNotNullOf { art[shot.getPixel(it, y(root)!!.toInt())] }
    }

    @Test
    fun testsTheUserAnswers() {
        DeviceFile.apply("pixel")
        list()
        run("Display") { steps("click=Start"); repeat(5) { steps("clickid=resBg") }; steps("click=Passed") }
        val touches = run("Multitouch") {
            val p = Array(2) { MotionEvent.PointerProperties().apply { id = it } }
            val c = Array(2) { MotionEvent.PointerCoords().apply { x = 100f + 200 * it; y = 300f } }
            val canvas = it.findViewById<View>(R.id.touchCanvas)
            canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, p, c, 0, 0, 1f, 1f, 0, 0, 0, 0))
            canvas.draw(Canvas(Bitmap.createBitmap(canvas.width, canvas.height, Bitmap.Config.ARGB_8888)))
        }
        assertTrue(touches.toString(), "Touches Detected : 2" in touches)
        steps("click=Passed")
        run("Volume Buttons") { v -> listOf(KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN).forEach { v.onKeyDown(it, null) } }
        steps("click=Continue")
        run("Vibration") { steps("click=Passed") }
        // each speaker screen plays the default ringtone while it is open, and stops it when it closes
        fun speaker(test: String, answer: String) = run(test) {
            val ringtone = shadowOf(ReflectionHelpers.getField<MediaPlayer>(it, "mediaPlayer"))
            assertEquals(ShadowMediaPlayer.State.STARTED, ringtone.state)
            steps("click=$answer")
            assertEquals(ShadowMediaPlayer.State.END, ringtone.state)
        }
        speaker("Loud Speaker", "Passed")
        speaker("Ear Speaker", "Failed")
        assertEquals(listOf("passed", "passed", "passed", "passed", "passed", "failed", "not run"),
            listOf("Display", "Multitouch", "Volume Buttons", "Vibration", "Loud Speaker", "Ear Speaker", "Wi-Fi").map(::shown))
        // The list has no microphone row and nothing in the app opens this screen: it is started here.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        AppDriver.start(Intent(app, MicrophoneTestActivity::class.java))
        steps("click=Failed")
        assertEquals(0, MyApplication.testPreferences.getInt("microphone_test_status", 2))
    }

    @Test
    fun testsTheDeviceAnswers() {
        DeviceFile.apply("pixel") // Wi-Fi on, two cameras
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        list()
        assertTrue("Wi-Fi works" in run("Wi-Fi") { steps("click=Done") })
        assertTrue("Bluetooth works" in run("Bluetooth") { steps("click=Done") })
        assertTrue("Fingerprint recognised" in run("Fingerprint") { ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully(); AppDriver.idle() })
        steps("click=Done")
        // A headset plugged in and out again before Done keeps the success it showed.
        assertTrue("Test Successful" in run("Headset") { listOf(1, 0).forEach { s -> broadcast(Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", s)) } })
        steps("click=Done")
        run("Flashlight") { assertTrue(shadowOf(app.getSystemService(CameraManager::class.java)).getTorchMode("0")); steps("click=Failed") }
        assertEquals(listOf("passed", "passed", "passed", "passed", "failed"),
            listOf("Wi-Fi", "Bluetooth", "Fingerprint", "Headset", "Flashlight").map(::shown))
    }

    /** Without a device file: with a battery state already known the screen crashes (it names BatteryManager by z1.Qq.LuiS.mTWskBaut, a hidden string, empty here). */
    @Test
    fun chargingTestPassesWhenAChargerIsPlugged() {
        shadowOf(app.packageManager).addSystemAvailableFeature(FeatureInfo().apply { name = "android.hardware.camera" }) // a phone lists some
        list()
        run("Charging") { broadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)) }
        steps("clickid=action_button")
        assertEquals("passed", shown("Charging"))
    }
}
