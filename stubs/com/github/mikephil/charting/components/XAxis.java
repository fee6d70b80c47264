// Stand-in for MPAndroidChart 3.x (com.github.mikephil, not served by Maven Central): XAxis under its own name (same axis as x3.i_2).
package com.github.mikephil.charting.components;

import x3.i_2;

public class XAxis extends i_2 {

    public enum XAxisPosition {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    public XAxisPosition getPosition() {
        return XAxisPosition.values()[W().ordinal()];
    }

    public void setPosition(XAxisPosition position) {
        Y(a_2.values()[position.ordinal()]);
    }
}
