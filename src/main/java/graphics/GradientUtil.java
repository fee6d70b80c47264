/*
 * Builds GradientDrawable backgrounds from an int spec whose first entry selects the orientation
 * and whose later entries are colours; setGradient wraps createGradient and adds rounded corners.
 */
package graphics;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import java.util.Arrays;

/**
 * Gradient backgrounds from a colour spec: the first entry picks the direction (1 = top-left to
 * bottom-right, otherwise left to right) and the rest are the colours.
 */
public final class GradientUtil {

    private GradientUtil() {
    }

    /** The gradient of the spec, or null for a spec without colours. */
    public static GradientDrawable createGradient(int[] spec) {
        if (spec == null || spec.length < 2) {
            return null;
        }
        int[] colors = Arrays.copyOfRange(spec, 1, spec.length);
        // A single colour is repeated so the drawable always gets two stops, which gives a flat
        // fill: spec {1, c} yields TL_BR with colours {c, c}.
        if (colors.length == 1) {
            colors = new int[]{colors[0], colors[0]};
        }
        GradientDrawable.Orientation orientation = spec[0] == 1
                ? GradientDrawable.Orientation.TL_BR : GradientDrawable.Orientation.LEFT_RIGHT;
        return new GradientDrawable(orientation, colors);
    }

    /** Gives the view the gradient of the spec with rounded corners. */
    public static void setGradient(View view, int[] spec, int radius) {
        if (view == null) {
            return;
        }
        GradientDrawable drawable = createGradient(spec);
        if (drawable == null) {
            return;
        }
        // The radius is taken in pixels.
        drawable.setCornerRadius(radius);
        view.setBackground(drawable);
    }
}
