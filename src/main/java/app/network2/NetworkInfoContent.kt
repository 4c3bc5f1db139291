/*
 * Shows the network page: a card of connection values, a Wi-Fi card when Wi-Fi is on, and a row
 * with the speed-meter switch. All values are read straight from DeviceInfoViewModel. The switch
 * is the only input, and its state comes from speedMeterFlow, with the stored preference as the
 * first value.
 */
package app.network2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.evronia.cpu_z_advance.MyApplication
import com.evronia.cpu_z_advance.R
import com.evronia.cpu_z_advance.device.DeviceInfoViewModel
import device.system.ui.InfoCard

/** The network page: what NetworkFragment samples each second, and the speed-meter switch. */
@Composable
fun networkInfoContent(viewModel: DeviceInfoViewModel) {
    // The switch starts from the stored "speedmeter" value that NetworkFragment writes when it
    // starts or stops the service.
    val speedMeter by viewModel.speedMeterFlow.observeAsState(MyApplication.defaultPreferences?.getBoolean("speedmeter", false) ?: false)
    // The column scrolls so both cards and the switch row stay reachable on short screens.
    Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
        // The signal line is hidden when signalDbm is null. Otherwise a value of -70 shows as "-70
        // dBm".
        InfoCard(stringResource(R.string.network), listOf(
            stringResource(R.string.label_connection) to viewModel.network,
            stringResource(R.string.label_ip) to viewModel.ipAddress,
            stringResource(R.string.label_download) to viewModel.downloadSpeed,
            stringResource(R.string.label_upload) to viewModel.uploadSpeed,
            stringResource(R.string.label_signal) to viewModel.signalDbm?.let { "$it dBm" },
        ))
        // While wifiEnabled is false, the Wi-Fi card is not composed at all.
        if (viewModel.wifiEnabled) {
            // Units are appended as text. For example, a frequency of 5180 shows "5180 MHz" and an
            // rssi of -60 shows "-60 dBm".
            InfoCard(stringResource(R.string.label_wifi), listOf(
                stringResource(R.string.label_ssid) to viewModel.wifiSsid,
                stringResource(R.string.label_standard) to viewModel.wifiStandard,
                stringResource(R.string.label_frequency) to "${viewModel.wifiFrequency} MHz",
                stringResource(R.string.label_rssi) to "${viewModel.rssi} dBm",
                stringResource(R.string.label_link_speed) to "${viewModel.linkSpeed} Mbps",
            ))
        }
        Row(modifier = Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the label all leftover width, which pushes the switch to the row's
            // end.
            Text(stringResource(R.string.label_speed_meter), modifier = Modifier.weight(1f))
            // The switch shows speedMeter and hands the requested value to setSpeedMeter. It
            // changes position only when speedMeterFlow posts the new value.
            Switch(checked = speedMeter, onCheckedChange = { viewModel.setSpeedMeter(it) })
        }
    }
}
