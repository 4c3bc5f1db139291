/*
 * Lists the sensors the device has. onCreateView first asks SensorManager for a default sensor of
 * each of twelve types and records the results; only then can collectSensors turn those results,
 * plus package-manager features, into SensorInfo entries for the activity-scoped
 * DeviceInfoViewModel. The returned ComposeView renders SensorScreenContent from that same view
 * model. The maps and list are fields that outlive view recreation, so keys are overwritten and
 * the list is cleared on each pass.
 */
package sensor

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.evronia.cpu_z_advance.R
import com.evronia.cpu_z_advance.device.DeviceInfoViewModel
import theme.AppTheme

class SensorFragment : Fragment() {

    /**
     * Scoped to the host activity, so other fragments of that activity share the list set here.
     */
    private val viewModel by activityViewModels<DeviceInfoViewModel>()


    /**
     * Sensor type mapped to whether a default sensor exists; mutableMapOf keeps insertion order,
     * so iteration follows the probe order in onCreateView.
     */
    private val availableSensors = mutableMapOf<Int, Boolean>()
    private val defaultSensors = mutableMapOf<Int, Sensor?>()

    private val sensorItems = mutableListOf<DeviceInfoViewModel.SensorInfo>()


    /**
     * Types without a branch, such as the probed linear acceleration type, get the fixed text
     * "Unknown Sensor".
     */
    private fun getSensorLabel(type: Int, context: Context) = when (type) {
        Sensor.TYPE_ACCELEROMETER -> context.getString(R.string.accelerometer)
        Sensor.TYPE_GYROSCOPE -> context.getString(R.string.gyroscope)
        Sensor.TYPE_LIGHT -> context.getString(R.string.light_sensor)
        Sensor.TYPE_PROXIMITY -> context.getString(R.string.proximity_sensor)
        Sensor.TYPE_PRESSURE -> context.getString(R.string.baragometer)
        Sensor.TYPE_GRAVITY -> context.getString(R.string.gravity_sensor)
        Sensor.TYPE_ROTATION_VECTOR -> context.getString(R.string.rotation_vector)
        Sensor.TYPE_RELATIVE_HUMIDITY -> context.getString(R.string.humidity)
        Sensor.TYPE_AMBIENT_TEMPERATURE -> context.getString(R.string.ambient_temp)
        Sensor.TYPE_MAGNETIC_FIELD -> context.getString(R.string.compass)
        Sensor.TYPE_HEART_RATE -> context.getString(R.string.step_counter)
        else -> "Unknown Sensor"
    }

    private fun collectSensors(context: Context) {
        val pm = context.packageManager
        // Without this clear, each view recreation would append a second copy of every entry.
        sensorItems.clear()

        // Fingerprint comes from a package feature rather than SensorManager, so it gets the fixed
        // id 100 and is listed first.
        if (pm.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) {
            sensorItems.add(
                DeviceInfoViewModel.SensorInfo(
                    100,
                    context.getString(R.string.fingerprint_sensor)
                )
            )
        }

        // Only types with a default sensor are added, in probe order; a device without a pressure
        // sensor simply skips that type.
        availableSensors.forEach { (type, available) ->
            if (available) {
                val sourceSensor = defaultSensors[type]
                sensorItems.add(DeviceInfoViewModel.SensorInfo(type, getSensorLabel(type, context))
                )
            }
        }

        // A feature whose name contains "iris" adds id 101 and one containing "spo2" adds id 102;
        // a name containing both matches iris only, and two matching features add two entries.
        pm.systemAvailableFeatures.forEach {
            when {
                it.name?.contains("iris") == true -> {
                    sensorItems.add(
                        DeviceInfoViewModel.SensorInfo(
                            101,
                            context.getString(R.string.iris_scanner)
                        )
                    )
                }

                it.name?.contains("spo2") == true -> {
                    sensorItems.add(
                        DeviceInfoViewModel.SensorInfo(
                            102,
                            context.getString(R.string.pulse_oximeter)
                        )
                    )
                }
            }
        }


        viewModel.setNewList(sensorItems)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val manager =
            requireContext().getSystemService(Context.SENSOR_SERVICE) as SensorManager

        listOf(
            Sensor.TYPE_ACCELEROMETER,
            Sensor.TYPE_AMBIENT_TEMPERATURE,
            Sensor.TYPE_GRAVITY,
            Sensor.TYPE_GYROSCOPE,
            Sensor.TYPE_LIGHT,
            Sensor.TYPE_LINEAR_ACCELERATION,
            Sensor.TYPE_MAGNETIC_FIELD,
            Sensor.TYPE_PRESSURE,
            Sensor.TYPE_PROXIMITY,
            Sensor.TYPE_RELATIVE_HUMIDITY,
            Sensor.TYPE_ROTATION_VECTOR,
            Sensor.TYPE_HEART_RATE
        ).forEach {
            // A null default sensor marks the type unavailable.
            availableSensors[it] = manager.getDefaultSensor(it) != null
            defaultSensors[it] = manager.getDefaultSensor(it)
        }

        collectSensors(requireContext())

        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, tying it to
            // the fragment's view rather than the fragment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme(
                    false
                ){
                    SensorScreenContent(viewModel)
                }
            }
        }
    }

}
