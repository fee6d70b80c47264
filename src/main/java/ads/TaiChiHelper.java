/*
 * Revenue amounts from a bundle's value entry are summed as floats with the running total cached
 * in TaiChiPrefs. At 0.01 or more, the sum goes to Firebase Analytics as Total_Ads_Revenue_001 in
 * USD and the cache is zeroed. Debug logging runs only when AdsManager.testMode is set.
 */
package ads;

import android.content.Context;
import android.os.Bundle;

import app.ads3.AdsManager;
import analytics.Analytics;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Accumulates ad revenue and reports it once the total reaches the threshold.
 */
public final class TaiChiHelper {

    public static final TaiChiHelper INSTANCE = new TaiChiHelper();

    private TaiChiHelper() {
    }

    public static void reportRevenue(Context context, Bundle params) {
        // A null bundle is ignored; a bundle without value reads 0.0, so the total is only
        // re-saved.
        if (params == null) {
            return;
        }
        float currAmount = (float) params.getDouble("value");
        float lastAmount = TaiChiPrefs.INSTANCE.getTroas(context);
        float sumAmount = lastAmount + currAmount;
        INSTANCE.logDebug(context, "TaiChiHelper admobStatistic last=" + lastAmount + " curr=" + currAmount + " all=" + sumAmount);
        // Example: stored 0.004 plus 0.003 gives 0.007, which is stored; a later 0.005 makes
        // 0.012, which is sent, and the total resets.
        if (sumAmount >= 0.01) {
            Bundle bundle = new Bundle();
            bundle.putDouble("value", sumAmount);
            bundle.putString("currency", "USD");
            INSTANCE.logEvent(context, "Total_Ads_Revenue_001", bundle);
            TaiChiPrefs.INSTANCE.setTroas(context, 0);
        } else {
            TaiChiPrefs.INSTANCE.setTroas(context, sumAmount);
        }
    }


    private void logDebug(Context context, String event) {
        if (AdsManager.testMode) {
            Analytics.getInstance().log(context, event);
        }
    }

    private void logEvent(Context context, String name, Bundle params) {
        FirebaseAnalytics.getInstance(context).logEvent(name, params);

        logDebug(context, "sendEvent--" + name + " | " + params);
    }

}
