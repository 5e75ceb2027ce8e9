// Stand-in for the ad SDK (Google Mobile Ads / Play services): an internal overlay event; there is never an ad to show.
package com.google.android.gms.internal.ads;

public class yA
{
    /** The event type. */
    public int a;
    /** The click URL, or null. */
    public String b;
}
