// Stand-in for the ad SDK (Google Mobile Ads / Play services): the custom event interstitial listener; there is never an ad to show.
package com.google.android.gms.ads.mediation.customevent;

import com.google.android.gms.ads.AdError;

public interface CustomEventInterstitialListener
{
    void onAdClicked();

    void onAdClosed();

    void onAdFailedToLoad(int errorCode);

    void onAdFailedToLoad(AdError error);

    void onAdLeftApplication();

    void onAdLoaded();

    void onAdOpened();
}
