package device.system.ui

import android.os.Build
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.evronia.cpu_z_advance.R
import com.evronia.cpu_z_advance.device.DeviceInfoViewModel

/** A card with a title and label/value rows; rows with a blank value are left out. */
@Composable
fun InfoCard(title: String, rows: List<Pair<String, String?>>) {
    ElevatedCard(modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 6.dp)) {
        Column(modifier = Modifier.padding(12.dp)) {
            Text(title, color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Bold)
            rows.filter { !it.second.isNullOrBlank() }.forEach { (label, value) ->
                Row(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
                    Text(label, modifier = Modifier.weight(1f), fontWeight = FontWeight.Medium)
                    Text(value!!, modifier = Modifier.weight(1f))
                }
            }
        }
    }
}

/** The System page's content: the build's identity and the memory figures Fragment_System posts. */
@Composable
fun showDeviceInfo(viewModel: DeviceInfoViewModel) {
    val totalRam by viewModel.totalRamFlow.observeAsState()
    val availRam by viewModel.availRamFlow.observeAsState()
    val availPercent by viewModel.availRamPercentFlow.observeAsState()
    val totalStorage by viewModel.totalStorageFlow.observeAsState()
    val freeStorage by viewModel.freeStorageFlow.observeAsState()
    val freePercent by viewModel.freeStoragePercentFlow.observeAsState()
    Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
        InfoCard(stringResource(R.string.device), listOf(
            stringResource(R.string.label_manufacturer) to Build.MANUFACTURER,
            stringResource(R.string.label_model) to Build.MODEL,
            stringResource(R.string.label_android) to Build.VERSION.RELEASE,
        ))
        InfoCard(stringResource(R.string.label_memory), listOf(
            stringResource(R.string.label_total_ram) to totalRam,
            stringResource(R.string.label_avail_ram) to availRam?.let { "$it ( $availPercent% )" },
            stringResource(R.string.label_total_storage) to totalStorage,
            stringResource(R.string.label_free_storage) to freeStorage?.let { "$it ( $freePercent% )" },
        ))
    }
}
