/*
 * Groups unrelated string constants in one object, each a read-only property initialized when
 * AppStrings is first accessed. Because they are plain vals rather than const vals, callers read
 * them through the object at runtime instead of having the text inlined at compile time.
 */
package app.strings

object AppStrings {
    val playServicesOutdatedCode: String = "PLAY_SERVICES_VERSION_OUTDATED"
    val sessionTimeoutMessage: String = "Session too long in background. Creating new session."
    val noChecksValue: String = "NO_CHECKS"
    val thisLabel: String = "<this>"
    val appMissingMessage: String = "App does not exist in onConfigFetched. appId"
    /**
     * Keeps its leading and trailing spaces, so "3" + severalSpacesSuffix + "4" gives "3 x 4".
     */
    val severalSpacesSuffix: String = " x "
    val hashSeparator: String = "#"
    val useHttpsKey: String = "use_https"
    /**
     * Starts with a comma and space and ends with an equals sign, so appending it and then a
     * value, e.g. 50, gives ", inlineMaximumHeight=50" after the preceding field.
     */
    val inlineMaxHeightSuffix: String = ", inlineMaximumHeight="
    val webviewCreationEndEvent: String = "RENDERING_WEBVIEW_CREATION_END"
    val prefixKey: String = "prefix"
    val coreTag: String = "core9"
    val noticeSuffix: String = ", format_supported="
    val arrayServiceName: String = "ArrayService"
    val newConditionLabel: String = "newCondition(...)"
    val resumeBeforeInvokeMessage: String = "call to 'resume' before 'invoke' with coroutine"
    val ivoryColor: String = "ivory"
    val wakeLockName: String = "WakeLock"
    val notConnectedMessage: String = "Not connected. Call connect() and wait for onConnected() to be called."
    /**
     * Ends with an open parenthesis and no closing one, so any text built from it has to add the
     * arguments and the closing parenthesis itself.
     */
    val spacedAlignedPrefix: String = "Arrangement#spacedAligned("
    val emptyText: String = ""
    val nullLiteral: String = "NULL"
    val ac4AudioMime: String = "audio/ac4"
    val removeBeforeNextMessage: String = "You must call next() before you can remove an element"
    val questionsKey: String = "questions"
    val emptyString: String = ""
    val serviceConnectedEvent: String = "service-connected"
    val threadFactoryName: String = "threadFactory"
    val initializeAction: String = "initialize"
    val remoteCallErrorMessage: String = "#007 Could not call remote method."
    val tpvTag: String = "tpv"
    val unsupportedStillHeaderMessage: String = "Unsupported reduced_still_picture_header"
    val healthEventsSamplingKey: String = "health_events_reporter_v1_event_level_sampling_percentages"
    val videoMp4EsMime: String = "video/mp4v-es"
    /**
     * Opens a square bracket that it does not close; the caller has to close it.
     */
    val runningOnPrefix: String = "running=[RUNNING ON "
    val dirKey: String = "dir"
    val dataSnapshotName: String = "dataSnapshot"
    val nullRoundingMessage: String = "Cannot round with null rounding"
    val serviceWorkerContentAccess: String = "SERVICE_WORKER_CONTENT_ACCESS"
    val fieldPrefix: String = "Field "
    val exifInterfaceName: String = "ExifInterface"
    val nullCastMessage: String = "null cannot be cast to non-null type kotlin.String"
}
