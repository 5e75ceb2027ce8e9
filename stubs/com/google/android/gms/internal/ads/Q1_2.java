// Stand-in for the ad SDK (Google Mobile Ads / Play services): an internal future callback; there is never an ad to show.
package com.google.android.gms.internal.ads;

public interface Q1_2
{
    /** The future succeeded with this result. */
    void a(Object result);

    /** The future failed. */
    void J(Throwable error);
}
