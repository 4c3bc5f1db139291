/*
 * Shows a device summary screen with build properties, SoC and screen details read from shared
 * preferences, display metrics, uptime, and RAM and storage figures, followed by a native ad. When
 * the view is created, one coroutine gathers everything once on Dispatchers.Default and then
 * writes the views on the main thread. A second coroutine repeatedly pushes fresh memory and
 * storage figures into the activity-scoped DeviceInfoViewModel, and the observed values rewrite
 * the RAM and storage rows. The SizeFormatter companion turns byte counts, numbers and percentages
 * into locale-formatted text. Ads go through AppLovin MAX first and fall back to AdMob when MAX
 * fails; both are released in onDestroyView, after which binding must not be touched.
 */
package com.evronia.cpu_z_advance.device

import B6.Zyaj.FMSFNgybUUcUfD
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.graphics.Point
import android.icu.text.NumberFormat
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.evronia.cpu_z_advance.MainActivity
import com.evronia.cpu_z_advance.R
import com.evronia.cpu_z_advance.helper.DeviceInfoUtils
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.firebase.datatransport.YQGz.CBZmEywoUNHEge
import databinding.FragmentSystemBinding
import e0.PU.BCtZzNSctOuPyH
import java.io.File
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.sqrt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements View.OnClickListener, but onClick has an empty body, so click events routed here
 * change nothing.
 */
class Fragment_System : Fragment(), View.OnClickListener {
    /**
     * Set once in onCreate and used as the Context for both loader coroutines, which skip their
     * work while it is null.
     */
    private var activity: Activity? = null
    /**
     * The RAM and storage fields are written by loadDeviceInfo on a background dispatcher and read
     * inside its main-thread block. The percentage fields hold whole numbers produced by integer
     * division.
     */
    private var totalRam: Long = 0
    private var availRam: Long = 0
    private var totalStorage: Long = 0
    private var freeStorage: Long = 0
    private var freeStoragePercent: Long = 0

    /**
     * Non-null only between onCreateView and onDestroyView; onNativeAdReady checks it directly to
     * avoid the throwing binding getter.
     */
    private var _binding: FragmentSystemBinding? = null
    private var availRamPercent: Long = 0

    /**
     * cardContainer holds the MAX ad view and adCard holds the AdMob view. Both are cached from
     * the binding so the ad callbacks can hide or show them, and both are nulled in onDestroyView.
     */
    private var cardContainer: LinearLayout? = null
    /**
     * The currently shown AdMob ad. onNativeAdReady destroys it before replacing it, and
     * onDestroyView destroys it again.
     */
    private var nativeAd: NativeAd? = null
    private var adCard: CardView? = null
    /**
     * Created by loadMaxNativeAd and kept so that earlier MAX ads and the loader itself can be
     * destroyed later.
     */
    private var maxNativeAdLoader: MaxNativeAdLoader? = null
    /**
     * The last MAX ad that loaded. It is passed back to the loader's destroy when a newer ad
     * arrives.
     */
    private var maxAd: MaxAd? = null
    /**
     * The ad unit given to AdLoader.Builder in loadNativeAd.
     */
    private val adUnitId: String
        get() {
            return ""
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Captured here so the coroutines started in onViewCreated can use the host Activity as
        // their Context.
        activity = getActivity()
    }

    /**
     * Scoped to the host activity rather than to this fragment, so other fragments of the same
     * activity see the same instance and values.
     */
    private val viewModel: DeviceInfoViewModel by viewModels(
        ownerProducer = { requireActivity() },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )
    /**
     * These start as empty strings and are filled from shared preferences in loadDeviceInfo. An
     * empty value later hides the matching row.
     */
    private var cpuName: String? = ""
    private var cpuArch: String? = ""
    private var gpuName: String? = ""
    private var screenSize: String? = ""
    private var socMemory: String? = ""
    private var memoryType: String? = ""
    /**
     * Throws NullPointerException once _binding is cleared in onDestroyView.
     */
    private val binding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater rather than the inflater argument, and
        // does not attach the view to container.
        _binding = FragmentSystemBinding.inflate(layoutInflater)
        adCard = binding.adCard
        cardContainer = binding.adContainer

