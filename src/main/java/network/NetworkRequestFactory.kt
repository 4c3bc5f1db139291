/*
 * Builds platform NetworkRequest objects from arrays of capability and transport codes, and
 * answers membership queries on them. buildRequest adds each capability code, logging and skipping
 * any the builder rejects, then adds the transport codes; buildCompat wraps the result in
 * NetworkRequestCompat. hasCapability and hasTransport back the probing extension properties used
 * below API 31.
 */
package network

import android.net.NetworkRequest
import androidx.work.Logger

internal object NetworkRequestFactory {

    @JvmStatic
    fun buildRequest(
        capabilities: IntArray,
        transports: IntArray
    ): NetworkRequest {
        val builder = NetworkRequest.Builder()
        capabilities.forEach { capabilityCode ->
            try {
                builder.addCapability(capabilityCode)
            } catch (e: IllegalArgumentException) {
                // A capability the platform rejects is skipped, the request is still built.
                Logger.get().warning(
                    NetworkRequestCompat.tag, "Ignoring adding capability '$capabilityCode'", e
                )
            }
        }
        // Unlike capabilities, transport codes are not guarded, so an exception from any transport
        // aborts the whole build.
        transports.forEach { transportCode ->
            builder.addTransportType(transportCode)
        }
        return builder.build()
    }

    fun buildCompat(
        capabilities: IntArray,
        transports: IntArray
    ): NetworkRequestCompat {
        return NetworkRequestCompat(buildRequest(capabilities, transports))
    }

    fun hasCapability(request: NetworkRequest, capability: Int): Boolean {
        return request.hasCapability(capability)
    }

    fun hasTransport(request: NetworkRequest, transport: Int): Boolean {
        return request.hasTransport(transport)
    }
}
