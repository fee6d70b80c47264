/*
 * Sends an exception to the crash reporter and the local log, with an optional breadcrumb.
 */
package com.cylalor.thirtydaylib.utils;

import android.content.Context;

import analytics.Analytics;
import logging.LogWriter;

/**
 * Records a crash: the extra text (counter, install id) goes with it as a breadcrumb, the exception
 * goes to the crash reports and to the running log.
 */
public final class ExceptionLogUtils {

    private ExceptionLogUtils() {
    }

    public static void logException(Context context, Throwable throwable, boolean withStackTrace, String info) {
        // A null throwable logs nothing, not even the info text.
        if (throwable == null) {
            return;
        }
        if (info != null) {
            // The breadcrumb goes first so it is recorded before the exception it describes.
            Analytics.getInstance().log(context, info);
        }
        Analytics.getInstance().logException(context, throwable);
        LogWriter.writeException(throwable, LogHelper.errorTag, withStackTrace);
    }
}
