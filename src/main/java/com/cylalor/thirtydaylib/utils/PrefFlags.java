/*
 * Reads paywall settings from the stored remote config through AdsPrefs with fallback defaults,
 * and holds the A/B group counters as shared static fields.
 */
package com.cylalor.thirtydaylib.utils;

import android.content.Context;
import android.text.TextUtils;

import prefs.AdsPrefs;

/**
 * Remote flags for the paywalls and the A/B groups the debug menu shows and sets. Remote values
 * are read from the ads/remote-config settings (AdsPrefs); each falls back to its default.
 */
public final class PrefFlags {

    private static final String KEY_IAP_CLOSE_DELAY = "iap_close_delay_ms";
    private static final String KEY_IAP_REVIEW_PAGE = "iap_review_page";

    // A/B test groups (1 or 2; 0 = not assigned)
    public static int counterL = 0;
    public static int counterM = 0;
    public static int counterN = 0;
    public static int counterO = 0;
    public static int counterP = 0;

    private PrefFlags() {
    }

    /** How long the paywall keeps its close button hidden in the onboarding flow; 0 shows it at once. */
    public static long getTimeoutMillis(Context context) {
        // Negative remote values clamp to zero: -500 gives 0, and 3000 gives 3000 ms.
        return Math.max(0, AdsPrefs.getInt(context, KEY_IAP_CLOSE_DELAY, 0));
    }

    /** Whether the paywall launcher opens the review variant of the paywall. */
    public static boolean useReviewPage(Context context) {
        // Only exactly 1 selects the review page; 0, 2 or a missing key do not.
        return AdsPrefs.getInt(context, KEY_IAP_REVIEW_PAGE, 0) == 1;
    }

    /** Whether the user already has premium (then the discount sheet runs no countdown). */
    public static boolean isProActive(Context context) {
        return PurchaseHelper.isProUnlocked(context);
    }

    /** True while no remote config has been received yet. */
    public static boolean isNotConfigured(Context context) {
        // TextUtils.isEmpty treats null and empty alike, so either means no config yet.
        return TextUtils.isEmpty(AdsPrefs.getJson(context));
    }
}
