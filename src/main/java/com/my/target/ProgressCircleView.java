/*
 * Circular countdown indicator: a translucent dark disc, a white ring sweeping clockwise from the
 * top, and a number in the centre. setProgress turns a 0..1 fraction into a target angle in
 * degrees. onDraw advances the current angle by elapsed time multiplied by animationSpeed and
 * invalidates again until it reaches the target. Bounds and paints are rebuilt on each size
 * change.
 */
package com.my.target;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.View;

public class ProgressCircleView extends View {
    public final DensityScaler dimens;
    public final Paint ringPaint = new Paint();
    public final Paint fillPaint = new Paint();
    public final Paint textPaint = new Paint();

    public RectF bounds = new RectF();

    /**
     * Uptime of the last animation step. It is reset when a sweep starts or the view becomes
     * visible, so the first step does not use an old interval.
     */
    public long lastFrameTime = 0;
    public int digit;
    public float currentProgress = 0;
    public float targetProgress = 0;

    // degrees per second
    public float animationSpeed = 230;
    /**
     * When true, the next setProgress call restarts the sweep from zero before it applies the new
     * target.
     */
    public boolean resetPending = false;

    public ProgressCircleView(final Context context) {
        super(context);

        this.dimens = DensityScaler.obtain(context);
    }

    public final void initPaints() {
        ringPaint.setColor(0xFFFFFFFF);
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(dimens.dpToPx(1));

        fillPaint.setColor(0x88000000);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(dimens.dpToPx(4));
    }

    public final void updateBounds(int width, int height) {
        int paddingTop = this.getPaddingTop();
        int paddingBottom = this.getPaddingBottom();
        int paddingLeft = this.getPaddingLeft();
        int paddingRight = this.getPaddingRight();

        // Insets the oval 1 dp inside the padding, so the 1 dp ring stroke, which is centred on
        // the edge, stays within the view.
        this.bounds = new RectF(
                paddingLeft  + dimens.dpToPx(1),
                paddingTop + dimens.dpToPx(1),
                width - paddingRight - dimens.dpToPx(1),
                height - paddingBottom - dimens.dpToPx(1)
        );
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        boolean requestRedraw = false;
        canvas.drawOval(bounds, fillPaint);
        // Example: at 230 degrees per second, a 16 ms frame advances 0.016 × 230 ≈ 3.7 degrees.
        if (currentProgress != targetProgress) {
            final long deltaTime = SystemClock.uptimeMillis() - this.lastFrameTime;
            final float deltaProgress = (deltaTime / 1000.0f) * this.animationSpeed;
            // The min only limits upward movement; a target below the current angle is reached in
            // one step, so backward moves are not animated.
            currentProgress = Math.min(currentProgress + deltaProgress, targetProgress);
            this.lastFrameTime = SystemClock.uptimeMillis();
            requestRedraw = true;
        }

        float progress = currentProgress;
        // The layout editor has no running animation, so it shows a full ring.
        if (isInEditMode()) {
            progress = 360;
        }

        // A start of -90 degrees begins the arc at twelve o'clock, and a positive sweep runs
        // clockwise.
        canvas.drawArc(bounds, -90, progress, false, ringPaint);

        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextSize(dimens.dpToPx(12));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);

        final int xPos = (int) (bounds.centerX());
        // Ascent is negative, so subtracting half of (descent + ascent) lowers the baseline enough
        // to centre the glyphs vertically.
        final int yPos = (int) (bounds.centerY() - ((textPaint.descent() + textPaint.ascent()) / 2.0f)) ;
        canvas.drawText(String.valueOf(digit), xPos, yPos, textPaint);

        if (requestRedraw) {
            // New frames are requested only while the ring is still moving.
            invalidate();
        }
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Default size is a 28 dp circle plus padding. It is used unless the parent spec is
        // EXACTLY, and an AT_MOST spec caps it.
        int desiredWidth = dimens.dpToPx(28) + getPaddingLeft() + getPaddingRight();
        int desiredHeight = dimens.dpToPx(28) + getPaddingTop() + getPaddingBottom();

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        // Height follows its own spec mode, the same way as width.
        int height;

        //Measure Width
        if (widthMode == MeasureSpec.EXACTLY) {
            //Must be this size
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            width = Math.min(desiredWidth, widthSize);
        } else {
            //Be whatever you want
            width = desiredWidth;
        }

        //Measure Height
        if (heightMode == MeasureSpec.EXACTLY) {
            //Must be this size
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            height = Math.min(desiredHeight, heightSize);
        } else {
            //Be whatever you want
            height = desiredHeight;
        }

        //MUST CALL THIS
        setMeasuredDimension(width, height);
    }

    @Override
    public void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        this.updateBounds(w, h);
        this.initPaints();
        this.invalidate();
    }

    @Override
    public void onVisibilityChanged(final View changedView, final int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // Restarting the clock when the view becomes visible keeps time spent hidden out of the
        // next frame's step.
        if (visibility == VISIBLE) {
            this.lastFrameTime = SystemClock.uptimeMillis();
        }
    }

    public void setDigit(int digit) {
        this.digit = digit;
    }

    /**
     * onDraw measures time in seconds, so duration is the number of seconds for a full turn; for
     * example, 5 gives 72 degrees per second. Zero or negative values leave the speed unchanged.
     */
    public void setMax(float duration) {
        if (duration > 0) {
            this.animationSpeed = 360.0f / (float) duration;
        }
    }

    /**
     * Sets progress in pie chart in range 0..1.
     */
    public void setProgress(float progress) {
        if (this.resetPending) {
            this.currentProgress = 0;
            this.resetPending = false;
        }
        float p = progress;
        if (p > 1.0f) {
            p = 1.0f;
        } else if (p < 0.0f) {
            p = 0.0f;
        }
        if (p == targetProgress) {
            return;
        }
        // If the ring was idle, the clock restarts now, so the first step does not include the
        // idle time.
        if (currentProgress == targetProgress) {
            this.lastFrameTime = SystemClock.uptimeMillis();
        }


        // Example: a progress of 0.25 becomes a 90-degree target.
        this.targetProgress = Math.min(p * 360.0f, 360.0f);

        invalidate();
    }
}
