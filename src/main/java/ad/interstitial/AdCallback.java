package ad.interstitial;

/**
 * Events InterstitialAdManager reports to the caller showing its interstitial.
 */
public interface AdCallback {
    void onAdAlreadyShown();
    void onAdFailed();
    void onAdClosed();
}
