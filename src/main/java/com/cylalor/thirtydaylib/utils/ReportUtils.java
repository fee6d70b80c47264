/*
 * Turns off analytics collection through FirebaseAnalytics on the application context.
 */
package com.cylalor.thirtydaylib.utils;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The switch that turns analytics collection off (after the analytics service crashed the app).
 */
public final class ReportUtils {

    private ReportUtils() {
    }

    public static void disableAnalytics(Context context) {
        // A null context is ignored, leaving collection as it was.
        if (context == null) {
            return;
        }
        FirebaseAnalytics.getInstance(context.getApplicationContext()).setAnalyticsCollectionEnabled(false);
    }
}
