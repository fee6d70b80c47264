// Stand-in for com.google.firebase:firebase-crashlytics (not served by Maven Central): no server here;
// breadcrumb lines and recorded exceptions are kept in memory and written to logcat.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseCrashlytics {

    private static final String TAG = "FirebaseCrashlytics";
    private static final int MAX_ENTRIES = 1000;
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final List<String> entries = new ArrayList<>();
    private String userId;

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        add("log: " + message);
        Log.d(TAG, String.valueOf(message));
    }

    public void recordException(Throwable throwable) {
        if (throwable == null) return;
        add("exception: " + throwable);
        Log.e(TAG, "non-fatal" + (userId != null ? " (user " + userId + ")" : ""), throwable);
    }

    public void setUserId(String id) {
        this.userId = id;
        add("userId: " + id);
    }

    /** The lines and exceptions recorded so far, oldest first (for inspection; nothing leaves the device). */
    public List<String> getRecorded() {
        synchronized (entries) {
            return Collections.unmodifiableList(new ArrayList<>(entries));
        }
    }

    private void add(String entry) {
        synchronized (entries) {
            entries.add(entry);
            // Only the newest 1000 entries are kept, and log lines, user ids and exceptions share
            // that one limit.
            if (entries.size() > MAX_ENTRIES) entries.remove(0);
        }
    }
}
