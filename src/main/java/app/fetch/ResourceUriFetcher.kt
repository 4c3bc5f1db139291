package app.fetch

import app.options.FetchContext

import android.content.ContentResolver
import android.net.Uri

class ResourceUriFetcher : Fetcher {
    override fun fetch(data: Any, options: FetchContext): Any? {
        return fetchResource(data as Uri, options)
    }

    fun fetchResource(data: Uri, options: FetchContext): Uri? {
        if (!isAndroidResourceUri(data)) return null

        val authority = data.authority.orEmpty()
        val resources = options.context.packageManager.getResourcesForApplication(authority)
        // The segments are type then name: /drawable/icon gives type drawable and name icon.
        val (type, name) = data.pathSegments

        val id = resources.getIdentifier(name, type, authority)
        // getIdentifier returns 0 for an unknown resource, so this throws IllegalStateException
        // instead of building a URI with id 0.
        check(id != 0) { "Invalid android.resource URI: $data" }

        return Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://$authority/$id")
    }

    private fun isAndroidResourceUri(data: Uri): Boolean {
        return data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE &&
                !data.authority.isNullOrBlank() &&
                data.pathSegments.size == 2
    }
}
