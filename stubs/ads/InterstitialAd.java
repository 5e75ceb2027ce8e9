// Stands for the ad SDK's loaded interstitial ad, as the in-house overlay shows it; the stand-in never loads one.
package ads;

public final class InterstitialAd
{
}
