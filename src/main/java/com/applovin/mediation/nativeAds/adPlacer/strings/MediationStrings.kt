/*
 * Gathers fixed text values as fields of a companion object, so callers read them as
 * MediationStrings.name without creating an instance. The values are unrelated to each other: log
 * and error messages, intent and bundle extra keys, class names, country codes and a SQL
 * selection. Every field is a public var, so any code can reassign a value for the whole process.
 */
package com.applovin.mediation.nativeAds.adPlacer.strings

/**
 * Holds string constants.
 */
class MediationStrings {
    companion object {
        var applicationIdentifierPrefix: String = "Application{identifier="
        var leadingSpaceFour: String = " 4"
        var letterN: String = "n"
        var zzgTag: String = "zzg"
        /**
         * The doubled backslash in the source stands for one backslash character in the stored
         * value.
         */
        var dotBackslashArt: String = ".     \\  /"
        var connectivityChangeAction: String = "android.net.conn.CONNECTIVITY_CHANGE"
        var mediateDebugVersion: String = "1.0/mediate_debug"
        var adCampaignInfoKey: String = "ad_campaign_info"
        var countryCodeCh: String = "CH"
        var targetTypeCasePrefix: String = "targetTypeCase_"
        var viewTablesName: String = "viewTables"
        var getStringArrayCall: String = "getStringArray(...)"
        var supplementaryLabel: String = "supplementary"
        var serverValueUnspecified: String = "SERVER_VALUE_UNSPECIFIED"
        var closingParen: String = ")"
        var activityOptionsBundleExtra: String = "androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE"
        var closingParenAlt: String = ")"
        /**
         * Format pattern that takes an integer limit first and a string second; for example,
         * String.format(preloadBufferSizeError, 8, "banner") ends with "limit 8 for banner", while
         * passing a string for %d throws at run time.
         */
        var preloadBufferSizeError: String = "Preload configurations' buffer size exceeds the maximum limit %d for %s"
        var vastAdStartMessage: String = "Starting task for VAST ad..."
        var transparentBackgroundKey: String = "transparentBackground"
        var updateProxiesClassName: String = "androidx.work.impl.background.systemalarm.UpdateProxies"
        var bytesUnit: String = "BYTES"
        var negativeWebViewCountMessage: String = "ActivityContent: negative number of WebViews."
        var errorKey: String = "error"
        var configurationKey: String = "configuration"
        var onDestroyViewSuffix: String = " onDestroyView"
        var registerClickFailure: String = "Failed to register click"
        var fcmClientEventLogging: String = "FCM_CLIENT_EVENT_LOGGING"
        var conflictingSetterMessage: String = "Found a conflicting setters with name: "
        var countryCodeMe: String = "ME"
        var refreshTokenKey: String = "RefreshToken"
        /**
         * SQL selection with two ? placeholders, bound in order: the backend name first, then the
         * priority.
         */
        var backendPriorityQuery: String = "backend_name = ? and priority = ?"
        var trackTag: String = "TRCK"
        var workSpecIdColumn: String = "work_spec_id"
        var appOpsService: String = "appops"
        /**
         * Ends with "= " so a key can be appended directly; key abc gives "Failed to retrieve
         * Object for key = abc".
         */
        var objectRetrieveFailure: String = "Failed to retrieve Object for key = "
        var resumeBeforeInvokeMessage: String = "call to 'resume' before 'invoke' with coroutine"
        var renamingPrefix: String = "Renaming "
        /**
         * The \$ escape stops Kotlin from reading $material_release as a string template, so the
         * value holds a literal dollar sign.
         */
        var onReleaseSignature: String = "onRelease\$material_release(F)F"
        var instrKey: String = "instr"
        var listenerSeparator: String = "), listener="
        var leftKey: String = "left"
        var noKeylinesMessage: String = "No keylines defined for "
        var rememberColumnSlotsTrace: String = "androidx.compose.foundation.lazy.staggeredgrid.rememberColumnSlots (LazyStaggeredGridDsl.kt:134)"
        var createControllerCall: String = "factory.createController(container)"
        var doubleFlagTestKey: String = "measurement.test.double_flag"
        var rs256Algorithm: String = "RS256"
        var mediationAdapterWrapperTag: String = "MediationAdapterWrapper"
        var strokeWidthKey: String = "strokeWidth"
        var hmacSha256TagAlgorithm: String = "HMAC_SHA256_128BITTAG_RAW"
        var popUpToKey: String = "popUpTo"
        /**
         * Starts with a space, so it reads as a sentence only when appended after preceding text.
         */
        var diskCacheFallbackMessage: String = " to the disk cache failed, maybe the disk cache is disabled? Trying to decode the data directly..."
        var removingQueryPrefix: String = "removing query "
        var sizeLabel: String = "size: "
        var callingActivityExtra: String = "androidx.core.app.EXTRA_CALLING_ACTIVITY"
    }
}
