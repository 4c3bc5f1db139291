/*
 * Inflates list, whose root is a SwipeRefreshLayout holding a RecyclerView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evronia.cpu_z_advance.R;

/** View binding of res/layout/list.xml. */
public final class ListBinding {
    private final SwipeRefreshLayout rootView;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView list;

    private ListBinding(SwipeRefreshLayout root) {
        this.rootView = root;
        // swipeRefresh is the root itself, so both fields refer to one view.
        this.swipeRefresh = root;
        this.list = root.findViewById(R.id.list);
    }

    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    public static ListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attach is handed to the inflater as is.
     */
    public static ListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.list, parent, attach);
        return new ListBinding((SwipeRefreshLayout) view);
    }
}
