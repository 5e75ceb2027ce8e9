// Stand-in for the ad SDK (Google Mobile Ads / Play services): an internal value passed to pD listeners; there is never an ad to show.
package com.google.android.gms.internal.ads;

public class S1_2
{
}
