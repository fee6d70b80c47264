package app.share;

import android.content.Context;

import strings.StringDecoder;

import events.EventLogger;

/**
 * Forwards the given values to the event logger.
 */
public class ShareIntentHelper {

    public static void sendText(Context context, String suffix) {
        EventLogger.log(context, StringDecoder.decode("", ""), suffix);
    }

    public static void sendTextTo(Context context, String appPackage, String text) {
        EventLogger.log(context, appPackage, text);
    }

    public static void sendTextDefault(Context context, String suffix) {
        EventLogger.log(context, StringDecoder.decode("", ""), suffix);
    }

    public static void sendEmpty(Context context) {
        EventLogger.log(context, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    }

    public static void sendEmptyFallback(Context context) {
        EventLogger.log(context, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    }
}
