/*
 * Shared string keys, labels and message texts held as public static fields that other code reads
 * by name; nothing here computes a value. The fields are not final, so an assignment anywhere
 * changes the value that every later reader sees.
 */
package app.constants3;

public class StringConstants {
    public static String acidJazzLabel = "Acid Jazz";
    public static String adUnitKey = "adUnit";
    public static String attKey = "U50A_ATT";
    public static String audioFocusRequest = "audio_focus_request";
    /**
     * Starts with a comma and a space and ends with an equals sign, so it goes between a preceding
     * text and a following value.
     */
    public static String backgroundSeparator = ", background=";
    public static String cachedTokenTtlKey = "gads:cached_token:ttl_millis";
    public static String checkFailedMessage = "Check failed";
    public static String closeMetadataFailedMessage = "Failed to close key/value metadata file.";
    public static String debugUserGeographyKey = "DEBUG_USER_GEOGRAPHY";
    public static String evertName = "evert_n";
    public static String gmsPackage = "com.google.android.gms";
    public static String gzipBodyEncodingKey = "gzipBodyEncoding";
    public static String heightKey = "height";
    /**
     * Begins with a space, so it is appended after other text rather than used alone.
     */
    public static String idRequirementMessage = " the value of idRequirement must be non-null";
    /**
     * A newline followed by two spaces, used to indent the next line of a multi-line text.
     */
    public static String indent = "\n  ";
    public static String installedAdapterDataKey = "installed_adapter_data";
    public static String instanceFieldName = "INSTANCE";
    public static String jsEngineLoadedMessage = "Successfully loaded JS Engine.";
    /**
     * Holds the same single newline as newline below, so either field reads the same.
     */
    public static String lineBreak = "\n";
    public static String loadedClassnamesKey = "loaded_classnames";
    public static String networkStatePermissionGrantedMessage = "ACCESS_NETWORK_STATE permission granted, registering connectivity monitor";
    public static String newline = "\n";
    public static String noCleartextCiphersMessage = "no cipher suites for cleartext connections";
    /**
     * Appended after a name to show that its value is null.
     */
    public static String nullSuffix = "=null";
    public static String openBrace = "{";
    public static String parseKeyFailedMessage = "Parsing XChaCha20Poly1305Key failed";
    public static String passwordEmptyMessage = "password cannot be null or empty";
    public static String requestPermissionsAction = "androidx.activity.result.contract.action.REQUEST_PERMISSIONS";
    public static String signalUtilsEmptyMessage = "Signal utils is empty, ignoring.";
    public static String signalsInterruptedMessage = "Interrupted during GADSignals creation.";
    public static String truncatedLabel = "truncated";
    public static String uriSeparator = " uri=";
    public static String variantIdKey = "variantId";
    public static String videoPath = "/video";
    public static String visibilityPropagationKey = "android:visibilityPropagation:visibility";
    public static String wifiFeature = "android.hardware.wifi";
    public static String workIdKey = "androidx.work.util.id";
    /**
     * Holds the same text as zzeKey below.
     */
    public static String zzeAlias = "zze";
    public static String zzeKey = "zze";
}
