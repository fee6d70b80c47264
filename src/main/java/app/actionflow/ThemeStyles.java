/*
 * Exposes the one style id the workout dialogs use as their theme, under a shorter name.
 */
package app.actionflow;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

/**
 * Theme ids, under the names the dialogs use.
 */
public final class ThemeStyles {
    public static final int dialogTheme = R.style.WorkoutDialogTheme;

    private ThemeStyles() {
    }
}
