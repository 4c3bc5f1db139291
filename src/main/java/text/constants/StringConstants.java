package text.constants;

/** Keys of the device lookup that the dashboard handles on their own. */
public final class StringConstants {
    /** The child of a device entry that is not cached: its model, which the app knows itself. */
    public static final String SKIPPED_KEY = "model";

    private StringConstants() {
    }
}
