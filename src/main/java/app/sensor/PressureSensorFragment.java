/*
 * Shows the device's default pressure sensor in a list. onCreateView checks for the sensor and
 * shows an unavailable message when there is none. Otherwise it fills seven property rows through
 * a SensorInfoAdapter: name, maximum range, resolution, minimum delay, power, vendor and version.
 * The listener is registered in onResume only when the sensor exists and is unregistered in
 * onPause, and each pressure reading goes into the list at index 2. Tapping a row looks up a
 * string resource named after the row's key text and shows it in a dialog.
 */
package app.sensor;

import com.evronia.cpu_z_advance.R;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PressureSensorFragment extends Fragment implements SensorEventListener {
    /**
     * Set from getActivity in onCreateView and used for every later string lookup, so the sensor
     * callbacks depend on onCreateView having run.
     */
    private Context context;
    private SensorManager sensorManager;
    private Sensor pressureSensor;
    private ListView listView;
    private SensorInfoAdapter adapter;
    /**
     * Maps with label_value and label_name keys: seven property rows, plus at most one reading
     * row.
     */
    private ArrayList sensorInfoItems;
    /**
     * Decides both whether the list is built and whether onResume registers the listener; it stays
     * false when getDefaultSensor returns null.
     */
    private boolean sensorAvailable = false;

    /**
     * Accuracy changes are ignored; only readings update the list.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor,
                                  int accuracy) {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_sensor, container, false);
        listView = (ListView) rootView.findViewById(R.id.sensor_list);
        sensorInfoItems = new ArrayList<>();

        context = getActivity();
        sensorManager = (SensorManager) context.getSystemService(context.SENSOR_SERVICE);

        // The returned list is not kept; availability is decided by getDefaultSensor below.
        sensorManager.getSensorList(Sensor.TYPE_ALL);

        if (sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE) != null) {
            sensorAvailable = true;
        }

        TextView availableTv = (TextView) rootView.findViewById(R.id.txt_message_sensor);
        if (!sensorAvailable) {
            availableTv.setText(R.string.msg_sensor_unavailable);
            availableTv.setVisibility(View.VISIBLE);
        }

        // Null when sensorAvailable is false, in which case neither buildSensorInfo nor
        // registration uses it.
        pressureSensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);

        setupList();

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs even when the sensor was missing and onResume registered nothing.
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (sensorAvailable) {
            // Paired with the unregister in onPause, so readings arrive only while the fragment is
            // resumed.
            sensorManager.registerListener(this, pressureSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Ignores events from any other sensor type that reach this listener.
        if (event.sensor.getType() != Sensor.TYPE_PRESSURE) {
            return;
        }

        float value = event.values[0];

        Map<String, String> map = new HashMap<>();
        map.put(context.getString(R.string.label_value), Float.toString(value) + " " + context.getString(R.string.units_hpa));
        map.put(context.getString(R.string.label_name), context.getString(R.string.sensors_pressure));

        // The list starts with seven rows. The first reading makes it eight by inserting at index
        // 2, which pushes resolution and the rows after it down one place. From then on, each
        // reading removes the previous reading at index 2 before inserting, so the size stays at
        // eight and only the newest reading is shown.
        if (sensorInfoItems.size() > 7) {
            sensorInfoItems.remove(2);
        }

        sensorInfoItems.add(2, map);
        // Non-null here, because events only arrive after registration, which needs the same
        // sensorAvailable flag under which setupList created the adapter.
        adapter.notifyDataSetChanged();
    }

    /**
     * Appends to the shared sensorInfoItems list and returns that same list, so the adapter and
     * onSensorChanged work on one list.
     */
    private ArrayList buildSensorInfo() {

        Map<String, String> map = new HashMap<>();
        map.put(context.getString(R.string.label_value), pressureSensor.getName());
        map.put(context.getString(R.string.label_name), context.getString(R.string.sensor_properties_name));

        Map<String, String> map2 = new HashMap<>();
        map2.put(context.getString(R.string.label_value), Float.toString(pressureSensor.getMaximumRange()) + " " + context.getString(R.string.units_hpa));
        map2.put(context.getString(R.string.label_name), context.getString(R.string.sensor_properties_maximum_range));

        Map<String, String> map3 = new HashMap<>();
        map3.put(context.getString(R.string.label_value), Float.toString(pressureSensor.getResolution()) + " " + context.getString(R.string.units_hpa));
        map3.put(context.getString(R.string.label_name), context.getString(R.string.sensor_properties_resolution));

        Map<String, String> map4 = new HashMap<>();
        map4.put(context.getString(R.string.label_value), String.valueOf(pressureSensor.getMinDelay()) + " " + context.getString(R.string.units_ms));
        map4.put(context.getString(R.string.label_name), context.getString(R.string.sensor_properties_minimum_delay));

        Map<String, String> map5 = new HashMap<>();
        map5.put(context.getString(R.string.label_value), Float.toString(pressureSensor.getPower()) + " " + context.getString(R.string.units_ma));
        map5.put(context.getString(R.string.label_name), context.getString(R.string.sensor_properties_power));

        Map<String, String> map6 = new HashMap<>();
        map6.put(context.getString(R.string.label_value), pressureSensor.getVendor());
        map6.put(context.getString(R.string.label_name), context.getString(R.string.sensor_properties_vendor));

        Map<String, String> map7 = new HashMap<>();
        map7.put(context.getString(R.string.label_value), String.valueOf(pressureSensor.getVersion()));
        map7.put(context.getString(R.string.label_name), context.getString(R.string.sensor_properties_version));

        sensorInfoItems.add(map);
        sensorInfoItems.add(map2);
        sensorInfoItems.add(map3);
        sensorInfoItems.add(map4);
        sensorInfoItems.add(map5);
        sensorInfoItems.add(map6);
        sensorInfoItems.add(map7);

        return sensorInfoItems;
    }

    /**
     * Takes the text of the row's tv_date_time view as the key and strips all whitespace to form a
     * resource name. For example, "Max Range" becomes "MaxRange". The dialog opens only if a
     * string resource with that name exists in the app's package.
     */
    private void showDescription(AdapterView<?> parent, View view, int position, long id) {
        TextView isKey = (TextView) view.findViewById(R.id.tv_date_time);
        String key = isKey.getText().toString();
        if (!key.equals("")) {
            String resourceName = key.replaceAll("\\s", "");
            int resourceId = getResources().getIdentifier(resourceName, "string", context.getPackageName());
            if (resourceId != 0) {
                String description = getResources().getString(resourceId);
                new MaterialAlertDialogBuilder(context)
                        .setTitle(key)
                        .setMessage(description)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        })
                        .show();
            }
        }
    }

    /**
     * Without the sensor, the list gets no adapter or click listener and keeps the visibility set
     * by the layout.
     */
    private void setupList() {
        if (sensorAvailable) {
            adapter = new SensorInfoAdapter(context, buildSensorInfo());
            listView.setAdapter(adapter);
            listView.setVisibility(View.VISIBLE);
            // Parent, position and id are passed along, but showDescription reads only the clicked
            // view.
            listView.setOnItemClickListener((parent, view, position, id) -> showDescription(parent, view, position, id));
        }
    }
}