        // Runs every time the view is recreated, not only on the first creation of the fragment.
        MainActivity.incrementHomeCount()

        return binding.root
    }

    /**
     * Stateless helpers, so both this fragment and other code can call them as
     * Fragment_System.formatBytes and so on.
     */
    companion object SizeFormatter {

        /**
         * Picks the largest binary unit that is not above the size and divides by it. For example,
         * 1536 gives 1536 / 1024 = 1.5, shown as "1.5 KB", and 5,368,709,120 gives 5.0 GB, shown
         * as "5 GB". Negative sizes fall into the first branch.
         */
        fun formatBytes(sizeBytes: Long): String {
            val KB = 1024L
            val MB = KB * KB
            val GB = KB * MB
            val TB = KB * GB
            val PB = KB * TB
            val EB = KB * PB

            return when {
                sizeBytes < KB -> "${formatNumber(sizeBytes.toFloat())} byte"
                sizeBytes in KB..<MB -> "${formatNumber(sizeBytes / KB.toFloat())} KB"
                sizeBytes in MB..<GB -> "${formatNumber(sizeBytes / MB.toFloat())} MB"
                sizeBytes in GB..<TB -> "${formatNumber(sizeBytes / GB.toFloat())} GB"
                sizeBytes in TB..<PB -> "${formatNumber(sizeBytes / TB.toFloat())} TB"
                sizeBytes in PB..<EB -> "${formatNumber(sizeBytes / PB.toFloat())} Pb"
                // EB is 1024^6, so only sizes from 2^60 up to Long.MAX_VALUE reach this branch.
                sizeBytes >= EB -> "${formatNumber(sizeBytes / EB.toFloat())} Eb"
                else -> "0"
            }
        }

        /**
         * Uses the default-locale NumberFormat, so the decimal separator follows the device
         * locale. Values are shown with at most two fraction digits, for example 2.345 becomes
         * "2.35" in an English locale.
         */
        fun formatNumber(value: Float): String {
            val formatter = NumberFormat.getInstance()
            formatter.maximumFractionDigits = 2
            return formatter.format(value)
        }

        /**
         * Applies the locale's default fraction-digit limit. The callers in this file pass whole
         * numbers, so the result is a plain locale-formatted integer.
         */
        fun formatPercent(value: Double): String {
            val formatter = NumberFormat.getInstance()
            return formatter.format(value)
        }

        /**
         * Converts bytes to GiB and maps the result to a nominal capacity wrapped as "( label )".
         * Branches are tried in order and the first match wins. For example, 6 × 1024^3 bytes
         * gives gb = 6.0, which matches 3.9 ≤ gb < 8, so the result is "( 8GB )". A value that
         * matches no branch returns an empty string with no parentheses.
         */
        fun getCapacityLabel(bytes: Long): String {
            val gb = bytes / (1024f * 1024f * 1024f)
            val label = when {
                // The label for the lowest band comes from an external constant rather than a
                // literal.
                gb >= 1.0f && gb <= 3.8 -> CBZmEywoUNHEge.fXoB
                gb >= 3.9 && gb < 8.0f -> "8GB"
                gb >= 8.1 && gb < 11.9 -> "12GB"
                gb >= 12.1 && gb < 15.9 -> "16GB"
                gb >= 16.0f && gb < 23.9 -> "24GB"
                gb >= 24.0f && gb < 32.0f -> "32GB"
                gb >= 32.0f && gb < 63.0f -> "64GB"
                gb >= 64.0f && gb < 128.0f -> "128GB"
                gb >= 140.0f && gb < 256.0f -> "256GB"
                gb >= 280.0f && gb < 512.0f -> "512GB"
                gb >= 460.0f && gb < 750.0f -> "750GB"
                gb >= 751.0f && gb < 1024.0f -> "1TB"
                gb >= 1025.0f && gb < 2048.0f -> "2TB"
                else -> return ""
            }
            // Only reached when a band matched, because the else branch returns early.
            return "( " + label + " )"
        }

    }

    /**
     * Breaks the milliseconds into whole days, hours and minutes, and drops any leftover seconds.
     * For example, 90,061,000 ms gives 1 day, leaves 3,661,000, then 1 hour, leaves 61,000, then 1
     * minute. A value of at least one second but under a minute produces an empty string.
     */
    private fun formatElapsedTime(elapsedTimeMillis: Long): String {
        if (elapsedTimeMillis < 1000) {
            return "recently!"
        }
        var remainingTime = elapsedTimeMillis

        // Convert to days, hours, and minutes
        val days = TimeUnit.MILLISECONDS.toDays(remainingTime)
        // Each unit is subtracted before the next one is taken, so hours stay in 0–23 and minutes
        // in 0–59 instead of counting the total elapsed time.
        remainingTime -= TimeUnit.DAYS.toMillis(days)

        val hours = TimeUnit.MILLISECONDS.toHours(remainingTime)
        remainingTime -= TimeUnit.HOURS.toMillis(hours)

        val minutes = TimeUnit.MILLISECONDS.toMinutes(remainingTime)
        remainingTime -= TimeUnit.MINUTES.toMillis(minutes)

        val builder = StringBuilder()
        if (days > 0) {
            builder.append(days).append(" day").append(if (days > 1) "s" else "")
        }
        if (hours > 0) {
            // The shared separator constant is inserted only when an earlier unit was already
            // written, so no leading separator appears.
            if (days > 0) builder.append(FMSFNgybUUcUfD.dHNjFgezIXHJfxt)
            builder.append(hours).append(" hour").append(if (hours > 1) "s" else "")
        }
        if (minutes > 0) {
            if (hours > 0 || days > 0) builder.append(FMSFNgybUUcUfD.dHNjFgezIXHJfxt)
            builder.append(minutes).append(" minute").append(if (minutes > 1) "s" else "")
        }

        return builder.toString()
    }


    /**
     * Build.TIME is milliseconds since the epoch. SimpleDateFormat renders it in the default time
     * zone, and Locale.ENGLISH fixes the digits and format regardless of the device locale.
     */
    private fun getBuildDate(): String {
        val buildDate = Date(Build.TIME)
        val formatter = SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH)
        return formatter.format(buildDate)
    }

    /**
     * Looks up the release name by API level in a string array resource.
     */
    private fun getAndroidVersionName(context: Context): String {
        val versionNames = context.resources.getStringArray(R.array.android_versions_name)
        // Assumes entry 0 of the array belongs to API level 1. For example, SDK_INT 34 reads entry
        // 33, and a newer level beyond the end of the array yields "UNKNOWN_VERSION".
        val index = Build.VERSION.SDK_INT - 1
        return if (index < versionNames.size) {
            versionNames[index]
        } else {
            "UNKNOWN_VERSION"
        }
    }


    /**
     * Reads RAM and app-storage figures on the caller's dispatcher and then hands them to the view
     * model on the main thread. It is called every polling cycle from onViewCreated and leaves the
     * fields used by loadDeviceInfo untouched.
     */
    suspend fun loadMemoryInfo(context: Context) {
        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)

        val totalRamValue = memoryInfo.totalMem
        val availRamValue = memoryInfo.availMem
        // Integer division truncates the result. For example, 3,000,000,000 available out of
        // 8,000,000,000 gives 300,000,000,000 / 8,000,000,000 = 37.
        val availRamPct = availRamValue * 100 / totalRamValue

        val freeSpace = context.filesDir.freeSpace
        val totalSpace = context.filesDir.totalSpace
        val freeStoragePct = freeSpace * 100 / totalSpace

        // The setters run on Main so the observers in onViewCreated, updateAvailRam and
        // updateFreeStorage, can touch views.
        withContext(Dispatchers.Main) {
            viewModel.setTotalRam(SizeFormatter.formatBytes(totalRamValue))
            viewModel.setAvailRam(SizeFormatter.formatBytes(availRamValue))
            viewModel.setAvailRamPercent(SizeFormatter.formatPercent(availRamPct.toDouble()))
            // Both the formatted text and the raw integer are stored; updateAvailRam reads the
            // percent text from availRamPercentFlow.
            viewModel.setAvailRamPercentValue(availRamPct.toInt())
            viewModel.setTotalStorage(SizeFormatter.formatBytes(totalSpace))
            viewModel.setFreeStorage(SizeFormatter.formatBytes(freeSpace))
            viewModel.setFreeStoragePercent(SizeFormatter.formatPercent(freeStoragePct.toDouble()))
            viewModel.setFreeStoragePercentValue(freeStoragePct.toInt())
        }
    }


    /**
     * Runs once per view on Dispatchers.Default. It collects every value off the main thread and
     * then switches to Main to fill the binding and start ad loading. If the view is destroyed
     * before the switch happens, the binding getter throws.
     */
    private suspend fun loadDeviceInfo(context: Context) {


        val preferenceKey = context.getString(R.string.preference_name)
        // The SoC, GPU, physical screen size, memory and memory type values are read from this
        // preference file. Missing keys become empty strings.
        val socInfo = context.getSharedPreferences(preferenceKey, Context.MODE_PRIVATE)

        cpuName = socInfo.getString(context.getString(R.string.soc_model), "")
        cpuArch = socInfo.getString(context.getString(R.string.soc_arch), "")
        gpuName = socInfo.getString(context.getString(R.string.soc_gpu), "")
        // For example, stored values 70, 150 and 165 produce "70 mm x 150 mm x 165 mm". The string
        // is built even when the values are empty, but it is only shown when physical_width is
        // non-empty.
        screenSize =
            socInfo.getString(context.getString(R.string.physical_width), "") + " mm x " + socInfo.getString(
                context.getString(R.string.physical_height), ""
            ) + " mm x " + socInfo.getString(context.getString(R.string.diagonal_mm), "") + " mm"


        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)
        totalRam = memoryInfo.totalMem
        // Uses the same truncating integer division as loadMemoryInfo, and stores the result in
        // fields for the main-thread block.
        availRamPercent = memoryInfo.availMem * 100 / totalRam
        availRam = memoryInfo.availMem


        // Get the available and total storage space
        freeStorage = File(context.filesDir?.absoluteFile.toString()).freeSpace
        totalStorage = File(context.filesDir?.absoluteFile.toString()).totalSpace
        // Measures the partition that holds the app's files directory, not necessarily all device
        // storage.
        freeStoragePercent = freeStorage * 100 / totalStorage

        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay

        // The rate is rounded first and then turned back into a Float, so a 119.88 Hz display
        // shows as "120.0".
        val refreshRate = Math.round(display.refreshRate).toFloat()

        val supportedRefreshRates = display.supportedRefreshRates
        val refreshRatesBuilder = StringBuilder()
        // Joins the rounded supported rates with ", ". For example, 60.0, 90.0 and 120.0 become
        // "60, 90, 120", and an empty array gives an empty string.
        for (i in supportedRefreshRates.indices) {
            refreshRatesBuilder.append(Math.round(supportedRefreshRates[i]))
            if (i < supportedRefreshRates.size - 1) {
                refreshRatesBuilder.append(", ")
            }
        }
        val refreshRatesText = refreshRatesBuilder.toString()


        // The wide-color-gamut flag is only logged and is not shown in the UI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val isWideColorGamut = display.isWideColorGamut
            Log.d(BCtZzNSctOuPyH.zFhXZolVuNKKBR, isWideColorGamut.toString())
        }

        val hdrCapabilities = display.hdrCapabilities
        val supportedHdrTypes =
            hdrCapabilities.supportedHdrTypes
        // DeviceInfoUtils turns the supported HDR type ids into the text shown in the HDR row.
        val hdrTag = DeviceInfoUtils.getHdrTypeNames(supportedHdrTypes)

        // getRealSize gives the full physical pixel size, including system decorations, which is
        // used for both the resolution row and the diagonal.
        val size = Point()
        display.getRealSize(size)
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)

        Log.d("display size", displayMetrics.widthPixels.toString() + "x" + displayMetrics.heightPixels)

        val xdpi = displayMetrics.xdpi
        val ydpi = displayMetrics.ydpi
        // Shows the mean of the horizontal and vertical densities. For example, 400 and 402 dpi
        // are shown as "401 ppi".
        val avgPpi = (xdpi + ydpi) / 2

        val inchesX = size.x / xdpi
        val inchesY = size.y / ydpi
        // For example, 1080 px / 400 dpi = 2.7 in and 2400 px / 400 dpi = 6.0 in, which gives
        // sqrt(7.29 + 36) ≈ 6.58 in. The result is only written to the log.
        val diagonalInches = sqrt((inchesX * inchesX + inchesY * inchesY).toDouble())
        Log.d("display size inches", DecimalFormat("#.##").format(diagonalInches))

        // These two keys are literal strings rather than resources. If a key is absent, the field
        // keeps its current value.
        if (socInfo.contains("soc_memory"))
            socMemory = socInfo.getString("soc_memory", "")

        if (socInfo.contains("memory_type"))
            memoryType = socInfo.getString("memory_type", "")


        // For example, a 1080 × 2400 display gives "1080 x 2400 " followed by the pixels string
        // resource.
        val resolution =
            size.x.toString() + " x " + size.y + " " + context.getString(R.string.pixels)
        val ppi = SizeFormatter.formatNumber(avgPpi) + " ppi"

        // Every view write happens on the main thread. For each optional row, the label, value and
        // divider are shown or hidden together so no orphan divider remains.
        withContext(Dispatchers.Main) {
            binding.manufacturerValue.text = Build.MANUFACTURER
            binding.brandValue.text = Build.BRAND
            binding.modelValue.text = Build.MODEL
            binding.boardValue.text = Build.BOARD
            binding.hardwareValue.text = Build.HARDWARE

            // The GPU name is followed by the bit string resource when it is shown.
            if (gpuName != "") {
                binding.gpuValue.text = (gpuName + " " + context.getString(R.string.bit))
                binding.gpuLabel.visibility = View.VISIBLE
                binding.gpuValue.visibility = View.VISIBLE
                binding.gpuDivider.visibility = View.VISIBLE
            } else {
                binding.gpuLabel.visibility = View.GONE
                binding.gpuValue.visibility = View.GONE
                binding.gpuDivider.visibility = View.GONE
            }

            // The screen-size row is controlled by physical_width alone, even though the text also
            // contains the height and diagonal.
            if (!socInfo.getString(context.getString(R.string.physical_width), "")
                    .equals("", true)
            ) {
                binding.screenSizeValue.text = (screenSize)
                binding.screenSizeLabel.visibility = View.VISIBLE
                binding.screenSizeValue.visibility = View.VISIBLE
                binding.screenSizeDivider.visibility = View.VISIBLE
            } else {
                binding.screenSizeLabel.visibility = View.GONE
                binding.screenSizeValue.visibility = View.GONE
                binding.screenSizeDivider.visibility = View.GONE
            }

            if (!cpuName.equals("", true)) {
                binding.cpuValue.text = (cpuName + " " + context.getString(R.string.arch))
                binding.cpuLabel.visibility = View.VISIBLE
                binding.cpuValue.visibility = View.VISIBLE
                binding.cpuDivider.visibility = View.VISIBLE
            } else {
                binding.cpuLabel.visibility = View.GONE
                binding.cpuValue.visibility = View.GONE
                binding.cpuDivider.visibility = View.GONE
            }

            binding.refreshRatesValue.text = refreshRatesText
            binding.refreshRateValue.text = refreshRate.toString()
            binding.hdrValue.text = hdrTag
            binding.resolutionValue.text = resolution
            binding.ppiValue.text = ppi
            binding.uptimeValue.text = formatElapsedTime(SystemClock.elapsedRealtime())

            binding.androidVersionValue.text = Build.VERSION.RELEASE

            // android version name
            val androidVersionName = getAndroidVersionName(context)
            binding.androidVersionNameValue.text = androidVersionName

            binding.apiLevelValue.text = Build.VERSION.SDK_INT.toString()

            binding.fingerprintValue.text = Build.FINGERPRINT
            binding.buildIdValue.text = Build.ID
            binding.buildDateValue.text = getBuildDate()

            if (!socMemory.equals("", true)) {
                binding.socMemoryValue.text = socMemory
                binding.socMemoryLabel.visibility = (View.VISIBLE)
                binding.socMemoryValue.visibility = (View.VISIBLE)
                binding.socMemoryDivider.visibility = (View.VISIBLE)
            } else {
                binding.socMemoryLabel.visibility = View.GONE
                binding.socMemoryValue.visibility = View.GONE
                binding.socMemoryDivider.visibility = View.GONE
            }

            if (!memoryType.equals("", true)) {
                binding.memoryTypeValue.text = memoryType
                binding.memoryTypeLabel.visibility = View.VISIBLE
                binding.memoryTypeValue.visibility = View.VISIBLE
                binding.memoryTypeDivider.visibility = View.VISIBLE
            } else {
                binding.memoryTypeLabel.visibility = View.GONE
                binding.memoryTypeValue.visibility = View.GONE
                binding.memoryTypeDivider.visibility = View.GONE
            }

            // The RAM and storage rows written here show the one-time snapshot. They are
            // overwritten whenever the view model's availRamFlow or freeStorageFlow emits.
            val totalRamFormatted = SizeFormatter.formatBytes(totalRam)

            // The RAM and storage labels both come from this companion's getCapacityLabel.
            binding.totalRamValue.text =
                totalRamFormatted + " " + SizeFormatter.getCapacityLabel(totalRam)

            binding.availRamValue.text = (SizeFormatter.formatBytes(availRam) + " ( " + SizeFormatter.formatPercent(
                availRamPercent.toDouble()
            ) + "% )")
            binding.totalStorageValue.text = (SizeFormatter.formatBytes(totalStorage) + " " + SizeFormatter.getCapacityLabel(
                totalStorage
            ))
            binding.freeStorageValue.text = (SizeFormatter.formatBytes(freeStorage) + " ( " + SizeFormatter.formatPercent(
                freeStoragePercent.toDouble()
            ) + "% )")
            // Ad loading starts from this main-thread block, so it begins only after the device
            // rows have been filled.
            if (!MainActivity.isAdFree) {
                loadMaxNativeAd(context)
            }
        }
    }

    /**
     * Starts the one-time info load and the periodic memory refresh, and binds view-model
     * observers. All of them are tied to viewLifecycleOwner, so they stop when the view is
     * destroyed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This coroutine is cancelled with the view lifecycle, but code that is already running
        // inside the main-thread block still touches binding.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
            activity?.let { loadDeviceInfo(it) }
        }

        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
            // repeatOnLifecycle starts the block each time the view reaches RESUMED and cancels it
            // when the view drops below that state, so polling pauses while the fragment is
            // paused.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                delay(100)
                while (true) {
                    // Memory is refreshed only while DeviceFragment.isResumed() returns true.
                    // Otherwise the loop just waits.
                    if (DeviceFragment.isResumed()) {
                        activity?.let { loadMemoryInfo(it) }
                    }
                    // Together with the delay below, one cycle waits 4.1 seconds between checks,
                    // after an initial 100 ms.
                    delay(4000)
                    delay(100)
                }
            }
        }

        // Observed with viewLifecycleOwner so updates stop at onDestroyView, before the binding is
        // cleared.
        viewModel.availRamFlow.observe(viewLifecycleOwner) {
            updateAvailRam(it)
        }

        viewModel.freeStorageFlow.observe(viewLifecycleOwner) {
            updateFreeStorage(it)
        }
    }


    /**
     * Each availRamFlow emission rewrites the available-RAM row set by loadDeviceInfo, so whichever
     * writes last wins. The percentage is read from viewModel.availRamPercentFlow at that moment.
     */
    private fun updateAvailRam(value: String) {
        binding.availRamValue.text =
            (value + " ( " + viewModel.availRamPercentFlow.value + "%)")
    }

    /**
     * Same pattern for the free-storage row, using freeStorageFlow for the value and
     * freeStoragePercentFlow for the percentage.
     */
    private fun updateFreeStorage(value: String) {
        binding.freeStorageValue.text =
            (value + " ( " + viewModel.freeStoragePercentFlow.value + "%)")
    }

    /**
     * Asks AppLovin MAX for a native ad. On failure it hides the ad area and falls back to
     * loadNativeAd, and on success it puts the MAX view into cardContainer.
     */
    private fun loadMaxNativeAd(context: Context) {
        maxNativeAdLoader = MaxNativeAdLoader(
            "YOUR_MAX_NATIVE_AD_UNIT_ID", context
        )


        // The listener is an anonymous object capturing this fragment and context. The loader is
        // destroyed in onDestroyView.
        maxNativeAdLoader!!.setNativeAdListener(object : MaxNativeAdListener() {
            override fun onNativeAdClicked(ad: MaxAd) {
            }

            // Hiding both containers before the fallback means nothing stays visible if AdMob also
            // fails. When AdMob succeeds, onNativeAdReady shows them again.
            override fun onNativeAdLoadFailed(
                s: String,
                maxError: MaxError
            ) {
                Log.d(" Applovin", maxError.message)
                adCard?.visibility = View.GONE
                cardContainer?.visibility = View.GONE
                loadNativeAd(context)
            }

            // Destroys the previous MAX ad before storing the new one, so only one MAX ad is held
            // at a time.
            override fun onNativeAdLoaded(
                maxNativeAdView: MaxNativeAdView?,
                maxAd: MaxAd
            ) {
                if (this@Fragment_System.maxAd != null) {
                    maxNativeAdLoader!!.destroy(this@Fragment_System.maxAd)
                }
                adCard?.visibility = View.VISIBLE
                cardContainer?.visibility = View.VISIBLE
                this@Fragment_System.maxAd = maxAd
                cardContainer?.removeAllViews()
                // removeAllViews runs first so repeated loads replace the old view instead of
                // stacking views in the container.
                cardContainer?.addView(maxNativeAdView)
            }
        })
        maxNativeAdLoader!!.loadAd()
    }

    /**
     * Loads an AdMob native ad.
     */
    private fun loadNativeAd(context: Context) {
        // Builds an AdMob loader that sends each loaded ad to onNativeAdReady and hides the ad
        // area on failure. The other listener overrides only call super.
        val builder = AdLoader.Builder(context, adUnitId)
            .forNativeAd { loadedAd -> onNativeAdReady(loadedAd) }
            .withAdListener(object : AdListener() {
                override fun onAdClicked() {
                    super.onAdClicked()
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                }

                // On failure both containers are hidden and nothing is retried, so the screen
                // shows no ad.
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    super.onAdFailedToLoad(adError)
                    adCard?.visibility = View.GONE
                    cardContainer?.visibility = View.GONE
                }

                override fun onAdImpression() {
                    super.onAdImpression()
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                }

                override fun onAdOpened() {
                    super.onAdOpened()
                }
            })
        // Video assets start muted. The options are attached to the builder before build(), so
        // they apply to this request.
        val videoOptions = VideoOptions.Builder()
            .setStartMuted(true)
            .build()
        val adOptions = NativeAdOptions.Builder()
            .setVideoOptions(videoOptions)
            .build()
        builder.withNativeAdOptions(adOptions)
        builder.build().loadAd(AdRequest.Builder().build())
    }

    /**
     * Replaces the current AdMob ad with the new one, or throws the new one away if the view is
     * already gone.
     */
    private fun onNativeAdReady(loadedAd: NativeAd) {
        // Destroy old ad if exists
        if (nativeAd != null) nativeAd?.destroy()
        // After onDestroyView, _binding is null and the cached containers are null. Destroying the
        // late ad here avoids the !! calls below failing on them.
        if (!isAdded || _binding == null) {
            loadedAd.destroy()
            return
        }
        nativeAd = loadedAd

        // Show the native ad card
        adCard!!.visibility = View.VISIBLE
        // The container is made visible as well, because the MAX failure path hid both views.
        cardContainer!!.visibility = View.VISIBLE

        // Inflate native ad view
        val adView = layoutInflater.inflate(
            R.layout.native_ad_view, null
        ) as NativeAdView

        populateNativeAdView(loadedAd, adView)
        // The AdMob view replaces whatever adCard held before, so repeated loads do not stack.
        adCard!!.removeAllViews()
        adCard!!.addView(adView)
    }

    /**
     * First registers each asset view with the NativeAdView by id from native_ad_view, then fills
     * it from the ad. Missing optional assets are hidden, and the ad is attached last with
     * setNativeAd.
     */
    private fun populateNativeAdView(
        nativeAd: NativeAd,
        adView: NativeAdView
    ) {
        // Set the media view.
        adView.setMediaView(adView.findViewById<MediaView?>(R.id.image))

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById<View?>(R.id.headline))
        adView.setBodyView(adView.findViewById<View?>(R.id.body))
        adView.setCallToActionView(adView.findViewById<View?>(R.id.call_to_action))
        adView.setIconView(adView.findViewById<View?>(R.id.app_icon))
        adView.setPriceView(adView.findViewById<View?>(R.id.price))
        adView.setStarRatingView(adView.findViewById<View?>(R.id.rating_bar))
        adView.setStoreView(adView.findViewById<View?>(R.id.store))
        adView.setAdvertiserView(adView.findViewById<View?>(R.id.ad_advertiser))

        (adView.getHeadlineView() as TextView).setText(nativeAd.getHeadline())

        // Media content is set only when present, and the media view keeps its layout otherwise.
        // The headline above is set without a null check.
        if (nativeAd.getMediaContent() != null) {
            adView.getMediaView()!!.setMediaContent(nativeAd.getMediaContent())
        }
        if (nativeAd.getBody() == null) {
            adView.getBodyView()!!.visibility = View.INVISIBLE
        } else {
            (adView.getBodyView() as TextView).setText(nativeAd.getBody())
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView()!!.visibility = View.INVISIBLE
        } else {
            adView.getCallToActionView()!!.visibility = View.VISIBLE
            (adView.getCallToActionView() as Button).setText(nativeAd.getCallToAction())
        }
        // A missing icon uses GONE so it takes no space. Other missing assets use INVISIBLE, which
        // keeps the layout stable.
        if (nativeAd.getIcon() == null) {
            adView.getIconView()!!.visibility = View.GONE
        } else {
            (adView.getIconView() as ImageView).setImageDrawable(nativeAd.getIcon()!!.getDrawable())
            adView.getIconView()!!.visibility = View.VISIBLE
        }
        if (nativeAd.getPrice() == null) {
            adView.getPriceView()!!.visibility = View.INVISIBLE
        } else {
            adView.getPriceView()!!.visibility = View.VISIBLE
            (adView.getPriceView() as TextView).setText(nativeAd.getPrice())
        }
        if (nativeAd.getStore() == null) {
            adView.getStoreView()!!.visibility = View.INVISIBLE
        } else {
            adView.getStoreView()!!.visibility = View.VISIBLE
            (adView.getStoreView() as TextView).setText(nativeAd.getStore())
        }
        // The star rating is a Double on the ad and is converted to Float for the RatingBar.
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView()!!.visibility = View.INVISIBLE
        } else {
            (adView.getStarRatingView() as RatingBar?)?.rating =
                nativeAd.getStarRating()!!.toFloat()
            adView.getStarRatingView()!!.visibility = View.VISIBLE
        }
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView()!!.visibility = View.INVISIBLE
        } else {
            (adView.getAdvertiserView() as TextView).setText(nativeAd.getAdvertiser())
            adView.getAdvertiserView()!!.visibility = View.VISIBLE
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAd)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()

    }

    /**
     * Ads and loaders are released and view references are cleared before super. Any later access
     * through binding throws, and onNativeAdReady treats a null _binding as "view gone".
     */
    override fun onDestroyView() {
        nativeAd?.destroy()
        maxNativeAdLoader?.destroy()
        // Clearing _binding lets the view hierarchy be garbage-collected while the fragment
        // instance itself survives.
        _binding = null
        adCard = null
        cardContainer = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onClick(view: View) {
    }
}
