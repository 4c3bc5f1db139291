/*
 * Shows the properties of the default step detector sensor as a fixed seven-row list, or an error
 * text when the device has none. onCreateView works out whether the sensor is available, and the
 * list and its adapter are built only when it is. The listener is registered on resume when
 * available and always removed on pause. Because onSensorChanged does nothing, the rows never
 * change after they are built.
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

public class StepDetectorFragment extends Fragment implements SensorEventListener {

    private ListView listView;
    private SensorManager sensorManager;
    private Sensor sensor;
    private Context context;
    private ArrayList items;
    private SensorInfoAdapter adapter;
    /**
     * Set in onCreateView; it gates setupList and the registration in onResume.
     */
    private boolean available = false;

    public StepDetectorFragment() {

    }

    /**
     * Appends seven rows in a fixed order to the shared items list and returns that same list. It
     * reads the sensor, so it must only run after sensor has been assigned to a non-null value.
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
        // getMinDelay is in microseconds; for example, 0 becomes "0.0" and 20000 becomes "20.0"
        // milliseconds.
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
     * Opens a dialog whose message is the string resource named after the tapped row's tv_notice
     * text with its whitespace removed. Nothing happens for empty text or when no resource matches
     * that name.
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
     * When the sensor is absent, no adapter or click listener is set, and the error text set in
     * onCreateView is the only visible content.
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
        // available is decided here, and the same default sensor is then read into the field
        // below.
        if (sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR) != null) {
            available = true;
        }
        TextView accessError = view.findViewById(R.id.textSensorError);
        if (!available) {
            accessError.setText(R.string.sensorerror);
            accessError.setVisibility(View.VISIBLE);
        }
        // This is null when the sensor is absent; setupList and onResume check available before
        // anything uses it.
        sensor =  sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        setupList();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // No listener is registered when the sensor is absent, so onPause then unregisters a
        // listener that was never added.
        if (available)
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Events are received but ignored, so registering the listener does not change the displayed
     * rows.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {

    }

}
