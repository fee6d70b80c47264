// Stand-in for MPAndroidChart 3.x (com.github.mikephil, not served by Maven Central): AxisBase, the range, label values, lines and limit lines of an axis.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

import x3.g_2;
import z3.e_2;

public abstract class AxisBase extends ComponentBase {
    protected e_2 formatter;
    protected int gridColor = Color.GRAY;
    protected int axisLineColor = Color.GRAY;
    protected float axisLineWidth = 1.0f;
    protected DashPathEffect axisLineDashPathEffect = null;
    protected boolean drawGridLines = true;
    protected boolean drawAxisLine = true;
    protected boolean drawLabels = true;
    protected boolean drawLimitLinesBehindData = false;
    protected final List<g_2> limitLines = new ArrayList<>();
    protected int labelCount = 6;
    protected float granularity = 1.0f;
    protected boolean granularityEnabled = false;
    protected boolean customMinimum = false;
    protected boolean customMaximum = false;
    protected float axisMinimum = 0.0f;
    protected float axisMaximum = 0.0f;

    /** The label values computed for the visible range, and their count. */
    public float[] entries = new float[0];
    public int n;
    /** The full range of the axis. */
    public float I;

    public String q(int index) {
        if (index < 0 || index >= entries.length) {
            return "";
        }
        return getFormatter().f(entries[index]);
    }

    /**
     * Unset, whole values print without decimals and others via String.valueOf (3.0 gives "3");
     * MPAndroidChart's default formatter rounds to the axis's computed decimals instead.
     */
    public e_2 getFormatter() {
        if (formatter == null) {
            formatter = new e_2() {
                @Override
                public String f(float value) {
                    return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
                }
            };
        }
        return formatter;
    }

    public void U(e_2 formatter) {
        this.formatter = formatter;
    }

    /**
     * Gives null unless a ValueFormatter was set; MPAndroidChart's version never gives null and
     * builds its default formatter on demand.
     */
    public ValueFormatter getValueFormatter() {
        return formatter instanceof ValueFormatter ? (ValueFormatter) formatter : null;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        U(formatter);
    }

    public boolean A() {
        return drawAxisLine;
    }

    public boolean D() {
        return drawLabels;
    }

    public int n() {
        return axisLineColor;
    }

    public DashPathEffect o() {
        return axisLineDashPathEffect;
    }

    public float p() {
        return axisLineWidth;
    }

    public void I(int color) {
        this.axisLineColor = color;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void setAxisLineColor(int color) {
        I(color);
    }

    public void J(float width) {
        this.axisLineWidth = i4.i_2.e(width);
    }

    public void setAxisLineWidth(float width) {
        J(width);
    }

    public void K(float max) {
        customMaximum = true;
        axisMaximum = max;
        I = Math.abs(axisMaximum - axisMinimum);
    }

    public void L(float min) {
        customMinimum = true;
        axisMinimum = min;
        I = Math.abs(axisMaximum - axisMinimum);
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public void setAxisMaximum(float max) {
        K(max);
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public void setAxisMinimum(float min) {
        L(min);
    }

    public void M(boolean enabled) {
        this.drawAxisLine = enabled;
    }

    public void setDrawAxisLine(boolean enabled) {
        M(enabled);
    }

    public void N(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public void setDrawGridLines(boolean enabled) {
        N(enabled);
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void O(boolean enabled) {
        this.drawLimitLinesBehindData = enabled;
    }

    public void setDrawLimitLinesBehindData(boolean enabled) {
        O(enabled);
    }

    public boolean isDrawLimitLinesBehindDataEnabled() {
        return drawLimitLinesBehindData;
    }

    public void P(float granularity) {
        this.granularity = granularity;
        this.granularityEnabled = true;
    }

    public float getGranularity() {
        return granularity;
    }

    public void setGranularity(float granularity) {
        P(granularity);
    }

    public void Q(int color) {
        this.gridColor = color;
    }

    public void setGridColor(int color) {
        Q(color);
    }

    public void R(int count) {
        this.labelCount = Math.max(2, Math.min(25, count));
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setLabelCount(int count) {
        R(count);
    }

    public void H() {
        limitLines.clear();
    }

    public void removeAllLimitLines() {
        H();
    }

    public void l(g_2 limitLine) {
        limitLines.add(limitLine);
    }

    public void addLimitLine(LimitLine limitLine) {
        l(limitLine);
    }

    public List<g_2> getLimitLines() {
        return limitLines;
    }

    /** Sets the range from the data unless a fixed minimum or maximum was given. */
    public void calculate(float dataMin, float dataMax) {
        // Takes the data bounds as they are; MPAndroidChart also widens them here by spaceMin and
        // spaceMax.
        float min = customMinimum ? axisMinimum : dataMin;
        float max = customMaximum ? axisMaximum : dataMax;
        if (Math.abs(max - min) == 0.0f) {
            max = max + 1.0f;
            min = min - 1.0f;
        }
        axisMinimum = min;
        axisMaximum = max;
        I = Math.abs(max - min);
    }

    /** Computes the label values between min and max on round steps, never finer than the granularity. */
    public void computeEntries(float min, float max) {
        double range = Math.abs(max - min);
        if (labelCount == 0 || range <= 0 || Double.isInfinite(range)) {
            entries = new float[0];
            n = 0;
            return;
        }
        // The step is the raw interval rounded to a multiple of its power of ten: range 100 over 6
        // labels gives 16.67, then 20, so 0, 20 … 100. MPAndroidChart also raises a leading digit
        // above 5 to 10.
        double rawInterval = range / labelCount;
        double magnitude = Math.pow(10, Math.floor(Math.log10(rawInterval)));
        double interval = Math.round(rawInterval / magnitude) * magnitude;
        if (interval <= 0) {
            interval = rawInterval;
        }
        if (granularityEnabled && interval < granularity) {
            interval = granularity;
        }
        double first = Math.ceil(min / interval) * interval;
        double last = Math.floor(max / interval) * interval;
        int count = 0;
        for (double f = first; f <= last + interval / 1000; f += interval) {
            count++;
        }
        entries = new float[count];
        double f = first;
        for (int i = 0; i < count; i++) {
            entries[i] = (float) (f == 0.0 ? 0.0 : f);
            f += interval;
        }
        n = count;
    }
}
