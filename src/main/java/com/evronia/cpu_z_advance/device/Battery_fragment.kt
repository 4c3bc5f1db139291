/*
 * Shows live battery readings and a native ad card inside a fragment. onCreateView loads the
 * localized labels and starts two IO coroutines: one builds the capacity text once, and one polls
 * the sticky battery-changed broadcast. Both send their results to the activity-scoped
 * DeviceInfoViewModel on the main thread, and the observers set up in onViewCreated format each
 * value into its TextView. The ad path tries an AppLovin MAX native ad first and, if that load
 * fails, requests a Google native ad for the same card. The label strings must be set before
 * readBatteryState runs, because it reads them to choose the status and source text.
 */
package com.evronia.cpu_z_advance.device

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import R7.wc.aBPstrHmF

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
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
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
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * Gets its data only through the shared view model, so the views show whatever was last posted,
 * whichever coroutine posted it.
 */
class Battery_fragment : Fragment() {
    /**
     * Localized health labels, resolved once in onCreateView and chosen by getHealthText.
     */
    private lateinit var healthGoodText: String
    private lateinit var healthOverheatText: String
    private lateinit var healthDeadText: String
    private lateinit var healthOvervoltText: String
    private lateinit var healthFailText: String
    private lateinit var healthColdText: String
    private lateinit var healthUnknownText: String

    /**
     * Labels that readBatteryState chooses between based on the reported charging status.
     */
    private lateinit var chargingText: String
    private lateinit var dischargingText: String

    /**
     * batteryText is the default source label, kept when the plugged value matches none of USB, AC
     * or wireless.
     */
    private lateinit var batteryText: String
    private lateinit var acText: String
    private lateinit var usbText: String
    private lateinit var wirelessText: String

    /**
     * View references are bound in onViewCreated, and the observers write into them, so nothing
     * may touch them before that call.
     */
    private lateinit var levelView: TextView
    lateinit var temperatureView: TextView
    private lateinit var voltageView: TextView
    private lateinit var cycleCountView: TextView
    private lateinit var currentView: TextView
    private lateinit var capacityView: TextView
    private lateinit var technologyView: TextView
    private lateinit var statusView: TextView
    private lateinit var healthView: TextView
    private lateinit var sourceView: TextView
    private lateinit var extraView: TextView
    /**
     * Inflated in onCreateView and returned as the fragment's view.
     */
    private var rootView: View? = null
    private lateinit var capacityPanel: TextView
    private lateinit var capacityDivider: View
    private lateinit var footerView: View
    /**
     * Card holding the ad; both ad paths show it on success and hide it on failure.
     */
    private var adCard: CardView? = null


    /**
     * The MAX ad currently shown, kept so the loader can destroy it when a newer ad arrives.
     */
    private var maxAd: MaxAd? = null

    /**
     * The Google ad currently shown; it is destroyed when replaced and in onDestroyView.
     */
    private var nativeAd: NativeAd? = null
    private var adContainer: LinearLayout? = null
    private lateinit var contentLayout: RelativeLayout
    /**
     * Ad unit passed to the Google AdLoader.Builder in requestGoogleNativeAd.
     */
    private val adUnitId: String = ""
    private var maxAdLoader: MaxNativeAdLoader? = null


