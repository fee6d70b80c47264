// Stand-in for com.google.firebase:firebase-analytics (not served by Maven Central): no server here;
// events and the user id are kept in memory and written to logcat.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";
    private static final int MAX_EVENTS = 1000;
    private static FirebaseAnalytics instance;

    private final List<String> events = new ArrayList<>();
    private String userId;
    private volatile boolean collectionEnabled = true;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (context == null) throw new NullPointerException("context");
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        if (name == null || name.isEmpty() || !collectionEnabled) return;
        StringBuilder line = new StringBuilder(name);
        if (params != null && !params.isEmpty()) {
            line.append(' ').append('{');
            boolean first = true;
            for (String key : params.keySet()) {
                if (!first) line.append(", ");
                line.append(key).append('=').append(params.get(key));
                first = false;
            }
            line.append('}');
        }
        synchronized (events) {
            events.add(line.toString());
            // Only the newest 1000 lines are kept, so the 1001st line drops the oldest.
            if (events.size() > MAX_EVENTS) events.remove(0);
        }
        Log.d(TAG, "event " + line + (userId != null ? " user=" + userId : ""));
    }

    /** When off, events are dropped. */
    public void setAnalyticsCollectionEnabled(boolean enabled) {
        // The setting is not saved, so each process starts with collection on; Firebase keeps it
        // across app sessions.
        this.collectionEnabled = enabled;
        Log.d(TAG, "collection " + (enabled ? "on" : "off"));
    }

    public void setUserId(String id) {
        this.userId = id;
        Log.d(TAG, "userId=" + id);
    }

    /** The events logged so far, oldest first (for inspection; nothing leaves the device). */
    public List<String> getLoggedEvents() {
        synchronized (events) {
            return Collections.unmodifiableList(new ArrayList<>(events));
        }
    }
}
