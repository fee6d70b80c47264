/*
 * Turns off font padding and also removes the gap between the font's top and ascent, and between
 * its descent and bottom. onMeasure shrinks a wrap-content height by both gaps, and onDraw shifts
 * the text up by the top gap so that it fills the smaller box.
 */
package loseweight.weightloss.buttlegsworkout.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view without the font's extra space above the ascent and below the descent, so that
 * its text lines up tightly with the views around it.
 */
public class NoSpaceTextView extends AppCompatTextView {

    /**
     * Both helpers reuse this one metrics object. Each call refills it from the current paint, so
     * a changed text size is picked up.
     */
    private final Paint.FontMetricsInt metrics = new Paint.FontMetricsInt();

    public NoSpaceTextView(Context context) {
        this(context, null);
    }

    public NoSpaceTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public NoSpaceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIncludeFontPadding(false);
    }

    /** The space the font leaves above its capitals and below its descent, in px. */
    private int topSpace() {
        getPaint().getFontMetricsInt(metrics);
        // For example, top -30 and ascent -25 give 5 here, and bottom 10 and descent 7 give 3 in
        // bottomSpace. A font without such a gap clamps to 0.
        return Math.max(0, metrics.ascent - metrics.top);
    }

    private int bottomSpace() {
        getPaint().getFontMetricsInt(metrics);
        return Math.max(0, metrics.bottom - metrics.descent);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A height set exactly by the parent is left alone. Otherwise, in the example, a measured
        // 50 px becomes 50 - 5 - 3 = 42.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = Math.max(0, getMeasuredHeight() - topSpace() - bottomSpace());
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // save and restore keep the shift from reaching later drawing on the same canvas. The
        // shift applies even when the height was exact.
        canvas.save();
        canvas.translate(0, -topSpace());
        super.onDraw(canvas);
        canvas.restore();
    }
}
