package app.share;

import android.content.Context;
import android.text.TextUtils;

import com.cylalor.thirtydaylib.utils.BundleLogger;

import serverconfig.ServerUpdater;

import strings.StringDecoder;

import analytics.EventLogger;

/**
 * Forwards the given values to the event logger.
 */
public class ShareHelper {

    public static void sendText(Context context, String text) {
        if (context == null) return;
        EventLogger.logEvent(context, StringDecoder.decode("", ""), text);
    }

    public static void sendTextToApp(Context context, String text) {
        if (context == null) return;
        EventLogger.logEvent(context, StringDecoder.decode("", ""), text);
    }

    public static void sendTextViaChannel(Context context, String text) {
        if (context == null) return;
        EventLogger.logEvent(context, StringDecoder.decode("", ""), text);
    }

    public static void shareTextWithTracking(Context context, String text) {
        if (context != null && !TextUtils.isEmpty(text)) {
            BundleLogger.logBundle(text, null);
            ServerUpdater.update(context, text);
        }
    }

    public static void sendTextFallback(Context context, String text) {
        if (context == null) return;
        EventLogger.logEvent(context, StringDecoder.decode("", ""), text);
    }
}
