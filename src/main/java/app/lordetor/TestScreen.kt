/*
 * Builds the scrollable hardware-test screen. Each test appears as a clickable card showing a
 * title, a fixed icon and a status icon, and tapping a card opens that test's activity. TestScreen
 * collects the view model's test state and native-ad state as lifecycle-aware State holders and
 * hands the holders themselves to addTestItems. Each card reads the state inside its own item, so
 * a new emission refreshes the status icons. getIcon turns each integer status into one of three
 * icons, and a native-ad row is added after the tests unless the app is ad-free.
 */
package app.lordetor

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.evronia.cpu_z_advance.MainActivity
import com.evronia.cpu_z_advance.R
import com.evronia.cpu_z_advance.device.DeviceInfoViewModel
import com.evronia.cpu_z_advance.test.BluetoothTestActivity
import com.evronia.cpu_z_advance.test.ChargingTestActivity
import com.evronia.cpu_z_advance.test.DisplayTestActivity
import com.evronia.cpu_z_advance.test.EarSpeakerTestActivity
import com.evronia.cpu_z_advance.test.FingerprintTestActivity
import com.evronia.cpu_z_advance.test.FlashlightTestActivity
import com.evronia.cpu_z_advance.test.HeadsetTestActivity
import com.evronia.cpu_z_advance.test.LoudSpeakerTestActivity
import com.evronia.cpu_z_advance.test.MultitouchTestActivity
import com.evronia.cpu_z_advance.test.VibrationTestActivity
import com.evronia.cpu_z_advance.test.VolumeTestActivity
import com.evronia.cpu_z_advance.test.WifiTestActivity
import com.google.android.gms.ads.AdRequest
import device.system.ui.showNativeAd
import ads.AdState

/**
 * Stateless row card that holds no data of its own. The whole card is the click target through
 * ElevatedCard's onClick, and both images pass a null contentDescription, so accessibility
 * services skip them and announce only the title text.
 */
@Composable
fun HardwareTestCard(
    title: String,
    icon: Painter,
    statusIcon: Painter,
    onClick: () -> Unit,
) {
    ElevatedCard(
        onClick = onClick,
        elevation = CardDefaults.cardElevation(
            defaultElevation = 2.dp,
        ),
        shape = RoundedCornerShape(12.dp),
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(vertical = 4.dp, horizontal = 8.dp),
    ) {
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // size comes before padding, so the image takes a 48dp box and the 4dp inset leaves
            // 40dp for the drawing.
            Image(
                painter = icon,
                contentDescription = null,
                modifier =
                    Modifier
                        .size(48.dp)
                        .padding(4.dp),
            )
            // weight(1f) gives the title all the row width the two images leave over. A long title
            // wraps inside that space instead of pushing the status icon off the card's end.
            Text(
                text = title,
                modifier =
                    Modifier
                        .weight(1f)
                        .padding(start = 12.dp, end = 4.dp),
                style = MaterialTheme.typography.titleSmall,
            )
            // Here padding comes before size, so the icon is drawn at the full 28dp and the 8dp
            // sits outside it as an end margin. The row reserves 36dp for this slot in total.
            Image(
                painter = statusIcon,
                contentDescription = null,
                modifier =
                    Modifier
                        .padding(end = 8.dp)
                        .size(28.dp),
            )
        }
    }
}

/**
 * Entry composable for the test list. It only gathers state and context and delegates all item
 * building to addTestItems.
 */
@Composable
fun TestScreen(viewModel: DeviceInfoViewModel) {
    val listState = rememberLazyListState()
    val context = LocalContext.current
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so state
    // updates are not processed in the background. After a test activity finishes, the screen
    // resumes collecting and picks up the latest statuses.
    val viewState = viewModel.testStateFlow.collectAsStateWithLifecycle()
    val adState = viewModel.nativeAdStateB.collectAsStateWithLifecycle()
    val adRequest = remember { mutableStateOf(AdRequest.Builder().build()) }

    // LazyColumn composes only the items that are visible, so a card's stringResource,
    // painterResource and state reads run only when that card scrolls into view.
    LazyColumn(
        state = listState,
        modifier =
            Modifier
                .fillMaxSize()
                .padding(bottom = 0.dp),
        contentPadding = PaddingValues(top = 4.dp, bottom = 4.dp),
    ) {
        addTestItems(context, viewState, adState)
    }
}

/**
 * 0 (failed) maps to the close icon and 1 (passed) to the check icon; any other value, such as 2
 * (not run yet) or -1, shows the play arrow.
 */
@Composable
fun getIcon(statusInfo: Int): Painter {
    // Statuses other than 0 and 1 keep the default icon.
    var icon = painterResource(R.drawable.play_arrow_40px)
    when (statusInfo) {
        0 -> icon = painterResource(R.drawable.close_40px)
        1 -> icon = painterResource(R.drawable.check_40px)
        else -> {}
    }
    return icon
}

