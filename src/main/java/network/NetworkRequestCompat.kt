package network

import android.net.NetworkRequest

internal data class NetworkRequestCompat(
    val wrapped: Any? = null
) {

    /**
     * Null when wrapped is null; a non-null value of another type throws ClassCastException.
     */
    val networkRequest: NetworkRequest?
        get() = wrapped as NetworkRequest?

    companion object {
        val tag: String = d3.t_2.i("NetworkRequestCompat")
    }
}
