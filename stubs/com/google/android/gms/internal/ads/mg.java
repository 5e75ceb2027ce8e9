// Stand-in for the ad SDK (Google Mobile Ads / Play services): its internal static logger; there is never an ad to show.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class mg
{
    private static final String TAG = "Ads";

    public static void zze(String message)
    {
        Log.d(TAG, message);
    }

    public static void zzh(String message, Throwable error)
    {
        Log.w(TAG, message, error);
    }
}
