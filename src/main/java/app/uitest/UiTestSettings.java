/*
 * Reads and writes the UI test flag in the same preferences file as DebugSettings, under its own
 * key. Nothing is cached, so every read goes to SharedPreferences. A null context reads as off,
 * and a write with a null context does nothing.
 */
package app.uitest;

import android.content.Context;

/**
 * The debug menu's "UI test" switch, kept in the app's settings.
 */
public final class UiTestSettings {

    private static final String PREFS_NAME = "debug_settings";
    private static final String KEY = "ui_test_enabled";

    private UiTestSettings() {
    }

    public static boolean isEnabled(Context context) {
        if (context == null) return false;
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY, false);
    }

    public static void setEnabled(Context context, boolean enabled) {
        if (context == null) return;
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY, enabled).apply();
    }
}
