/*
 * Inflates or wraps the tabbed search layout and looks up its search bar, tabs, pager, search view
 * and list once, keeping them in final fields. Both inflate overloads end in bind, which casts the
 * given view to CoordinatorLayout and passes it to the private constructor, so a root of any other
 * type fails there with a ClassCastException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.evronia.cpu_z_advance.R;
import com.google.android.material.search.SearchBar;
import com.google.android.material.search.SearchView;
import com.google.android.material.tabs.TabLayout;

/** View binding of res/layout/tabbed_search.xml. */
public final class TabbedSearchBinding {
    private final CoordinatorLayout rootView;
    public final SearchBar searchBar;
    public final TabLayout tabs;
    public final ViewPager2 pager;
    public final SearchView searchView;
    public final RecyclerView list;

    private TabbedSearchBinding(CoordinatorLayout root) {
        this.rootView = root;
        // findViewById returns null when no descendant has the id, so any of these public fields
        // can be null if the layout lacks that view.
        this.searchBar = root.findViewById(R.id.search_bar);
        this.tabs = root.findViewById(R.id.tabs);
        this.pager = root.findViewById(R.id.pager);
        this.searchView = root.findViewById(R.id.search_view);
        this.list = root.findViewById(R.id.list);
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static TabbedSearchBinding inflate(LayoutInflater inflater) {
        // No parent and no attaching, so the caller must add getRoot() to a view hierarchy itself.
        return inflate(inflater, null, false);
    }

    public static TabbedSearchBinding inflate(LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.tabbed_search, parent, attachToParent);
        return bind(view);
    }

    public static TabbedSearchBinding bind(View view) {
        // The cast is checked only at runtime, so the view must be the layout's CoordinatorLayout
        // root.
        return new TabbedSearchBinding((CoordinatorLayout) view);
    }
}
