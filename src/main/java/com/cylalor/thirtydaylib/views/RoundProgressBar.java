/*
 * Draws a ring, then progress as a stroked arc or filled sector that starts at twelve o'clock and
 * runs clockwise, then the progress as a centred whole-number percentage. The constructor reads
 * colours, sizes, max, text visibility and style from styled attributes, with defaults.
 * setProgress clamps the value and redraws, while the other setters only change fields that are
 * read at the next draw.
 */
package com.cylalor.thirtydaylib.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import app.actionflow.StyleableRes;

import strings.StringDecoder;

public class RoundProgressBar extends View {

    /**
     * One Paint is reused for the ring, the arc and the text, so each section sets style, colour
     * and stroke width before drawing.
     */
    private Paint paint;

    /**
     * 圆环的颜色
     * 圆环进度的颜色
     * 中间进度百分比的字符串的颜色
     * 中间进度百分比的字符串的字体
     */
    private int cricleColor;
    private int cricleProgressColor;
    private int textColor;
    private float textSize;

    /**
     * 圆环的宽度
     * 最大进度
     * 当前进度
     * 是否显示中间的进度
     * 进度的风格，实心或者空心
     */
    private float roundWidth;
    /**
     * Divisor for both the sweep angle and the percentage in onDraw.
     */
    private int max;
    private int progress;
    private boolean textVisible;
    /**
     * 0 draws a stroked arc, 1 draws a filled sector over the whole view, and any other value
     * draws no progress.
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
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.RoundProgressBar);
        //获取自定义属性和默认值
        cricleColor = a.getColor(StyleableRes.RoundProgressBar_roundColor, Color.RED);
        cricleProgressColor = a.getColor(StyleableRes.RoundProgressBar_roundProgressColor, Color.GREEN);
        textColor = a.getColor(StyleableRes.RoundProgressBar_textColor, Color.GREEN);
        textSize = a.getDimension(StyleableRes.RoundProgressBar_textSize, 15);
        roundWidth = a.getDimension(StyleableRes.RoundProgressBar_roundWidth, 5);
        max = a.getInteger(StyleableRes.RoundProgressBar_max, 100);
        textVisible = a.getBoolean(StyleableRes.RoundProgressBar_textVisible, true);
        style = a.getInt(StyleableRes.RoundProgressBar_style, 0);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        //画最外层的大圆环
        int centre = getWidth() / 2;
        // Both centre coordinates come from the width, so the ring is centred only in a square
        // view. Subtracting half the stroke keeps the ring inside the view: width 200 and
        // roundWidth 10 give centre 100 and radius 95, so the stroke spans radius 90 to 100 and
        // touches the edges.
        int radius = (int) (centre - roundWidth / 2); //圆环的半径
        paint.setColor(cricleColor); //设置圆环的颜色
        paint.setStyle(Paint.Style.STROKE); //设置空心
        paint.setStrokeWidth(roundWidth); //设置圆环的宽度
        paint.setAntiAlias(true);  //消除锯齿
        canvas.drawCircle(centre, centre, radius, paint); //画出圆环
        /**
         * 画圆弧的进度
         */
        paint.setColor(cricleProgressColor);
        RectF oval = null;
        switch (style) {
            case 0:
                paint.setStyle(Paint.Style.STROKE);
                oval = new RectF(centre - radius, centre - radius, centre
                        + radius, centre + radius);  //用于定义的圆弧的形状和大小的界限
                paint.setStrokeWidth(roundWidth); //设置圆环的宽度
                // The sweep uses integer maths: progress 33 of max 100 gives 11880 / 100 = 118
                // degrees. Zero progress draws no arc.
                if (progress != 0)
                    canvas.drawArc(oval, -90, (360 * progress / max), false, paint);  //根据进度画圆弧
                break;
            case 1:
                paint.setStyle(Paint.Style.FILL);
                // These bounds span 0 to twice the centre, the full width, and useCenter true
                // fills a wedge from the centre.
                oval = new RectF(centre - centre, centre - centre, centre
                        + centre, centre + centre);  //用于定义的圆弧的形状和大小的界限
                paint.setStrokeWidth(roundWidth);
                if (progress != 0)
                    canvas.drawArc(oval, -90, 360 * progress / max, true, paint);
                break;
            default:
                break;
        }

        /**
         * 画进度百分比
         */
        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));//设置字体
        // The percentage is truncated rather than rounded, so progress 2 of max 3 gives 66.7,
        // shown as 66.
        int percent = (int) (((float) progress / (float) max) * 100);  //中间的进度百分比，先转换成float在进行除法运算，不然都为0
        float textWidth = paint.measureText(percent + StringDecoder.decode("","")); //测量字体宽度，我们需要根据字体的宽度设置在圆环中间
        if (textVisible) {
            // The baseline sits 2/5 of the text size below the centre so the digits appear
            // vertically centred. The text is measured even when it is hidden.
            canvas.drawText(percent + StringDecoder.decode("",""), centre - textWidth / 2, centre + textSize * 2 / 5, paint);  //画出进度百分比
        }

    }


    public synchronized int getMax() {
        return max;
    }


    /**
     * Rejects zero or less because onDraw divides by max. It neither clamps the current progress
     * nor redraws.
     */
    public synchronized void setMax(int max) {
        if (max <= 0) {
            throw new IllegalArgumentException(StringDecoder.decode("",""));
        }
        this.max = max;
    }


    public synchronized int getProgress() {
        return progress;
    }


    /**
     * Negative values throw, and values above max are clamped, so setProgress(150) with max 100
     * stores 100. postInvalidate lets this method be called off the UI thread.
     */
    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException(StringDecoder.decode("",""));
        }
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            postInvalidate();
        }

    }

    public int getCricleColor() {
        return cricleColor;
    }

    /**
     * Like the other colour and size setters, this does not request a redraw.
     */
    public void setCricleColor(int cricleColor) {
        this.cricleColor = cricleColor;
    }

    public int getCricleProgressColor() {
        return cricleProgressColor;
    }

    public void setCricleProgressColor(int cricleProgressColor) {
        this.cricleProgressColor = cricleProgressColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }


    public float getRoundWidth() {
        return roundWidth;
    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }

}
