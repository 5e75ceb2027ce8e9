// Stand-in for the ad SDK (Google Mobile Ads / Play services): the service connection result; there is never an ad to show.
package com.google.android.gms.common;

public class ConnectionResult
{
    /** The status code, 0 for success. */
    public int s;
}
