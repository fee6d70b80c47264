/*
 * Holds process-wide flags in static fields; load copies the build's debug flag into debugMode and
 * leaves notConfigured untouched.
 */
package globals;

import android.content.Context;

import buildinfo.BuildFlags;

/**
 * Process-wide settings read once at the app's start: the debug mode (a debug build) and whether
 * the app has its remote configuration yet.
 */
public final class GlobalConfig {

    public static boolean debugMode = false;
    public static boolean notConfigured = false;

    private GlobalConfig() {
    }

    public static void load(Context context) {
        // The context is not read here.
        debugMode = BuildFlags.isDebug();
    }
}
