package app.layout;

import androidx.core.view.NestedScrollingParent3;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Abstract ConstraintLayout base that is built without a context or attributes.
 */
public abstract class BaseConstraintLayout extends ConstraintLayout implements NestedScrollingParent3 {

    /**
     * Mutable static shared by every subclass, not per instance.
     */
    public static boolean enabled;

    protected BaseConstraintLayout() {
        // No context or attribute set is passed to ConstraintLayout.
        super(null, null);
    }
}
