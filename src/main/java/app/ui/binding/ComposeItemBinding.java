/*
 * Inflates or binds compose_item, a FrameLayout root that holds a ComposeView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.compose.ui.platform.ComposeView;

import com.evronia.cpu_z_advance.R;

/** View binding of res/layout/compose_item.xml. */
public final class ComposeItemBinding {
    private final FrameLayout rootView;
    public final ComposeView composeView;

    private ComposeItemBinding(FrameLayout root) {
        this.rootView = root;
        this.composeView = root.findViewById(R.id.compose_view);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ComposeItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is inflated detached and then added with addView when attachToParent is true. In
     * that case parent must be non-null.
     */
    public static ComposeItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.compose_item, parent, false);
        if (attachToParent) parent.addView(view);
        return bind(view);
    }

    /**
     * Throws ClassCastException if the view is not a FrameLayout.
     */
    public static ComposeItemBinding bind(View view) {
        return new ComposeItemBinding((FrameLayout) view);
    }
}
