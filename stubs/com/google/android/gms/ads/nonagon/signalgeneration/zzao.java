// Stand-in for the ad SDK (Google Mobile Ads / Play services): an internal signal generator result; there is never an ad to show.
package com.google.android.gms.ads.nonagon.signalgeneration;

public class zzao
{
}
