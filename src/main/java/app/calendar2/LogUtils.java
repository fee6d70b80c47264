package app.calendar2;

import android.util.Log;

import ii.BuildFlags;
import rk.StringDecoder;

public final class LogUtils {
    public static final LogUtils INSTANCE = new LogUtils();

    private LogUtils() {
    }

    public static void logError$default(LogUtils logUtils, String str, String str2, int mask, Object obj) {
        String strA;
        if ((mask & 2) != 0) {
            strA = StringDecoder.decode("", "");
        } else {
            strA = str2;
        }
        logUtils.logError(str, strA);
    }

    public final void logError(String str, String str2) {
        vj.l_2.e(str, StringDecoder.decode("", ""));
        vj.l_2.e(str2, StringDecoder.decode("", ""));
        if (BuildFlags.isLogDisabled()) {
            return;
        }
        Log.e(str2, str);
    }
}
