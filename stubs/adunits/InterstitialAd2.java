// Stand-in for the in-house ad-mediation library's rewarded/full-screen container (no ad SDK is served): loads end in
// "no fill" and show returns false.
package adunits;

import android.app.Activity;

import adrequest.AdRequest;
import mediation.NoFill;

public class InterstitialAd2 {

    private Runnable pending;

    public void load(Activity activity, AdRequest request, boolean debug) {
        NoFill.cancel(pending);
        pending = NoFill.report(request);
    }

    public boolean show(Activity activity) {
        return false;
    }

    public void pause(Activity activity) {
    }

    public void resume(Activity activity) {
    }

    public void destroy(Activity activity) {
        NoFill.cancel(pending);
        pending = null;
    }
}
