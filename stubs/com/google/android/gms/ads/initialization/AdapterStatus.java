// Stand-in for Google Mobile Ads (not served at the version used): loads no ad.
package com.google.android.gms.ads.initialization;

/** Status of one mediation adapter; the stand-in has none. */
public interface AdapterStatus {}
