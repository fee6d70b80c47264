// Stand-in for the in-house ads SDK's banner request (com.obrobex.baseadlib, not served by Maven Central): holds the listener and the screen.
package ads.core.request;

import android.app.Activity;

import com.cylalor.thirtydaylib.ads.BannerAdListener;

public class AdRequest {
    private final BannerAdListener listener;
    private Activity activity;

    public AdRequest(BannerAdListener listener) {
        this.listener = listener;
    }

    public BannerAdListener getListener() {
        return listener;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
