// Stand-in for the ad SDK (Google Mobile Ads / Play services): its internal flag store, which holds no flags, so each flag reads its default; there is never an ad to show.
package com.google.android.gms.ads.internal.client;

import com.google.android.gms.internal.ads.S8;

public final class zzba
{
    private static final zzba INSTANCE = new zzba();

    public static zzba zzc()
    {
        return INSTANCE;
    }

    public Object a(S8 flag)
    {
        return flag.defaultValue;
    }
}
