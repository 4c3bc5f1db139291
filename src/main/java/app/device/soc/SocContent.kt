/*
 * Shows the SoC page as four InfoCards in a scrolling column. The SoC, GPU and system cards look
 * up string values by key in viewModel.soc, and a key that is absent gives a null value to
 * InfoCard. The core-frequency card is built from viewModel.cpuFrequencies, sorted by core key, so
 * cores appear in key order whatever order they were stored in.
 */
package app.device.soc

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.evronia.cpu_z_advance.R
import com.evronia.cpu_z_advance.device.DeviceInfoViewModel
import device.system.ui.InfoCard

/** The SoC page: what SocFragment posts, and the current frequency of each core it polls. */
@Composable
fun socContent(viewModel: DeviceInfoViewModel) {
    // The map is read from the view model each time this composable runs.
    val soc = viewModel.soc
    // Scrolling lets the four cards run past the screen height, since the core card grows with the
    // core count.
    Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
        InfoCard(stringResource(R.string.label_soc), listOf(
            stringResource(R.string.label_model) to soc["model"],
            stringResource(R.string.label_cores) to soc["cores"],
            stringResource(R.string.label_cpu) to soc["cpus"],
            stringResource(R.string.label_fab) to soc["fab"],
            stringResource(R.string.label_isa) to soc["isa"],
        ))
        // The GPU renderer, version and frequency come from the same soc map as the SoC card,
        // under their own keys.
        InfoCard(stringResource(R.string.label_gpu), listOf(
            stringResource(R.string.label_renderer) to soc["gpu"],
            stringResource(R.string.label_version) to soc["gpuVersion"],
            stringResource(R.string.label_frequency) to soc["gpuFrequency"],
        ))
        // One row per core that reported a frequency; 0 means the core's file could not be read.
        InfoCard(stringResource(R.string.label_core_frequencies), viewModel.cpuFrequencies.toSortedMap().map { (core, khz) ->
            "CPU $core" to if (khz > 0) "${khz / 1000} MHz" else stringResource(R.string.label_offline)
        })
        // The last card reuses the "system" string as its title and reads heap, build and radio
        // values from the soc map.
        InfoCard(stringResource(R.string.system), listOf(
            stringResource(R.string.label_java_heap) to soc["heap"],
            stringResource(R.string.label_build_id) to soc["id"],
            stringResource(R.string.label_host) to soc["host"],
            stringResource(R.string.label_bootloader) to soc["bootloader"],
            stringResource(R.string.label_baseband) to soc["baseband"],
        ))
    }
}
