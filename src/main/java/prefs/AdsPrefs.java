/*
 * Every value lives in one private SharedPreferences file. Readers return the given default on a
 * null context or key and on a stored value of the wrong type, and getInt also accepts an int
 * saved as text. Setters write one key each with apply, which returns before the disk write ends.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remote-config values for ads and app flags, and the ad library's own settings. There is no
 * remote-config server here: values are read from a local settings file (written by the app or by
 * hand), and each read falls back to its default.
 */
public class AdsPrefs {

    private static final String PREFS_NAME = "ads_prefs";

    private static final String KEY_CONFIG_JSON = "config_json";
    private static final String KEY_APP_TITLE = "app_title";
    private static final String KEY_CONSENT_MODE = "consent_mode";
    private static final String KEY_SUPPORT_EMAIL = "support_email";
    private static final String KEY_GDPR_CONSENT = "gdpr_consent";
    private static final String KEY_CONSENT_ENABLED = "consent_enabled";
    private static final String KEY_VERSION_CODE = "version_code";
    private static final String KEY_REFETCH_TIME = "refetch_time";
    private static final String PREFIX_INTERSTITIAL_ORDER = "order_interstitial_";
    private static final String PREFIX_NATIVE_BANNER_ORDER = "order_native_banner_";
    private static final String PREFIX_REWARD_ORDER = "order_reward_";

    /** Consent mode that always asks (the others: 0 never, 2 as the consent service decides). */
    private static final int CONSENT_MODE_FORCED = 1;

    protected AdsPrefs() {
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defaultValue) {
        if (context == null || key == null) return defaultValue;
        try {
            // A key that holds another type throws ClassCastException, which falls back to the
            // default.
            return getPreferences(context).getString(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public static int getInt(Context context, String key, int defaultValue) {
        if (context == null || key == null) return defaultValue;
        SharedPreferences prefs = getPreferences(context);
        try {
            return prefs.getInt(key, defaultValue);
        } catch (ClassCastException e) {
            // a value fetched as text
            try {
                // A value saved as text such as " 3 " is trimmed and parsed to 3. Text that does
                // not parse, or a key holding some other type, gives the default.
                return Integer.parseInt(prefs.getString(key, String.valueOf(defaultValue)).trim());
            } catch (RuntimeException ignored) {
                return defaultValue;
            }
        }
    }

    /** The whole remote config as JSON text, "" when there is none. */
    public static String getJson(Context context) {
        return getString(context, KEY_CONFIG_JSON, "");
    }

    /** Ad source order for the interstitial placement of this server key, "" for the built-in order. */
    public static String getInterstitialOrder(Context context, String serverKey) {
        return getString(context, PREFIX_INTERSTITIAL_ORDER + serverKey, "");
    }

    /** Ad source order for the native/banner placement of this server key, "" for the built-in order. */
    public static String getNativeBannerOrder(Context context, String serverKey) {
        return getString(context, PREFIX_NATIVE_BANNER_ORDER + serverKey, "");
    }

    /** Ad source order for the rewarded placement of this server key, "" for the built-in order. */
    public static String getRewardOrder(Context context, String serverKey) {
        return getString(context, PREFIX_REWARD_ORDER + serverKey, "");
    }

    public static void setAppTitle(Context context, String title) {
        // Writes go through apply, so a read right after sees the new value in memory even before
        // it reaches disk.
        getPreferences(context).edit().putString(KEY_APP_TITLE, title).apply();
    }

    public static void setConsentMode(Context context, int mode) {
        getPreferences(context).edit().putInt(KEY_CONSENT_MODE, mode).apply();
    }

    public static void setSupportEmail(Context context, String email) {
        getPreferences(context).edit().putString(KEY_SUPPORT_EMAIL, email).apply();
    }

    public static void setGdprConsent(Context context, boolean consent) {
        getPreferences(context).edit().putBoolean(KEY_GDPR_CONSENT, consent).apply();
    }

    public static int getVersionCode(Context context) {
        return getInt(context, KEY_VERSION_CODE, 0);
    }

    public static void setVersionCode(Context context, int versionCode) {
        getPreferences(context).edit().putInt(KEY_VERSION_CODE, versionCode).apply();
    }

    /** When the ad config may be fetched again (ms since the epoch); 0 when never set. */
    public static long getRefetchTime(Context context) {
        try {
            // A key holding another type reads as 0, the same as never set.
            return getPreferences(context).getLong(KEY_REFETCH_TIME, 0L);
        } catch (ClassCastException e) {
            return 0L;
        }
    }

    /** The remote switch that turns the consent form on (off by default). */
    public static boolean isConsentEnabled(Context context) {
        try {
            // A key holding another type reads as off.
            return getPreferences(context).getBoolean(KEY_CONSENT_ENABLED, false);
        } catch (ClassCastException e) {
            return false;
        }
    }

    /** The app asked for the consent form in every case. */
    public static boolean isConsentForced(Context context) {
        // A missing mode reads as 2, so this is true only when the mode is 1. A text value "1"
        // also counts, because getInt parses it.
        return getInt(context, KEY_CONSENT_MODE, 2) == CONSENT_MODE_FORCED;
    }
}
