/*
 * Reads the lucky-draw flag from AdsPrefs; only a stored int of exactly 1 enables it, and 2, -1 or
 * any other value counts as off.
 */
package a0;

import android.content.Context;

import prefs.AdsPrefs;

/**
 * Whether the lucky-draw page follows the onboarding paywall: a remote flag (AdsPrefs), off by default.
 */
public final class LuckyDrawConfig {

    private static final String KEY_ENABLED = "lucky_draw_enabled";

    private LuckyDrawConfig() {
    }

    public static boolean isEnabled(Context context) {
        return AdsPrefs.getInt(context, KEY_ENABLED, 0) == 1;
    }
}
