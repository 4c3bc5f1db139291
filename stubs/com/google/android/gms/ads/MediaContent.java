// Stand-in for Google Mobile Ads (not served at the version used): loads no ad.
package com.google.android.gms.ads;

/** Media of a native ad; never produced, since no ad loads. */
public interface MediaContent {}
