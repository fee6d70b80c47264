// Stand-in for MPAndroidChart 3.x (com.github.mikephil, not served by Maven Central): YAxis under its own name (same axis as x3.j_2).
package com.github.mikephil.charting.components;

import x3.j_2;

public class YAxis extends j_2 {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    public enum YAxisLabelPosition {
        OUTSIDE_CHART, INSIDE_CHART
    }

    public YAxis(AxisDependency dependency) {
        super(a_2.values()[dependency.ordinal()]);
    }

    public void setPosition(YAxisLabelPosition position) {
        l0(b_2.values()[position.ordinal()]);
    }

    public void setDrawTopYLabelEntry(boolean enabled) {
        k0(enabled);
    }

    /**
     * Not part of MPAndroidChart's YAxis; it maps purely by ordinal position, so both enums must
     * keep the same order.
     */
    public static j_2.a_2 toObf(AxisDependency dependency) {
        return j_2.a_2.values()[dependency.ordinal()];
    }
}
