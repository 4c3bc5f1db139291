/*
 * Wraps a value that may be a NetworkRequest and casts it on read, so a non-null value of another
 * type makes the getter throw ClassCastException.
 */
package network

import android.net.NetworkRequest
import androidx.work.Logger

internal data class NetworkRequestCompat(
    val wrapped: Any? = null
) {

    val networkRequest: NetworkRequest?
        get() = wrapped as NetworkRequest?

    companion object {
        val tag: String = Logger.tagWithPrefix("NetworkRequestCompat")
    }
}
