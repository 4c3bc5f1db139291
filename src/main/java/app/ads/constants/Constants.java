/*
 * String constants used by name across the program: map keys, flag names, log and error text,
 * package and class names, and message fragments. Every field is public static but not final, so
 * any class can reassign one, and later readers then see the new value.
 */
package app.ads.constants;

public class Constants {

    public static String eventIdKey = "event_id";

    public static String modelKey = "model";

    public static String pawAppSignalsJavascriptFlag = "gads:paw_app_signals_javascript";

    public static String emptyStringOne = "";

    /**
     * Ends with an open parenthesis, so it is the start of a longer message rather than a whole
     * one.
     */
    public static String friendlyObstructionError = "Failed to add friendly obstruction (";

    public static String emptyStringTwo = "";

    public static String passwordLabel = "Password";

    public static String actionDragDrop = "ACTION_DRAG_DROP";

    /**
     * Android package name of Google Play services.
     */
    public static String googlePlayServicesPackage = "com.google.android.gms";

    public static String purchaseBundleInvalidMessage = "Purchase bundle invalid";

    public static String loadingAdsMessage = "Loading ads";

    public static String targetFragmentKey = "targetFragment";

    public static String rawQueryWithFactoryName = "rawQueryWithFactory(...)";

    public static String dampingRatioError = "Damping ratio must be non-negative";

    /**
     * Charset name in the form that Java's charset lookup methods accept.
     */
    public static String utf8Charset = "UTF-8";

    public static String elementsKey = "elements";

    public static String flowAbortedMessage = "Flow was aborted, no more elements needed";

    public static String checkingServiceMessage = "Checking service availability";

    public static String popOperation = "pop";

    public static String jpegExtension = ".jpeg";

    public static String noCallbackError = "No callback specified";

    public static String rightDirection = "RIGHT";

    public static String messageKey = "message";

    /**
     * Same string as Android's Context.BATTERY_SERVICE, so it can be passed to getSystemService.
     */
    public static String batteryManagerService = "batterymanager";

    public static String invalidAccessibilityLocationError = "Invalid arguments for accessibility character locations";

    public static String trackedQueriesKey = "trackedQueries";

    public static String peopleListAction = "android.people.list";

    public static String industryIconClick = "INDUSTRY_ICON_CLICK";

    /**
     * Ends with an underscore, so it is a prefix to another name rather than a name on its own.
     */
    public static String bitFieldPrefix = "bitField0_";

    public static String networkErrorKey = "network_error";

    public static String resetCountsFlag = "gads:reset_counts_on_failure_service_v2:enabled";

    public static String failedStatus = "FAILED";

    public static String deeplinkPath = "/adservice/deeplink";

    public static String emptyStringThree = "";

    public static String adDisplayedEvent = "ad_displayed";

    public static String emptyStringFour = "";

    public static String emptyStringFive = "";

    /**
     * Ends inside an opening quote, so text naming the dispatcher has to follow it.
     */
    public static String taskRejectedError = "The task was rejected, the handler underlying the dispatcher '";

    /**
     * Starts with a comma and ends with an equals sign, so it is inserted into a longer
     * description after an earlier field.
     */
    public static String refreshRateLabel = ", refreshRate=";

    public static String delegateKey = "delegate";

    public static String invalidVideoPositionError = "Invalid last video position";

    public static String noFragmentsMessage = "No fragments added";

    public static String sharedSecretsClass = "sun.misc.SharedSecrets";

    public static String disableMlFlag = "disable_ml";

    public static String noteLabel = "NOTE";

    public static String parentPrefix = "parent_";

    public static String reportFullyDrawnMessage = "reportFullyDrawn() for ComponentActivity";

    /**
     * Format string with three %d slots, filled in order by position, limit and length;
     * String.format throws if fewer than three arguments are given.
     */
    public static String positionFormat = "Pos: %d, limit: %d, len: %d";

    public static String emptyStringSix = "";

    public static String apiNullError = "Api must not be null";

    public static String deviceTypeTargeting = "Device Type Targeting";

    public static String vastMaxResponseLengthKey = "vast_max_response_length";

    /**
     * Content URI string in the form a ContentResolver query accepts.
     */
    public static String gservicesUri = "content://com.google.android.gsf.gservices";

    /**
     * Ends with a space so that a size value can be appended directly.
     */
    public static String gcSkippedMessage = "Garbage collection skipped; Cache size ";


}
