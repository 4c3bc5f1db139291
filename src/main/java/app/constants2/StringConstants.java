/*
 * Holds shared string literals as public static fields, for use elsewhere as messages, keys, flag
 * names, SQL and class or method names.
 */
package app.constants2;

public class StringConstants {
    /**
     * Message fragments like this one and permitsReleasedError end mid-sentence, so callers append
     * the rest of the text.
     */
    public static String tagGroupSizeMessage = "The size of tag group[";
    public static String workManagerTaskPrefix = "WM.task-";
    /**
     * Standard TLS cipher suite name in the form the platform's SSL APIs accept.
     */
    public static String tlsCipherSuite = "TLS_RSA_WITH_AES_256_GCM_SHA384";
    public static String permitsReleasedError = "The number of released permits cannot be greater than ";
    public static String tagLengthSeparator = "-byte tag, and ";
    /**
     * Adds an INTEGER column previous_install_count to table app2; running it twice would fail
     * because the column already exists.
     */
    public static String addInstallCountColumnSql = "ALTER TABLE app2 ADD COLUMN previous_install_count INTEGER;";
    public static String appInBackgroundKey = "app_in_background";
    public static String sfixed64Type = "SFIXED64";
    public static String horizontalOrientation = "Horizontal";
    public static String mainThreadRequirementMessage = "#008 Must be called on the main UI thread.";
    public static String eventsSnapshotKey = "events_snapshot";
    public static String accessibilityKey = "accessibility";
    public static String overflowCountKey = "overflowCount";
    /**
     * Fully qualified JDK interface name, the form Class.forName accepts.
     */
    public static String charSequenceClassName = "java.lang.CharSequence";
    public static String rpcTag = "Rpc";
    public static String onCreateViewMethod = "onCreateView";
    public static String networkPlacementLabel = "Network Placement";
    public static String auxiliaryOperationKey = "auxiliaryOperation";
    public static String attributionUriAuthorityKey = "measurement.rb.attribution.uri_authority";
    /**
     * Names the Handler constructor that takes a Looper, a Callback and a boolean.
     */
    public static String handlerConstructorError = "Unable to invoke Handler(Looper, Callback, boolean) constructor";
    public static String oneValue = "1";
    public static String pawWebviewEarlyInitFlag = "gads:paw_webview_early_initialization:enabled";
    public static String emptyString = "";
    public static String creationTimestampKey = "creation_timestamp";
    public static String debugLayoutKey = "debug.layout";
    public static String appSetIdLastUsedTimeKey = "app_set_id_last_used_time";
    public static String underscore = "_";
    public static String newline = "\n";
    public static String pawThirdPartyCookieFlag = "gads:third_party_cookie_status_for_paw:enabled";
    public static String dnsKey = "dns";
    public static String ellipsizedWidthError = "invalid ellipsizedWidth value";
    public static String sourceKey = "source";
    public static String attestationAuthDataError = "attestation object missing authData";
    /**
     * Ends with an open quote, so the caller appends the bad input and the closing quote.
     */
    public static String isoStringParseError = "Could not parse timestamp as ISOString. Invalid ISOString \"";
    /**
     * Standard cipher transformation string: AES in counter mode with no padding.
     */
    public static String aesCtrTransformation = "AES/CTR/NOPADDING";
    public static String setGravityMethod = "setGravity";
    public static String cacheControlHeader = "Cache-Control";
    public static String commaSeparator = ", ";
    public static String levelKey = "level";
    public static String parsingStartedMessage = "Begin parsing...";
}
