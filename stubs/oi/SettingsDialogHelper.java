// Stand-in for the rate-us dialog library's switch (not served by Maven Central): the prompt is off once the
// library's "disabled" flag is set in its preferences; nothing here sets it, so it stays on.
package oi;

import android.content.Context;

public class SettingsDialogHelper {

    private static final String PREFS = "rate_dialog";
    private static final String KEY_DISABLED = "disabled";

    public boolean isDisabled(Context context) {
        if (context == null) return true;
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getBoolean(KEY_DISABLED, false);
    }
}
