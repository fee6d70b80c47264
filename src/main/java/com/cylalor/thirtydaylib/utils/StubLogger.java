/*
 * Logging entry points whose bodies are empty, so calls return without recording anything;
 * defaultTag takes ActionDataManager.appName when the class initializes.
 */
package com.cylalor.thirtydaylib.utils;

import android.content.Context;

import app.actionflow.ActionDataManager;

public class StubLogger {
    public static String defaultTag = ActionDataManager.appName;

    public static void logEvent(Context context, String str, String str2, String str3) {
    }

    public static void logEventWithCount(Context context, String str, String str2, String str3, int i) {
    }

    public static void logError(Context context, String str, Throwable th, boolean z) {
    }
}
