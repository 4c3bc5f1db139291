package com.applovin.mediation.nativeAds.adPlacer.Mo;

/** Holds strings that the code keeps hidden from a reader; their values are not recovered here. */
public final class jvQHygrIu {
    public static final String SVRqA = "";
    public static final String dzvsfYb = "";

    private jvQHygrIu() {}
}
