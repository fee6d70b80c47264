/*
 * Alias of the player screen's generated layout id.
 */
package core;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

/**
 * Layout ids of the workout player screen.
 */
public final class Layouts {
    public static final int activityDoAction = R.layout.activity_do_action;

    private Layouts() {
    }
}
