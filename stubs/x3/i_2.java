// Stand-in for MPAndroidChart 3.x (com.github.mikephil, not served by Maven Central): XAxis; positions a..e are TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE.
package x3;

import com.github.mikephil.charting.components.AxisBase;

/**
 * Stores the label position, starting at a, and a y offset of 4 passed through i4.i_2.e.
 */
public class i_2 extends AxisBase {

    public enum a_2 {
        a, b, c, d, e
    }

    private a_2 position = a_2.a;
    /** Height of the tallest label, set when the labels are measured. */
    public int M = 1;

    public i_2() {
        yOffset = i4.i_2.e(4.0f);
    }

    public a_2 W() {
        return position;
    }

    public void Y(a_2 position) {
        this.position = position;
    }
}
