/*
 * Shows the battery readings from DeviceInfoViewModel in one vertically scrolling info card. Each
 * reading is a LiveData observed as Compose state, so the card recomposes when any of them
 * changes. A reading not yet posted is null, and its row gets a null value. Temperature and
 * voltage are scaled and formatted with the device-locale NumberFormat before display.
 */
package battery

import android.icu.text.NumberFormat
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.evronia.cpu_z_advance.R
import com.evronia.cpu_z_advance.device.DeviceInfoViewModel
import device.system.ui.InfoCard

/** The battery page: the readings BatteryFragment polls from the sticky battery intent. */
@Composable
fun BatteryScreenContent(viewModel: DeviceInfoViewModel) {
    // observeAsState yields null until the first value arrives, which is why the numeric rows go
    // through ?.let.
    val level by viewModel.levelFlow.observeAsState()
    val voltage by viewModel.voltageFlow.observeAsState()
    val temperature by viewModel.temperatureFlow.observeAsState()
    val current by viewModel.currentFlow.observeAsState()
    val status by viewModel.statusFlow.observeAsState()
    val source by viewModel.sourceFlow.observeAsState()
    val technology by viewModel.technologyFlow.observeAsState()
    val cycles by viewModel.cycleCountFlow.observeAsState()
    val capacity by viewModel.capacityFlow.observeAsState()
    // This is rebuilt on each recomposition and allows at most one fraction digit, so 36.5 stays
    // 36.5 and 3.87 becomes 3.9.
    val nf = NumberFormat.getInstance().apply { maximumFractionDigits = 1 }
    Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
        // Temperature is divided by 10, so 365 shows as 36.5 °C. A voltage above 1000 is divided
        // by 1000, so 3850 shows as 3.9 V, while 4 shows as 4 V. health is read as a plain view
        // model property rather than observed like the others.
        InfoCard(stringResource(R.string.battery), listOf(
            stringResource(R.string.label_level) to level?.let { "$it %" },
            stringResource(R.string.label_status) to status,
            stringResource(R.string.label_health) to viewModel.health,
            stringResource(R.string.label_source) to source,
            stringResource(R.string.label_temperature) to temperature?.let { nf.format(it / 10.0) + " °C" },
            // The sticky intent reports millivolts; some devices report volts.
            stringResource(R.string.label_voltage) to voltage?.let { nf.format(if (it > 1000) it / 1000.0 else it.toDouble()) + " V" },
            stringResource(R.string.label_current) to current,
            stringResource(R.string.label_technology) to technology,
            stringResource(R.string.label_cycles) to cycles?.toString(),
            stringResource(R.string.label_capacity) to capacity,
        ))
    }
}
