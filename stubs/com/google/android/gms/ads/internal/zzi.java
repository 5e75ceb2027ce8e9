// Stand-in for the ad SDK (Google Mobile Ads / Play services): an internal ad loader with its latency reporter; there is never an ad to show.
package com.google.android.gms.ads.internal;

public class zzi
{
    public final Latency y = new Latency();

    /** Latency reporter; there is no ad service to report to. */
    public static class Latency
    {
        public void c(int event, long elapsedMillis)
        {
        }

        public void d(int event, long elapsedMillis, Object extra, Object extra2, String detail)
        {
        }
    }
}
