package app.text;

/** Patterns for turning view tags into resource names. */
public final class StringKeysHolder {
    /** Every character that a resource name can't hold. */
    public static final String rowTagPattern = "[^A-Za-z0-9_]";

    private StringKeysHolder() {}
}
