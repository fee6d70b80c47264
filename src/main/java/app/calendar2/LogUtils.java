/*
 * Writes error-level log lines only in non-release builds. The $default bridge supplies a decoded
 * default tag when bit 2 of the mask is set, the way Kotlin default arguments work.
 */
package app.calendar2;

import android.util.Log;

import buildinfo.BuildFlags;
import strings.StringDecoder;
import kotlin.jvm.internal.Intrinsics;

public final class LogUtils {
    public static final LogUtils INSTANCE = new LogUtils();

    private LogUtils() {
    }

    /**
     * The trailing Object is ignored. With bit 2 set, the passed str2 is discarded even if it is
     * non-null.
     */
    public static void logError$default(LogUtils logUtils, String str, String str2, int mask, Object obj) {
        String strA;
        if ((mask & 2) != 0) {
            strA = StringDecoder.decode("", "");
        } else {
            strA = str2;
        }
        logUtils.logError(str, strA);
    }

    /**
     * Takes the message first and the tag second, the reverse of Log.e. Both must be non-null even
     * in release builds, because the checks run before the release return.
     */
    public final void logError(String message, String tag) {
        Intrinsics.checkNotNullParameter(message, StringDecoder.decode("", ""));
        Intrinsics.checkNotNullParameter(tag, StringDecoder.decode("", ""));
        if (BuildFlags.isRelease()) {
            return;
        }
        Log.e(tag, message);
    }
}
