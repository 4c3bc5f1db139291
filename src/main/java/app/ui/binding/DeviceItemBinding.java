/*
 * Inflates or binds device_item, a LinearLayout row that holds a photo, date, name and specs. The
 * fields are looked up once in the constructor and kept for reuse.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evronia.cpu_z_advance.R;

/** View binding of res/layout/device_item.xml. */
public final class DeviceItemBinding {
    private final LinearLayout rootView;
    public final ImageView devicePhoto;
    public final TextView deviceDate;
    public final TextView deviceName;
    public final TextView deviceSpecs;

    private DeviceItemBinding(LinearLayout root) {
        this.rootView = root;
        this.devicePhoto = root.findViewById(R.id.device_photo);
        this.deviceDate = root.findViewById(R.id.device_date);
        this.deviceName = root.findViewById(R.id.device_name);
        this.deviceSpecs = root.findViewById(R.id.device_specs);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * attachToParent goes straight to the inflater here, unlike the bindings that call addView
     * themselves. parent may be null.
     */
    public static DeviceItemBinding inflate(LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.device_item, parent, attachToParent);
        return bind(view);
    }

    /**
     * Throws ClassCastException if the view is not a LinearLayout.
     */
    public static DeviceItemBinding bind(View view) {
        return new DeviceItemBinding((LinearLayout) view);
    }
}
