/*
 * Attaches banner requests to their screen and keeps a persistent ads-off flag in private shared
 * preferences, which LibConfig reads.
 */
package com.cylalor.thirtydaylib.utils;

import android.app.Activity;
import android.content.Context;

import ads.core.request.AdRequest;

/**
 * Banner set-up shared by the library's screens, and the switch that turns the library's ads off.
 */
public final class AdUtils {
    private static final String PREFS = "lib_ads";
    private static final String KEY_DISABLED = "ads_disabled";

    private AdUtils() {
    }

    /** Ties the request to the screen it is shown on. */
    public static void setupBannerAd(Activity activity, AdRequest request) {
        // A missing activity or request leaves nothing to bind, so it returns quietly.
        if (activity == null || request == null) {
            return;
        }
        request.setActivity(activity);
    }

    /** Turns the library's ads off for good (after an ad network crashed the app). */
    public static void disableAds(Context context) {
        // apply writes in the background; the flag is never cleared here, so ads stay off across
        // launches.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_DISABLED, true).apply();
    }

    public static boolean isAdsDisabled(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_DISABLED, false);
    }
}
