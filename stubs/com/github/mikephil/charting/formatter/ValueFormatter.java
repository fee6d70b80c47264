// Stand-in for MPAndroidChart 3.x (com.github.mikephil, not served by Maven Central): ValueFormatter under its own name; the axis asks f(), which answers getFormattedValue().
package com.github.mikephil.charting.formatter;

import z3.e_2;

public abstract class ValueFormatter extends e_2 {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }

    @Override
    public String f(float value) {
        return getFormattedValue(value);
    }
}
