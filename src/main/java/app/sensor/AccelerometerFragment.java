/*
 * Lists facts about the device's default accelerometer and keeps three live axis rows current from
 * its events. onCreateView looks up the sensor; when one exists, setupList fills sensorRows with
 * seven info rows and attaches a SensorInfoAdapter, and when none exists the empty-state text is
 * shown. onResume registers this fragment for events and onPause unregisters it, so readings
 * arrive only while the fragment is resumed. Each event rewrites indexes 2 to 4 of sensorRows and
 * notifies the adapter. Tapping a row opens a dialog whose text is a string resource named after
 * the row's label.
 */
package app.sensor;

import com.evronia.cpu_z_advance.R;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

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

import java.util.ArrayList;
import java.util.HashMap;

public class AccelerometerFragment extends Fragment implements SensorEventListener {

    private ListView listView;
    /**
     * Row maps for the list: index 0 is the name and index 1 the maximum range, and after the
     * first event indexes 2 to 4 hold the x, y and z readings.
     */
    private ArrayList sensorRows;
    private SensorInfoAdapter adapter;
    /**
     * True only when a default accelerometer exists; it gates both list setup and event
     * registration.
     */
    private boolean hasSensor = false;
    private SensorManager sensorManager;
    private Sensor sensor;
    private Context context;

    /**
     * Appends seven rows to sensorRows and returns that same list, not a new one. Each row maps
     * the sensor_name key to the value shown and the dialog_text_attribute key to the row's label.
     * sensor must be non-null here, which holds because setupList calls this only when hasSensor
     * is true.
     */
    private ArrayList buildSensorInfo() {
        HashMap<String, String> name = new HashMap<>();
        name.put(context.getString(R.string.sensor_name), sensor.getName());
        name.put(context.getString(R.string.dialog_text_attribute), context.getString(R.string.dialog_name));

        HashMap<String, String> maxRange = new HashMap<>();
        maxRange.put(context.getString(R.string.sensor_name), Float.toString(sensor.getMaximumRange()) + " " + context.getString(R.string.footer_unit));
        maxRange.put(context.getString(R.string.dialog_text_attribute), context.getString(R.string.dialog_maxrange));

        HashMap<String, String> resolution = new HashMap<>();
        resolution.put(context.getString(R.string.sensor_name), Float.toString(sensor.getResolution()) + " " + context.getString(R.string.footer_unit));
        resolution.put(context.getString(R.string.dialog_text_attribute), context.getString(R.string.dialog_resolution));

        HashMap<String, String> delay = new HashMap<>();
        delay.put(context.getString(R.string.sensor_name), String.valueOf(sensor.getMinDelay()) + " " + context.getString(R.string.footer_unit_time));
        delay.put(context.getString(R.string.dialog_text_attribute), context.getString(R.string.dialog_minimum_delay));

        HashMap<String, String> power = new HashMap<>();
        power.put(context.getString(R.string.sensor_name), Float.toString(sensor.getPower()) + " " + context.getString(R.string.footer_unit_power));
        power.put(context.getString(R.string.dialog_text_attribute), context.getString(R.string.dialog_power_consumption));

        HashMap<String, String> vendor = new HashMap<>();
        vendor.put(context.getString(R.string.sensor_name), sensor.getVendor());
        vendor.put(context.getString(R.string.dialog_text_attribute), context.getString(R.string.dialog_manufacturer));

        HashMap<String, String> version = new HashMap<>();
        version.put(context.getString(R.string.sensor_name), String.valueOf(sensor.getVersion()));
        version.put(context.getString(R.string.dialog_text_attribute), context.getString(R.string.dialog_version));

        // This order fixes the indexes onSensorChanged relies on: the axis rows go in at index 2,
        // between maximum range and resolution.
        sensorRows.add(name);
        sensorRows.add(maxRange);
        sensorRows.add(resolution);
        sensorRows.add(delay);
        sensorRows.add(power);
        sensorRows.add(vendor);
        sensorRows.add(version);

        return sensorRows;
    }