    /**
     * Capacity string assembled by updateCapacityText before it is posted to the view model.
     */
    private var capacityText: String? = ""
    /**
     * Scoped to the activity, so every fragment of that activity shares the same instance and its
     * values.
     */
    private val viewModel: DeviceInfoViewModel by activityViewModels()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.battery_page, container, false)

        // Strings are resolved here, before the polling coroutine below can read them.
        healthGoodText = getString(R.string.battery_health_good)
        healthOverheatText = getString(R.string.battery_health_overheat)
        healthDeadText = getString(R.string.battery_health_dead)
        healthOvervoltText = getString(R.string.battery_health_over_voltage)
        healthFailText = getString(R.string.battery_health_failure)
        healthColdText = getString(R.string.battery_health_cold)
        healthUnknownText = getString(R.string.unknown)

        dischargingText= getString(R.string.device_charge_discharge)
        chargingText= getString(R.string.device_charge_charge)

        batteryText= getString(R.string.device_battery_present)
        usbText = getString(R.string.device_battery_pluged_usb)

        acText = getString(R.string.device_battery_pluged_ac)
        wirelessText = getString(R.string.device_battery_pluged_wireless)


        // Runs once per view creation and off the main thread, because it reads shared preferences
        // and DeviceInfoUtils.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {

            context?.let { updateCapacityText(it) }
        }

        // Polls the battery state every 2 seconds while the view is resumed
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // repeatOnLifecycle cancels the endless loop when the view drops below RESUMED and
            // restarts it on the next resume, so polling stops while the fragment is in the
            // background.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                while (true) {
                    // Reads only while DeviceFragment.isResumed() returns true; otherwise the loop
                    // still waits 2 s and checks again.
                    if (DeviceFragment.isResumed()) {
                        // context is null once the fragment is detached, and then that tick is
                        // skipped.
                        context?.let { readBatteryState(it) }
                    }
                    delay(2000)
                }
            }
        }
        return rootView
    }

    override fun onDestroyView() {
        // Frees the ad objects that belong to this view before the view is torn down.
        nativeAd?.destroy()
        maxAdLoader?.destroy()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views must be bound before the observers below are registered, because the observers
        // write into them.
        adCard = view.findViewById(R.id.cardId)
        levelView = view.findViewById(R.id.Level)
        cycleCountView= view.findViewById(R.id.cycleCount)
        temperatureView = view.findViewById(R.id.Temperature)
        voltageView = view.findViewById(R.id.Voltage)
        currentView = view.findViewById(R.id.Current)
        capacityView = view.findViewById(R.id.Capacity)
        capacityPanel = view.findViewById(R.id.descCapacity)
        capacityDivider= view.findViewById(R.id.dividerDes)
        technologyView = view.findViewById(R.id.Technology)
        statusView = view.findViewById(R.id.Status)
        healthView = view.findViewById(R.id.Health)
        sourceView = view.findViewById(R.id.source)
        extraView = view.findViewById(R.id.cycleCountDes)
        footerView = view.findViewById(R.id.footer)
        contentLayout = view.findViewById(R.id.contentContainer)
        val adLayout = view.findViewById<RelativeLayout>(R.id.adLayout)
        // The ad layout is visible only on API 34 (UPSIDE_DOWN_CAKE) and above; the ad load below
        // still runs on every version unless the user is ad-free.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            adLayout.visibility = View.VISIBLE


        } else {
            adLayout.visibility = View.GONE
        }
        adContainer = view.findViewById(R.id.nativeAdContainer)


        // Each observer is bound to viewLifecycleOwner, so it is removed together with the view.
        viewModel.currentFlow.observe(viewLifecycleOwner, FunctionObserver { state ->
            currentView.text = state
        })
        viewModel.levelFlow.observe(viewLifecycleOwner, FunctionObserver { state ->
            levelView.text = "$state %"
        })
        // The battery broadcast reports temperature in tenths of a degree Celsius: 312 becomes
        // 31.2, shown as "31.2°C".
        viewModel.temperatureFlow.observe(viewLifecycleOwner, FunctionObserver { state ->
            temperatureView.text = (formatDecimal(state / 10.0) + "°C")
        })
        viewModel.voltageFlow.observe(viewLifecycleOwner, FunctionObserver { state ->
            if (state > 1000) {
                voltageView.text = formatDecimal(state / 1000.0) + " V"
            } else {
                voltageView.text = formatDecimal(state.toDouble()) + " V"
            }
        })
        viewModel.healthFlow.observe(viewLifecycleOwner, FunctionObserver { state ->

            healthView.text = getHealthText(state)
        })
        viewModel.technologyFlow.observe(viewLifecycleOwner, FunctionObserver { state ->
            technologyView.text = state
        })
        viewModel.capacityFlow.observe(viewLifecycleOwner, FunctionObserver { state ->
            capacityView.text = state
            // An empty capacity string hides the value, its description and the divider together.
            val visibility = if (state.isEmpty()) View.GONE else View.VISIBLE
            capacityView.visibility = visibility
            capacityPanel.visibility = visibility
            capacityDivider.visibility = visibility
        })
        viewModel.statusFlow.observe(viewLifecycleOwner, FunctionObserver { state ->
            statusView.text = state
        })
        viewModel.sourceFlow.observe(viewLifecycleOwner, FunctionObserver { state ->
            sourceView.text = state
        })

        viewModel.cycleCountFlow.observe(viewLifecycleOwner, FunctionObserver { status ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                cycleCountView.text = (status).toString()
            }

        })


        // Ads are requested only when MainActivity.isAdFree is false.
        if (!MainActivity.isAdFree) {
            loadMaxNativeAd()
        }
        // Runs on every view creation, including when the view is recreated.
        MainActivity.incrementHomeCount()
    }

    /**
     * Maps BatteryManager health codes to labels; any other code, including
     * BATTERY_HEALTH_UNKNOWN, falls back to the unknown label.
     */
    private fun getHealthText(health: Int): String {
        return when (health) {
            BatteryManager.BATTERY_HEALTH_GOOD -> healthGoodText
            BatteryManager.BATTERY_HEALTH_OVERHEAT -> healthOverheatText
            BatteryManager.BATTERY_HEALTH_DEAD -> healthDeadText
            BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE -> healthOvervoltText
            BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE -> healthFailText
            BatteryManager.BATTERY_HEALTH_COLD -> healthColdText
            else -> healthUnknownText
        }
    }


    /**
     * Combines the stored "battery" preference with the system reading, which is used only on API
     * 28 and below when it exceeds 1000. Examples: preference empty, API 28, system 4000 gives
     * "4000 mAh (system)"; preference "4500", API 33 gives "4500 mAh"; preference "4500", API 28,
     * system 4000 gives "4500 mAh / 4000 mAh (system)"; preference empty on API 30 stays empty, so
     * the observer hides the capacity rows.
     */
    private suspend fun updateCapacityText(context: Context) {
        val prefs = context.getSharedPreferences(
            context.getString(R.string.shared_preference_file),
            Context.MODE_PRIVATE
        )
        // A missing key yields "", which selects the first branch below.
        capacityText = prefs.getString("battery", "")
        if (capacityText.equals("", ignoreCase = true)) {
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)
                && DeviceInfoUtils.getBatteryCapacity(context) > 1000
            ) {
                capacityText = DeviceInfoUtils.getBatteryCapacity(context).toString() + " mAh (system)"
            }
        } else {
            capacityText = if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)
                && DeviceInfoUtils.getBatteryCapacity(context) > 1000
            ) {
                capacityText + " mAh / " + DeviceInfoUtils.getBatteryCapacity(context).toString() + " mAh (system)"
            } else {
                "$capacityText mAh"
            }
        }
        // The result is posted from the main thread so the view-model update and its observers run
        // there.
        withContext(Dispatchers.Main) {
            capacityText?.let { viewModel.setCapacity(it) }
        }
    }


    /**
     * Registering a null receiver for ACTION_BATTERY_CHANGED returns the current sticky intent
     * without registering anything, so each poll reads a fresh snapshot with no cleanup needed.
     */
    suspend fun readBatteryState(context: Context) {
        // Skips the read once the fragment has no activity.
        if (activity != null) {
            val batteryIntent = context.registerReceiver(
                null,
                IntentFilter(Intent.ACTION_BATTERY_CHANGED)
            )

            if (batteryIntent != null) {
                // Stays 1 below API 34, where it is never posted.
                var cycleCount = 1

                val status = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
                // FULL counts as charging, so a full battery reported with that status shows the
                // charging label and a "+" current.
                val isCharging = (status == BatteryManager.BATTERY_STATUS_CHARGING ||
                        status == BatteryManager.BATTERY_STATUS_FULL)

                val technology = batteryIntent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY)

                var chargeState: String = dischargingText
                if (isCharging) {
                    chargeState = chargingText
                }

                val temperature = batteryIntent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1)

                val voltage = batteryIntent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1)

                val plugged = batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)
                // Each check is an exact match, so a missing extra (-1) or any other value leaves
                // the source as batteryText.
                val usbCharge = plugged == BatteryManager.BATTERY_PLUGGED_USB
                val acCharge = plugged == BatteryManager.BATTERY_PLUGGED_AC
                val wirelessCharge = plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS


                var source: String = batteryText
                if (usbCharge) {
                    source = usbText
                }
                if (acCharge) {
                    source = acText
                }
                if (wirelessCharge) {
                    source = wirelessText
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    cycleCount = batteryIntent.getIntExtra(
                        BatteryManager.EXTRA_CYCLE_COUNT,
                        1
                    )
                }
                val level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
                val scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)

                // A missing health extra defaults to GOOD.
                val health = batteryIntent.getIntExtra(
                    BatteryManager.EXTRA_HEALTH,
                    BatteryManager.BATTERY_HEALTH_GOOD
                )

                val batteryManager =
                    context.getSystemService(aBPstrHmF.TrLg) as BatteryManager
                // Declared as var because its sign and scale are adjusted below.
                var current = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW)
                var currentText: String



                // Sign follows the charging state; values reported in microamperes are scaled down
                if (isCharging) {
                    currentText = "+"
                    if (current < 0) {
                        current *= -1
                    }
                } else {
                    currentText = ""
                    if (current > 0) {
                        current *= -1
                    }
                }
                // Large readings are divided by 1000: while charging, 1500000 becomes 1500; while
                // discharging, -350000 becomes -350. Values under the thresholds are kept as they
                // are.
                if (isCharging) {
                    if (current >= 20000) {
                        current /= 1000
                    }
                } else {
                    if (current < -21000) {
                        current /= 1000
                    }
                }
                // The prefix is "+" or empty; negative values carry their own minus sign from the
                // formatter. For example, charging at 1500 gives "+1.5" followed by
                // aBPstrHmF.jnjFZtqfeDgxRd, and -350 gives "-350 mA".
                currentText += formatCurrent(current.toDouble())
                // All setters run in one main-thread block, so the observers get one poll's values
                // together.
                withContext(Dispatchers.Main) {
                    viewModel.setBatteryLevel(level)
                    viewModel.setBatteryVoltage(voltage)
                    viewModel.setBatteryTemperature(temperature)
                    viewModel.setBatteryCurrent(currentText)
                    viewModel.setBatteryHealth(health)
                    viewModel.setBatteryStatus(chargeState)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        viewModel.setBatteryCycleCount(cycleCount)
                    }
                    // Posted only when the extra is present; otherwise the previous value stays.
                    if (technology != null) {
                        viewModel.setTechnology(technology)
                    }
                    viewModel.setSource(source)
                }
            }
        }
    }

    /**
     * Loads one MAX native ad. On success it replaces any earlier MAX ad and shows the card; on
     * failure it hides the card and falls back to requestGoogleNativeAd.
     */
    private fun loadMaxNativeAd() {
        maxAdLoader = MaxNativeAdLoader("YOUR_MAX_AD_UNIT_ID", context)
        maxAdLoader!!.setNativeAdListener(object : MaxNativeAdListener() {
            override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {


                // Destroys the previous MAX ad before keeping the new one, so only one is held at
                // a time.
                if (maxAd != null) {
                    maxAdLoader!!.destroy(maxAd)
                }
                adCard!!.visibility = View.VISIBLE
                adContainer!!.visibility = View.VISIBLE
                maxAd = ad
                adContainer!!.removeAllViews()
                adContainer!!.addView(nativeAdView)

                if (nativeAdView != null) {
                    // Passes the non-null ad view on to the shared view model.
                    viewModel.setNativeAdView(nativeAdView)
                }
            }

            override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
                Log.d(" Applovin", error.message)
                adCard!!.visibility = View.GONE
                adContainer!!.visibility = View.GONE
                // The Google request runs only after MAX reports a failure.
                requestGoogleNativeAd()
            }

            override fun onNativeAdClicked(ad: MaxAd) {

            }
        })
        maxAdLoader!!.loadAd()
    }


    /**
     * Uses locale-aware separators and grouping with at most one fraction digit, and drops
     * trailing zeros: 36.0 gives "36", and 4.2 gives "4,2" in a German locale.
     */
    fun formatDecimal(d: Double): String {
        val numberFormat = NumberFormat.getInstance()
        numberFormat.maximumFractionDigits = 1
        return numberFormat.format(d)
    }

    /**
     * Magnitudes strictly above 1000 are divided by 1000, shown with up to two fraction digits and
     * given the aBPstrHmF.jnjFZtqfeDgxRd suffix: 2500 gives "2.5". Smaller values are whole
     * numbers with " mA": exactly 1000 gives "1,000 mA" in an English locale.
     */
    fun formatCurrent(d: Double): String {
        val numberFormat = NumberFormat.getInstance()
        if (d > 1000.0) {
            numberFormat.maximumFractionDigits = 2
            return numberFormat.format(d / 1000) + aBPstrHmF.jnjFZtqfeDgxRd
        } else if (d < -1000.0) {
            numberFormat.maximumFractionDigits = 2
            return numberFormat.format(d / 1000) + aBPstrHmF.jnjFZtqfeDgxRd
        } else {
            numberFormat.maximumFractionDigits = 0
            return numberFormat.format(d) + " mA"
        }
    }

    /**
     * Google fallback: builds an AdLoader with muted video, fills an ad_unified layout when an ad
     * arrives, and hides the card on failure.
     */
    private fun requestGoogleNativeAd() {
        val builder = AdLoader.Builder( requireContext(), adUnitId)
        builder.forNativeAd { nativeAdParam ->
            nativeAd?.destroy()
            // If the fragment is no longer added when the ad arrives, the ad is destroyed and
            // dropped, because its views and layoutInflater may be unusable.
            if (!isAdded) {
                nativeAdParam.destroy()
                return@forNativeAd
            }

            nativeAd = nativeAdParam
            adCard!!.visibility = View.VISIBLE
            adContainer!!.visibility = View.VISIBLE
            // Inflated without a parent, filled, then put in place of every child of adCard.
            val adView = layoutInflater.inflate(R.layout.ad_unified, null) as NativeAdView
            populateNativeAd(nativeAdParam, adView)
            adCard!!.removeAllViews()
            adCard!!.addView(adView)
        }.withAdListener(object : AdListener() {
            override fun onAdClicked() {
                super.onAdClicked()
            }

            override fun onAdClosed() {
                super.onAdClosed()
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                adCard!!.visibility = View.GONE
                adContainer!!.visibility = View.GONE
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
        // Video ads start muted.
        val videoOptions = VideoOptions.Builder()
            .setStartMuted(true)
            .build()

        val adOptions = NativeAdOptions.Builder()
            .setVideoOptions(videoOptions)
            .build()

        builder.withNativeAdOptions(adOptions)

        val adLoader = builder.build()
        val adRequest = AdRequest.Builder().build()
        adLoader.loadAd(adRequest)
    }


    /**
     * Registers each asset view on the NativeAdView, then fills it. Missing optional assets are
     * made INVISIBLE so they keep their space, except the icon, which is GONE. setNativeAd is
     * called last, after all asset views are registered.
     */
    private fun populateNativeAd(nativeAd: NativeAd, adView: NativeAdView) {
        adView.mediaView = adView.findViewById(R.id.ad_media)
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_app_icon)
        adView.priceView = adView.findViewById(R.id.ad_price)
        adView.starRatingView = adView.findViewById(R.id.ad_stars)
        adView.storeView = adView.findViewById(R.id.ad_store)
        adView.advertiserView = adView.findViewById(R.id.ad_advertiser)
        (adView.headlineView as TextView).text = nativeAd.headline
        if (nativeAd.mediaContent != null) {
            adView.mediaView!!.mediaContent = nativeAd.mediaContent
        }
        if (nativeAd.body == null) {
            adView.bodyView!!.visibility = View.INVISIBLE
        } else {
            (adView.bodyView as TextView).text = nativeAd.body
        }
        if (nativeAd.callToAction == null) {
            adView.callToActionView!!.visibility = View.INVISIBLE
        } else {
            adView.callToActionView!!.visibility = View.VISIBLE
            (adView.callToActionView as Button).text = nativeAd.callToAction
        }
        if (nativeAd.icon == null) {
            adView.iconView!!.visibility = View.GONE
        } else {
            (adView.iconView as ImageView).setImageDrawable(
                nativeAd.icon!!.drawable
            )
            adView.iconView!!.visibility = View.VISIBLE
        }
        if (nativeAd.price == null) {
            adView.priceView!!.visibility = View.INVISIBLE
        } else {
            adView.priceView!!.visibility = View.VISIBLE
            (adView.priceView as TextView).text = nativeAd.price
        }
        if (nativeAd.store == null) {
            adView.storeView!!.visibility = View.INVISIBLE
        } else {
            adView.storeView!!.visibility = View.VISIBLE
            (adView.storeView as TextView).text = nativeAd.store
        }
        if (nativeAd.starRating == null) {
            adView.starRatingView!!.visibility = View.INVISIBLE
        } else {
            (adView.starRatingView as RatingBar).rating = nativeAd.starRating!!.toFloat()
            adView.starRatingView!!.visibility = View.VISIBLE
        }
        if (nativeAd.advertiser == null) {
            adView.advertiserView!!.visibility = View.INVISIBLE
        } else {
            (adView.advertiserView as TextView).text = nativeAd.advertiser
            adView.advertiserView!!.visibility = View.VISIBLE
        }
        adView.setNativeAd(nativeAd)
    }

    /**
     * Shows a dialog with the row tag as its title and the matching string resource as its
     * message. For example, the tag "Cycle Count" looks up the string "CycleCount". If no such
     * string exists, getIdentifier returns 0 and no dialog is shown.
     */
    fun rowclicklistener(view: View) {
        val value = view.tag as String
        // The tag without whitespace is the name of the description string resource
        var indicatorName = Regex("\\s").replace(value, "")
        val id = resources.getIdentifier(indicatorName, "string", requireContext().packageName)

        if (id != 0) {
            val description = resources.getString(id)
            val builder: MaterialAlertDialogBuilder = MaterialAlertDialogBuilder(requireContext())
                .setTitle(value)
                .setMessage(description)
                .setPositiveButton(android.R.string.ok, null)
            builder.show()
        }
    }


}
