/*
 * Hands out a PathInterpolator for the cubic bezier with control points (0.25, 0.1) and (0.25, 1).
 * Each call builds a new instance, and all three methods return the same curve.
 */
package app.anim2;

import android.animation.TimeInterpolator;
import android.view.animation.PathInterpolator;

/**
 * The ease curve of the guide screens' slide, fade and margin animations: a cubic bezier that
 * starts quickly and settles gently. The three names hand out the same curve.
 */
public final class Interpolators {

    private Interpolators() {
    }

    public static TimeInterpolator interpolator() {
        return bezier();
    }

    public static TimeInterpolator create() {
        return bezier();
    }

    public static TimeInterpolator bezier() {
        return new PathInterpolator(0.25f, 0.1f, 0.25f, 1f);
    }
}
