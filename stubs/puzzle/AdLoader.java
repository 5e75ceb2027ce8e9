// Stands for the ad SDK's interstitial loader of the in-house prompt scheduler: getReady() gives the loaded ad, and without an ad service there never is one.
package puzzle;

public final class AdLoader
{
    public Puzzle getReady()
    {
        return null;
    }
}
