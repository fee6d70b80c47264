/*
 * Sends breadcrumbs and non-fatal exceptions both to the Android log and to Crashlytics through
 * one shared instance; a null message or throwable is ignored.
 */
package analytics;

import android.content.Context;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * The app's crash reporting: breadcrumb lines and caught exceptions go to Crashlytics and the log.
 */
public final class Analytics {

    private static final String TAG = "Analytics";
    private static final Analytics INSTANCE = new Analytics();

    private Analytics() {
    }

    public static Analytics getInstance() {
        return INSTANCE;
    }

    /** A breadcrumb line kept with the next crash report. */
    public void log(Context context, String message) {
        if (message == null) return;
        Log.d(TAG, message);
        FirebaseCrashlytics.getInstance().log(message);
    }

    /** A caught exception, reported as non-fatal. */
    public void logException(Context context, Throwable throwable) {
        if (throwable == null) return;
        // Logged at warning level with its stack trace before being recorded, so it also shows up
        // in logcat.
        Log.w(TAG, "non-fatal", throwable);
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }
}
