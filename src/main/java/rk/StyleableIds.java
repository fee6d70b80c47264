/*
 * Exposes the round progress bar's generated styleable attribute array under a shorter name, for
 * code outside the app's R class.
 */
package rk;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

/**
 * Attribute set of the round progress bar; the view reads it by index.
 */
public final class StyleableIds {
    public static final int[] roundProgressBar = R.styleable.RoundProgressBar;

    private StyleableIds() {
    }
}
