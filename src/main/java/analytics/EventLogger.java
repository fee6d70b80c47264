/*
 * Routes every event through send. send drops events that have an empty name or arrive while the
 * EnabledChecker says no. Otherwise it writes a log line, notifies the LogListener, and finally
 * hands the name and a Bundle of parameters to Firebase Analytics. logEvent, logEventWithParams
 * and logScreen differ only in how they build that Bundle and the readable detail string. The
 * listener and checker are static volatile fields, so setting them affects all callers, and
 * leaving either one null skips it.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The app's analytics events: each event (a name and an optional detail or parameters) goes to
 * Firebase Analytics, to the log, and to the listener set with {@link #setLogListener}.
 */
public final class EventLogger {

    private static final String TAG = "EventLogger";
    private static final String PARAM_DETAIL = "detail";
    private static final String PARAM_SCREEN = "screen_name";
    private static final String EVENT_SCREEN = "screen_view";

    private static volatile LogListener logListener;
    private static volatile EnabledChecker enabledChecker;

    private EventLogger() {
    }

    /** Options handed to the tracking set-up. */
    public static class Options {
        private boolean debug;

        public void setDebug(boolean debug) {
            this.debug = debug;
        }

        public boolean isDebug() {
            return debug;
        }
    }

    /** Receives every event the logger sends: type ("event"/"screen"), name and detail. */
    public interface LogListener {
        void onLog(String eventType, String tag, String message);
    }

    /** Decides whether events are sent at all. */
    public interface EnabledChecker {
        boolean isEnabled();
    }

    public static void setLogListener(LogListener listener) {
        logListener = listener;
    }

    public static void setEnabledChecker(EnabledChecker checker) {
        enabledChecker = checker;
    }

    /** Gets the analytics instance ready for the app (called as the first screens open). */
    public static void init(Context context) {
        if (context == null) return;
        FirebaseAnalytics.getInstance(appContext(context));
    }

    public static void logEvent(Context context, String event) {
        logEvent(context, event, null);
    }

    public static void logEvent(Context context, String event, String detail) {
        Bundle params = new Bundle();
        // A null detail adds no parameter, so the event goes out with an empty Bundle.
        if (detail != null) params.putString(PARAM_DETAIL, detail);
        send(context, "event", event, params, detail);
    }

    public static void logEventWithParams(Context context, String event, String[] keys, Object[] values) {
        Bundle params = new Bundle();
        StringBuilder detail = new StringBuilder();
        if (keys != null && values != null) {
            // Only pairs present in both arrays are used: extra keys or values are ignored and a
            // pair with a null key is skipped. For example, keys {a, b} with values {1} send a=1
            // only.
            int n = Math.min(keys.length, values.length);
            for (int i = 0; i < n; i++) {
                if (keys[i] == null) continue;
                // Values become strings through String.valueOf, so a null value is sent as the
                // text null.
                String value = String.valueOf(values[i]);
                params.putString(keys[i], value);
                if (detail.length() > 0) detail.append(", ");
                detail.append(keys[i]).append('=').append(value);
            }
        }
        send(context, "event", event, params, detail.toString());
    }

    public static void logScreen(Context context, String screenName) {
        Bundle params = new Bundle();
        params.putString(PARAM_SCREEN, screenName);
        send(context, "screen", EVENT_SCREEN, params, screenName);
    }

    private static void send(Context context, String type, String event, Bundle params, String detail) {
        if (TextUtils.isEmpty(event)) return;
        // The checker is read into a local once, so a concurrent setEnabledChecker cannot swap it
        // between the null check and the call.
        EnabledChecker checker = enabledChecker;
        if (checker != null && !checker.isEnabled()) return;
        Log.d(TAG, event + (TextUtils.isEmpty(detail) ? "" : " : " + detail));
        LogListener listener = logListener;
        if (listener != null) listener.onLog(type, event, detail);
        // The log line and the listener still run without a context; only the Firebase call needs
        // one.
        if (context == null) return;
        try {
            FirebaseAnalytics.getInstance(appContext(context)).logEvent(event, params);
        } catch (RuntimeException e) {
            Log.w(TAG, "event not sent: " + event, e);
        }
    }

    private static Context appContext(Context context) {
        // Falls back to the given context when it has no application context.
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }
}
