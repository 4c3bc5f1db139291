/*
 * Shows live network details in a Compose screen and keeps them fresh through a view model shared
 * with the host activity. While the view is resumed, a background loop samples traffic counters
 * about once a second, turns byte deltas into download and upload rates, reads Wi-Fi details and
 * posts everything to the view model on the main thread. A telephony callback pushes cellular
 * signal strength into the same view model. The fragment also starts or stops the speed meter
 * service whenever the view model's speed-meter flag changes, and records that choice in
 * preferences.
 */
package app.network2

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.icu.text.NumberFormat
import android.net.TrafficStats
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.telephony.SignalStrength
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.evronia.cpu_z_advance.MyApplication
import com.evronia.cpu_z_advance.device.DeviceFragment
import com.evronia.cpu_z_advance.device.DeviceInfoViewModel
import com.evronia.cpu_z_advance.helper.NetworkUtils
import com.evronia.cpu_z_advance.services.Netspeed_Service
import E5.PCT.cieJNzbKLo
import z1.Qq.LuiS
import theme.AppTheme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.NetworkInterface

class NetworkFragment : Fragment() {
    /**
     * Last Wi-Fi frequency seen by updateNetworkStats; it keeps its old value while not on Wi-Fi.
     */
    var wifiFrequency: Int = 0
        private set
    /**
     * Wi-Fi link speed as text, kept from the last Wi-Fi sample.
     */
    var linkSpeed: String = ""
        private set

    /**
     * Scoped to the activity, so every fragment in the same activity reads and writes one
     * DeviceInfoViewModel instance.
     */
    private val viewModelDelegate = viewModels<DeviceInfoViewModel>(
        ownerProducer = { requireActivity() },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )

    private val viewModel: DeviceInfoViewModel
        get() = viewModelDelegate.value

    /**
     * Set in onAttach and used as the context for service intents and the activity manager lookup.
     */
    private var attachedActivity: FragmentActivity? = null

    // Speed Meter Variables
    private val updateIntervalMs = 100

    /**
     * Snapshots from the previous updateNetworkStats call; each rate is the difference between the
     * current counters and these values.
     */
    private var lastSampleTime: Long = 0
    private var lastTotalRxBytes: Long = 0
    private var lastTotalTxBytes: Long = 0
    private var lastMobileRxBytes: Long = 0
    private var lastMobileTxBytes: Long = 0
    /**
     * Counts finished samples; while it is zero there is no snapshot yet, so the first sample
     * reports zero traffic.
     */
    private var sampleCount = 0

