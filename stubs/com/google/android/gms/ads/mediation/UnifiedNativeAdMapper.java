// Stand-in for the ad SDK (Google Mobile Ads / Play services): the mediated native ad mapper; there is never an ad to show.
package com.google.android.gms.ads.mediation;

public class UnifiedNativeAdMapper
{
}
