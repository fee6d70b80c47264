/*
 * On API level 34 and above, clears the callback that ZipPathValidator applies to zip entry names.
 * The class only exists from that level onward, which is why the version is checked.
 */
package app.calendar2;

import android.os.Build;

import dalvik.system.ZipPathValidator;

public final class ZipValidatorHelper {
    public static final ZipValidatorHelper INSTANCE = new ZipValidatorHelper();

    private ZipValidatorHelper() {
    }

    public final void clearZipCallback() {
        if (Build.VERSION.SDK_INT >= 34) {
            ZipPathValidator.clearCallback();
        }
    }
}
