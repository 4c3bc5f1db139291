package common.text;

/** Text constants of the sensor screens. */
public final class StringConstants {
    /** What whitespace in a row label is replaced with to form a string resource name: nothing. */
    public static final String WHITESPACE_REPLACEMENT = "";

    private StringConstants() {}
}
