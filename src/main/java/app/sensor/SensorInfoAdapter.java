/*
 * Binds a list of HashMap rows to list_sensors_entry views, putting each row's notice text in
 * tv_notice and its date text in tv_date_time; it keeps the caller's list, so changes the caller
 * makes show after notifyDataSetChanged.
 */
package app.sensor;

import com.evronia.cpu_z_advance.R;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

class SensorInfoAdapter extends BaseAdapter {
    private int count = 0;
    private LayoutInflater inflater;
    private ArrayList items;

    public SensorInfoAdapter(Context context, ArrayList arrayList) {
        items = arrayList;
        inflater = ( LayoutInflater ) context
            .getSystemService( Context.LAYOUT_INFLATER_SERVICE );
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem( int position ) {
        return position;
    }

    public long getItemId( int position ) {
        return position;
    }

    public View getView( int position, View convertView, ViewGroup parent ) {
        if( convertView == null ) {
            // A recycled view is reused when offered; only new rows are inflated.
            convertView = inflater.inflate( R.layout.list_sensors_entry, null );
        }

        TextView tv_date_time = convertView.findViewById( R.id.tv_date_time );
        TextView tv_notice    = convertView.findViewById( R.id.tv_notice );

        // Each row needs String values under the literal keys "notice" and "date".
        HashMap row = ( HashMap ) items.get( position );

        // A leading '#' marks a notice that is shown in bold without the marker
        if( ( ( String ) row.get( "notice" ) ).startsWith( "#" ) ) {
            // Example: a notice of "#Info" is shown as "Info" in bold.
            tv_notice.setText( ( ( String ) row.get( "notice" ) ).substring( 1 ) );
            tv_notice.setTypeface( null, Typeface.BOLD );
        } else {
            tv_notice.setText( ( CharSequence ) row.get( "notice" ) );
            // The typeface is set in both branches because a recycled view may still be bold from
            // an earlier row.
            tv_notice.setTypeface( null, Typeface.NORMAL );
        }
        tv_date_time.setText( ( CharSequence ) row.get( "date" ) );

        return convertView;
    }
}
