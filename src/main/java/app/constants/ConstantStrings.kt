/*
 * Holds a flat set of string values in a singleton object, covering MIME types, system paths,
 * preference keys, SQL, error messages and format templates. Each entry is a var, so any caller
 * can reassign it, and all later readers in the process then see the new value.
 */
package app.constants

object ConstantStrings {
    var MIME_VP8 = "video/x-vnd.on2.vp8"
    /**
     * The CPU index is appended directly, so index 0 gives "/sys/devices/system/cpu/cpu0".
     */
    var CPU_PATH_PREFIX = "/sys/devices/system/cpu/cpu"

    var TWITTER_HOST = "twitter.com"
    var INVALID_SECOND_FACTOR = "InvalidSecondFactor"

    var AD_VIEW_SIGNAL_KEY = "ad_view_signal"
    var VIEW_KEY = "view"
    var RAW_TYPE = "RAW"

    /**
     * With UNIQUE (id, part), SQLite rejects a second row that repeats both id and part, while the
     * same id with a different part is accepted.
     */
    var CREATE_WRITES_TABLE_SQL =
        "CREATE TABLE writes (id INTEGER, path TEXT, type TEXT, part INTEGER, node BLOB, UNIQUE (id, part));"


    var RESOLUTION_UNIT = "ResolutionUnit"
    var AUTO_VALUE = "auto"

    var FILE_CHECKS_SUFFIX = " fileChecks"
    var MESSAGE_TYPE = "MESSAGE"
    var GONE_VALUE = "Gone"
    var CONSENT_SOURCE_KEY = "consent_source"
    var COMMA = ","
    var ZZI_NAME = "zzi"
    var COMPONENT_ACTIVITY_LAUNCHED_KEYS_KEY =
        "KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS"


    var CLOSE_BRACE_NEWLINE = "}\n"
    var IN_PRE_LAYOUT_SEPARATOR = ", mInPreLayout="
    var CONTEXT_NULL_MESSAGE = "Context cannot be null"
    var MODULE_INSTALL_API = "ModuleInstall.API"

    var CHAINED_BLAME_ERROR = "Unable to assign chained blame through WorkSource"
    var LOAD_CALLBACK_NULL_MESSAGE = "LoadCallback cannot be null."
    var FRAGMENT_MANAGER_NAME = "FragmentManager"
    var WEB_AUTHENTICATION = "WEB_AUTHENTICATION"
    var DOT_REGEX = "\\\\."

    var APP_VERSION_CODE_KEY = "app_version_code"
    var PRIVACY_SANDBOX_SERVICE = "PrivacySandboxService"

    var SOURCE_PARAM_PREFIX = "source="
    /**
     * The three %s slots are filled in order, so format(SIZE_LIMIT_FORMAT, "index", 5, 3) yields
     * "index (5) must be less than size (3)".
     */
    var SIZE_LIMIT_FORMAT = "%s (%s) must be less than size (%s)"
    /**
     * The text begins with ". " so it can be appended straight after an existing sentence.
     */
    var LIFECYCLE_REGISTER_HINT =
        ". " + "LifecycleOwners must call register before they are STARTED."
    /**
     * Six %s slots take curveType, hashType, pointFormat, demParameters, variant and salt, in that
     * order.
     */
    var ECIES_PARAMETERS_FORMAT =
        "EciesParameters(" + "curveType=%s, hashType=%s, pointFormat=%s, demParameters=%s, variant=%s, salt=%s)"
    var SERVER_CACHE_NAME = "serverCache"
    var ARCH_KEY = "arch"
    var LOCK_FREE_CAST_MESSAGE =
        "null cannot be cast to non-null type kotlinx.coroutines.internal.LockFreeLinkedListNode"
    var LAYOUT_COORDINATE_MESSAGE =
        "LayoutCoordinate operations are only valid when isAttached is true"
    var ADAPTER_SETTINGS_KEY = "adapter_settings"
    var NONGMS_LINK_ACTION = "com.google.firebase.auth.internal.NONGMSCORE_LINK"
    var EMOJI_CONSISTENCY_CLASS = "android.text.EmojiConsistency"

    var CLASS_MISMATCH_MESSAGE = " #009 Class mismatch: "
    var AD_JSON_KEY = "adJson"
    var REMOTE_CALL_ERROR = "#007 Could not call remote method."

    var SUFFIX_THREE = " 3"
    var TRUNCATED_SUFFIX = "'..."
    var ANDROID_RESOURCE_SCHEME = "android.resource"
    var SHARED_ELEMENT_TARGETS_KEY = "firstOut.fragment.sharedElementTargetNames"
}
