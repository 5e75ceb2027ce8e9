// Stand-in for the ad SDK (Google Mobile Ads / Play services): an internal ad overlay; with no ad view its events go nowhere; there is never an ad to show.
package com.google.android.gms.ads.internal.overlay;

import java.util.Map;

public class zzw
{
    /** The click URL. */
    public String a;
    public String b;
    public boolean e;

    /** Sends an event to the ad view; there is none. */
    public void a(String event, Map<String, String> params)
    {
    }
}
