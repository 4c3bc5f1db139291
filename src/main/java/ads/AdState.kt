package ads

import com.google.android.gms.ads.nativead.NativeAd

/** The state of a native ad slot: whether a load is under way and the ad loaded, if any. */
data class AdState(
    val isLoading: Boolean = false,
    val nativeAd: NativeAd? = null,
)
