/*
 * Draws a horizontal BMI scale: a unit label, six coloured segments separated by gaps, threshold
 * labels under them, a category text, and a vertical marker showing the rounded value at its
 * position on the bar. onMeasure takes the width, then computeSegments lays out each segment's x
 * range and the bar height, and initPaints builds the paints and works out the content height and
 * top padding. onDraw resets the shared cursorY to that padding and runs the draw steps top to
 * bottom, each advancing cursorY. drawUnitLabel stores the bar's top in rulerY so the marker,
 * drawn last, can find it. setBMIValue rounds the value, picks the segment index and schedules a
 * redraw; drawing relies on a measure pass having filled segmentBounds and the paints.
 */
package loseweight.weightloss.buttlegsworkout.resultpage.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import java.math.BigDecimal;

import colors.ColorPalette;

import strings.StringDecoder;

import app.calendar2.WorkoutUtils;

public class NewBMIView extends View {
    /**
     * Stage constants index segmentColors, categoryLabels and segmentBounds pairs. Stage s covers
     * the BMI range from bmiThresholds[s] up to bmiThresholds[s+1].
     */
    private final int bmiStage0 = 0;
    private final int bmiStage1 = 1;
    private final int bmiStage2 = 2;
    private final int bmiStage3 = 3;
    private final int bmiStage4 = 4;
    private final int bmiStage5 = 5;
    /**
     * Fraction of the width taken by each of the five gaps between segments, so the segments share
     * 1 - 5 * blankPercent of the width; at 0.009 the gaps use 4.5%.
     */
    private float blankPercent = 0.009f;
    private float barHeight;
    private float colorRectHeight;
    private float contentHeight;
    private float density;
    private String obeseLabel;
    private String[] categoryLabels;
    private String underweightLabel;
    private String unitLabel;
    private float unitTextSize;
    private String unitTextColor;
    private float xCoordinateSize;
    private String xCoordinateColor;
    private float rulerValueTextSize;
    private String rulerColor;
    private float rulerWidth;
    private float rulerOffsetHeight;
    private float rulerTextOffsetHeight;
    private float stateTextSize;
    private String viewBackGroundColor;
    private int[] segmentColors;
    private float cursorY = 0f;
    private float rulerY = 0f;
    private int category = bmiStage0;
    /**
     * Seven thresholds bound the six segments; a value below the first or above the last pins the
     * marker to the left or right edge.
     */
    private final float[] bmiThresholds = new float[]{15, 16, 18.5f, 25, 30, 35, 40};
    private int viewWidth;
    private Paint unitPaint;
    private Paint xCoordinatePaint;
    private Paint statePaint;
    private Paint rulerPaint;
    private float bmiValue = 0.0f;
    /**
     * One label per threshold, drawn under the segment boundaries by drawXCoordinates.
     */
    private final String[] xLabels = new String[]{StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")};
    /**
     * Left and right x of each segment: index 2s holds segment s's left edge and 2s+1 its right
     * edge.
     */
    private float[] segmentBounds = new float[12];
    private float segmentGap;
    private float topPadding;

    public NewBMIView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadResources(context);
    }

    public NewBMIView(Context context) {
        super(context);
        loadResources(context);
    }

