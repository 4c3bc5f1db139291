/*
 * Shows a fixed list of eight label/value rows about the device and explains a row in a dialog
 * when it is tapped. onCreateView sets the context and an empty items list, picks an orientation
 * label from the current display rotation, and then calls setupList. setupList fills items through
 * buildItems and hands them to a SensorInfoAdapter. Nothing is refreshed after the view is
 * created, so the rotation shown is the one at creation time.
 */
package app.sensor;

import com.evronia.cpu_z_advance.R;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class DeviceInfoFragment extends Fragment {

    private ListView listView;
    private Context context;
    private ArrayList items;
    private SensorInfoAdapter adapter;
    /**
     * Holds the rotation text for the third row; onCreateView overwrites this default with a
     * string resource before buildItems reads it.
     */
    private String orientationLabel = "Natural";

    public DeviceInfoFragment() {

    }

    /**
     * Builds eight two-entry maps keyed by the R.string.property and R.string.value strings and
     * appends them, in this order, to the shared items list, which it then returns. It appends
     * rather than replaces, so a second call would duplicate every row. context and items must
     * already be set.
     */
    private ArrayList buildItems() {

        HashMap mapCPUCores = new HashMap();
        mapCPUCores.put(context.getString(R.string.property), context.getString(R.string.pronounines));
        mapCPUCores.put(context.getString(R.string.value), context.getString(R.string.device));

        HashMap mapMinOrientationAngle = new HashMap();
        mapMinOrientationAngle.put(context.getString(R.string.property), "360°");
        mapMinOrientationAngle.put(context.getString(R.string.value), context.getString(R.string.max_range_label));

        HashMap mapOrientation = new HashMap();
        mapOrientation.put(context.getString(R.string.property), orientationLabel);
        mapOrientation.put(context.getString(R.string.value), context.getString(R.string.minorient));

        HashMap mapMaxOrientationAngle = new HashMap();
        mapMaxOrientationAngle.put(context.getString(R.string.property), "90°");
        mapMaxOrientationAngle.put(context.getString(R.string.value), context.getString(R.string.maxorient));

        HashMap mapAudioError = new HashMap();
        mapAudioError.put(context.getString(R.string.property), context.getString(R.string.poweraudio));
        mapAudioError.put(context.getString(R.string.value), context.getString(R.string.oparate));

        HashMap mapSignal = new HashMap();
        mapSignal.put(context.getString(R.string.property), "0 " + context.getString(R.string.dbm));
        mapSignal.put(context.getString(R.string.value), context.getString(R.string.signal));

        HashMap mapDeviceBrand = new HashMap();
        // Build.MANUFACTURER and orientationLabel are the only values here read from the running
        // device; the other property texts are fixed strings or resources.
        mapDeviceBrand.put(context.getString(R.string.property), Build.MANUFACTURER);
        mapDeviceBrand.put(context.getString(R.string.value), context.getString(R.string.branddevice));

        HashMap mapDeviceInfo = new HashMap();
        mapDeviceInfo.put(context.getString(R.string.property),"1");
        mapDeviceInfo.put(context.getString(R.string.value), context.getString(R.string.sdk));

        items.add(mapCPUCores);
        items.add(mapMinOrientationAngle);
        items.add(mapOrientation);
        items.add(mapMaxOrientationAngle);
        items.add(mapAudioError);
        items.add(mapSignal);
        items.add(mapDeviceBrand);
        items.add(mapDeviceInfo);

        return items;
    }

    /**
     * Takes the text of the clicked row's tv_notice view, removes all whitespace and looks up a
     * string resource with that name, so "Max Range" would become the name "MaxRange".
     * getIdentifier returns 0 when no such resource exists, and then no dialog opens; empty text
     * skips the lookup entirely.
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
                // The title uses the unstripped text, so spaces are kept there even though the
                // lookup name has none.
                dialogBuilder
                        .setTitle(txtProp.getText().toString())
                        .setMessage(resstr)
                        .setPositiveButton(android.R.string.ok, (d, w) -> {})
                        .show();
            }
        }
    }

    /**
     * Depends on buildItems having context and items ready, so it only runs at the end of
     * onCreateView.
     */
    private void setupList() {
        adapter = new SensorInfoAdapter(context, buildItems());
        listView.setAdapter(adapter);
        listView.setVisibility(View.VISIBLE);
        listView.setOnItemClickListener(this::showDescription);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        listView = view.findViewById(R.id.listView);
        items = new ArrayList();
        // The hosting activity serves as the context for every resource lookup, the window service
        // and the dialog builder.
        context = getActivity();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Surface.ROTATION_0 keeps the default label.
        int rotation = wm.getDefaultDisplay().getRotation();
        orientationLabel = context.getString(R.string.normal);
        if(rotation == Surface.ROTATION_90)
            orientationLabel = context.getString(R.string.landscagf);
        else if(rotation == Surface.ROTATION_180)
            orientationLabel = context.getString(R.string.rotate180);
        else if(rotation == Surface.ROTATION_270)
            orientationLabel = context.getString(R.string.seascagf);
        // Must follow the rotation check, because buildItems copies orientationLabel into a row at
        // the moment it runs.
        setupList();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
