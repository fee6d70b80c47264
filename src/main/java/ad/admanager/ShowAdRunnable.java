/*
 * Wraps one call to AdManagerInterstitial.onInitResult in a Runnable, with every argument fixed at
 * construction so it can run later on any thread that accepts a Runnable.
 */
package ad.admanager;

import android.app.Activity;

import mediation.MediationListeners;

public final class ShowAdRunnable implements Runnable {
    public final Activity activity;
    public final AdManagerInterstitial owner;
    public final MediationListeners.Listener listener;
    public final boolean reloadFlag;

    public ShowAdRunnable(boolean reloadFlag, AdManagerInterstitial owner, Activity activity, MediationListeners.Listener listener) {
        this.reloadFlag = reloadFlag;
        this.owner = owner;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void run() {
        AdManagerInterstitial.onInitResult(this.reloadFlag, this.owner, this.activity, this.listener);
    }
}
