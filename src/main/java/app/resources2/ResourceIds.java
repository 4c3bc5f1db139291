package app.resources2;

/** Holds a resource ID constant. */
public abstract class ResourceIds {

    /**
     * Compile-time constant, so callers compile in its value rather than reading the field.
     */
    public static final int resId = 2131230852;
}
