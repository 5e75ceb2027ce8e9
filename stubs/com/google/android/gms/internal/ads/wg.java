// Stand-in for the ad SDK (Google Mobile Ads / Play services): an internal receiver of S1_2 values; there is never an ad to show.
package com.google.android.gms.internal.ads;

public interface wg
{
    void d(S1_2 value);
}
