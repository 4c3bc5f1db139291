package app.fetch

import app.options.FetchContext

/** Turns the data of a request into what it stands for, or null when it doesn't handle that data. */
interface Fetcher {
    fun fetch(data: Any, options: FetchContext): Any?
}
