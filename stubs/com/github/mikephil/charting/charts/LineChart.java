// Stand-in for MPAndroidChart 3.x (com.github.mikephil, not served by Maven Central): LineChart, drawn by its LineChartRenderer (g4.j_2).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import y3.o_2;

public class LineChart extends BarLineChartBase implements b4.g_2 {
    protected g4.j_2 renderer;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        renderer = new g4.j_2(this, animator, viewPortHandler);
    }

    public void setRenderer(g4.j_2 renderer) {
        this.renderer = renderer;
    }

    @Override
    public o_2 getLineData() {
        return data;
    }

    @Override
    protected void drawData(Canvas canvas) {
        renderer.drawData(canvas);
    }

    @Override
    protected void drawHighlights(Canvas canvas, a4.d_2[] highlights) {
        renderer.d(canvas, highlights);
    }

    @Override
    protected void drawValues(Canvas canvas) {
        renderer.drawValues(canvas);
    }
}
