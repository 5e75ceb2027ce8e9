// Stand-in for the ad SDK (Google Mobile Ads / Play services): its internal signal generator; there is never an ad to show.
package com.google.android.gms.ads.nonagon.signalgeneration;

public class zzac
{
    public Object D;
    public Object v;
}
