/*
 * Shows a Compose device-test screen inside a Fragment and feeds its shared view model from two
 * sources. Each time the fragment's view reaches RESUMED, stored per-test status integers are read
 * from the application's test preferences and pushed into the activity-scoped DeviceInfoViewModel,
 * so TestScreen shows current values after the user returns. Separately, a native ad is requested
 * each time the view is created and, once delivered, handed to the same view model as an AdState.
 */
package app.lordetor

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
import ads.AdState
import theme.AppTheme
import com.evronia.cpu_z_advance.MyApplication
import com.evronia.cpu_z_advance.device.DeviceInfoViewModel
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAdOptions
import kotlinx.coroutines.launch

class DeviceTestFragment : Fragment() {
    private val adUnitId = ""
    /**
     * Scoped to the host activity, so other fragments of that activity read and write the same
     * test statuses and ad state.
     */
    private val viewModel: DeviceInfoViewModel by activityViewModels()

    private var param1: String? = null
    private var param2: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are optional; with no bundle both params stay null.
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Tied to the view lifecycle rather than the fragment's, so this collector ends when the
        // view is destroyed and a new view starts its own.
        viewLifecycleOwner.lifecycleScope.launch {
            // The block runs again each time the view enters RESUMED and is cancelled when it
            // drops below, so statuses are reread on every resume.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                loadTestStatusFromPreferences()
            }
        }
            // Runs on every onCreateView, so recreating the view requests another ad.
            loadNativeAd()
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, not merely
            // when the view is detached from the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    TestScreen(viewModel)
                }
            }
        }
    }
    /**
     * When testPreferences is null nothing is set and the view model keeps its current values. Any
     * key missing from preferences reads as 2, so on a fresh install every setter below receives
     * 2.
     */
    private fun loadTestStatusFromPreferences() {
        val prefs = MyApplication.testPreferences
        prefs?.let {
            val flashlightStatus = it.getInt("flashlight_test_status", 2)
            val displayTestStatus = it.getInt("display_test_status", 2)
            val loudspeakerTestStatus = it.getInt("loudspeaker_test_status", 2)
            val earpieceTestStatus = it.getInt("earspeaker_test_status", 2)
            val proximityTestStatus = it.getInt("earproximity_test_status", 2)
            val lightSensorTestStatus = it.getInt("light_sensor_test_status", 2)
            val vibrationTestStatus = it.getInt("vibration_test_status", 2)
            val wifiTestStatus = it.getInt("wifi_test_status", 2)
            val bluetoothTestStatus = it.getInt("bluetooth_test_status", 2)
            val fingerprintTestStatus = it.getInt("fingerprint_test_status", 2)
            val volumeUpTestStatus = it.getInt("volumeup_test_status", 2)
            val headphoneTestStatus = it.getInt("headset_test_status", 2)
            val microphoneTestStatus = it.getInt("microphone_test_status", 2)
            val multitouchTestStatus = it.getInt("multitouch_test_status", 2)
            val accelerometerTestStatus = it.getInt("accelerometer_test_status", 2)
            val chargingTestStatus = it.getInt("charging_test_status", 2)
            viewModel.setWifiTest(wifiTestStatus)
            viewModel.setFingerprint(fingerprintTestStatus)
            viewModel.setEarpiece(earpieceTestStatus)
            viewModel.setVibration(vibrationTestStatus)
            viewModel.setMicrophoneTest(microphoneTestStatus)
            viewModel.setDisplayTest(displayTestStatus)
            viewModel.setMultitouch(multitouchTestStatus)
            viewModel.setLoudspeaker(loudspeakerTestStatus)
            viewModel.setVolume(volumeUpTestStatus)
            viewModel.setBluetooth(bluetoothTestStatus)
            viewModel.setFlashlight(flashlightStatus)
            viewModel.setHeadphoneJack(headphoneTestStatus)
            viewModel.setChargingTest(chargingTestStatus)
        }
    }

    /**
     * Returns early while the fragment is not attached to a context.
     */
    private fun loadNativeAd() {
        val context = context ?: return // Check if context is null and return if it is

        val adLoader = AdLoader.Builder(context, adUnitId)
            .forNativeAd { nativeAd ->
                Log.d("NativeAd", "loaded")
                // Only a successful load updates the view model; isLoading = false marks loading
                // as finished.
                viewModel.updateNativeAdStateB(AdState(isLoading = false, nativeAd = nativeAd))
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                }
            })
            .withNativeAdOptions(NativeAdOptions.Builder().build())
            .build()

        if (adLoader != null) {
            adLoader.loadAd(AdRequest.Builder().build())
        }
    }


    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
    }
}
