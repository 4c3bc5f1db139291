/*
 * Inflates activity_main and holds its root together with the bottom navigation bar and the
 * navigation rail.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evronia.cpu_z_advance.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigationrail.NavigationRailView;

/** View binding of res/layout/activity_main.xml. */
public final class ActivityMainBinding {
    private final ConstraintLayout rootView;
    public final BottomNavigationView navView;
    public final NavigationRailView navRail;

    /**
     * findViewById returns null when the inflated layout has no view with that id, so either field
     * may be null.
     */
    private ActivityMainBinding(ConstraintLayout root) {
        this.rootView = root;
        this.navView = root.findViewById(R.id.nav_view);
        this.navRail = root.findViewById(R.id.nav_rail);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // The view is inflated without a parent, so it gets no parent layout params and is not
        // attached anywhere. The caller then sets it as content.
        View view = inflater.inflate(R.layout.activity_main, null, false);
        return new ActivityMainBinding((ConstraintLayout) view);
    }
}
