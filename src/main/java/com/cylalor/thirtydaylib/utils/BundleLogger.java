/*
 * Builds one error-level log line from a label and every key-value pair of a Bundle, and writes
 * nothing when BuildFlags reports a release build.
 */
package com.cylalor.thirtydaylib.utils;

import android.os.Bundle;
import android.util.Log;

import buildinfo.BuildFlags;
import strings.StringDecoder;

/**
 * Logs an event name together with the key-value pairs of its bundle, except in release builds.
 */
public final class BundleLogger {
    public static final String TAG = StringDecoder.decode("", "");
    public static final BundleLogger INSTANCE = new BundleLogger();

    private BundleLogger() {

    }

    /**
     * The tag parameter becomes the message prefix, while the log tag is always TAG; each pair is
     * appended as key, a decoded separator, the value's toString form and a decoded terminator.
     */
    public static final void logBundle(String tag, Bundle bundle) {
        if (BuildFlags.isRelease()) {
            return;
        }

        StringBuilder builder = new StringBuilder();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                builder.append(key).append(StringDecoder.decode("", "")).append(bundle.get(key)).append(StringDecoder.decode("", ""));
            }
        }

        // A null or empty bundle leaves the builder empty, so only the label is logged, with no
        // colon.
        if (builder.length() > 0) {
            Log.e(TAG, tag + ':' + builder);
        } else {
            Log.e(TAG, tag);
        }

    }
}
