/*
 * Aliases of the generated view ids used by the workout player screen.
 */
package core;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

/**
 * View ids of the workout player screen.
 */
public final class Ids {
    public static final int containerLayout = R.id.container_layout;
    public static final int statusBar = R.id.status_bar;
    public static final int fragmentContainer = R.id.fragment_container;

    private Ids() {
    }
}
