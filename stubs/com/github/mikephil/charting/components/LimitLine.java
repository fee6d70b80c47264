// Stand-in for MPAndroidChart 3.x (com.github.mikephil, not served by Maven Central): LimitLine under its own name (same type as x3.g_2).
package com.github.mikephil.charting.components;

import x3.g_2;

public class LimitLine extends g_2 {
    public LimitLine(float limit) {
        super(limit);
    }

    public void disableDashedLine() {
        l();
    }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        m(lineLength, spaceLength, phase);
    }

    public void setLineColor(int color) {
        u(color);
    }

    public void setLineWidth(float width) {
        v(width);
    }
}
