/*
 * Lists the device's default relative-humidity sensor: seven fixed rows describe the sensor and
 * one live row is refreshed from sensor events. onCreateView decides support once and, when
 * supported, fills the readings list and hands that same list to a SensorInfoAdapter. Events
 * arrive only between onResume and onPause; onSensorChanged edits readings in place and asks the
 * adapter to redraw, and a tap may open a dialog explaining the tapped value text.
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

public class HumiditySensorFragment extends Fragment implements SensorEventListener {
    /**
     * Set once in onCreateView; when false, no adapter is built and no listener is registered, so
     * onSensorChanged never runs for this fragment.
     */
    private boolean supported = false;
    private SensorManager sensorManager;
    private Sensor sensor;
    private SensorInfoAdapter adapter;
    /**
     * Holds the row maps shown by the list; SensorInfoAdapter keeps this same list object, so
     * edits here appear once notifyDataSetChanged is called.
     */
    private ArrayList readings;
    private ListView listView;
    private Context context;

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState ) {
        View view  = inflater.inflate( R.layout.fragment_component_current_list, container, false );
        listView   = view.findViewById( R.id.list_view );
        readings   = new ArrayList();
        context    = getActivity();
        sensorManager = ( SensorManager ) context.getSystemService( Context.SENSOR_SERVICE );
        sensorManager.getSensorList( Sensor.TYPE_ALL );
        // A null default sensor means the device offers none of this type, and the not-supported
        // text is shown instead of the list.
        if( sensorManager.getDefaultSensor( Sensor.TYPE_RELATIVE_HUMIDITY ) != null ) {
            supported = true;
        }
        TextView tv_empty_view = view.findViewById( R.id.tv_empty_view );
        if( ! supported ) {
            tv_empty_view.setText(R.string.not_supported);
            tv_empty_view.setVisibility(View.VISIBLE);
        }
        // Null when unsupported; every later use of sensor is guarded by the supported flag.
        sensor = sensorManager.getDefaultSensor( Sensor.TYPE_RELATIVE_HUMIDITY );
        setupList();

        return view;
    }

    @Override
    public void onAccuracyChanged( Sensor sensor, int i ) {
    }

    // Shows the explanation stored under the tapped text's resource name, if there is one
    private void onItemClick( AdapterView parent, View view, int position, long id ) {
        TextView tv                = view.findViewById( R.id.tv_notice );
        String lang_label          = tv.getText().toString();
        if( ! lang_label.equals( "" ) ) {
            String lang_label_      = lang_label.replaceAll( "\\s", "" );
            int resId               = getResources().getIdentifier(lang_label_, "string", context.getPackageName());
            if( resId != 0 ) {
                String lang_message = getResources().getString( resId );
                new MaterialAlertDialogBuilder( context )
                        .setTitle( lang_label )
                        .setMessage( lang_message )
                        .setPositiveButton( android.R.string.ok, ( dialog, which ) -> {
                        } )
                        .show();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onResume so no events arrive while paused; on an unsupported device nothing
        // was registered to remove.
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

    @Override
    public void onSensorChanged( final SensorEvent sensorEvent ) {
        if( sensorEvent.sensor.getType() == Sensor.TYPE_RELATIVE_HUMIDITY ) {
            float f1 = sensorEvent.values[0];

            HashMap map_1 = new HashMap();
            // The reading goes under the notice key and its label under the date key, matching the
            // static rows.
            map_1.put( context.getString( R.string.notice ), Float.toString( f1) + " %" );
            map_1.put( context.getString( R.string.date ), getString( R.string.humidity ) );

            // The live reading sits after the name and range rows and replaces the previous one
            if( readings.size() > 7 ) {
                // Example: before the first event readings holds 7 rows, so nothing is removed and
                // inserting gives 8; each later event sees 8 > 7, drops the old live row at index
                // 2 and inserts the new one, keeping 8.
                readings.remove( 2 );
            }

            readings.add( 2, map_1 );
            // The list was changed in place, so the adapter must be told or the ListView keeps
            // drawing the old rows.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends the seven static rows, name first and range second, to the readings field and
     * returns that same list; a second call would add them again.
     */
    private ArrayList buildEntries() {
        HashMap map_1 = new HashMap();
        // Values go under the text of R.string.notice and labels under R.string.date;
        // SensorInfoAdapter reads the literal keys "notice" and "date", so these resources must
        // hold those texts.
        map_1.put( context.getString( R.string.notice ), sensor.getName() );
        map_1.put( context.getString( R.string.date ), context.getString( R.string.modl ) );

        HashMap map_2 = new HashMap();
        map_2.put( context.getString( R.string.notice ), Float.toString( sensor.getMaximumRange() ) + " %" );
        map_2.put( context.getString( R.string.date ), context.getString( R.string.rnge ) );

        HashMap map_3 = new HashMap();
        map_3.put( context.getString( R.string.notice ), Float.toString( sensor.getResolution() ) + " %" );
        map_3.put( context.getString( R.string.date ), context.getString( R.string.rslt ) );

        HashMap map_4 = new HashMap();
        map_4.put( context.getString( R.string.notice ), String.valueOf( sensor.getMinDelay() ) + " " + context.getString( R.string.microsec ));
        map_4.put( context.getString( R.string.date ), context.getString( R.string.mdly ) );

        HashMap map_5 = new HashMap();
        map_5.put( context.getString( R.string.notice ), Float.toString( sensor.getPower() ) + " " + context.getString( R.string.ma ));
        map_5.put( context.getString( R.string.date ), context.getString( R.string.size ) );

        HashMap map_6 = new HashMap();
        map_6.put( context.getString( R.string.notice ), sensor.getVendor() );
        map_6.put( context.getString( R.string.date ), context.getString( R.string.vndr ) );

        HashMap map_7 = new HashMap();
        map_7.put( context.getString( R.string.notice ), String.valueOf( sensor.getVersion() ) );
        map_7.put( context.getString( R.string.date ), context.getString( R.string.vrsn ) );

        readings.add( map_1 );
        readings.add( map_2 );
        readings.add( map_3 );
        readings.add( map_4 );
        readings.add( map_5 );
        readings.add( map_6 );
        readings.add( map_7 );

        return readings;
    }

    private void setupList() {
        if( supported ) {
            // Only reached when supported, so buildEntries never sees a null sensor.
            adapter = new SensorInfoAdapter( context, buildEntries() );
            listView.setAdapter( adapter );
            listView.setVisibility( View.VISIBLE );
            listView.setOnItemClickListener( ( parent, view, position, id ) -> onItemClick( parent, view, position, id ) );
        }
    }
}
