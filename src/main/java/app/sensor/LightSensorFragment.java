/*
 * Lists the device's default light sensor: seven fixed rows describe it and one live illuminance
 * row follows sensor events. onCreateView checks support once and, only if a sensor exists, fills
 * readings and shares that list with a SensorInfoAdapter. The listener is registered in onResume
 * and removed in onPause, and onSensorChanged rewrites readings in place before asking the adapter
 * to redraw. Tapping a row can open a dialog whose text is a string resource named after the
 * tapped value.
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

import common.text.StringConstants;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.HashMap;

public class LightSensorFragment extends Fragment implements SensorEventListener {
    private Context context;
    /**
     * Decided in onCreateView; when false, readings stays empty, adapter stays null and onResume
     * registers nothing.
     */
    private boolean supported = false;
    private SensorManager sensorManager;
    private Sensor sensor;
    private ListView listView;
    private SensorInfoAdapter adapter;
    /**
     * The exact list the adapter displays; indexes 0 and 1 are the name and range rows, and the
     * live row is inserted at index 2.
     */
    private ArrayList readings;

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState ) {
        View view  = inflater.inflate( R.layout.fragment_component_current_list, container, false );
        listView   = view.findViewById( R.id.list_view );
        readings   = new ArrayList();
        context    = getActivity();
        sensorManager = ( SensorManager ) context.getSystemService( Context.SENSOR_SERVICE );
        sensorManager.getSensorList( Sensor.TYPE_ALL );
        // A null default sensor means no light sensor, so the not-supported text replaces the
        // list.
        if( sensorManager.getDefaultSensor( Sensor.TYPE_LIGHT ) != null ) {
            supported = true;
        }
        TextView tv_empty_view = view.findViewById( R.id.tv_empty_view );
        if( ! supported ) {
            tv_empty_view.setText( R.string.not_supported );
            tv_empty_view.setVisibility( View.VISIBLE );
        }
        sensor = sensorManager.getDefaultSensor( Sensor.TYPE_LIGHT );
        setupList();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Without this the sensor keeps delivering to a paused fragment; the call also runs when
        // nothing was registered.
        sensorManager.unregisterListener( this );
    }

    @Override
    public void onResume() {
        super.onResume();
        if( supported ) {
            sensorManager.registerListener(
                this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    private void setupList() {
        if( supported ) {
            // buildEntries appends into readings and returns it, so the adapter and
            // onSensorChanged share one list.
            adapter = new SensorInfoAdapter( context, buildEntries() );
            listView.setAdapter( adapter );
            listView.setVisibility( View.VISIBLE );
            listView.setOnItemClickListener( ( parent, view, position, id ) -> onItemClick( parent, view, position, id ) );
        }
    }

    @Override
    public void onAccuracyChanged( Sensor sensor, int i ) {
    }

    // Shows the explanation stored under the tapped text's resource name, if there is one
    private void onItemClick(AdapterView parent, View view, int position, long id) {
        // tv_notice holds the row's value text, such as the sensor name, not its label.
        TextView tv                = view.findViewById( R.id.tv_notice );
        String label               = tv.getText().toString();
        // A text equal to StringConstants.WHITESPACE_REPLACEMENT opens no dialog.
        if( ! label.equals( StringConstants.WHITESPACE_REPLACEMENT ) ) {
            // Each whitespace character becomes StringConstants.WHITESPACE_REPLACEMENT, giving the
            // string resource name to look up.
            String resourceName     = label.replaceAll( "\\s", StringConstants.WHITESPACE_REPLACEMENT );
            // getIdentifier returns 0 when no string resource has that name, and then no dialog is
            // shown.
            int resId               = getResources().getIdentifier(resourceName, "string", context.getPackageName());
            if( resId != 0 ) {
                String description = getResources().getString( resId );
                new MaterialAlertDialogBuilder( context )
                    .setTitle( label )
                    .setMessage( description )
                    .setPositiveButton( android.R.string.ok, ( dialog, which ) -> {
                    } )
                    .show();
            }
        }
    }

    private ArrayList buildEntries() {
        HashMap nameRow = new HashMap();
        // The value is stored under the text of R.string.notice and the label under R.string.date,
        // which SensorInfoAdapter reads back as the keys "notice" and "date".
        nameRow.put( context.getString( R.string.notice ), sensor.getName() );
        nameRow.put( context.getString( R.string.date ), context.getString( R.string.modl ) );

        HashMap rangeRow = new HashMap();
        rangeRow.put( context.getString( R.string.notice ), Float.toString( sensor.getMaximumRange() ) + " " + context.getString( R.string.lx ));
        rangeRow.put( context.getString( R.string.date ), context.getString( R.string.rnge ) );

        HashMap resolutionRow = new HashMap();
        resolutionRow.put( context.getString( R.string.notice ), Float.toString( sensor.getResolution() ) + " " + context.getString( R.string.lx ));
        resolutionRow.put( context.getString( R.string.date ), context.getString( R.string.rslt ) );

        HashMap delayRow = new HashMap();
        delayRow.put( context.getString( R.string.notice ), String.valueOf( sensor.getMinDelay() ) + " " + context.getString( R.string.microsec ));
        delayRow.put( context.getString( R.string.date ), context.getString( R.string.mdly ) );

        HashMap powerRow = new HashMap();
        powerRow.put( context.getString( R.string.notice ), Float.toString( sensor.getPower() ) + " " + context.getString( R.string.ma ));
        powerRow.put( context.getString( R.string.date ), context.getString( R.string.size ) );

        HashMap vendorRow = new HashMap();
        vendorRow.put( context.getString( R.string.notice ), sensor.getVendor() );
        vendorRow.put( context.getString( R.string.date ), context.getString( R.string.vndr ) );

        HashMap versionRow = new HashMap();
        versionRow.put( context.getString( R.string.notice ), String.valueOf( sensor.getVersion() ) );
        versionRow.put( context.getString( R.string.date ), context.getString( R.string.vrsn ) );

        readings.add( nameRow );
        readings.add( rangeRow );
        readings.add( resolutionRow );
        readings.add( delayRow );
        readings.add( powerRow );
        readings.add( vendorRow );
        readings.add( versionRow );

        return readings;
    }

    @Override
    public void onSensorChanged( final SensorEvent sensorEvent ) {
        if( sensorEvent.sensor.getType() == Sensor.TYPE_LIGHT ) {
            // A light event carries illuminance in lux in values[0].
            float lux = sensorEvent.values[0];

            HashMap luxRow = new HashMap();
            luxRow.put( context.getString( R.string.notice ), Float.toString( lux) + " " + context.getString( R.string.lx ) );
            luxRow.put( context.getString( R.string.date ), context.getString( R.string.illumination ) );

            // The live reading sits after the name and range rows and replaces the previous one
            if( readings.size() > 7 ) {
                // Example: with the 7 static rows the first event removes nothing and inserts at
                // index 2, giving 8; from then on size 8 > 7, so the previous lux row at index 2
                // is replaced and the count stays 8.
                readings.remove( 2 );
            }

            readings.add( 2, luxRow );
            // Required after the in-place edit; otherwise the ListView keeps showing the old
            // value.
            adapter.notifyDataSetChanged();
        }
    }
}
