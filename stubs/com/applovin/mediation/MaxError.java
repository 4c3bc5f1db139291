// Stand-in for the AppLovin MAX SDK (see MaxAd): loads no ad.
package com.applovin.mediation;

/** Why a load failed. */
public interface MaxError {
    int getCode();

    String getMessage();
}
