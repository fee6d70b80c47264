/*
 * Wraps an MPAndroidChart BarChart that shows seven daily bars at x 1 to 7, a parallel set of
 * target bars at targetValue and an optional dashed average line. initChart inflates the chart,
 * configures its axes, renderer and selection forwarding, then shows an empty week. setWeekValues
 * sums the seven values and finds the largest. setBarValues builds the data set and computes the
 * average over the visible day range, and setEmptyValues shows all-zero bars. Style fields are
 * read when initChart and setChartData run, so they must be set before those calls to take effect.
 */
package com.cytevex.widget.workoutchart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import com.zaldadex.workout.dateutils.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class WorkoutChartView extends FrameLayout {
    /**
     * Maps ids to children already looked up; see findViewCached.
     */
    private HashMap childViewCache;

    public WorkoutChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
        // autoInflate defaults to true and can be turned off in XML. In that case initChart must
        // be called later, as WeekChartLayout.initView does.
        if (autoInflate) {
            initChart();
        }
    }

    public WorkoutChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        if (autoInflate) {
            initChart();
        }
    }

    public WorkoutChartView(Context context) {
        super(context);
        // Without attributes, the chart is always initialised here.
        initChart();
    }

    /**
     * Average per visible day, set by setCharAverageLine. It is 0 when there is no positive total
     * or no valid range.
     */
    private float averageValue;

    private void readAttributes(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        // Only attributes present in the XML are visited; all others keep their field defaults.
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.WorkoutChartView);
        final int indexCount = a.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.WorkoutChartView_showShadow) {
                showShadow = a.getBoolean(attr, false);
            } else if (attr == R.styleable.WorkoutChartView_emptyColor) {
                emptyColor = a.getColor(attr, Color.parseColor("#FFD4B3"));
            } else if (attr == R.styleable.WorkoutChartView_highLightColor) {
                highLightColor = a.getColor(attr, Color.parseColor("#FF7000"));
            } else if (attr == R.styleable.WorkoutChartView_dataColor) {
                dataColor = a.getColor(attr, Color.parseColor("#FFA000"));
            } else if (attr == R.styleable.WorkoutChartView_shadowColor) {
                shadowColor = a.getColor(attr, Color.parseColor("#EEEEEE"));
            } else if (attr == R.styleable.WorkoutChartView_showMarker) {
                showMarker = a.getBoolean(attr, false);
            } else if (attr == R.styleable.WorkoutChartView_autoInflate) {
                autoInflate = a.getBoolean(attr, true);
            } else if (attr == R.styleable.WorkoutChartView_showBottomIndicator) {
                showBottomIndicator = a.getBoolean(attr, true);
            }
        }
        a.recycle();
    }

    /**
     * Calls setWeekValues after replacing each argument whose bit is set in defaultsMask: bit 2
     * sets the selection to -1, bit 4 sets the first visible index to 1, and bit 8 sets the last
     * visible index to 7. For example, mask 10 sets bits 2 and 8, so only the first visible index
     * passed in is kept.
     */
    public static void updateData(
            final WorkoutChartView view,
            List yVals,
            float indexSelected, /* 默认不点亮任何一个*/
            float firstVisibleWeekOfDayInMonth,
            float lastVisibleWeekInMonth,
            int defaultsMask,
            Object obj
    ) {
        if ((defaultsMask & 2) != 0) {
            indexSelected = -1.0f;
        }
        if ((defaultsMask & 4) != 0) {
            firstVisibleWeekOfDayInMonth = 1.0f;
        }
        if ((defaultsMask & 8) != 0) {
            lastVisibleWeekInMonth = 7.0f;
        }

        view.setWeekValues(
                yVals,
                indexSelected,
                firstVisibleWeekOfDayInMonth,
                lastVisibleWeekInMonth
        );
    }

    /**
     * Only the attribute constructors read this value.
     */
    private boolean autoInflate = true;
    /**
     * When true, setChartData attaches a marker, but only if totalValue is positive.
     */
    private boolean showMarker;

    private boolean showBottomIndicator = true;

    /**
     * Receives selections forwarded from the chart. It is read at selection time, so it may be set
     * after initChart.
     */
    private OnChartValueSelectedListener onValueSelectedListener;

    private int emptyColor = Color.parseColor("#88FFD4B3");
    private int highLightColor = Color.parseColor("#FF7000");
    private int dataColor = Color.parseColor("#FFA000");
    private int shadowColor = Color.parseColor("#EEEEEE");
    private boolean showShadow;

    /**
     * Height of each of the seven target bars built in setChartData.
     */
    private float targetValue;

    /**
     * Styles the given day data set, puts a seven-bar target set before it and installs both on
     * the chart. It reads totalValue to decide on the marker, so the caller must set that field
     * first: setBarValues does, while setEmptyValues keeps whatever total was stored last.
     */
    private void setChartData(WorkoutBarDataSet barDataSet) {
        float offsetTop = 0f;
        final int mBarChart = R.id.mBarChart;

        // 显示标记
        if (showMarker) {
            // The marker and the top offset of 35 are used only with a positive total; otherwise
            // offsetTop stays 0.
            if (totalValue > 0) {
                offsetTop = 35f;
                MarkerView marker = new WorkoutMarkerView(getContext());
                marker.setChartView((BarChart) findViewCached(mBarChart));

                BarChart markerChart = (BarChart) findViewCached(mBarChart);
                markerChart.setMarker(marker);
            }
        }

        barDataSet.resetColors();
        ((BarChart) findViewCached(mBarChart))
                .y(0.0F, offsetTop, 0.0F, 45.0F);

        barDataSet.setDrawIcons(false);
        barDataSet.setDrawValues(true);
        barDataSet.setColor(dataColor);
        barDataSet.setHighLightColor(highLightColor);
        barDataSet.setBarShadowColor(shadowColor);

        // 显示空数据配色
        barDataSet.setEmptyColor(emptyColor);

        // Value labels go through AxisLabelFormatter, which truncates each value to an int.
        barDataSet.setValueFormatter(new AxisLabelFormatter());

        final ArrayList<IBarDataSet> iBarDataSets = new ArrayList<>();
        // 目标线
        final ArrayList<BarEntry> values1 = new ArrayList<>();
        // One target entry per day at x 1 to 7, matching the positions of the data bars.
        for (int i = 1; i <= 7; i++) {
            values1.add(new BarEntry(i, targetValue));
        }
        WorkoutBarDataSet targetDataSet = new WorkoutBarDataSet(values1, "", true);
        targetDataSet.setColor(shadowColor);
        targetDataSet.setHighLightColor(shadowColor);
        targetDataSet.setDrawValues(false);
        targetDataSet.setBarShadowColor(shadowColor);
        targetDataSet.setEmptyColor(emptyColor);
        // The target set is added first, so the day data set is the second set in the BarData.
        iBarDataSets.add(targetDataSet);

        iBarDataSets.add(barDataSet);

        final BarData barData = new BarData(iBarDataSets);
        barData.v(0.25F);
        barData.t(false);

        BarChart dataChart = (BarChart) findViewCached(mBarChart);
        dataChart.setData(barData);
    }


    /**
     * Inflates the chart layout into this view and configures the BarChart. It sets selection
     * forwarding, no zoom or scaling, no description or legend, a WorkoutBarRenderer, values above
     * the bars, bar shadow from showShadow, at most 7 visible x values, a bottom x axis and only a
     * left y axis.
     */
    public final void initChart() {
        final LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        final int layoutId = R.layout.layout_workout_chart_view;
        layoutInflater.inflate(layoutId, this);

        final int mBarChart = R.id.mBarChart;

        /**
         * 监听用户选择
         */
        ((BarChart) findViewCached(mBarChart))
                .setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                    @Override
                    public void onValueSelected(Entry e, Highlight hItem) {
                        Log.d("onValueSelected", e != null ? e.toString() : null);

                        // 转发
                        OnChartValueSelectedListener listener = WorkoutChartView.this.getOnValueSelectedListener();
                        if (listener != null) {
                            listener.onValueSelected(e, hItem);
                        }
                    }

                    @Override
                    public void onNothingSelected() {
                    }
                });

        ((BarChart) this.findViewCached(mBarChart)).setPinchZoom(false);
        ((BarChart) this.findViewCached(mBarChart)).setScaleEnabled(false);

        BarChart descriptionChart = (BarChart) this.findViewCached(mBarChart);
        descriptionChart.setDescription(null);

        BarChart legendChart = (BarChart) this.findViewCached(mBarChart);
        legendChart.getLegend().setEnabled(false);

        Context context = this.getContext();
        BarChart barChart = (BarChart) this.findViewCached(mBarChart);
        ChartAnimator animator = ((BarChart) this.findViewCached(mBarChart)).getAnimator();
        ViewPortHandler viewPortHandler = ((BarChart) this.findViewCached(mBarChart)).getViewPortHandler();
        // The renderer is built from this chart's own animator and viewport handler.
        WorkoutBarRenderer renderer = new WorkoutBarRenderer(context, barChart, animator, viewPortHandler);

        BarChart rendererChart = (BarChart) findViewCached(mBarChart);
        rendererChart.setRenderer(renderer);

        ((BarChart) findViewCached(mBarChart))
                .setDrawValueAboveBar(true);
        ((BarChart) findViewCached(mBarChart))
                .setDrawBarShadow(showShadow);

        BarChart dragChart = (BarChart) findViewCached(mBarChart);
        dragChart.setHighlightPerDragEnabled(false);

        // 显示7，只显示一个星期的
        ((BarChart) this.findViewCached(mBarChart)).setVisibleXRangeMaximum(7f);

        BarChart xAxisChart = (BarChart) this.findViewCached(mBarChart);
        XAxis xAxis = xAxisChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.O(false);
        xAxis.K(Color.parseColor("#ff000000"));
        xAxis.L(1.0F);
        xAxis.P(false);
        xAxis.Q(false);

        // The x axis uses the platform sans-serif typeface in normal weight.
        Typeface fontFamily = Typeface.create("sans-serif", Typeface.NORMAL);

        xAxis.setTypeface(fontFamily);

        // 移除右边的Y轴
        BarChart axisRightChart = (BarChart) this.findViewCached(mBarChart);
        YAxis axisRight = axisRightChart.getAxisRight();
        axisRight.setEnabled(false);
        BarChart axisLeftChart = (BarChart) this.findViewCached(mBarChart);
        YAxis yAxis = axisLeftChart.getAxisLeft();
        yAxis.setEnabled(true);
        yAxis.O(false);
        yAxis.P(false);
        yAxis.n(20.0F, 20.0F, 0.0F);
        yAxis.U(1.2F);
        yAxis.Q(false);
        // Five y labels, not forced, so the chart may choose a nearby count.
        yAxis.setLabelCount(5, false);
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxis.N(0.0F);

        // Until data arrives, today is the first visible index, the last visible index and the
        // selected day.
        final int defaultCurrentDay = DateUtils.getDayOfWeek(System.currentTimeMillis());
        final float value = (float) defaultCurrentDay;
        setEmptyValues(value, value, defaultCurrentDay);
    }

    /**
     * Turns yVals[0..6] into entries at x 1 to 7, sums all seven into the total and records the x
     * of the largest value, then passes everything to setBarValues. Ties keep the earliest day
     * because the comparison is strict, and maxIndex stays 0 if no value exceeds 0. For example,
     * values 0,30,50,50,0,0,0 give a total of 130 and maxIndex 3.
     */
    public final void setWeekValues(
            List<Float> yVals,
            float indexSelected,
            float firstVisibleWeekOfDayInMonth,
            float lastVisibleWeekInMonth
    ) {
        ArrayList values = new ArrayList();
        float maxValue = 0f;
        float maxIndex = 0f;
        float total = 0;

        for (int i = 1; i <= 7; i++) {
            float value = yVals.get(i - 1);
            total = total + value;

            values.add(new BarEntry(i, value));

            if (value > maxValue) {
                maxValue = value;
                maxIndex = (float) i;
            }
        }

        this.setBarValues(values, total, indexSelected, maxIndex, firstVisibleWeekOfDayInMonth, lastVisibleWeekInMonth);
    }

    /**
     * 填充Bar数值
     *
     * @param values                     数值
     * @param indexSelected              要选中的项
     * @param maxIndex                   最大项
     * @param firstVisibleWeekOfDayInMonth 第一个可见位
     * @param lastVisibleWeekInMonth             最后个可见位
     */
    public final void setBarValues(
            List<? extends BarEntry> values,
            float totalValue,
            float indexSelected,
            float maxIndex,
            float firstVisibleWeekOfDayInMonth, float lastVisibleWeekInMonth
    ) {

        // Stored first because setChartData reads it to decide on the marker.
        this.totalValue = totalValue;
        WorkoutBarDataSet barDataSet = new WorkoutBarDataSet((List) values, "");
        // A negative selection turns off both the bottom indicator and the highlight. Otherwise
        // the indicator follows showBottomIndicator.
        if (indexSelected >= 0) {
            barDataSet.setShowBottomIndicator(this.showBottomIndicator);
        } else {
            barDataSet.setShowBottomIndicator(false);
            barDataSet.setShowHighlight(false);
        }

        barDataSet.setFirstVisibleIndex(firstVisibleWeekOfDayInMonth);
        barDataSet.setLastVisibleIndex(lastVisibleWeekInMonth);
        barDataSet.setSelectedIndex(indexSelected);
        BarChart barChart = (BarChart) this.findViewCached(R.id.mBarChart);
        YAxis yAxis = barChart.getAxisLeft();
        yAxis.J();
        this.setChartData(barDataSet);

        // The average divides the total by the inclusive count of visible days, so a total of 130
        // with first 1 and last 4 gives 32.5. With no positive total, or with last before first,
        // the average becomes 0.
        if (totalValue > 0 && lastVisibleWeekInMonth >= firstVisibleWeekOfDayInMonth) {
            setCharAverageLine(totalValue / (float) (lastVisibleWeekInMonth - firstVisibleWeekOfDayInMonth + 1));
        } else {
            setCharAverageLine(0.0F);
        }

        // A positive selection is passed on. A selection of 0 or below, such as -1 from
        // updateData, falls back to the index of the largest value.
        if (indexSelected > 0) {
            ((BarChart) findViewCached(R.id.mBarChart))
                    .p(indexSelected, 1);
        } else {
            ((BarChart) findViewCached(R.id.mBarChart))
                    .p(maxIndex, 1);
        }
    }

    /**
     * Shows seven zero bars with the given visible range and selected day, and sets the average to
     * 0. totalValue is not changed, so setChartData's marker decision uses the last stored total.
     */
    public final void setEmptyValues(
            float firstVisibleWeekOfDayInMonth,
            float lastVisibleWeekInMonth,
            int indexSelect // 选中第几天
    ) {
        ArrayList values = new ArrayList();
        for (int i = 1; i <= 7; i++) {
            values.add(new BarEntry(i, 0.0F));
        }
        WorkoutBarDataSet barDataSet = new WorkoutBarDataSet((List) values, "");
        barDataSet.setShowBottomIndicator(this.showBottomIndicator);
        barDataSet.setFirstVisibleIndex(firstVisibleWeekOfDayInMonth);
        barDataSet.setLastVisibleIndex(lastVisibleWeekInMonth);
        barDataSet.setSelectedIndex((float) indexSelect);
        ((BarChart) findViewCached(R.id.mBarChart))
                .getAxisLeft()
                .G = 1.0F;
        this.setChartData(barDataSet);
        setCharAverageLine(0.0F);
        ((BarChart) findViewCached(R.id.mBarChart))
                .p((float) indexSelect, 0);
    }

    public final boolean getAutoInflate() {
        return this.autoInflate;
    }

    public final float getAverageValue() {
        return this.averageValue;
    }

    public final int getDataColor() {
        return this.dataColor;
    }

    public final int getEmptyColor() {
        return this.emptyColor;
    }

    public final int getHighLightColor() {
        return this.highLightColor;
    }

    public final OnChartValueSelectedListener getOnValueSelectedListener() {
        return this.onValueSelectedListener;
    }

    public final int getShadowColor() {
        return this.shadowColor;
    }

    public final boolean getShowBottomIndicator() {
        return this.showBottomIndicator;
    }

    public final boolean getShowMarker() {
        return this.showMarker;
    }

    public final boolean getShowShadow() {
        return this.showShadow;
    }

    public final float getTargetValue() {
        return this.targetValue;
    }

    public final void setAutoInflate(boolean autoInflate) {
        this.autoInflate = autoInflate;
    }

    /**
     * Only stores the number; the line drawn by setCharAverageLine is not touched.
     */
    public final void setAverageValue(float averageValue) {
        this.averageValue = averageValue;
    }

    /**
     * Stores the average for getAverageValue. An average of exactly 0 returns right after I() is
     * called on the left axis, so no line is added. Any other value gets a LimitLine at that y
     * position, dashed with 5dp dashes and 5dp gaps, colored from daily_chart_average_line_color.
     */
    public final void setCharAverageLine(float average) {
        this.averageValue = average;
        ((BarChart) findViewCached(R.id.mBarChart))
                .getAxisLeft()
                .I();

        if (average == 0.0F) {
            return;
        }

        ((BarChart) findViewCached(R.id.mBarChart))
                .getAxisLeft()
                .R(true);

        LimitLine limitLine = new LimitLine(average);
        limitLine.l();
        limitLine
                .u(ContextCompat.getColor(this.getContext(), R.color.daily_chart_average_line_color));
        limitLine.v(0.5F);
        Context context = this.getContext();
        float xOffset = com.zaldadex.workout.commonutils.ui.DisplayUtils.dp2px(context, 5.0F);
        Context context2 = this.getContext();
        limitLine.enableDashedLine(xOffset, com.zaldadex.workout.commonutils.ui.DisplayUtils.dp2px(context2, 5.0F), 0.0F);

        ((BarChart) findViewCached(R.id.mBarChart))
                .getAxisLeft()
                .l(limitLine);
    }

    public final void setDataColor(int dataColor) {
        this.dataColor = dataColor;
    }

    public final void setEmptyColor(int emptyColor) {
        this.emptyColor = emptyColor;
    }

    public final void setHighLightColor(int highLightColor) {
        this.highLightColor = highLightColor;
    }

    public final void setOnValueSelectedListener(OnChartValueSelectedListener listener) {
        this.onValueSelectedListener = listener;
    }

    public final void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public final void setShowBottomIndicator(boolean showBottomIndicator) {
        this.showBottomIndicator = showBottomIndicator;
    }

    public final void setShowMarker(boolean showMarker) {
        this.showMarker = showMarker;
    }

    public final void setShowShadow(boolean showShadow) {
        this.showShadow = showShadow;
    }

    /**
     * Only stores the value; the target bars use it when setChartData next runs.
     */
    public final void setTargetValue(float targetValue) {
        this.targetValue = targetValue;
    }

    /**
     * Total from the last setBarValues call; setChartData uses it to decide whether a marker is
     * shown.
     */
    private float totalValue;

    public final float getTotalValue() {
        return this.totalValue;
    }

    public final void setTotalValue(float totalValue) {
        this.totalValue = totalValue;
    }

    /**
     * Same caching as in WeekChartLayout: a view that isn't found is stored as null and looked up
     * again on every call.
     */
    public View findViewCached(int id) {
        if (this.childViewCache == null) {
            this.childViewCache = new HashMap();
        }

        View targetView = (View) this.childViewCache.get(id);
        if (targetView == null) {
            targetView = findViewById(id);
            this.childViewCache.put(id, targetView);
        }

        return targetView;
    }
}
