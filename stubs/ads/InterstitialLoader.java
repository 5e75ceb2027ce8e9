// Stands for the ad SDK's interstitial loader of the in-house prompt scheduler: getReady() gives the loaded ad, and without an ad service there never is one.
package ads;

public final class InterstitialLoader
{
    public InterstitialAd getReady()
    {
        return null;
    }
}
