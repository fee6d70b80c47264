// Stand-in for the ad platform's main-screen loader (no ad SDK is served by Maven Central): every request ends
// in "no fill", so nothing is shown, and no activity result belongs to it.
package platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public final class AdLoader {

    private static final String TAG = "AdLoader";
    private static AdLoader instance;

    private AdLoader() {
    }

    public static synchronized AdLoader getInstance(Context context) {
        if (instance == null) instance = new AdLoader();
        return instance;
    }

    public void requestAd(Activity activity) {
        Log.d(TAG, "ad request: no fill");
    }

    public void requestInterstitial(Activity activity) {
        Log.d(TAG, "interstitial request: no fill");
    }

    public void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
