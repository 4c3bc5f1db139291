/*
 * Loads a named properties file from the test resources and pushes its values into Robolectric's
 * shadows, so the app reads them as the device's build, memory, storage, battery, display,
 * features, sensors, cameras and network. Tests call apply before launching the app. Every key
 * read with getProperty is required and a missing one throws, except wifi, which is optional, and
 * network, where any value but "wifi" means mobile data.
 */
package com.evronia.cpu_z_advance

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.FeatureInfo
import android.hardware.SensorManager
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.RingtoneManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.Build
import android.telephony.TelephonyManager
import android.util.Size
import android.util.SizeF
import android.view.Display
import java.util.function.Consumer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowDisplay
import org.robolectric.shadows.ShadowDisplayManager
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import org.robolectric.android.internal.DisplayConfig
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowWifiInfo
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.util.Properties

/** Sets what the device tab reads (build, memory, battery, ringtone, sensors, cameras, network) from a file in devices/. */
object DeviceFile {
    fun apply(name: String) {
        // The resource must be on the test classpath under /devices/; a missing file fails the !!
        // with a NullPointerException before any shadow is touched.
        val p = Properties().apply { DeviceFile::class.java.getResourceAsStream("/devices/$name.properties")!!.use { load(it) } }
        val app = RuntimeEnvironment.getApplication()
        // Reads a required integer key; a missing key or one that is not a plain integer throws.
        fun int(k: String) = p.getProperty(k).toInt()
        ShadowBuild.setManufacturer(p.getProperty("build.manufacturer"))
        ShadowBuild.setBrand(p.getProperty("build.brand"))
        ShadowBuild.setModel(p.getProperty("build.model"))
        ShadowBuild.setBoard(p.getProperty("build.board"))
        ShadowBuild.setHardware(p.getProperty("build.hardware"))
        // The first space splits maker from model, so "Google Tensor G3" gives SOC_MANUFACTURER
        // "Google" and SOC_MODEL "Tensor G3"; a value with no space has no second part and fails
        // at it[1].
        p.getProperty("build.soc").split(' ', limit = 2).let {
            ReflectionHelpers.setStaticField(Build::class.java, "SOC_MANUFACTURER", it[0])
            ReflectionHelpers.setStaticField(Build::class.java, "SOC_MODEL", it[1])
        }
        shadowOf(app.getSystemService(ActivityManager::class.java)).setMemoryInfo(ActivityManager.MemoryInfo().apply {
            totalMem = p.getProperty("memory.total").toLong(); availMem = p.getProperty("memory.avail").toLong()
        })
        // StatFs of the partition holding the app's files (the app's data directory), in ShadowStatFs's 4 KB blocks
        fun blocks(k: String) = (p.getProperty(k).toLong() / ShadowStatFs.BLOCK_SIZE).toInt()
        // Free and available blocks both take storage.avail, so the two counts agree.
        ShadowStatFs.registerStats(app.dataDir, blocks("storage.total"), blocks("storage.avail"), blocks("storage.avail"))
        // A sticky broadcast stays after it is sent, so a receiver registered later, or
        // registerReceiver with a null receiver, still gets this battery state; scale 100 makes
        // the level a percent, so battery.level 76 reads as 76 %.
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, int("battery.level")).putExtra(BatteryManager.EXTRA_SCALE, 100)
            .putExtra(BatteryManager.EXTRA_STATUS, int("battery.status")).putExtra(BatteryManager.EXTRA_PLUGGED, int("battery.plugged"))
            .putExtra(BatteryManager.EXTRA_HEALTH, int("battery.health")).putExtra(BatteryManager.EXTRA_TEMPERATURE, int("battery.temperature"))
            .putExtra(BatteryManager.EXTRA_VOLTAGE, int("battery.voltage")).putExtra(BatteryManager.EXTRA_TECHNOLOGY, p.getProperty("battery.technology"))
            .putExtra("android.os.extra.CYCLE_COUNT", int("battery.cycles")))
        shadowOf(app.getSystemService(BatteryManager::class.java)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, int("battery.current"))
        // a default ringtone, 5 s long, that a MediaPlayer can prepare and play at once
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)),
            ShadowMediaPlayer.MediaInfo(5000, 0))
        // display: refresh rate in Hz, then the HDR types (Display.HdrCapabilities.HDR_TYPE_*).
        p.getProperty("display").split(',').map { it.trim().toInt() }.let { d ->
            val display = ShadowDisplay.getDefaultDisplay()
            val mode = display.mode // the display's one mode, at the file's rate
            // changeDisplay is called by reflection with a consumer that leaves one supported
            // mode, keeping its id and pixel size; a value of "90, 2, 3" gives a 90 Hz mode and
            // HDR types 2 and 3.
            ReflectionHelpers.callStaticMethod<Any>(ShadowDisplayManager::class.java, "changeDisplay", ClassParameter.from(Int::class.java, display.displayId),
                ClassParameter.from(Consumer::class.java, Consumer<DisplayConfig> {
                    it.supportedModes = arrayOf(Display.Mode(mode.modeId, mode.physicalWidth, mode.physicalHeight, d[0].toFloat()))
                }))
            // The luminances (max 1000, max average 500, min 0.1) are fixed here; only the types
            // after the rate come from the file, and a value with just a rate gives none.
            shadowOf(display).setDisplayHdrCapabilities(display.displayId, 1000f, 500f, 0.1f, *d.drop(1).toIntArray())
        }
        // Names are split on commas and used untrimmed; each is reported by hasSystemFeature and
        // in the available-features list.
        p.getProperty("features").split(',').forEach {
            shadowOf(app.packageManager).setSystemFeature(it, true)
            shadowOf(app.packageManager).addSystemAvailableFeature(FeatureInfo().also { f -> f.name = it })
        }
        val sensors = shadowOf(app.getSystemService(Context.SENSOR_SERVICE) as SensorManager)
        p.getProperty("sensors").split(',').forEach {
            val sensor = ShadowSensor.newInstance(it.trim().toInt())
            // a phone's sensors name their part and maker
            shadowOf(sensor).setName(p.getProperty("build.manufacturer") + " " + sensor.stringType.substringAfterLast('.'))
            // The name joins the maker and the last dotted part of the type string, so
            // "android.sensor.accelerometer" in a Google file becomes "Google accelerometer"; the
            // vendor field is set by reflection.
            org.robolectric.util.ReflectionHelpers.setField(sensor, "mVendor", p.getProperty("build.manufacturer"))
            sensors.addSensor(sensor)
        }
        val cameras = shadowOf(app.getSystemService(CameraManager::class.java))
        // Keys are sorted as strings, so "camera.10" comes before "camera.2".
        p.stringPropertyNames().filter { it.startsWith("camera.") }.sorted().forEach { key ->
            val f = p.getProperty(key).split(',')
            // Each value is facing, WxH pixels, WxH millimetres, focal length, aperture; a pixel
            // array of "4080x3072" gives 12,533,760 pixels.
            val (w, h) = f[1].split('x').map { it.toInt() }
            val (sw, sh) = f[2].split('x').map { it.toFloat() }
            val c = ShadowCameraCharacteristics.newCameraCharacteristics()
            shadowOf(c).apply {
                set(CameraCharacteristics.LENS_FACING, f[0].toInt())
                set(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE, Size(w, h))
                set(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE, SizeF(sw, sh))
                set(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS, floatArrayOf(f[3].toFloat()))
                set(CameraCharacteristics.LENS_INFO_AVAILABLE_APERTURES, floatArrayOf(f[4].toFloat()))
            }
            // The camera id is the key without its prefix, so "camera.0" registers camera "0".
            cameras.addCamera(key.removePrefix("camera."), c)
        }
        val wifi = p.getProperty("network") == "wifi"
        val info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            if (wifi) ConnectivityManager.TYPE_WIFI else ConnectivityManager.TYPE_MOBILE, if (wifi) 0 else TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED)
        ReflectionHelpers.setField(info, "mTypeName", if (wifi) "WIFI" else "MOBILE")
        ReflectionHelpers.setField(info, "mSubtypeName", if (wifi) "" else "LTE")
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(info)
        // With no wifi key no connection info is set; the value is SSID, RSSI in dBm, frequency in
        // MHz, link speed in Mbps and a ScanResult.WIFI_STANDARD_* number.
        p.getProperty("wifi")?.split(',')?.let { f ->
            val w = ShadowWifiInfo.newInstance()
            shadowOf(w).apply { setSSID(f[0]); setRssi(f[1].toInt()); setFrequency(f[2].toInt()); setLinkSpeed(f[3].toInt()) }
            ReflectionHelpers.callInstanceMethod<Any>(w, "setWifiStandard", ClassParameter.from(Int::class.java, f[4].toInt()))
            shadowOf(app.getSystemService(WifiManager::class.java)).setConnectionInfo(w)
        }
    }
}
