// Stand-in for the ad SDK (Google Mobile Ads / Play services): the custom event mediation adapter; there is never an ad to show.
package com.google.android.gms.ads.mediation.customevent;

public class CustomEventAdapter
{
}
