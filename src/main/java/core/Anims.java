/*
 * Animation resource ids for the player screen's enter and exit transitions.
 */
package core;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

/**
 * Transitions of the workout player screen.
 */
public final class Anims {
    public static final int enter = R.anim.td_slide_in_left;
    public static final int exit = R.anim.td_slide_out_right;

    private Anims() {
    }
}
