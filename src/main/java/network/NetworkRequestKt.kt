package network

import android.net.NetworkRequest
import android.os.Build

internal val NetworkRequest.capabilityCodes: IntArray
    get() =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // On API 31+ the platform's own list is returned as is.
            NetworkRequestAccessor.getCapabilities(this)
        } else {
            // Before API 31 there is no getter, so a fixed list of capability codes is probed.
            intArrayOf(
                17, 5, 2, 10, 29, 19, 3, 32, 7, 4, 12, 23, 0, 33, 20, 11, 13, 18, 21, 15, 35, 34, 8, 1, 25, 14, 16,
                6, 9
            ).filter {
                // The result keeps the order of this probe list, not numeric order, and codes
                // missing from the list are never reported.
                NetworkRequestFactory.hasCapability(this, it)
            }.toIntArray()
        }

internal val NetworkRequest.transportCodes: IntArray
    get() =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            NetworkRequestAccessor.getTransportTypes(this)
        } else {
            // Before API 31 there is no getter, so a fixed list of transport codes is probed.
            intArrayOf(2, 0, 3, 6, 9, 8, 4, 1, 5).filter {
                // As with capabilities, only the listed transport codes can appear in the result.
                NetworkRequestFactory.hasTransport(this, it)
            }.toIntArray()
        }
