/*
 * Aliases of the generated string ids for the player's rest title and its two intro tips.
 */
package core;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

/**
 * String ids of the workout player screen.
 */
public final class Strings {
    public static final int restTitle = R.string.rest_title;
    public static final int introTip = R.string.intro_tip;
    public static final int introTipAlt = R.string.intro_tip_alt;

    private Strings() {
    }
}
