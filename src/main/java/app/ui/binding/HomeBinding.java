/*
 * Inflates or binds home, a CoordinatorLayout that holds tabs, a refreshable list, an add button,
 * a pager and a search view. All child fields are found once when the binding is built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.search.SearchView;
import com.google.android.material.tabs.TabLayout;

import com.evronia.cpu_z_advance.R;

/** View binding of res/layout/home.xml. */
public final class HomeBinding {
    private final CoordinatorLayout rootView;
    public final TabLayout tabs;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView list;
    public final FloatingActionButton addButton;
    public final ViewPager2 pager;
    public final SearchView searchView;

    /**
     * Each lookup searches the whole tree under the root. An id missing from the layout leaves its
     * field null.
     */
    private HomeBinding(CoordinatorLayout root) {
        this.rootView = root;
        this.tabs = root.findViewById(R.id.tabs);
        this.swipeRefresh = root.findViewById(R.id.swipe_refresh);
        this.list = root.findViewById(R.id.list);
        this.addButton = root.findViewById(R.id.add_button);
        this.pager = root.findViewById(R.id.pager);
        this.searchView = root.findViewById(R.id.search_view);
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static HomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is inflated detached and then added with addView when attachToParent is true. In
     * that case parent must be non-null.
     */
    public static HomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.home, parent, false);
        if (attachToParent) parent.addView(view);
        return bind(view);
    }

    /**
     * Throws ClassCastException if the view is not a CoordinatorLayout.
     */
    public static HomeBinding bind(View view) {
        return new HomeBinding((CoordinatorLayout) view);
    }
}
