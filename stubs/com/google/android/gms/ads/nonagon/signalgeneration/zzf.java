// Stand-in for the ad SDK (Google Mobile Ads / Play services): its internal signal event reporter; there is no ad service to report to, and never an ad to show.
package com.google.android.gms.ads.nonagon.signalgeneration;

import android.util.Pair;

public final class zzf
{
    public static void zzc(Object a, Object b, String action, Pair<?, ?>... extras)
    {
    }
}