    /**
     * Places the marker by linear interpolation inside the current segment. With a width of 1000
     * and BMI 27.5, segment 3 spans x 451.44 to 628.29 and 25 to 30, so the fraction is 0.5 and x
     * is about 539.9. Because category comes from the unrounded BMI, 24.96 shows as 25.0 but stays
     * in segment 2, and lands at that segment's right edge.
     */
    private void drawRuler(Canvas canvas) {
        float rulerCenterX;
        if (bmiValue < bmiThresholds[0]) {
            rulerCenterX = 0f;
        } else if (bmiValue > bmiThresholds[bmiThresholds.length - 1]) {
            rulerCenterX = viewWidth;
        } else {
            float leftTotalValue = bmiThresholds[category];
            float rightTotalValue = bmiThresholds[category + 1];

            float leftDrawX = segmentBounds[category*2];
            float rightDrawX = segmentBounds[category*2+1];

            float evenBmiSpan = 1f * (bmiValue - leftTotalValue) / (rightTotalValue - leftTotalValue);
            float drawX = evenBmiSpan * (rightDrawX - leftDrawX) + leftDrawX;

            rulerCenterX = drawX;
        }
        // The bar reaches rulerOffsetHeight above and below the coloured bar, and the two circles
        // round off both ends with a radius of half the marker width.
        canvas.drawRect(rulerCenterX - getRulerWidth() / 2, rulerY - getRulerOffsetHeight(),
                rulerCenterX + getRulerWidth() / 2, rulerY + barHeight + getRulerOffsetHeight(), rulerPaint);
        canvas.drawCircle(rulerCenterX, rulerY - getRulerOffsetHeight(), getRulerWidth() / 2, rulerPaint);
        canvas.drawCircle(rulerCenterX, rulerY + barHeight + getRulerOffsetHeight(), getRulerWidth() / 2, rulerPaint);
        // Half the value text's width decides its alignment: the text is left-aligned if centring
        // would cross x = 0 and right-aligned if it would pass viewWidth, so it stays inside the
        // view.
        float w = rulerPaint.measureText(bmiValue + "") / 2;
        if (rulerCenterX - w < 0) {
            rulerPaint.setTextAlign(Paint.Align.LEFT);
        } else if (rulerCenterX + w - viewWidth > 0) {
            rulerPaint.setTextAlign(Paint.Align.RIGHT);
        } else {
            rulerPaint.setTextAlign(Paint.Align.CENTER);
        }
        canvas.drawText(bmiValue + "", rulerCenterX, rulerY - getRulerTextOffsetHeight() - rulerPaint.descent(), rulerPaint); // 放到矩形上面
    }

    /**
     * The text colour comes from the segment, but values outside 15 to 40 use their own colour and
     * label instead of categoryLabels. If the typeface fails to load, the exception is swallowed
     * and the paint keeps its current typeface.
     */
    private void drawStateText(Canvas canvas) {
        statePaint.setTextAlign(Paint.Align.CENTER);
        cursorY += statePaint.getFontSpacing();
        try {
            Typeface typeface = Typeface.createFromFile(StringDecoder.decode("", ""));
            statePaint.setTypeface(typeface);
        } catch (Exception ignored) {
        }
        statePaint.setColor(segmentColors[category]);

        // The baseline sits 15 dp below the advanced cursor, space that contentHeight does not
        // include.
        float textY = cursorY + WorkoutUtils.dpToPx(getContext(), 15);
        String tipToDraw;
        if (bmiValue < 15) {
            statePaint.setColor(ColorPalette.getUnderweightColor());
            tipToDraw = underweightLabel;
        } else if (bmiValue > 40) {
            statePaint.setColor(ColorPalette.getSeverelyObeseColor());
            tipToDraw = obeseLabel;
        } else {
            tipToDraw = categoryLabels[category];
        }

        canvas.drawText(tipToDraw, viewWidth / 2, textY, statePaint);
    }

    /**
     * The label goes on the left for segments 3 to 5, which start right of centre, and on the
     * right otherwise, which keeps it on the opposite side from the marker.
     */
    private void drawUnitLabel(Canvas canvas) {
        cursorY += unitPaint.getFontSpacing() - unitPaint.descent();

        if (category > bmiStage2) {
            unitPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(unitLabel, 0, cursorY, unitPaint);
        } else {
            unitPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(unitLabel, viewWidth, cursorY, unitPaint);
        }
        // After the descent, cursorY is the bottom of the unit row and the top of the bar; it is
        // copied to rulerY because drawRuler runs after cursorY has moved past the bar.
        cursorY += unitPaint.descent();
        rulerY = cursorY;
    }

