package ad.interstitial;

public interface ResultCallback {
    void onResult(boolean isShown);
}
