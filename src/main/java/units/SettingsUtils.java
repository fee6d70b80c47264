/*
 * Reads and writes one boolean through PreferenceHelper under a fixed key.
 */
package units;

import android.content.Context;

import com.cylalor.thirtydaylib.utils.PreferenceHelper;

/**
 * Whether the result page's BMI card shows the BMI scale (the card's show/hide switch).
 */
public final class SettingsUtils {

    private static final String KEY_BMI_VISIBLE = "result_bmi_visible";

    private SettingsUtils() {
    }

    public static boolean isBmiVisible(Context context) {
        // Defaults to true, so the scale shows until the user hides it.
        return PreferenceHelper.getBoolean2(context, KEY_BMI_VISIBLE, true);
    }

    public static void setBmiVisible(Context context, boolean visible) {
        PreferenceHelper.saveBoolean(context, KEY_BMI_VISIBLE, visible);
    }
}
