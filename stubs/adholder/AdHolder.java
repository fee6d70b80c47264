// Stand-in for the in-house ad-mediation library's banner/native holder (no ad SDK is served): loads end in
// "no fill", so no ad view is ever handed to the listener.
package adholder;

import android.app.Activity;

import adrequest.AdRequest;
import mediation.NoFill;

public class AdHolder {

    private Runnable pending;

    public void load(Activity activity, AdRequest request, boolean debug) {
        NoFill.cancel(pending);
        pending = NoFill.report(request);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy(Activity activity) {
        destroy(activity);
    }

    public void destroy(Activity activity) {
        NoFill.cancel(pending);
        pending = null;
    }
}
