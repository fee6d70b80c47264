/*
 * Builds one comma-separated line from Build fields, the display metrics and the default locale.
 */
package device;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * A one-line description of the device (maker, model, Android version, screen, locale) for logs
 * and feedback.
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    public static String describe(Context context) {
        StringBuilder sb = new StringBuilder();
        // Example result: "Maker Model, Android 13 (API 33), 1080x2400 420dpi, en_US".
        sb.append(Build.MANUFACTURER).append(' ').append(Build.MODEL)
                .append(", Android ").append(Build.VERSION.RELEASE)
                .append(" (API ").append(Build.VERSION.SDK_INT).append(')');
        // Without a context the screen part is left out, so the line goes straight from the API
        // level to the locale.
        if (context != null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            sb.append(", ").append(dm.widthPixels).append('x').append(dm.heightPixels)
                    .append(' ').append(dm.densityDpi).append("dpi");
        }
        sb.append(", ").append(Locale.getDefault().toString());
        return sb.toString();
    }
}