    /**
     * Returns the first non-loopback address whose text has no colon, meaning an IPv4 address,
     * scanning interfaces in enumeration order, or an empty string if none is found or enumeration
     * throws.
     */
    private fun getIpAddress(): String {
        var result = ""
        try {
            val interfaces = NetworkInterface.getNetworkInterfaces()
            interfaces.toList().forEach { networkInterface ->
                networkInterface.inetAddresses.toList().forEach { inetAddress ->
                    if (!inetAddress.isLoopbackAddress) {
                        val sAddr = inetAddress.hostAddress
                        val isIPv4 = sAddr.indexOf(':') < 0
                        if (isIPv4) {
                            // Because forEach is inline, this return exits getIpAddress itself,
                            // not just the lambda.
                            return sAddr
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            // Fall back to an empty address
        }
        return result
    }

    /**
     * Receives signal-strength updates on the executor given at registration and forwards each
     * cell's dBm value to the view model; when several cells are reported, the last one in the
     * list sets the final value.
     */
    class SignalCallback(private val sharedViewModel: DeviceInfoViewModel) :
        TelephonyCallback(),
        TelephonyCallback.SignalStrengthsListener {
        override fun onSignalStrengthsChanged(signalStrength: SignalStrength) {
            signalStrength.cellSignalStrengths.forEach { cellSignalStrength ->
                val level = cellSignalStrength.level
                val dbm = cellSignalStrength.dbm
                Log.d("Signal Strength dbm: ", "${cellSignalStrength.dbm}")
                sharedViewModel.updateSignalStrength(dbm)
            }
        }
    }


    /**
     * Both are set in onCreateView, and the callback only on Android S and later, which is why
     * onDestroyView checks the same version before unregistering.
     */
    private lateinit var telephonyManager: TelephonyManager
    private lateinit var telephonyCallback: SignalCallback


    /**
     * Looks for a running service whose class name matches the given class.
     */
    private fun isServiceRunning(serviceClass: Class<*>): Boolean {
        val manager = attachedActivity?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (service in manager.getRunningServices(Int.MAX_VALUE)) {
            if (serviceClass.name == service.service.className) {
                return true
            }
        }
        return false
    }
    /**
     * Picks the largest binary unit that keeps the value under 1024; for example 1536 is below MB,
     * so it becomes 1536 / 1024 = 1.5 and prints as "1.5 KB/s".
     */
    private fun formatBytesPerSecond(bytes: Long): String {
        val KB = 1024L
        val MB = KB * KB
        val GB = KB * MB
        val TB = KB * GB
        val PB = KB * TB
        val EB = KB * PB

        return when {
            bytes < MB -> "${formatNumber(bytes.toFloat() / KB)} KB/s"
            bytes >= MB && bytes < GB -> "${formatNumber(bytes.toFloat() / MB)} MB/s"
            bytes >= GB && bytes < TB -> "${formatNumber(bytes.toFloat() / GB)} GB/s"
            bytes >= TB && bytes < PB -> "${formatNumber(bytes.toFloat() / TB)}" + LuiS.NzorEGXbAjQWrr
            bytes >= PB && bytes < EB -> "${formatNumber(bytes.toFloat() / PB)} Pb"
            bytes >= EB -> "${formatNumber(bytes.toFloat() / EB)} Eb"
            else -> "0"
        }
    }
    /**
     * Multiplies by 8 before choosing a unit; for example 200 bytes gives 1600 bits, which falls
     * between KB and MB, so 1600 / 1024 = 1.5625 prints as "1.6 Kbps".
     */
    private fun formatBitsPerSecond(bytes: Long): String {
        val bits = bytes * 8
        val KB = 1024L
        val MB = KB * KB
        val GB = KB * MB
        val TB = KB * GB
        val PB = KB * TB
        val EB = KB * PB

        return when {
            bits < KB -> "${formatNumber(bits.toFloat())} bps"
            bits >= KB && bits < MB -> "${formatNumber(bits.toFloat() / KB)} Kbps"
            bits >= MB && bits < GB -> "${formatNumber(bits.toFloat() / MB)} Mbps"
            bits >= GB && bits < TB -> "${formatNumber(bits.toFloat() / GB)} Gbps"
            bits >= TB && bits < PB -> "${formatNumber(bits.toFloat() / TB)} TB/s"
            bits >= PB && bits < EB -> "${formatNumber(bits.toFloat() / PB)} Pb"
            bits >= EB -> "${formatNumber(bits.toFloat() / EB)} Eb"
            else -> "0"
        }
    }
    /**
     * Uses the default locale, so the decimal separator follows the device settings and at most
     * one fraction digit is kept.
     */
    fun formatNumber(number: Float): String {
        val formatter = NumberFormat.getInstance()
        formatter.maximumFractionDigits = 1
        return formatter.format(number)
    }




    /**
     * When true, rates are shown in bits per second instead of bytes per second.
     */
    private var useBits = false
    private var isWifi = false


    /**
     * Runs on the IO dispatcher from the loop in onCreateView and writes to the view model only
     * inside the main-thread block at the end, since observers of those values run on the main
     * thread.
     */
    suspend fun updateNetworkStats(context: Context) {
        val isNetworkConnected = NetworkUtils.isNetworkConnected(context)
        isWifi = isNetworkConnected
        var totalRxBytes: Long = 0
        var totalTxBytes: Long = 0

        if (sampleCount > 0) {
            // On Wi-Fi the delta uses total device counters; otherwise only mobile counters, so
            // traffic on other links is left out.
            if (NetworkUtils.isWifiConnected(context)) {
                totalRxBytes = TrafficStats.getTotalRxBytes() - lastTotalRxBytes
                totalTxBytes = TrafficStats.getTotalTxBytes() - lastTotalTxBytes
            } else {
                totalRxBytes = TrafficStats.getMobileRxBytes() - lastMobileRxBytes
                totalTxBytes = TrafficStats.getMobileTxBytes() - lastMobileTxBytes
            }
        }

        val currentTime = System.currentTimeMillis()
        // Whole seconds, clamped to at least 1 so the divisions below never divide by zero; 900 ms
        // becomes 0 and then 1, while 1500 ms becomes 1. On the first call lastSampleTime is 0,
        // but the deltas are also 0, so the rate is zero.
        var elapsedTimeSec = (currentTime - lastSampleTime) / 1000
        if (elapsedTimeSec < 1) {
            elapsedTimeSec = 1
        }
        lastSampleTime = currentTime


        // All four counters are saved every time, whatever the link type, so switching between
        // Wi-Fi and mobile still has a recent baseline for the next delta.
        lastTotalRxBytes = TrafficStats.getTotalRxBytes()
        lastTotalTxBytes = TrafficStats.getTotalTxBytes()
        lastMobileRxBytes = TrafficStats.getMobileRxBytes()
        lastMobileTxBytes = TrafficStats.getMobileTxBytes()


        val wifi = NetworkUtils.isWifiConnected(context)
        val networkType = NetworkUtils.getNetworkTypeName(context)
        val connectionName = NetworkUtils.getNetworkSubtypeName(context)


        // Example: 300000 bytes received over 1 second gives 300000 / 1024 ≈ 292.97, shown as "293
        // KB/s".
        var download = buildString {
            append(formatBytesPerSecond(totalRxBytes / elapsedTimeSec))
        }
        var upload = buildString {
            append(formatBytesPerSecond(totalTxBytes / elapsedTimeSec))
        }

        if (useBits) {
            download = buildString {
                append(formatBitsPerSecond(totalRxBytes / elapsedTimeSec))
            }
            upload = buildString {
                append(formatBitsPerSecond(totalTxBytes / elapsedTimeSec))
            }
        }

        var rssi = 0
        var wifiStandardString = ""

        if (wifi) {
            val wifiManager =
                context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            // Access WiFi info
            val wifiInfo = wifiManager.connectionInfo

            rssi = wifiInfo.rssi
            wifiFrequency = wifiInfo.frequency
            wifiInfo.ssid
            wifiInfo.bssid


            // The Wi-Fi standard is only available from Android R; on older versions the standard
            // text stays empty.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                wifiInfo.frequency

                // Determine the WiFi standard
                wifiStandardString = when (wifiInfo.wifiStandard) {
                    ScanResult.WIFI_STANDARD_LEGACY -> "Wi-Fi (802.11a/b/g)"
                    ScanResult.WIFI_STANDARD_11N -> "Wi-Fi 4 (802.11n)"
                    ScanResult.WIFI_STANDARD_11AC -> "Wi-Fi 5 (802.11ac)"
                    ScanResult.WIFI_STANDARD_11AX -> "Wi-Fi 6 (802.11ax)"
                    ScanResult.WIFI_STANDARD_11AD -> "Wi-Fi (802.11ad)"
                    ScanResult.WIFI_STANDARD_11BE -> {
                        ""
                    }
                    ScanResult.WIFI_STANDARD_UNKNOWN -> {
                        "Unknown"
                    }
                    else -> {
                        "Unknown"
                    }
                }
            }


            try {
                linkSpeed = wifiInfo.linkSpeed.toString()
            } catch (e: NumberFormatException) {
                // Handle exception quietly, if necessary
            }
        }

        // The view model fields are written on the main thread; rssi is only replaced while on
        // Wi-Fi, so the last Wi-Fi value remains otherwise.
        withContext(Dispatchers.Main) {
            viewModel.wifiStandard = wifiStandardString
            viewModel.wifiFrequency = wifiFrequency
            viewModel.linkSpeed = linkSpeed
            viewModel.ipAddress = getIpAddress()
            viewModel.networkType = networkType!!
            viewModel.network = connectionName
            viewModel.wifiEnabled = wifi
            viewModel.downloadSpeed = download
            viewModel.uploadSpeed = upload
            viewModel.isWifi = isNetworkConnected
            // The summary and the network label both become the type name and the subtype name
            // joined by a space, replacing the subtype-only value set just above.
            viewModel.testSummary = "${viewModel.networkType} $connectionName"
            viewModel.network = "${viewModel.networkType} $connectionName"
            if (wifi) viewModel.rssi = rssi
        }
        // Incremented only after a full pass, so from the second call onward the deltas above are
        // computed.
        sampleCount++
    }




    /**
     * Starts the service only if it is not already running and stops it only if it is, so the
     * "speedmeter" preference is written only when the service state actually changes.
     */
    fun toggleService(state: Boolean) {
        if (state){
            if (!isServiceRunning(Netspeed_Service::class.java)) {
                val intent = Intent(attachedActivity, Netspeed_Service::class.java)
                intent.action = "start"
                // Started as a foreground service with the "start" action; if the fragment is not
                // attached, nothing is started, but the preference is still set to true.
                attachedActivity?.let { ContextCompat.startForegroundService(it, intent) }

                val editShared = MyApplication.defaultPreferences.edit()
                editShared.putBoolean("speedmeter", true)
                editShared.apply()
            }
        } else{
            if (isServiceRunning(Netspeed_Service::class.java)) {
                val intent = Intent(attachedActivity, Netspeed_Service::class.java)
                intent.action = "stop"
                attachedActivity?.stopService(intent)

                val editShared = MyApplication.defaultPreferences.edit()
                editShared.putBoolean("speedmeter", false)
                editShared.apply()
            }
        }
    }

    /**
     * Reads Wi-Fi details once and writes them straight to the view model, so it must be called on
     * the main thread, as onCreateView does.
     */
    fun updateWifiInfo(context: Context) {
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Access WiFi info
        val wifiInfo = wifiManager.connectionInfo
        val ssid = wifiInfo.ssid
        val bssid = wifiInfo.bssid
        var linkSpeed = ""
        val wifiStandardString: String
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            val rssi = wifiInfo.rssi
            val freq = wifiInfo.frequency

            // Determine the WiFi standard
            wifiStandardString = when (wifiInfo.wifiStandard) {
                ScanResult.WIFI_STANDARD_LEGACY -> "Wi-Fi (802.11a/b/g)"
                ScanResult.WIFI_STANDARD_11N -> "Wi-Fi 4 (802.11n)"
                ScanResult.WIFI_STANDARD_11AC -> "Wi-Fi 5 (802.11ac)"
                ScanResult.WIFI_STANDARD_11AX -> "Wi-Fi 6 (802.11ax)"
                ScanResult.WIFI_STANDARD_11AD -> "Wi-Fi (802.11ad)"
                ScanResult.WIFI_STANDARD_11BE -> {
                    ""
                }
                ScanResult.WIFI_STANDARD_UNKNOWN -> {
                    "Unknown"
                }
                else -> {
                    "Unknown"
                }
            }
        } else {
            // Before Android R there is no standard to read, so the label is left empty.
            wifiStandardString = ""
        }
        try {
            linkSpeed = wifiInfo.linkSpeed.toString()
        } catch (e: NumberFormatException) {
            linkSpeed = ""
        }
        viewModel.wifiStandard = wifiStandardString
        viewModel.wifiFrequency = wifiInfo.frequency
        viewModel.rssi = wifiInfo.rssi
        viewModel.linkSpeed = linkSpeed
        viewModel.wifiSsid = ssid!!
        viewModel.ipAddress = getIpAddress()

        Log.d("ssid", ssid)
        Log.d("bssid", bssid)
        Log.d("linkspeed", linkSpeed.toString())
        Log.d("wifi", true.toString())
        Log.d(cieJNzbKLo.CsikeCMeTel, ssid)
        Log.d("wifiStandard", wifiStandardString)
        Log.d("freq", wifiInfo.frequency.toString())
        Log.d("rssi", wifiInfo.rssi.toString())
    }



    /**
     * Keeps the host activity for later service calls and system-service lookups.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        Log.d("DashboardFragment", "onAttach")
        attachedActivity = activity
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // The loop runs on IO and repeatOnLifecycle cancels it whenever the view drops below
        // RESUMED, then relaunches it on resume; delay is the point where cancellation takes
        // effect. A sample is only taken while DeviceFragment.isResumed() returns true.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                while (true) {
                    if (DeviceFragment.isResumed()) {
                        context?.let {
                            updateNetworkStats(it)
                        }
                    }
                    delay(1000) // Update every 1 second
                }
            }
        }


        context?.let {
            telephonyManager = it.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                // Registered with the main executor, so view model updates from the callback
                // happen on the main thread.
                telephonyCallback = SignalCallback(viewModel)
                context?.let { telephonyManager.registerTelephonyCallback(it.mainExecutor, telephonyCallback) }
            }
        }

        // Each new flag value starts or stops the speed meter service; toggleService ignores
        // requests that match the current service state.
        viewModel.speedMeterFlow.observe(viewLifecycleOwner) { status ->
            if (status) {
                toggleService(true)
            } else {
                toggleService(false)
            }
        }

        // Fills Wi-Fi fields right away so the screen has data before the first loop sample.
        context?.let { updateWifiInfo(it) }

        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view's lifecycle is destroyed, matching the
            // fragment's view lifetime rather than the fragment's.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    networkInfoContent(viewModel)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            // Mirrors the version check used at registration, because the lateinit callback is
            // only set on Android S and later.
            telephonyManager.unregisterTelephonyCallback(telephonyCallback)
        }
    }

}
