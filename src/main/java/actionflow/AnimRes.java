/*
 * Gives the slide_out_bottom animation id the name overlayExit; the class cannot be instantiated.
 */
package actionflow;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

/**
 * Animation resources of the slide-up overlay screens.
 */
public final class AnimRes {
    public static final int overlayExit = R.anim.slide_out_bottom;

    private AnimRes() {
    }
}
