/*
 * Draws a countdown ring, a filled disc inside it and a centred number, sized from dimension
 * resources read in initPaints, which every constructor calls. Each onDraw goes through
 * drawContent, which paints from the current sweep angle and then recomputes that angle from the
 * clock for the next frame. setSpeed and setSecondsLeft set the rate and the back-dated start time
 * that updateSweep uses. setColors recolours the ring, disc and text together and schedules a
 * redraw.
 */
package com.cylalor.thirtydaylib.views.CountDownView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.cylalor.thirtydaylib.utils.TypefaceManager;

import app.actionflow.DimenRes;

public class CountDownView extends CountDownBaseView {
    private float circleInset;
    private float arcInset;
    private long startTime;
    private Paint paint = null;
    private float degreesPerMs;
    private float sweepAngle;
    private TextPaint textPaint = null;
    private CountProvider countProvider;
    private String text = "";
    private boolean showText = true;

    public CountDownView(Context context) {
        super(context);
        this.initPaints();
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initPaints();
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initPaints();
    }

    private void drawContent(Canvas canvas) {
        this.paint.setStyle(Paint.Style.STROKE);
        // A start angle of 266 begins the ring just left of the top. The +1 keeps a sliver visible
        // at zero sweep, and the negative sweep grows counter-clockwise.
        canvas.drawArc(new RectF(this.arcInset, this.arcInset, this.getWidth() - this.arcInset, this.getHeight() - this.arcInset), 266f, this.sweepAngle + 1.0f, false, this.paint);
        this.paint.setStyle(Paint.Style.FILL);
        // The disc shares the ring's paint, so it takes the ring colour. Its radius comes from the
        // width alone, half the width less circleInset, and its centre uses integer division.
        canvas.drawCircle(this.getWidth() / 2, this.getHeight() / 2, this.getWidth() / 2 - this.circleInset, this.paint);
        if (this.showText) {
            if (this.countProvider != null) {
                this.text = String.valueOf(this.countProvider.getCount());
            }

            Paint.FontMetrics fontMetrics = this.textPaint.getFontMetrics();
            // The baseline's y is also taken from the width, so the text is centred only in a
            // square view; subtracting the font-metrics midpoint centres the glyphs vertically.
            canvas.drawText(this.text, this.getWidth() / 2.0f, this.getWidth() / 2.0f - (fontMetrics.bottom + fontMetrics.top) / 2.0f, this.textPaint);
        }

        this.updateSweep();
    }

    private void updateSweep() {
        if (!this.animating) {
        }
        else {
            // Example: setSpeed(60) gives 0.006 degrees per ms, so 20 s after the start time the
            // sweep is -120 degrees.
            this.sweepAngle = -(System.currentTimeMillis() - this.startTime) * this.degreesPerMs;
        }
    }

    @Override
    public void setSecondsLeft(int seconds) {
        // The start is back-dated by the given seconds, so the sweep jumps straight to the angle
        // for that much elapsed time.
        this.startTime = System.currentTimeMillis() - seconds * 1000L;
        this.updateSweep();
    }

    @Override
    public void setColors(int ringColor, int textColor) {
        this.textPaint.setColor(textColor);
        this.paint.setColor(ringColor);
        // postInvalidate may be called from any thread; the redraw then happens on the UI thread.
        this.postInvalidate();
    }

    public void initPaints() {
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setStrokeWidth(this.getResources().getDimension(DimenRes.countDownStrokeWidth));
        this.textPaint = new TextPaint();
        // -1 as an ARGB int is opaque white, the text colour until setColors changes it.
        int textColor = -1;
        this.textPaint.setColor(textColor);
        // Builds a normal-style typeface from the bold typeface supplied by the TypefaceManager
        // singleton.
        this.textPaint.setTypeface(Typeface.create(TypefaceManager.getInstance().getBoldTypeface(), Typeface.NORMAL));
        this.textPaint.setTextSize(this.getResources().getDimension(DimenRes.countDownTextSize));
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint.setStyle(Paint.Style.FILL);
        this.arcInset = this.getResources().getDimension(DimenRes.countDownArcInset);
        this.circleInset = this.getResources().getDimension(DimenRes.countDownCircleInset);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.drawContent(canvas);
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
        // Rate for one full turn in the given seconds: 360 / (seconds × 1000) degrees per
        // millisecond.
        this.degreesPerMs = 360.0f / (seconds * 1000);
    }
}
