/*
 * Keeps the debug switch in a public static field loaded from SharedPreferences when the class
 * initialises. saveSetting updates the field at once and writes it through with apply.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import tracking.AppContextProvider;

/**
 * The debug menu's switch, kept in memory for the many readers and saved in the app's settings.
 * It is read once, when first used after the app has started.
 */
public final class DebugSettings {

    private static final String PREFS_NAME = "debug_settings";
    private static final String KEY = "debug_setting";

    /**
     * This is read when the class is first touched. If the app context is not yet available at
     * that moment, the value stays false until saveSetting is called.
     */
    public static boolean cachedSetting = read(AppContextProvider.getContext());

    private DebugSettings() {
    }

    public static void saveSetting(Context context, boolean enabled) {
        cachedSetting = enabled;
        if (context != null) {
            prefs(context).edit().putBoolean(KEY, enabled).apply();
        }
    }

    private static boolean read(Context context) {
        if (context == null) return false;
        return prefs(context).getBoolean(KEY, false);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
