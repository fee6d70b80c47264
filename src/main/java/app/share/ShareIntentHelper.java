package app.share;

import android.content.Context;

import strings.StringDecoder;

import analytics.EventLogger;

/**
 * Forwards the given values to the event logger.
 */
public class ShareIntentHelper {

    public static void sendText(Context context, String suffix) {
        EventLogger.logEvent(context, StringDecoder.decode("", ""), suffix);
    }

    public static void sendTextTo(Context context, String appPackage, String text) {
        EventLogger.logEvent(context, appPackage, text);
    }

    public static void sendTextDefault(Context context, String suffix) {
        EventLogger.logEvent(context, StringDecoder.decode("", ""), suffix);
    }

    public static void sendEmpty(Context context) {
        EventLogger.logEvent(context, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    }

    public static void sendEmptyFallback(Context context) {
        EventLogger.logEvent(context, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    }
}
