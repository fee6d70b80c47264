// Stand-in for MPAndroidChart 3.x (com.github.mikephil, not served by Maven Central): BarLineChartBase, a chart view with an x axis and two y axes that draws on a Canvas, scrolls sideways when zoomed, and highlights the value tapped.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

import c4.f_2;

import y3.n_2;
import y3.o_2;

public abstract class BarLineChartBase extends View {
    protected o_2 data;
    protected final i4.j_2 viewPortHandler = new i4.j_2();
    protected final v3.a_2 animator = new v3.a_2();
    protected final XAxis xAxis;
    protected final YAxis axisLeft;
    protected final YAxis axisRight;
    protected final i4.g_2 leftAxisTransformer;
    protected final i4.g_2 rightAxisTransformer;
    protected g4.q_2 xAxisRenderer;
    protected g4.t_2 axisRendererLeft;
    protected g4.t_2 axisRendererRight;
    protected final Legend legend = new Legend();
    protected Description description = new Description();
    protected x3.h_2 marker;
    protected a4.d_2[] highlighted = new a4.d_2[0];
    private String noDataText = "No chart data available.";
    private boolean drawGridBackground = false;
    private final Paint gridBackgroundPaint = new Paint();
    private final Paint infoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean doubleTapToZoomEnabled = true;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private float pendingLeftX = Float.NaN;
    private float touchStartX;
    private float lastTouchX;
    private boolean dragging;
    private final int touchSlop;

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        i4.i_2.init(context);
        xAxis = new XAxis();
        axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        leftAxisTransformer = new i4.g_2(viewPortHandler);
        rightAxisTransformer = new i4.g_2(viewPortHandler);
        xAxisRenderer = new g4.q_2(viewPortHandler, xAxis, leftAxisTransformer);
        axisRendererLeft = new g4.t_2(viewPortHandler, axisLeft, leftAxisTransformer);
        axisRendererRight = new g4.t_2(viewPortHandler, axisRight, rightAxisTransformer);
        gridBackgroundPaint.setStyle(Paint.Style.FILL);
        gridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        infoPaint.setColor(Color.rgb(247, 189, 51));
        infoPaint.setTextAlign(Paint.Align.CENTER);
        infoPaint.setTextSize(i4.i_2.e(12.0f));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    protected abstract void drawData(Canvas canvas);

    protected abstract void drawHighlights(Canvas canvas, a4.d_2[] highlights);