/**
 * Adds twelve test cards in a fixed order, then an optional ad row. Each card calls
 * statusState.value inside its own item lambda rather than receiving a pre-read value, so the
 * state read is scoped to that item. Each card follows the same pattern: a string title, a
 * drawable, one status getter of TestState passed through getIcon, and an explicit Intent for one
 * activity class.
 */
private fun LazyListScope.addTestItems(
    context: Context,
    statusState: State<DeviceInfoViewModel.TestState>,
    adState: State<AdState>,
) {
    // The onClick lambda captures the context taken from LocalContext in TestScreen and starts the
    // activity named in the Intent. The card itself knows nothing about navigation.
    item {
        HardwareTestCard(
            title = stringResource(id = R.string.display_test),
            icon = painterResource(R.drawable.display),
            statusIcon = getIcon(statusState.value.displayStatus()),
            onClick = { context.startActivity(Intent(context, DisplayTestActivity::class.java)) },
        )
    }

    item {
        HardwareTestCard(
            title = stringResource(id = R.string.multitouch_test),
            icon = painterResource(R.drawable.touch_app),
            statusIcon = getIcon(statusState.value.multitouchStatus()),
            onClick = { context.startActivity(Intent(context, MultitouchTestActivity::class.java)) },
        )
    }

    item {
        HardwareTestCard(
            title = stringResource(id = R.string.earSpeaker_test),
            icon = painterResource(R.drawable.earspeaker),
            statusIcon = getIcon(statusState.value.earSpeakerStatus()),
            onClick = { context.startActivity(Intent(context, EarSpeakerTestActivity::class.java)) },
        )
    }

    item {
        HardwareTestCard(
            title = stringResource(id = R.string.loudSpeaker_test),
            icon = painterResource(R.drawable.loudspeaker),
            statusIcon = getIcon(statusState.value.loudSpeakerStatus()),
            onClick = { context.startActivity(Intent(context, LoudSpeakerTestActivity::class.java)) },
        )
    }

    item {
        HardwareTestCard(
            title = stringResource(id = R.string.vibration_test),
            icon = painterResource(R.drawable.smartphone),
            statusIcon = getIcon(statusState.value.vibrationStatus()),
            onClick = { context.startActivity(Intent(context, VibrationTestActivity::class.java)) },
        )
    }

    item {
        HardwareTestCard(
            title = stringResource(id = R.string.wifi_test),
            icon = painterResource(R.drawable.wifi),
            statusIcon = getIcon(statusState.value.wifiStatus()),
            onClick = { context.startActivity(Intent(context, WifiTestActivity::class.java)) },
        )
    }
    item {
        HardwareTestCard(
            title = stringResource(id = R.string.bluetooth_test),
            icon = painterResource(R.drawable.bluetooth),
            statusIcon = getIcon(statusState.value.bluetoothStatus()),
            onClick = { context.startActivity(Intent(context, BluetoothTestActivity::class.java)) },
        )
    }

    item {
        HardwareTestCard(
            title = stringResource(id = R.string.fingerprint_test),
            icon = painterResource(R.drawable.fingerprint),
            statusIcon = getIcon(statusState.value.fingerprintStatus()),
            onClick = { context.startActivity(Intent(context, FingerprintTestActivity::class.java)) },
        )
    }
    // The volume card uses the speaker drawable, while the two speaker tests above use their own
    // earspeaker and loudspeaker images.
    item {
        HardwareTestCard(
            title = stringResource(id = R.string.volume_test),
            icon = painterResource(R.drawable.speaker),
            statusIcon = getIcon(statusState.value.volumeStatus()),
            onClick = { context.startActivity(Intent(context, VolumeTestActivity::class.java)) },
        )
    }
    item {
        HardwareTestCard(
            title = stringResource(id = R.string.flashlight_test),
            icon = painterResource(R.drawable.flashlight),
            statusIcon = getIcon(statusState.value.flashlightStatus()),
            onClick = { context.startActivity(Intent(context, FlashlightTestActivity::class.java)) },
        )
    }
    item {
        HardwareTestCard(
            title = stringResource(id = R.string.headset_test),
            icon = painterResource(R.drawable.headset),
            statusIcon = getIcon(statusState.value.headsetStatus()),
            onClick = { context.startActivity(Intent(context, HeadsetTestActivity::class.java)) },
        )
    }
    // Last test card. Any new test added below this point would appear under the charging test but
    // still above the ad row.
    item {
        HardwareTestCard(
            title = stringResource(id = R.string.battery_charging_test),
            icon = painterResource(R.drawable.battery_full),
            statusIcon = getIcon(statusState.value.chargingStatus()),
            onClick = { context.startActivity(Intent(context, ChargingTestActivity::class.java)) },
        )
    }

    // isAdFree is read while the list content is built. When it is true, no ad item is added at
    // all, so the list holds exactly the twelve test cards.
    if (!MainActivity.isAdFree) {
        item {
            // While nativeAd is still null, this item emits nothing and takes no height. When the
            // ad loads, adState emits a new value, the item recomposes and showNativeAd draws it
            // at the end of the list.
            adState.value.nativeAd?.let { nativeAd ->
                showNativeAd(nativeAd)
            }
        }
    }
}
