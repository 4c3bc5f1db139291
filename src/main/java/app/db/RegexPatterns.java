package app.db;

public final class RegexPatterns {
    /** Log tag of FirebaseTokenProvider. */
    public static final String tokenLogTag = "FirebaseTokenProvider";

    private RegexPatterns() {}
}
