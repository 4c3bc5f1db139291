/*
 * Inflates or binds compose_banner, a FrameLayout root that holds a ComposeView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.compose.ui.platform.ComposeView;

import com.evronia.cpu_z_advance.R;

/** View binding of res/layout/compose_banner.xml. */
public final class ComposeBannerBinding {
    private final FrameLayout rootView;
    public final ComposeView composeView;

    private ComposeBannerBinding(FrameLayout root) {
        this.rootView = root;
        this.composeView = root.findViewById(R.id.compose_view);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ComposeBannerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is inflated detached and then added with addView when attachToParent is true. In
     * that case parent must be non-null.
     */
    public static ComposeBannerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.compose_banner, parent, false);
        if (attachToParent) parent.addView(view);
        return bind(view);
    }

    /**
     * Throws ClassCastException if the view is not a FrameLayout.
     */
    public static ComposeBannerBinding bind(View view) {
        return new ComposeBannerBinding((FrameLayout) view);
    }
}
