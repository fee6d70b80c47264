/*
 * Holds the cover shadow elevation dimension id as one constant; the private constructor blocks
 * instances.
 */
package res;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

/**
 * Dimension ids of the cover card, under the names the view uses.
 */
public final class TickerUpdateAction {
    public static final int SHADOW_ELEVATION = R.dimen.cover_shadow_elevation;

    private TickerUpdateAction() {
    }
}
