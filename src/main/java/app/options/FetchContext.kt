package app.options

import android.content.Context

/** What a fetcher may use while it resolves a request. */
class FetchContext(val context: Context)
