/*
 * Lists facts about the device's default game rotation vector sensor and keeps three live
 * component rows current from its events. onCreateView looks up the sensor; when one exists,
 * setupList fills sensorRows with seven info rows and attaches a SensorInfoAdapter, and when none
 * exists the empty-state text is shown. onResume registers for events at the normal rate and
 * onPause unregisters, so updates arrive only while the fragment is resumed. Each event replaces
 * indexes 2 to 4 of sensorRows and notifies the adapter. Tapping a row opens a dialog described by
 * a string resource named after the row's label.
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

public class GameRotationFragment extends Fragment implements SensorEventListener {

    private ListView listView;
    /**
     * Row maps for the list: index 0 is the name and index 1 the maximum range, and once events
     * arrive indexes 2 to 4 hold the three vector components.
     */
    private ArrayList sensorRows;
    private SensorInfoAdapter adapter;
    /**
     * Set only when a default game rotation vector sensor exists; it gates list setup and event
     * registration.
     */
    private boolean hasSensor = false;
    private SensorManager sensorManager;
    private Sensor sensor;
    private Context context;

    /**
     * Appends seven rows to sensorRows and returns that same list. Each row maps the sensor_name
     * key to the shown value and the dialog_text_attribute key to its label. Needs sensor
     * non-null, which setupList guarantees by calling this only when hasSensor is true.
     */
    private ArrayList buildSensorInfo() {
        HashMap<String, String> name = new HashMap<>();
        name.put(context.getString(R.string.sensor_name), sensor.getName());
        name.put(context.getString(R.string.dialog_text_attribute), context.getString(R.string.dialog_name));

        HashMap<String, String> maxRange = new HashMap<>();
        // Maximum range and resolution are shown as bare numbers here; only delay and power carry
        // a unit string.
        maxRange.put(context.getString(R.string.sensor_name), Float.toString(sensor.getMaximumRange()));
        maxRange.put(context.getString(R.string.dialog_text_attribute), context.getString(R.string.dialog_maxrange));

        HashMap<String, String> resolution = new HashMap<>();
        resolution.put(context.getString(R.string.sensor_name), Float.toString(sensor.getResolution()));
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

        // This order fixes the indexes onSensorChanged uses: the component rows go in at index 2,
        // after name and maximum range.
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
        // A fresh list per view, created before setupList so buildSensorInfo has somewhere to put
        // its rows.
        sensorRows = new ArrayList();

        context = getActivity();

        sensorManager = (SensorManager) context.getSystemService(context.SENSOR_SERVICE);
        if (sensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR) != null) {
            hasSensor = true;
        }

        TextView emptyList = view.findViewById(R.id.empty);

        if (!hasSensor) {
            emptyList.setText(R.string.no_sensor);
            emptyList.setVisibility(View.VISIBLE);
        }

        // Null when the device lacks this sensor; every use of it is behind the hasSensor check.
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR);
        setupList();

        return view;
    }

    @Override
    public void onPause() {
        // Runs without a hasSensor check; with no sensor, nothing was registered in onResume.
        super.onPause();
        // unregister event
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // register event
        if (hasSensor) {
            sensorManager
                    .registerListener(this, sensor,
                            SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    /**
     * Takes values 0 to 2 as the x, y and z components and swaps them into the list. adapter
     * exists here because events are registered only when hasSensor is true, the same case in
     * which setupList built it.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        // check sensor type
        if (event.sensor.getType() == Sensor.TYPE_GAME_ROTATION_VECTOR) {

            // assign directions
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];

            HashMap<String, String> x_axis = new HashMap<>();
            x_axis.put(context.getString(R.string.sensor_name), Float.toString(x) + " " + context.getString(R.string.footer_unit));
            x_axis.put(context.getString(R.string.dialog_text_attribute), context.getString(R.string.x_axis_vector));

            HashMap<String, String> y_axis = new HashMap<>();
            y_axis.put(context.getString(R.string.sensor_name), Float.toString(y) + " " + context.getString(R.string.footer_unit));
            y_axis.put(context.getString(R.string.dialog_text_attribute), context.getString(R.string.y_axis_vector));

            HashMap<String, String> z_axis = new HashMap<>();
            z_axis.put(context.getString(R.string.sensor_name), Float.toString(z) + " " + context.getString(R.string.footer_unit));
            z_axis.put(context.getString(R.string.dialog_text_attribute), context.getString(R.string.z_axis_vector));

            // drop the previous axis rows before inserting the new ones
            if (sensorRows.size() > 7) {
                // Before the first event the list has 7 rows, so nothing is removed; afterwards it
                // has 10, and three remove(2) calls drop the old component rows as each shifts the
                // next one down.
                sensorRows.remove(2);
                sensorRows.remove(2);
                sensorRows.remove(2);
            }
            // Adding z, then y, then x at index 2 leaves x, y, z at indexes 2, 3 and 4, ahead of
            // resolution.
            sensorRows.add(2, z_axis);
            sensorRows.add(2, y_axis);
            sensorRows.add(2, x_axis);
            // Signals the adapter that rows changed so the list redraws with the new values.
            adapter.notifyDataSetChanged();

        }
    }

    /**
     * Shows a description dialog for the tapped row. Its label (tv_date_time) with all whitespace removed
     * must name a string resource, so a label "Max Range" looks up "MaxRange". An empty label or
     * an unknown name opens nothing.
     */
    private void showItemDialog(AdapterView<?> parent, View v, int position, long id) {
        String text_view = ((TextView) v.findViewById(R.id.tv_date_time)).getText().toString();

        if (!text_view.equals("")) {
            // the label without whitespace names a string resource with its description
            String resource_name = text_view.replaceAll("\\s", "");
            // getIdentifier returns 0 when no string resource has that name, and the check below
            // then shows no dialog.
            int resource_id = getResources().getIdentifier(resource_name, "string", context.getPackageName());
            if (resource_id != 0) {
                String description = getResources().getString(resource_id);

                // The OK listener is empty; the button still closes the dialog, as alert dialog
                // buttons dismiss it by default.
                new MaterialAlertDialogBuilder(context).setTitle(text_view)
                        .setMessage(description)
                        .setPositiveButton(android.R.string.ok, (dlg, which) -> {
                        })
                        .show();
            }
        }
    }

    private void setupList() {

        if (hasSensor) {
            adapter = new SensorInfoAdapter(context, buildSensorInfo());
            listView.setAdapter(adapter);
            listView.setVisibility(View.VISIBLE);

            // Each tap hands the tapped row view to showItemDialog, which reads its label.
            listView.setOnItemClickListener((parent, v, position, id) -> showItemDialog(parent, v, position, id));
        }
    }
}
