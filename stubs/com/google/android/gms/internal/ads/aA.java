// Stand-in for the ad SDK (Google Mobile Ads / Play services): an internal latency listener; there is never an ad to show.
package com.google.android.gms.internal.ads;

public interface aA
{
    void b(int event, long startMillis);

    void e(int event, String detail, long startMillis);
}
