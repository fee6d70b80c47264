/*
 * Reads a paywall layout switch from the ad prefs store; only a stored value of 1 turns it on.
 */
package config;

import android.content.Context;

import prefs.AdsPrefs;

/**
 * Remote display switches for the paywalls (AdsPrefs); off by default.
 */
public final class DisplayConfig {

    private static final String KEY_PREMIUM_LAYOUT = "iap_premium_layout";

    private DisplayConfig() {
    }

    /** Whether the review paywall shows its premium-style plan layout. */
    public static boolean shouldShowPremiumLayout(Context context) {
        // An unset key reads as 0, so the layout stays off.
        return AdsPrefs.getInt(context, KEY_PREMIUM_LAYOUT, 0) == 1;
    }
}
