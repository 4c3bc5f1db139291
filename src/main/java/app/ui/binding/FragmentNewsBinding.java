/*
 * Inflates fragment_news, whose root is a SwipeRefreshLayout holding the RecyclerView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evronia.cpu_z_advance.R;

/** View binding of res/layout/fragment_news.xml. */
public final class FragmentNewsBinding {
    private final SwipeRefreshLayout rootView;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView recyclerView;

    private FragmentNewsBinding(SwipeRefreshLayout root) {
        this.rootView = root;
        // The root itself is the refresh layout, so swipeRefresh and getRoot return the same view.
        this.swipeRefresh = root;
        this.recyclerView = root.findViewById(R.id.recycler_view);
    }

    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    public static FragmentNewsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attach is handed to the inflater as is, and the returned view is cast to SwipeRefreshLayout.
     */
    public static FragmentNewsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.fragment_news, parent, attach);
        return new FragmentNewsBinding((SwipeRefreshLayout) view);
    }
}
