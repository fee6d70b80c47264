/*
 * Formats a chart value as a label by truncating it to an int and passing that to
 * ChartValueUtils.format.
 */
package com.cytevex.widget.workoutchart;

import com.github.mikephil.charting.formatter.ValueFormatter;

public final class AxisLabelFormatter extends ValueFormatter {

    AxisLabelFormatter() {
    }

    @Override
    public String getFormattedValue(float value) {
        final int id = (int) value;
        return ChartValueUtils.format(id);
    }

}