    /**
     * The label for each segment's lower threshold is centred in the gap before that segment,
     * except the first, which is left-aligned at x 0. The last threshold label is then
     * right-aligned at the final right edge.
     */
    private void drawXCoordinates(Canvas canvas) {
        cursorY += xCoordinatePaint.getFontSpacing();

        for (int i = 0; i < segmentColors.length; i++) {
            if (i != 0) {
                xCoordinatePaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(xLabels[i], segmentBounds[i*2] - segmentGap / 2, cursorY, xCoordinatePaint);
            } else {
                xCoordinatePaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(xLabels[i], segmentBounds[i*2], cursorY, xCoordinatePaint);
            }
        }

        xCoordinatePaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(xLabels[xLabels.length - 1], segmentBounds[segmentBounds.length - 1], cursorY, xCoordinatePaint);

        cursorY += xCoordinatePaint.descent();
    }

    /**
     * The six width fractions are in the ratio 2:3:7:5:5:5 out of 27, so they sum to 1 before the
     * gap share is removed. With a width of 1000 the widths are about 70.7, 106.1, 247.6, 176.9,
     * 176.9 and 176.9, with 9 px gaps, ending near 1000.
     */
    private void computeSegments() {
        float blankPercentForItsRight = getBlankPercent();
        float[] valuePercent = new float[6];
        valuePercent[bmiStage0] = 0.074074075f * (1-getBlankPercent() * 5);
        valuePercent[bmiStage1] = 0.11111111f * (1-getBlankPercent() * 5);
        valuePercent[bmiStage2] = 0.25925925f * (1-getBlankPercent() * 5);
        valuePercent[bmiStage3] = 0.18518518f * (1-getBlankPercent() * 5);
        valuePercent[bmiStage4] = 0.18518518f * (1-getBlankPercent() * 5);
        valuePercent[bmiStage5] = 0.18518518f * (1-getBlankPercent() * 5);

        float[] segmentWidths = new float[6];
        for (int s = bmiStage0; s < 6; s++) {
            segmentWidths[s] = viewWidth * valuePercent[s];
        }

        // A colorRectHeight of zero or less falls back to a width-based height, about 14.1 px at a
        // width of 1000.
        barHeight = colorRectHeight > 0 ? colorRectHeight : viewWidth * 0.014117647f;
        segmentGap = viewWidth * blankPercentForItsRight;
        {
            float segmentStartX = bmiStage0;
            for (int s = bmiStage0; s < 6; s++) {
                segmentBounds[2*s] = segmentStartX;
                segmentBounds[2*s+1] = segmentWidths[s] + segmentStartX;
                segmentStartX += segmentWidths[s] + segmentGap;
            }
        }
    }


    /**
     * Called from both constructors, so the labels, density and colours exist before any measure.
     * The six category labels must stay in stage order to match segmentColors.
     */
    private void loadResources(Context context) {
        Resources resources = context.getResources();
        density = resources.getDisplayMetrics().density;

        unitLabel = context.getString(2131821035);
        underweightLabel = context.getString(2131821037);
        categoryLabels = new String[]{context.getString(2131821033), context.getString(2131821034),
                context.getString(2131821029), context.getString(2131821031), context.getString(2131821030), context.getString(2131821032)};
        obeseLabel = context.getString(2131821036);

        segmentColors = ColorPalette.getBmiColors();
    }

