// Stand-in for the ad SDK (Google Mobile Ads / Play services): its internal flags, each with its default value; there is never an ad to show.
package com.google.android.gms.internal.ads;

public final class S8
{
    public static final S8 L8 = new S8(Boolean.FALSE);

    public final Object defaultValue;

    private S8(Object defaultValue)
    {
        this.defaultValue = defaultValue;
    }
}
