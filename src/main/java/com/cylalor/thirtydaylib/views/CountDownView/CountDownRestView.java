/*
 * Draws a countdown ring with a number centred in it. onDraw strokes an arc from the top using the
 * current sweep angle, asks the CountProvider for the number to print, and then recomputes the
 * angle from the clock for the next frame. setSpeed fixes the angular rate and setSecondsLeft
 * back-dates the start time, and updateSweep combines both, so they need to be set before the
 * sweep means anything.
 */
package com.cylalor.thirtydaylib.views.CountDownView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import app.actionflow.ColorRes;

public class CountDownRestView extends CountDownBaseView {
    private int color;
    private RectF arcBounds = new RectF();
    private float sweepAngle;
    private float degreesPerMs;
    private long startTime;
    private CountProvider countProvider;
    private Paint paint = new Paint();
    private float strokeWidth;
    private String text = "";
    private int lastCount = 0x7FFFFFFF;
    private int count = 0;
    private int size;
    private int textColor = ColorRes.countDownText;

    public CountDownRestView(Context context) {
        super(context);
    }

    private void updateSweep() {
        if (!this.animating) {
        } else {
            // The angle is negative because elapsed time grows. Example: setSpeed(30) gives 0.012
            // degrees per ms, so 10 s elapsed gives -120, drawn counter-clockwise from the top.
            this.sweepAngle = -(System.currentTimeMillis() - this.startTime) * this.degreesPerMs;
        }
    }

    @Override
    public void setSecondsLeft(int seconds) {
        // Back-dating the start by the given seconds makes the next sweep behave as if that much
        // time has already run.
        this.startTime = System.currentTimeMillis() - seconds * 1000L;
        this.updateSweep();
    }

    public int getTextColor() {
        return this.textColor;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.paint.setStrokeWidth(this.strokeWidth * 4.0f);
        this.paint.setColor(this.color);
        this.paint.setStyle(Paint.Style.STROKE);
        // The +1 keeps a one-degree sliver visible when the sweep is still zero.
        canvas.drawArc(this.arcBounds, 270f, this.sweepAngle + 1.0f, false, this.paint);
        this.paint.setStrokeWidth(0f);
        if (this.countProvider != null) {
            this.count = this.countProvider.getCount();
            this.text = String.valueOf(this.count);
        }

        this.paint.setTextSize(this.strokeWidth * 50.0f);
        this.paint.setTextAlign(Paint.Align.CENTER);
        // textColor holds a colour resource id rather than a colour value, so it is resolved
        // through the resources on every draw.
        int resolvedColor = this.getResources().getColor(this.getTextColor());
        this.paint.setColor(resolvedColor);
        this.paint.measureText(this.text);
        Paint.FontMetrics fontMetrics = this.paint.getFontMetrics();
        this.paint.setStyle(Paint.Style.FILL);
        // Subtracting the midpoint of the font's top and bottom metrics centres the glyphs
        // vertically. With top -40 and bottom 10, the baseline lands 15 px below the centre.
        canvas.drawText(this.text, this.size / 2.0f, this.size / 2.0f - (fontMetrics.bottom + fontMetrics.top) / 2.0f, this.paint);
        this.updateSweep();
        this.lastCount = this.count;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces the size super computed with a square of size on both axes.
        this.setMeasuredDimension(this.size, this.size);
    }

    @Override
    public void setCountChangeListener(CountProvider countProvider) {
        this.countProvider = countProvider;
    }

    @Override
    public void setProgressDirection(int direction) {
    }

    @Override
    public void setSpeed(int seconds) {
        this.degreesPerMs = 360.0f / (seconds * 1000);
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
