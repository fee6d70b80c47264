// Stand-in for the in-house ad-mediation library's interstitial container (no ad SDK is served): loads end in
// "no fill", nothing is ever loaded, and show reports not shown.
package interstitialads;

import android.app.Activity;

import adrequest.AdRequest;
import mediation.AdShowOptions;
import mediation.NoFill;

public class InterstitialAd {

    private Runnable pending;

    public void load(Activity activity, AdRequest request, boolean debug) {
        NoFill.cancel(pending);
        pending = NoFill.report(request);
    }

    public boolean isLoaded() {
        return false;
    }

    public void show(Activity activity, AdShowOptions.Callback callback) {
        if (callback != null) {
            callback.onShown(false);
        }
    }

    public void destroy(Activity activity) {
        NoFill.cancel(pending);
        pending = null;
    }
}
