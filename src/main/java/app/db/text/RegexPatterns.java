package app.db.text;

/** Regular expressions of the sensor screens. */
public final class RegexPatterns {
    /** Matches one whitespace character, which is stripped from a row label. */
    public static final String STRIP_PATTERN = "\\s";

    private RegexPatterns() {}
}
