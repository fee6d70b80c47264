/*
 * Counts ad requests, signals when a limit is reached and forwards close events to onAdClosed. The
 * counter only grows in debug builds, and every showAd call clears it.
 */
package ad.interstitial;

import android.content.Context;
import android.view.View;

import adlistener.AdViewCallback;
import app.ads4.FullScreenAd;
import admodel.AdError;
import admodel.AdInfo;
import buildinfo.BuildFlags;

public abstract class AbstractAdListener implements FullScreenAd, AdViewCallback {

    /**
     * Requests seen since the last showAd; stays 0 outside debug builds.
     */
    private int impressionCount = 0;

    public abstract void onImpressionLimitReached(Context context);

    @Override
    public void setListener(AdError error) {
    }

    @Override
    public void requestAd(Context context, AdInfo adInfo) {
        if (BuildFlags.isDebug()) impressionCount++;
        // This fires on every request once the count reaches 2. For example, in a debug build the
        // second and third requests both call it until showAd resets the count.
        if (impressionCount >= 2) {
            onImpressionLimitReached(context);
        }
    }

    @Override
    public void showAd(Context context, View bannerView, AdInfo adInfo) {
        impressionCount = 0;
    }

    @Override
    public void closeAd() {
        onAdClosed();
    }
}
