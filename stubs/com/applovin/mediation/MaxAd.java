// Stand-in for the AppLovin MAX SDK: the served SDK (13.1.0) throws on a load before its
// initialisation and, once initialised, calls its servers, so it can't run here. Loads no ad.
package com.applovin.mediation;

/** A loaded ad. The stand-in never creates one. */
public interface MaxAd {
    String getAdUnitId();
}
