/*
 * Adapts a FlagCallback result into AdManagerInterstitial.notifyInitResult, passing along the
 * activity, interstitial and listener captured at construction.
 */
package ad.admanager;

import android.app.Activity;

import ads.FlagCallback;
import mediation.MediationListeners;

public final class AdResultCallback implements FlagCallback {
    public final Activity activity;
    public final AdManagerInterstitial owner;
    public final MediationListeners.Listener listener;

    public AdResultCallback(Activity activity, AdManagerInterstitial owner, MediationListeners.Listener listener) {
        this.activity = activity;
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void onResult(boolean success) {
        AdManagerInterstitial.notifyInitResult(activity, owner, listener, success);
    }
}
