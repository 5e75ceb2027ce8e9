// Stand-in for the ad SDK (Google Mobile Ads / Play services): an internal listener of S1_2 values; there is never an ad to show.
package com.google.android.gms.internal.ads;

public interface pD
{
    void c(S1_2 value);
}
