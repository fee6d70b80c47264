// Stand-in for MPAndroidChart 3.x (com.github.mikephil, not served by Maven Central): LimitLine, a horizontal line at a fixed value.
package x3;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import i4.i_2;

/**
 * Holds a limit value with a color, a width and an optional dash; it has no label, unlike the
 * library. v clamps the width to 0.2–12 before passing it through i4.i_2.e.
 */
public class g_2 {
    private final float limit;
    private int lineColor = Color.rgb(237, 91, 91);
    private float lineWidth = 2.0f;
    private DashPathEffect dashPathEffect;

    public g_2(float limit) {
        this.limit = limit;
    }

    public float getLimit() {
        return limit;
    }

    public void l() {
        dashPathEffect = null;
    }

    public void m(float lineLength, float spaceLength, float phase) {
        dashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public void u(int color) {
        this.lineColor = color;
    }

    public void v(float width) {
        this.lineWidth = i_2.e(Math.max(0.2f, Math.min(12.0f, width)));
    }

    public int getLineColor() {
        return lineColor;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public DashPathEffect getDashPathEffect() {
        return dashPathEffect;
    }
}
