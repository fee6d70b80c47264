/*
 * Singleton logger for the sign-in flow. It writes info and error lines to Logcat under one tag,
 * but only after setDebugEnabled(true). Until then every call is a no-op.
 */
package app.auth;

import android.util.Log;

public final class LoginLogger {

    public static final LoginLogger instance;
    private static boolean debugEnabled;

    private LoginLogger() {
    }

    public final void logInfo(String msg) {
        if (debugEnabled) {
            Log.i("--login-log--", msg);
        }

    }

    public final void logError(String msg) {
        if (debugEnabled) {
            Log.e("--login-log--", msg);
        }

    }

    public final void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    static {
        LoginLogger logger = new LoginLogger();
        instance = logger;
    }
}
