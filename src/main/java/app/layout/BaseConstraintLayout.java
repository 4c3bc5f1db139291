package app.layout;

import android.content.Context;

import androidx.core.view.NestedScrollingParent3;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Abstract ConstraintLayout base that is built with a context and without attributes.
 */
public abstract class BaseConstraintLayout extends ConstraintLayout implements NestedScrollingParent3 {

    /**
     * Mutable static shared by every subclass, not per instance.
     */
    public static boolean enabled;

    protected BaseConstraintLayout(Context context) {
        // No attribute set is passed to ConstraintLayout.
        super(context, null);
    }
}
