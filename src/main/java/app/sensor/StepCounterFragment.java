/*
 * Shows the properties of the default step counter sensor as a list and inserts a live row with
 * the latest count. onCreateView checks that the sensor exists, shows an error text if it does
 * not, and builds the list only when it does. onResume registers the listener only when the sensor
 * exists, and onPause always unregisters it. Each callback replaces one row at index 2 and tells
 * the adapter to redraw.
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

import java.util.ArrayList;
import java.util.HashMap;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class StepCounterFragment extends Fragment implements SensorEventListener {

    private ListView listView;
    private SensorManager sensorManager;
    private Sensor sensor;
    private Context context;
    private ArrayList items;
    private SensorInfoAdapter adapter;
    /**
     * Set once in onCreateView; it decides whether the list, adapter and listener are ever set up.
     */
    private boolean available = false;

    public StepCounterFragment() {

    }

    /**
     * Appends seven rows in this fixed order to the shared items list and returns it.
     * onSensorChanged depends on this count of seven to tell whether its live row is already
     * present. Needs a non-null sensor, which setupList guarantees by calling this only when
     * available is true.
     */
    private ArrayList buildItems() {
        HashMap mapName = new HashMap();
        mapName.put(context.getString(R.string.property), sensor.getName());
        mapName.put(context.getString(R.string.value), context.getString(R.string.device));

        HashMap mapMaxRange = new HashMap();
        mapMaxRange.put(context.getString(R.string.property), Float.toString(sensor.getMaximumRange()));
        mapMaxRange.put(context.getString(R.string.value), context.getString(R.string.max_range_label));

        HashMap mapSensorResolution = new HashMap();
        mapSensorResolution.put(context.getString(R.string.property), Float.toString(sensor.getResolution()));
        mapSensorResolution.put(context.getString(R.string.value),context.getString(R.string.maxorient));

        HashMap mapDelay = new HashMap();
        // getMinDelay reports microseconds, so dividing by 1000f gives milliseconds; for example,
        // 20000 becomes "20.0".
        mapDelay.put(context.getString(R.string.property), Float.toString(sensor.getMinDelay() / 1000f) + " " +
                context.getString(R.string.milliseconds));
        mapDelay.put(context.getString(R.string.value), context.getString(R.string.oparate));

        HashMap mapPowerUsage = new HashMap();
        mapPowerUsage.put(context.getString(R.string.property), Float.toString(sensor.getPower()) + " " +
                "mA");
        mapPowerUsage.put(context.getString(R.string.value), context.getString(R.string.signal));

        HashMap mapVendorInfo = new HashMap();
        mapVendorInfo.put(context.getString(R.string.property), sensor.getVendor());
        mapVendorInfo.put(context.getString(R.string.value), context.getString(R.string.branddevice));

        HashMap mapVersionInfo = new HashMap();
        mapVersionInfo.put(context.getString(R.string.property), String.valueOf(sensor.getVersion()));
        mapVersionInfo.put(context.getString(R.string.value), context.getString(R.string.sdk));

        items.add(mapName);
        items.add(mapMaxRange);
        items.add(mapSensorResolution);
        items.add(mapDelay);
        items.add(mapPowerUsage);
        items.add(mapVendorInfo);
        items.add(mapVersionInfo);


        return items;
    }

    /**
     * Looks up a string resource named after the tapped row's tv_notice text with all whitespace
     * removed. No dialog opens when the text is empty or no resource has that name (getIdentifier
     * returns 0).
     */
    private void showDescription(AdapterView parent, View view, int position, long id) {
        TextView txtProp = view.findViewById(R.id.tv_notice);
        String value =  txtProp.getText().toString();

        if (!value.equals("")) {
            value = value.replaceAll("\\s", "");
            int id2 = getResources().getIdentifier(value, "string",context.getPackageName());
            if (id2 != 0) {
                String resstr = getResources().getString(id2);
                MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(context);
                dialogBuilder
                        .setTitle(txtProp.getText().toString())
                        .setMessage(resstr)
                        .setPositiveButton(android.R.string.ok, (d, w) -> {})
                        .show();
            }
        }
    }

    /**
     * When the sensor is missing, the adapter stays null and the list keeps whatever visibility
     * the layout gives it.
     */
    private void setupList() {
        if (available) {
            adapter = new SensorInfoAdapter(context, buildItems());
            listView.setAdapter(adapter);
            listView.setVisibility(View.VISIBLE);
            listView.setOnItemClickListener(this::showDescription);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        listView = view.findViewById(R.id.listView);
        items = new ArrayList();
        context = getActivity();
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER) != null)
            available = true;
        TextView accessError = view.findViewById(R.id.textSensorError);
        if (!available) {
            accessError.setText(R.string.sensorerror);
            accessError.setVisibility(View.VISIBLE);
        }
        // This is null when the sensor is absent; it is only used after available has been
        // checked.
        sensor =  sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        setupList();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration happens only when the sensor exists, so callbacks never arrive while
        // adapter is null.
        if (available)
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the updates while the page is paused; each later onResume registers again.
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * The first event inserts the live row at index 2, growing the list from 7 to 8 rows and
     * moving the resolution row to index 3. Each later event finds more than 7 rows, removes the
     * previous live row at index 2 and inserts the new one, so the list stays at 8 rows.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
            // Only the first value is used; the platform reports the step count there as a float,
            // so it shows with a decimal such as "1234.0".
            float x = event.values[0];
            HashMap map = new HashMap();
            map.put(context.getString(R.string.property), Float.toString(x));
            map.put(context.getString(R.string.value), context.getString(R.string.step));
            if(items.size() > 7) {
                items.remove(2);
            }
            items.add(2, map);
            adapter.notifyDataSetChanged();
        }
    }
}
