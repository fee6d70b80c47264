/*
 * Checks for the Play Store package before offering purchases.
 */
package check;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether purchases can be made on this device: the Google Play Store app must be installed.
 */
public final class PurchaseEnvironment {

    private static final String PLAY_STORE_PACKAGE = "com.android.vending";

    private PurchaseEnvironment() {
    }

    public static boolean isReady(Context context) {
        // No context means no package manager to ask, so purchases are treated as unavailable.
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(PLAY_STORE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
