// Stand-in for MPAndroidChart 3.x (com.github.mikephil, not served by Maven Central): AxisRenderer, the paints and label values shared by the x and y axis renderers.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.components.AxisBase;

import i4.e_2;
import i4.g_2;
import i4.j_2;

public abstract class AxisRenderer {
    protected j_2 a_5;
    protected AxisBase b;
    protected g_2 c;
    protected Paint e;
    protected Paint f;
    protected Paint gridPaint;
    protected Paint limitLinePaint;

    public AxisRenderer(j_2 viewPort, g_2 trans, AxisBase axis) {
        this.a_5 = viewPort;
        this.c = trans;
        this.b = axis;
        e = new Paint(Paint.ANTI_ALIAS_FLAG);
        f = new Paint();
        f.setColor(Color.BLACK);
        f.setStrokeWidth(1.0f);
        f.setStyle(Paint.Style.STROKE);
        gridPaint = new Paint();
        gridPaint.setStyle(Paint.Style.STROKE);
        limitLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        limitLinePaint.setStyle(Paint.Style.STROKE);
    }

    /** Computes the label values of the axis for the given range. */
    public void computeAxis(float min, float max) {
        // Passes the range straight through; MPAndroidChart first narrows it to the zoomed,
        // visible part via the transformer.
        b.computeEntries(min, max);
    }

    public abstract void i(Canvas canvas);

    public abstract void j(Canvas canvas);

    public abstract void renderGridLines(Canvas canvas);

    /**
     * Draws nothing here; MPAndroidChart's axis renderers draw the axis's limit lines.
     */
    public void renderLimitLines(Canvas canvas) {
    }

    /** Draws text so that the anchor point of its box (0..1 in x and y) lies at (x, y). */
    protected void drawText(Canvas canvas, String text, float x, float y, e_2 anchor) {
        Paint.FontMetrics fm = e.getFontMetrics();
        float width = e.measureText(text);
        float height = fm.descent - fm.ascent;
        Paint.Align align = e.getTextAlign();
        e.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(text, x - width * anchor.c, y - height * anchor.d - fm.ascent, e);
        e.setTextAlign(align);
    }
}
