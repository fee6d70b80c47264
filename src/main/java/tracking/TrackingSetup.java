/*
 * One static init run at start. It installs two callbacks on EventLogger, sets LogWriter's level,
 * logs the purchase configuration and sets the user id. The callbacks capture the flags and
 * options given here, so what they decide is fixed by this call.
 */
package tracking;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import analytics.EventLogger;
import logging.LogWriter;
import purchase.PurchaseConfig;

/**
 * Wires the app's tracking at start: the event logger (events echoed to the log in debug builds,
 * sent only when tracking is on), the running log level, and the user id given to crash reports
 * and analytics.
 */
public final class TrackingSetup {

    private static final String TAG = "TrackingSetup";

    private TrackingSetup() {
    }

    public static void init(Application app, boolean isRelease, PurchaseConfig.Options purchaseOptions,
                            EventLogger.Options eventOptions, LogWriter.Options logOptions,
                            String userId, boolean enabled) {
        if (app == null) return;
        // Debug when the build is not a release, or when the event options ask for it. For
        // example, a release build with debug event options still echoes events.
        final boolean debug = !isRelease || (eventOptions != null && eventOptions.isDebug());
        EventLogger.setLogListener(new EventLogger.LogListener() {
            @Override
            public void onLog(String eventType, String tag, String message) {
                if (debug) {
                    // An empty message is replaced with a fixed text, so every event echoed leaves
                    // a line.
                    Log.e(tag, TextUtils.isEmpty(message) ? "print success" : message);
                }
            }
        });
        EventLogger.setEnabledChecker(new EventLogger.EnabledChecker() {
            @Override
            public boolean isEnabled() {
                // Events are sent only when tracking is on and the purchase options, if given, are
                // not in test mode. For example, enabled true with test mode on sends nothing.
                return enabled && (purchaseOptions == null || !purchaseOptions.isTestMode());
            }
        });
        if (logOptions != null) {
            LogWriter.init(app, logOptions.getLevel());
        }
        if (purchaseOptions != null) {
            Log.d(TAG, "app " + purchaseOptions.getAppName() + ", mode " + purchaseOptions.getMode()
                    + (purchaseOptions.isDebug() ? ", debug" : ""));
        }
        // A null or empty id leaves both services' user ids as they were.
        if (!TextUtils.isEmpty(userId)) {
            FirebaseCrashlytics.getInstance().setUserId(userId);
            FirebaseAnalytics.getInstance(app).setUserId(userId);
        }
    }
}
