/*
 * Exposes the RulerView attribute array, for example to pass to obtainStyledAttributes.
 */
package res;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

/**
 * Attribute set of the ruler picker; the view reads it by index.
 */
public final class Styleable {
    public static final int[] RulerView = R.styleable.RulerView;

    private Styleable() {
    }
}
