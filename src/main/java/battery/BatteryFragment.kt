/*
 * Shows battery information in a Compose screen by filling the activity-scoped DeviceInfoViewModel
 * that BatteryScreenContent reads. onCreateView first resolves localized labels into lateinit
 * fields, then starts two IO coroutines. One reads the stored capacity once. The other polls the
 * sticky ACTION_BATTERY_CHANGED intent and BatteryManager every two seconds while the view is
 * resumed. Every ViewModel write is switched to Dispatchers.Main, and the ViewModel is the only
 * state this fragment shares with the screen.
 */
package battery

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.icu.text.NumberFormat
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.evronia.cpu_z_advance.MainActivity
import com.evronia.cpu_z_advance.R
import com.evronia.cpu_z_advance.device.DeviceFragment
import com.evronia.cpu_z_advance.device.DeviceInfoViewModel
import com.evronia.cpu_z_advance.helper.DeviceInfoUtils
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import theme.AppTheme

class BatteryFragment : Fragment() {
    private var param1Value: String? = null
    private var param2Value: String? = null
    /**
     * Released in onDestroyView together with the loader below when either is non-null.
     */
    private var nativeAd: NativeAd? = null
    private var nativeAdLoader: MaxNativeAdLoader? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1Value = it.getString("param1")
            param2Value = it.getString("param2")
        }
    }

    // Pre-resolved localized strings
    private lateinit var good: String
    /**
     * These labels must be assigned in onCreateView before the polling coroutine starts, because
     * healthLabelOf and updateBatteryStatus read them and a lateinit read before assignment
     * throws.
     */
    private lateinit var overheat: String
    private lateinit var dead: String
    private lateinit var overvolt: String
    private lateinit var fail: String
    private lateinit var cold: String
    private lateinit var unknown: String
    private lateinit var discharging: String
    private lateinit var charging: String
    private lateinit var battery: String
    private lateinit var usb: String
    private lateinit var ac: String
    private lateinit var wireless: String

    // Capacity text read from SharedPreferences
    private var capacityText: String? = ""

    private val emptyText: String = ""

    /**
     * Maps a BatteryManager health constant to its resolved label, and any code not listed (for
     * example BATTERY_HEALTH_UNKNOWN) gets the unknown label.
     */
    private fun healthLabelOf(healthCode: Int): String = when (healthCode) {
        BatteryManager.BATTERY_HEALTH_GOOD -> good
        BatteryManager.BATTERY_HEALTH_OVERHEAT -> overheat
        BatteryManager.BATTERY_HEALTH_DEAD -> dead
        BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE -> overvolt
        BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE -> fail
        BatteryManager.BATTERY_HEALTH_COLD -> cold
        else -> unknown
    }

    /**
     * Builds the capacity text from the "battery" preference in the file named by
     * R.string.ad_vale. With a stored "4000" on API 28 or lower and a system reading of 4100, it
     * gives "4000 mAh / 4100 mAh (system)". On newer APIs it gives "4000 mAh". With nothing stored
     * it stays empty unless API ≤ 28 reports more than 1000, giving "4100 mAh (system)".
     */
    private suspend fun readCapacity(context: Context) {
        val sharedPrefs = context.getSharedPreferences(
            context.getString(R.string.ad_vale),
            Context.MODE_PRIVATE
        )
        Log.d("Battery CApacity", DeviceInfoUtils.getBatteryCapacity(context).toString())
            capacityText = sharedPrefs.getString("battery", "")

            if (capacityText.equals("", ignoreCase = true)) {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    if (DeviceInfoUtils.getBatteryCapacity(context) > 1000) {
                        capacityText =
                            "${DeviceInfoUtils.getBatteryCapacity(context)} mAh (system)"
                    }
                }
            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && DeviceInfoUtils.getBatteryCapacity(context) > 1000) {
                capacityText =
                    "$capacityText mAh / ${DeviceInfoUtils.getBatteryCapacity(context)} mAh (system)"
            } else {
                capacityText = "$capacityText mAh"
            }
        // ViewModel state is written only on the main thread, and it is written only when the text
        // is non-null.
        withContext(Dispatchers.Main) {
            capacityText?.let {
                viewModel.capacityText = it
                viewModel.capacity = it
            }
        }
    }

    /**
     * Divides the charge counter by the percentage to scale it to 100 percent, then divides by
     * 1000. For example, now=3,000,000 and full=75 give 4,000,000/1000 = 4000. It returns -1 when
     * the counter is unsupported (Int.MIN_VALUE) or the percentage is 0, which also prevents a
     * division by zero.
     */
    fun estimateFullCapacityMah(context: Context): Int {
        val bm = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
        val now = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER)
        val full = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
        if (now == Int.MIN_VALUE || full == 0) return -1
        return (((now.toDouble() / full) * 100).toInt()) / 1000
    }

    /**
     * Values beyond ±1000 are divided by 1000 and shown with up to two decimals in A, so 1500
     * gives "1.5 A" and -2500 gives "-2.5 A". Values from -1000 to 1000 are shown as whole numbers
     * in mA, so 800 gives "800 mA". The format uses the default locale's separators.
     */
    fun formatCurrent(microAmp: Double): String {
        val numberFormat = NumberFormat.getInstance()

        if (microAmp > 1000) {
            numberFormat.maximumFractionDigits = 2
            return numberFormat.format(microAmp / 1000) + " A"
        }
        if (microAmp < -1000) {
            numberFormat.maximumFractionDigits = 2
            return numberFormat.format(microAmp / 1000) + " A"
        }

        numberFormat.maximumFractionDigits = 0
        return numberFormat.format(microAmp) + " mA"
    }


    /**
     * Reads the sticky battery intent by registering a null receiver, so nothing stays registered.
     * If no intent is available it returns without touching the ViewModel, and it does nothing
     * once the fragment is detached from its activity.
     */
    suspend fun updateBatteryStatus(context: Context) {
        if (this.activity != null) {
            val batteryIntent = context.registerReceiver(
                null,
                IntentFilter(Intent.ACTION_BATTERY_CHANGED)
            ) ?: return

            val status = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
            // A full battery counts as charging, so it shows the charging label and a positive
            // current.
            val isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                    status == BatteryManager.BATTERY_STATUS_FULL

            val tech = batteryIntent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY)
            val chargeStatus = if (isCharging) charging else discharging

            val temp = batteryIntent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1)
            val voltage = batteryIntent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1)

            val plugged = batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)
            val isUsbCharging = plugged == BatteryManager.BATTERY_PLUGGED_USB
            val isAcCharging = plugged == BatteryManager.BATTERY_PLUGGED_AC
            val isWirelessCharging = plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS
            val source = when {
                isUsbCharging -> usb
                isAcCharging -> ac
                isWirelessCharging -> wireless
                else -> battery
            }

            // The cycle count extra exists only on API 34 and above, and 1 is used when it is
            // absent or unsupported.
            val cycle = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                batteryIntent.getIntExtra(BatteryManager.EXTRA_CYCLE_COUNT, 1)
            } else {
                1
            }

            val level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
            // A missing health extra is treated as good rather than unknown.
            val healthCode = batteryIntent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)

            val bm = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
            var currentRaw = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW) // µA

            // Forces the current's sign to match the status, whatever sign convention the device
            // uses. Charging gets an explicit "+", while for discharging the minus comes from the
            // negative number itself.
            val sign = if (isCharging) {
                // Charging → always positive
                if (currentRaw < 0) currentRaw = -currentRaw
                "+"
            } else {
                // Discharging → always negative
                if (currentRaw > 0) currentRaw = -currentRaw
                ""
            }

            // Scale large readings from µA to mA
            currentRaw = if (isCharging) {
                // A charging reading of 1,500,000 becomes 1500 here, which formatCurrent renders
                // as "1.5 A", shown as "+1.5 A".
                if (currentRaw >= 20_000) currentRaw / 1000 else currentRaw
            } else {
                // A discharging reading of -500,000 becomes -500, which is shown as "-500 mA".
                if (currentRaw < -21_000) currentRaw / 1000 else currentRaw
            }
            val currentStr = sign + formatCurrent(currentRaw.toDouble())
            // Each value is written to two sets of ViewModel properties, and cycle is stored in
            // microphone only on API 34 and above.
            withContext(Dispatchers.Main) {
                // Update ViewModel state; Compose will trigger minimal recompositions.
                viewModel.cpuCount = level
                viewModel.coreMaxFreq = voltage
                viewModel.coreMinFreq = temp
                viewModel.batteryInfo = currentStr
                viewModel.healthCode = healthCode
                viewModel.ramType = chargeStatus
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    viewModel.microphone = cycle
                }
                // Technology is left at its previous value when the intent has no technology
                // extra.
                if (tech != null) {
                    viewModel.batteryTechnology = tech
                }
                viewModel.sourceLabel = source
                viewModel.level = level
                viewModel.voltage = voltage
                viewModel.temperature = temp
                viewModel.current = currentRaw
                viewModel.health = healthLabelOf(healthCode)
                viewModel.status = chargeStatus
                if (tech != null) viewModel.technology = tech
                viewModel.powerSource = source
                viewModel.technologyValue = cycle

            }
        }
    }

    /**
     * Scoped to the activity, so data written here is shared with other fragments of the same
     * activity.
     */
    private val viewModel: DeviceInfoViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Resolve strings once
        good = getString(R.string.good)
        overheat = getString(R.string.overheat)
        dead = getString(R.string.dead)
        overvolt = getString(R.string.overvoltage)
        fail = getString(R.string.unspecified_failure)
        cold = getString(R.string.cold)
        unknown = getString(R.string.unknown)
        discharging = getString(R.string.discharing)
        charging = getString(R.string.charging)
        battery = getString(R.string.battery)
        usb = getString(R.string.usb)
        ac = getString(R.string.ac)
        wireless = getString(R.string.wireless)

        // Kick off heavy reads off the main thread
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            context?.let { readCapacity(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // Polls every 2000 ms, but only calls updateBatteryStatus while
            // DeviceFragment.isResumed() is true. The context check skips a tick when the fragment
            // is detached.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // This block runs only while the view is at least RESUMED;
                // it is cancelled when it falls below and restarted when RESUMED again.
                while (true) {
                    // Update Battery Status only when the Fragment is active
                    if (DeviceFragment.isResumed()) {
                        // Update Battery Status
                        context?.let { updateBatteryStatus(it) }
                    }
                    delay(2000)
                }
            }
        }

        // Evaluates to null when there is no context, and null is not equal to -1, so that case
        // takes the first branch.
        val estimatedCapacity = context?.let { estimateFullCapacityMah(it) }
        if (estimatedCapacity != -1) {
            Log.d("Battery Capacity", "Estimated battery capacity: $estimatedCapacity mAh")
        } else {
            Log.w("Battery Capacity", "Unable to estimate battery capacity")
        }

            return ComposeView(requireContext()).apply {
                // Disposes the composition when the view leaves the window or is released from a
                // pooling container, rather than waiting for the fragment's view lifecycle.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)
                setContent { AppTheme { BatteryScreenContent(viewModel) } }
            }
    }


    override fun onDestroyView() {
        nativeAd?.destroy()
        nativeAdLoader?.destroy()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()

    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)
        MainActivity.isAdFree
        // Counted each time the view is created, so recreating the view after returning from the
        // back stack increments the count again.
        MainActivity.incrementHomeCount()
    }
    /**
     * The view's tag must be a String, or the cast throws. Whitespace is stripped to form a string
     * resource name, so the tag "Battery Health" looks up R.string.BatteryHealth. When no such
     * resource exists getIdentifier returns 0 and no dialog is shown, and the title keeps the
     * original tag with its spaces.
     */
    fun rowclicklistener(view: View) {
        val key = view.tag as String
        val stringId = resources.getIdentifier(
            key.replace("\\s".toRegex(), ""),
            "string",
            requireContext().packageName
        )

        if (stringId != 0) {
            val message = resources.getString(stringId)
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(key)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }
}
