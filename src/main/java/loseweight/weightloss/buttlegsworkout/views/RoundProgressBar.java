/*
 * Draws a circular progress indicator: a full background ring, then a progress arc or filled pie
 * for progress out of max, then an optional whole-number percentage in the centre. Colors, widths,
 * text size, max, showText and style come from styled attributes read in the constructor.
 * setProgress clamps the value and requests a redraw from any thread, while the other setters only
 * take effect on the next draw.
 */
package loseweight.weightloss.buttlegsworkout.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import strings.StringDecoder;
import rk.StyleableIds;

/**
 *
 * 环形进度条
 *
 */
public class RoundProgressBar extends View {

    /**
     * 画笔对象
     */
    private Paint paint;

    /**
     * 圆环的颜色
     */
    private int cricleColor;

    /**
     * 圆环进度的颜色
     */
    private int cricleProgressColor;

    /**
     * 中间进度百分比的字符串的颜色
     */
    private int textColor;

    /**
     * 中间进度百分比的字符串的字体大小
     */
    private float textSize;

    /**
     * 圆环的宽度
     */
    private float roundWidth;

    private int max;
    private int progress;

    /**
     * 是否显示中间的进度
     */
    private boolean showText;

    /**
     * 进度的风格，实心或者空心
     */
    private int style;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();

        // Attributes are read by position in StyleableIds.roundProgressBar, indices 0 to 7; each
        // falls back to the given default, and the dimension defaults are raw pixels.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                StyleableIds.roundProgressBar);

        // 获取自定义属性和默认值
        cricleColor = typedArray.getColor(1, Color.RED);
        cricleProgressColor = typedArray.getColor(2, Color.GREEN);
        textColor = typedArray.getColor(5, Color.GREEN);
        textSize = typedArray.getDimension(7, 15);
        roundWidth = typedArray.getDimension(3, 5);
        max = typedArray.getInteger(0, 100);
        showText = typedArray.getBoolean(6, true);
        style = typedArray.getInt(4, 0);

        // 对象回收
        typedArray.recycle();

    }

    public int getCricleColor() {
        return cricleColor;
    }

    public int getCricleProgressColor() {
        return cricleProgressColor;
    }

    public synchronized int getMax() {
        return max;
    }

    public synchronized int getProgress() {
        return progress;
    }

    public float getRoundWidth() {
        return roundWidth;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Half the width serves as both the x and the y of the centre, so the drawing fills a
        // width-sized square from the top-left corner and the height is not consulted.
        float centreX = getWidth() / 2.0F;

        // Pulls the radius in by half the stroke so the ring's outer edge touches the view's edge:
        // width 200 and roundWidth 10 give centre 100 and radius 95.
        float radius = centreX - roundWidth / 2;

        /**
         * 绘制静态的圆形
         */
        paint.setColor(cricleColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        paint.setAntiAlias(true);
        canvas.drawCircle(centreX, centreX, radius, paint);

        /**
         * 绘制进度圆圈
         */
        paint.setColor(cricleProgressColor);
        RectF oval;
        switch (style) {
            case 0:
                oval = new RectF(centreX - radius, centreX - radius, centreX
                        + radius, centreX + radius);
                paint.setStrokeWidth(roundWidth);
                paint.setStyle(Paint.Style.STROKE);
                // The arc starts at 12 o'clock and sweeps clockwise; the sweep uses integer
                // division, so progress 25 of max 100 gives 90 degrees and progress 1 of max 300
                // gives 1.
                canvas.drawArc(oval, -90, progress * 360 / max, false, paint);
                break;

            case 1:
                // The filled style uses the whole square instead of the inset radius and draws a
                // pie wedge, and zero progress draws nothing; style values other than 0 and 1 draw
                // no progress at all.
                oval = new RectF(centreX - centreX, centreX - centreX, centreX
                        + centreX, centreX + centreX);
                paint.setStyle(Paint.Style.FILL);
                paint.setStrokeWidth(roundWidth);
                if (progress != 0) {
                    canvas.drawArc(oval, -90, progress * 360 / max, true, paint);
                }
                break;
        }

        // 绘制进度百分比
        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        Typeface typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        paint.setTypeface(typeface);

        // Computed in float and then truncated, so progress 2 of max 3 shows 66, not 67.
        int percent = (int) ((float) progress / (float) max * 100);
        float textWidth = paint.measureText(percent + StringDecoder.decode("", ""));

        if (showText) {
            paint.setStyle(Paint.Style.FILL);
            // Centres the string horizontally by its measured width; moving the baseline down by
            // two fifths of the text size roughly centres it vertically.
            canvas.drawText(percent + StringDecoder.decode("", ""), centreX - textWidth / 2, centreX + textSize
                    * 2 / 5, paint);
        }

    }

    public void setCricleColor(int cricleColor) {
        this.cricleColor = cricleColor;
    }

    public void setCricleProgressColor(int cricleProgressColor) {
        this.cricleProgressColor = cricleProgressColor;
    }

    public synchronized void setMax(int max) {
        // Only negative values are rejected; a new max neither redraws nor re-clamps the current
        // progress.
        if (max < 0) {
            throw new IllegalArgumentException(StringDecoder.decode("", ""));
        }
        this.max = max;
    }

    /**
     * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步
     * 刷新界面调用postInvalidate()能在非UI线程刷新
     */
    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException(StringDecoder.decode("", ""));
        }

        // Values above max are clamped, so 150 with max 100 stores 100.
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            // postInvalidate schedules onDraw on the UI thread, which lets this setter be called
            // from background threads.
            postInvalidate();
        }

    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

}