    protected abstract void drawValues(Canvas canvas);

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        gridBackgroundPaint.setColor(color);
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        this.doubleTapToZoomEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        this.scaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        this.scaleYEnabled = enabled;
    }

    public v3.a_2 getAnimator() {
        return animator;
    }

    public i4.j_2 getViewPortHandler() {
        return viewPortHandler;
    }

    public x3.h_2 getMarker() {
        return marker;
    }

    public void setMarker(x3.h_2 marker) {
        this.marker = marker;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public i4.g_2 e(x3.j_2.a_2 axis) {
        return axis == x3.j_2.a_2.a ? leftAxisTransformer : rightAxisTransformer;
    }

    public i4.g_2 getTransformer(YAxis.AxisDependency axis) {
        return e(x3.j_2.a_2.values()[axis.ordinal()]);
    }

    public void setXAxisRenderer(g4.q_2 renderer) {
        this.xAxisRenderer = renderer;
    }

    public void setRendererLeftYAxis(g4.t_2 renderer) {
        this.axisRendererLeft = renderer;
    }

    public o_2 getData() {
        return data;
    }

    public void setData(o_2 data) {
        this.data = data;
        this.highlighted = new a4.d_2[0];
        calcMinMax();
        invalidate();
    }

    /** Removes the data and the highlights. */
    public void h() {
        data = null;
        highlighted = new a4.d_2[0];
        invalidate();
    }

    public void clear() {
        h();
    }

    /** Resets zoom and scroll. */
    public void G() {
        viewPortHandler.reset();
        pendingLeftX = Float.NaN;
        invalidate();
    }

    public void fitScreen() {
        G();
    }

    /** Zooms in by the given factor around the given pixel position. */
    public void Z(float scaleX, float scaleY, float x, float y) {
        // scaleY and y are ignored, so only the x axis zooms; the library scales both axes.
        float oldScale = viewPortHandler.getScaleX();
        float newScale = Math.max(1.0f, oldScale * scaleX);
        float pivot = x - viewPortHandler.h();
        float trans = pivot - (pivot - viewPortHandler.getTransX()) * (newScale / oldScale);
        viewPortHandler.setScaleX(newScale);
        viewPortHandler.setTransX(trans);
        invalidate();
    }

    public void zoom(float scaleX, float scaleY, float x, float y) {
        Z(scaleX, scaleY, x, y);
    }

    /** Scrolls so that the given x value is at the left edge of the content. */
    public void W(float xValue) {
        pendingLeftX = xValue;
        applyPendingMove();
        invalidate();
    }

    public void moveViewToX(float xValue) {
        W(xValue);
    }

    /** Scrolls so that the given x value is in the middle of the content. */
    public void E(float xValue, float yValue, x3.j_2.a_2 axis) {
        // yValue and axis are ignored, so only the x position moves; the library also centres the
        // view vertically on yValue.
        W(xValue - getVisibleXRange() / 2.0f);
    }

    public void centerViewTo(float xValue, float yValue, YAxis.AxisDependency axis) {
        E(xValue, yValue, x3.j_2.a_2.values()[axis.ordinal()]);
    }

    /** Highlights the entry at the given x value of the given data set. */
    public void p(float x, int dataSetIndex) {
        f_2 set = data == null ? null : data.e(dataSetIndex);
        n_2 entry = set == null ? null : set.s(x, Float.NaN);
        if (entry == null || Float.isNaN(x)) {
            highlighted = new a4.d_2[0];
        } else {
            highlighted = new a4.d_2[]{new a4.d_2(entry.g(), entry.d(), dataSetIndex)};
        }
        invalidate();
    }

    public void highlightValue(float x, int dataSetIndex) {
        p(x, dataSetIndex);
    }

    private float getVisibleXRange() {
        return xAxis.I / viewPortHandler.getScaleX();
    }

    public float getLowestVisibleX() {
        float width = viewPortHandler.r() * viewPortHandler.getScaleX();
        if (width <= 0.0f) {
            return xAxis.getAxisMinimum();
        }
        return xAxis.getAxisMinimum() - viewPortHandler.getTransX() / width * xAxis.I;
    }

    public float getHighestVisibleX() {
        return getLowestVisibleX() + getVisibleXRange();
    }

    public float getYChartMin() {
        return axisLeft.getAxisMinimum();
    }

    private void applyPendingMove() {
        if (Float.isNaN(pendingLeftX) || viewPortHandler.r() <= 0.0f || xAxis.I <= 0.0f) {
            return;
        }
        float width = viewPortHandler.r() * viewPortHandler.getScaleX();
        viewPortHandler.setTransX(-(pendingLeftX - xAxis.getAxisMinimum()) / xAxis.I * width);
        pendingLeftX = Float.NaN;
    }

    protected void calcMinMax() {
        if (data == null) {
            return;
        }
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (f_2 set : data.getDataSets()) {
            if (set.F0() == 0) {
                continue;
            }
            xMin = Math.min(xMin, set.getXMin());
            xMax = Math.max(xMax, set.getXMax());
            yMin = Math.min(yMin, set.getYMin());
            yMax = Math.max(yMax, set.getYMax());
        }
        if (xMin > xMax) {
            xMin = xMax = yMin = yMax = 0.0f;
        }
        xAxis.calculate(xMin, xMax);
        axisLeft.calculate(yMin, yMax);
        axisRight.calculate(yMin, yMax);
    }

    private void calculateOffsets() {
        float minOffset = i4.i_2.e(10.0f);
        axisRendererLeft.computeAxis(axisLeft.getAxisMinimum(), axisLeft.getAxisMaximum());
        float left = minOffset + axisRendererLeft.getRequiredWidth();
        // The right offset leaves out the right axis labels' width, which the library adds when
        // that axis is enabled, and the legend takes no room either.
        float right = minOffset;
        float top = minOffset;
        float bottom = minOffset;
        if (xAxis.f() && xAxis.D()) {
            Paint paint = new Paint();
            paint.setTextSize(xAxis.b());
            paint.setTypeface(xAxis.c());
            float labelHeight = i4.i_2.calcTextHeight(paint, "Q") + xAxis.e();
            switch (xAxis.W()) {
                case a:
                    top += labelHeight;
                    break;
                case b:
                    bottom += labelHeight;
                    break;
                case c:
                    top += labelHeight;
                    bottom += labelHeight;
                    break;
                default:
                    break;
            }
        }
        viewPortHandler.setChartDimens(getWidth(), getHeight(), left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            if (noDataText != null && noDataText.length() > 0) {
                canvas.drawText(noDataText, getWidth() / 2.0f, getHeight() / 2.0f, infoPaint);
            }
            return;
        }
        calcMinMax();
        calculateOffsets();
        applyPendingMove();
        leftAxisTransformer.prepareMatrixValuePx(xAxis.getAxisMinimum(), xAxis.I, axisLeft.getAxisMinimum(), axisLeft.I);
        rightAxisTransformer.prepareMatrixValuePx(xAxis.getAxisMinimum(), xAxis.I, axisRight.getAxisMinimum(), axisRight.I);
        xAxisRenderer.computeAxis(getLowestVisibleX(), getHighestVisibleX());
        if (drawGridBackground) {
            canvas.drawRect(viewPortHandler.h(), viewPortHandler.j(), viewPortHandler.i(), viewPortHandler.f(), gridBackgroundPaint);
        }
        xAxisRenderer.j(canvas);
        axisRendererLeft.j(canvas);
        xAxisRenderer.renderGridLines(canvas);
        axisRendererLeft.renderGridLines(canvas);
        if (axisLeft.isDrawLimitLinesBehindDataEnabled()) {
            axisRendererLeft.renderLimitLines(canvas);
        }
        int clip = canvas.save();
        canvas.clipRect(viewPortHandler.h(), viewPortHandler.j(), viewPortHandler.i(), viewPortHandler.f());
        drawData(canvas);
        if (highlighted.length > 0) {
            drawHighlights(canvas, highlighted);
        }
        canvas.restoreToCount(clip);
        if (!axisLeft.isDrawLimitLinesBehindDataEnabled()) {
            axisRendererLeft.renderLimitLines(canvas);
        }
        drawValues(canvas);
        xAxisRenderer.i(canvas);
        axisRendererLeft.i(canvas);
        // The right axis gets no grid lines or limit lines here; the library renders both for it
        // as it does for the left axis.
        if (axisRight.f()) {
            axisRendererRight.computeAxis(axisRight.getAxisMinimum(), axisRight.getAxisMaximum());
            axisRendererRight.i(canvas);
        }
        // Neither the legend nor the description is drawn, though the library draws both when they
        // are enabled.
        drawMarkers(canvas);
    }

    private void drawMarkers(Canvas canvas) {
        if (marker == null || data == null) {
            return;
        }
        for (a4.d_2 highlight : highlighted) {
            f_2 set = data.e(highlight.d());
            n_2 entry = set == null ? null : set.s(highlight.h(), highlight.j());
            float x = highlight.getDrawX();
            if (entry == null || x < viewPortHandler.h() || x > viewPortHandler.i()) {
                continue;
            }
            marker.b(entry, highlight);
            marker.draw(canvas, x, highlight.getDrawY());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only one-finger drag and tap are handled: pinch zoom, double-tap zoom and fling, which
        // the library supports, do nothing here, so the double-tap and scale flags have no effect.
        if (data == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = lastTouchX = event.getX();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getX() - touchStartX) > touchSlop) {
                    dragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (dragging) {
                    viewPortHandler.setTransX(viewPortHandler.getTransX() + event.getX() - lastTouchX);
                    lastTouchX = event.getX();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    highlightTouched(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    private void highlightTouched(float x, float y) {
        float xValue = (float) leftAxisTransformer.getValuesByTouchPoint(x, y).c;
        // Highlights in the first set that allows highlighting and has entries, ignoring the tap's
        // y; the library picks the nearest entry across all sets, and tapping the same value again
        // clears it.
        for (int i = 0; i < data.getDataSetCount(); i++) {
            f_2 set = data.e(i);
            if (set.K0() && set.F0() > 0) {
                p(set.s(xValue, Float.NaN).g(), i);
                return;
            }
        }
    }
}