    /**
     * Rebuilds every paint from the getters and sums the row heights: unit line, bar, x labels and
     * state line. It reads barHeight, so computeSegments must run first.
     */
    private void initPaints() {
        cursorY = 0;
        unitPaint = new Paint();
        unitPaint.setAntiAlias(true);
        unitPaint.setColor(Color.parseColor(getUnitTextColor()));
        unitPaint.setTextSize(getUnitTextSize());

        xCoordinatePaint = new Paint();
        xCoordinatePaint.setAntiAlias(true);
        xCoordinatePaint.setColor(Color.parseColor(getxCoordinateColor()));
        xCoordinatePaint.setTypeface(Typeface.DEFAULT_BOLD);
        xCoordinatePaint.setTextSize(getxCoordinateSize());

        statePaint = new Paint();
        statePaint.setAntiAlias(true);
        statePaint.setTextSize(getStateTextSize());

        rulerPaint = new Paint();
        rulerPaint.setAntiAlias(true);
        rulerPaint.setTypeface(Typeface.DEFAULT_BOLD);
        rulerPaint.setColor(Color.parseColor(getRulerColor()));
        rulerPaint.setTextSize(getRulerValueTextSize());

        // 计算view的高度
        // 单位文字行
        contentHeight = unitPaint.getFontSpacing() - unitPaint.descent();
        float firstBlockBottom = contentHeight + unitPaint.descent();

        // bmi彩色条
        contentHeight = contentHeight + (unitPaint.descent() + barHeight);
        // 坐标
        contentHeight = contentHeight + xCoordinatePaint.getFontSpacing();
        // 状态文字行
        contentHeight = contentHeight + (xCoordinatePaint.descent() + statePaint.getFontSpacing() + statePaint.descent());


        // Space the marker needs above the bar, namely its overhang plus one line of value text.
        // If that exceeds the unit row, the extra space is added to the height and the content is
        // pushed down by the same amount.
        float outsideScaleHeight = getRulerOffsetHeight() + rulerPaint.descent() + rulerPaint.getFontSpacing() - rulerPaint.descent();
        if (outsideScaleHeight > firstBlockBottom) {
            contentHeight = contentHeight + (outsideScaleHeight - firstBlockBottom);
            cursorY = outsideScaleHeight - firstBlockBottom;
        }

        // 8 dp more padding; topPadding keeps the start position because onDraw resets cursorY to
        // it on every draw.
        cursorY += WorkoutUtils.dpToPx(getContext(), 8f);
        topPadding = cursorY;
    }

    public float getBMIValue() {
        return bmiValue;
    }

    /**
     * Converts dp to pixels with the screen density; requestLayout makes onMeasure recompute
     * barHeight.
     */
    public void setColorRectHeightDp(float dp) {
        colorRectHeight = dp * density;
        requestLayout();
    }

    public float getBlankPercent() {
        return blankPercent;
    }

    /**
     * No relayout is requested; the new gap share applies on the next measure.
     */
    public void setBlankPercent(float blankPercent) {
        this.blankPercent = blankPercent;
    }

    /**
     * A null or empty colour falls back to a default, which is then cached in the field.
     */
    public String getRulerColor() {
        if (rulerColor == null || rulerColor.equals("")) {
            rulerColor = StringDecoder.decode("", "");
        }
        return rulerColor;
    }

    public void setRulerColor(String rulerColor) {
        this.rulerColor = rulerColor;
    }

    /**
     * Zero means unset, so setting 0 brings back the default of 3 dp; the other numeric getters
     * follow the same rule.
     */
    public float getRulerOffsetHeight() {
        if (rulerOffsetHeight == 0) {
            rulerOffsetHeight = density * 3;
        }
        return rulerOffsetHeight;
    }

    public void setRulerOffsetHeight(float rulerOffsetHeight) {
        this.rulerOffsetHeight = rulerOffsetHeight;
    }

    public float getRulerTextOffsetHeight() {
        if (rulerTextOffsetHeight == 0) {
            rulerTextOffsetHeight = density * 10;
        }
        return rulerTextOffsetHeight;
    }

    public float getRulerValueTextSize() {
        if (rulerValueTextSize == 0) {
            rulerValueTextSize = density * 20;
        }
        return rulerValueTextSize;
    }

    /**
     * Size setters neither invalidate nor relayout; paints pick up new values only when initPaints
     * runs again in onMeasure.
     */
    public void setRulerValueTextSize(float rulerValueTextSize) {
        this.rulerValueTextSize = rulerValueTextSize;
    }

    public float getRulerWidth() {
        if (rulerWidth == 0) {
            rulerWidth = density * 4;
        }
        return rulerWidth;
    }

    public void setRulerWidth(float rulerWidth) {
        this.rulerWidth = rulerWidth;
    }

    public float getStateTextSize() {
        if (stateTextSize == 0) {
            stateTextSize = density * 14;
        }
        return stateTextSize;
    }

    public void setStateTextSize(float stateTextSize) {
        this.stateTextSize = stateTextSize;
    }

