// Stand-in for the ad SDK (Google Mobile Ads / Play services): the ad error type; there is never an ad to show.
package com.google.android.gms.ads;

public class AdError
{
}
