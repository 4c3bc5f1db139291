/*
 * Thin pass-throughs that read a NetworkRequest's capability and transport code arrays, used on
 * API 31 and later.
 */
package network

import android.net.NetworkRequest

internal object NetworkRequestAccessor {

    fun getCapabilities(networkRequest: NetworkRequest): IntArray = networkRequest.capabilities

    fun getTransportTypes(networkRequest: NetworkRequest): IntArray =
        networkRequest.transportTypes
}