    /**
     * Accuracy changes are ignored; only new values update the list.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);

        listView = (ListView) view.findViewById(R.id.listItems);
        // Created before setupList so buildSensorInfo has a list to fill, and each new view starts
        // from an empty list.
        sensorRows = new ArrayList();

        context = getActivity();

        sensorManager = (SensorManager) context.getSystemService(context.SENSOR_SERVICE);
        sensorManager.getSensorList(Sensor.TYPE_ALL);
        if (sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null) {
            hasSensor = true;
        }

        TextView emptyList = view.findViewById(R.id.empty);

        if (!hasSensor) {
            emptyList.setText(R.string.no_sensor);
            emptyList.setVisibility(View.VISIBLE);
        }

        // Null on devices without an accelerometer; every use of it sits behind the hasSensor
        // check.
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        setupList();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // unregister event
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // register event
        if (hasSensor) {
            // SENSOR_DELAY_UI is used here, while the other sensor fragments in this package
            // register with SENSOR_DELAY_NORMAL.
            sensorManager
                    .registerListener(this, sensor,
                            SensorManager.SENSOR_DELAY_UI);
        }
    }

    /**
     * Reads values 0 to 2 as x, y and z and swaps them into the axis rows. adapter is non-null
     * here because events are registered only when hasSensor is true, the same case in which
     * setupList created the adapter.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        // check sensor type
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {

            // assign directions
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];

            HashMap<String, String> x_axis = new HashMap<>();
            x_axis.put(context.getString(R.string.sensor_name), Float.toString(x) + " " + context.getString(R.string.footer_unit));
            x_axis.put(context.getString(R.string.dialog_text_attribute), context.getString(R.string.x_axis));

            HashMap<String, String> y_axis = new HashMap<>();
            y_axis.put(context.getString(R.string.sensor_name), Float.toString(y) + " " + context.getString(R.string.footer_unit));
            y_axis.put(context.getString(R.string.dialog_text_attribute), context.getString(R.string.y_axis));

            HashMap<String, String> z_axis = new HashMap<>();
            z_axis.put(context.getString(R.string.sensor_name), Float.toString(z) + " " + context.getString(R.string.footer_unit));
            z_axis.put(context.getString(R.string.dialog_text_attribute), context.getString(R.string.z_axis));

            // drop the previous axis rows before inserting the new ones
            if (sensorRows.size() > 7) {
                // The list holds 7 rows before the first event and 10 after, so removal is skipped
                // only the first time. Each remove(2) shifts the next old axis row down to index
                // 2, so three calls drop all three.
                sensorRows.remove(2);
                sensorRows.remove(2);
                sensorRows.remove(2);
            }
            // Inserting z, then y, then x at index 2 leaves them in x, y, z order: [name, range,
            // resolution, ...] becomes [name, range, x, y, z, resolution, ...].
            sensorRows.add(2, z_axis);
            sensorRows.add(2, y_axis);
            sensorRows.add(2, x_axis);
            adapter.notifyDataSetChanged();


        }
    }

    /**
     * Opens a description dialog for the tapped row. The label (tv_date_time) with all whitespace removed
     * must match a string resource name. For example, a label "Max Range" looks up "MaxRange". An
     * empty label or a name with no match shows nothing.
     */
    private void showItemDialog(AdapterView<?> parent, View v, int position, long id) {
        String text_view = ((TextView) v.findViewById(R.id.tv_date_time)).getText().toString();

        if (!text_view.equals("")) {
            // the label without whitespace names a string resource with its description
            String resource_name = text_view.replaceAll("\\s", "");
            int resource_id = getResources().getIdentifier(resource_name, "string", context.getPackageName());
            if (resource_id != 0) {
                String description = getResources().getString(resource_id);

                // The title keeps the label as shown, spaces included; only the lookup name was
                // stripped.
                new MaterialAlertDialogBuilder(context).setTitle(text_view)
                        .setMessage(description)
                        .setPositiveButton(android.R.string.ok, new AccelerometerDialogListener(this))
                        .show();
            }
        }
    }

    private void setupList() {

        if (hasSensor) {
            adapter = new SensorInfoAdapter(context, buildSensorInfo());
            listView.setAdapter(adapter);
            listView.setVisibility(View.VISIBLE);

            // Each tap passes the tapped row view to showItemDialog, which reads its label.
            listView.setOnItemClickListener((parent, v, position, id) -> showItemDialog(parent, v, position, id));
        }
    }
}
