/*
 * Maps a Uri to a java.io.File. fetch casts its argument to Uri and passes it to fetchFile, which
 * returns null unless the Uri has no scheme or the file scheme, an absolute path and a first path
 * segment, and UriUtils.isExcludedUri does not reject it.
 */
package app.fetch

import app.options.FetchContext

import app.util.UriUtils

import android.content.ContentResolver
import android.net.Uri

import java.io.File

class FileUriFetcher : Fetcher {
    override fun fetch(data: Any, options: FetchContext): Any? {
        return fetchFile(data as Uri, options)
    }

    fun fetchFile(data: Uri, options: FetchContext): File? {
        if (!isFileUri(data)) return null

        return if (data.scheme == ContentResolver.SCHEME_FILE) {
            data.path?.let { File(it) }
        } else {
            // Without a scheme the whole string is taken as a path on disk
            File(data.toString())
        }
    }

    private fun isFileUri(data: Uri): Boolean {
        return !UriUtils.isExcludedUri(data) && (data.scheme == null || data.scheme == ContentResolver.SCHEME_FILE) &&
                data.path?.startsWith('/') == true && UriUtils.firstPathSegment(data) != null
    }
}
