// Stand-in for the ad SDK (Google Mobile Ads / Play services): its internal error reporter, which only logs; there is never an ad to show.
package com.google.android.gms.ads.internal;

import com.google.android.gms.internal.ads.mg;

public final class zzt
{
    private static final zzt INSTANCE = new zzt();

    public static zzt zzo()
    {
        return INSTANCE;
    }

    public void h(String where, Throwable error)
    {
        mg.zzh(where, error);
    }
}
