package sensor

import androidx.compose.runtime.Composable
import com.evronia.cpu_z_advance.device.DeviceInfoViewModel

/** The sensor page's content: the list of sensors SensorFragment found, each opening its detail. */
@Composable
fun SensorScreenContent(viewModel: DeviceInfoViewModel) = SensorScreen(viewModel)