    public String getUnitTextColor() {
        if (unitTextColor == null || unitTextColor.equals("")) {
            unitTextColor = StringDecoder.decode("", "");
        }
        return unitTextColor;
    }

    public void setUnitTextColor(String unitTextColor) {
        this.unitTextColor = unitTextColor;
    }

    public float getUnitTextSize() {
        if (unitTextSize == 0) {
            unitTextSize = density * 16;
        }
        return unitTextSize;
    }

    public void setUnitTextSize(float unitTextSize) {
        this.unitTextSize = unitTextSize;
    }

    public String getViewBackGroundColor() {
        if (viewBackGroundColor == null || viewBackGroundColor.equals("")) {
            viewBackGroundColor = StringDecoder.decode("", "");
        }
        return viewBackGroundColor;
    }

    public void setViewBackGroundColor(String viewBackGroundColor) {
        this.viewBackGroundColor = viewBackGroundColor;
    }

    public String getxCoordinateColor() {
        if (xCoordinateColor == null || xCoordinateColor.equals("")) {
            xCoordinateColor = StringDecoder.decode("", "");
        }
        return xCoordinateColor;
    }

    public void setxCoordinateColor(String xCoordinateColor) {
        this.xCoordinateColor = xCoordinateColor;
    }

    public float getxCoordinateSize() {
        if (xCoordinateSize == 0) {
            xCoordinateSize = density * 9;
        }
        return xCoordinateSize;
    }

    public void setxCoordinateSize(float xCoordinateSize) {
        this.xCoordinateSize = xCoordinateSize;
    }

    /**
     * The background covers only contentHeight, not the extra measured height. The ruler is drawn
     * last so it sits over the bar and labels.
     */
    @Override public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //draw background
        Paint hp = new Paint();
        hp.setColor(Color.parseColor(getViewBackGroundColor()));
        canvas.drawRect(0, 0, viewWidth, contentHeight, hp);

        // draw content
        cursorY = topPadding;
        drawUnitLabel(canvas);
        drawSegments(canvas);
        drawXCoordinates(canvas);
        drawStateText(canvas);
        drawRuler(canvas);
    }

    /**
     * Each segment is drawn from the current cursorY, which equals rulerY at this point, down by
     * barHeight.
     */
    private void drawSegments(Canvas canvas) {
        for (int i = 0; i < segmentColors.length; i++) {
            Paint p = new Paint();
            p.setColor(segmentColors[i]);
            canvas.drawRect(segmentBounds[2*i], cursorY, segmentBounds[2*i+1], cursorY + barHeight, p);
        }
        cursorY += barHeight;
    }

    /**
     * If the measured width is 0, the current width is used instead. computeSegments must precede
     * initPaints because the height sum reads barHeight. The height is the truncated content
     * height plus 1 px and 23 dp.
     */
    @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = getMeasuredWidth();
        if (viewWidth == 0) {
            viewWidth = getWidth();
        }

        computeSegments();
        initPaints();
        int sheight = (int) contentHeight + 1 + WorkoutUtils.dpToPx(getContext(), 23f);
        setMeasuredDimension(viewWidth, sheight);
    }

    /**
     * BigDecimal rounds half up to one decimal, so 27.46 becomes 27.5. The segment is chosen from
     * the unrounded value, and everything under 16, including below 15, falls in segment 0.
     * postInvalidate lets callers off the UI thread trigger the redraw.
     */
    public void setBMIValue(double bmi) {
        BigDecimal bd = new BigDecimal(bmi);
        bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
        bmiValue = bd.floatValue();

        if (bmi < bmiThresholds[bmiStage1]) {
            category = bmiStage0;
        } else if (bmi < bmiThresholds[bmiStage2]) {
            category = bmiStage1;
        } else if (bmi < bmiThresholds[bmiStage3]) {
            category = bmiStage2;
        } else if (bmi < bmiThresholds[bmiStage4]) {
            category = bmiStage3;
        } else if (bmi < bmiThresholds[bmiStage5]) {
            category = bmiStage4;
        } else {
            category = bmiStage5;
        }

        postInvalidate();
    }
}
