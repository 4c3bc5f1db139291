package app.util

import android.content.ContentResolver
import android.net.Uri

object UriUtils {
    /** Asset URIs (file:///android_asset/...) name no file on disk. */
    @JvmStatic
    fun isExcludedUri(uri: Uri): Boolean =
        uri.scheme == ContentResolver.SCHEME_FILE && firstPathSegment(uri) == "android_asset"

    @JvmStatic
    fun firstPathSegment(uri: Uri): String? = uri.pathSegments.firstOrNull()
}
