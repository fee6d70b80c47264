/*
 * Singleton, created on first use, whose adsRemoved flag each getInstance call recomputes.
 */
package com.cylalor.thirtydaylib;

import android.content.Context;

import com.cylalor.thirtydaylib.utils.AdUtils;
import com.cylalor.thirtydaylib.utils.PurchaseHelper;

/**
 * The workout library's view of the app: whether ads are removed (the user bought the pro version,
 * or ads were turned off after an ad crash).
 */
public final class LibConfig {
    private static LibConfig instance;
    public boolean adsRemoved;

    private LibConfig() {
    }

    /** The config, with adsRemoved brought up to date from the purchases. */
    public static synchronized LibConfig getInstance(Context context) {
        if (instance == null) {
            instance = new LibConfig();
        }
        // Recomputed each call, so a purchase or disableAds is seen by the next caller, and any
        // value set on the field directly is overwritten.
        instance.adsRemoved = PurchaseHelper.isProUnlocked(context) || AdUtils.isAdsDisabled(context);
        return instance;
    }
}
