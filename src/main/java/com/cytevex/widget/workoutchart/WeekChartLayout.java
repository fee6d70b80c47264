/*
 * Hosts a weekly workout bar chart, inflated from a layout resource, with text views for the week
 * range, the average and the year. The two attribute constructors first read styling flags and
 * colors from XML in readAttributes. initView then copies them into the inflated WorkoutChartView,
 * runs its initChart and shows an empty week for today. Later, setWeekData feeds seven daily
 * values, picks the selected day and visible range by whether the week contains the current time,
 * and formats the average the chart computed. Child views are found through findViewCached, which
 * subclasses may replace.
 */
package com.cytevex.widget.workoutchart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldadex.workout.commonutils.format.NumberFormatUtils;
import com.cylalor.thirtydaylib.utils.PreferenceHelper;
import com.zaldadex.workout.dateutils.DateUtils;

import java.util.HashMap;
import java.util.List;

public class WeekChartLayout extends RelativeLayout {
    private boolean autoFillData = true;
    private boolean showMarker = true;

    /**
     * Maps view ids to children already looked up. It is created lazily because findViewCached is
     * first called from initView while the constructor is still running.
     */
    private HashMap childViewCache;
    /**
     * When true, the average always shows one decimal place. When false, setWeekData rounds it and
     * uses special text for zero and for values below one.
     */
    private boolean supportDecimal;

    /**
     * Returns the child with the given id and remembers it after the first findViewById. A view
     * that isn't found is stored as null, which reads the same as no entry, so the lookup repeats
     * on every call.
     */
    public View findViewCached(int id) {
        if (childViewCache == null) {
            childViewCache = new HashMap();
        }

        View targetView = (View) childViewCache.get(id);
        if (targetView == null) {
            targetView = findViewById(id);
            childViewCache.put(id, targetView);
        }
        return targetView;
    }

    /**
     * These are the defaults when no attribute overrides them. They reach the chart only during
     * initView, which runs in the constructor; the setters below only change these fields.
     */
    private int emptyColor = Color.parseColor("#88FFD4B3");
    private int highLightColor = Color.parseColor("#FF7000");
    private int dataColor = Color.parseColor("#FFA000");
    private int shadowColor = Color.parseColor("#EEEEEE");
    private boolean showBottomIndicator = true;
    private boolean showShadow;

    /**
     * Height of the target bars; it is forwarded to the chart by setTargetValue.
     */
    private float targetValue;

    public WeekChartLayout(Context context) {
        super(context);
        // Without attributes, the field defaults are passed to the chart unchanged.
        initView();
    }

    public WeekChartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before initView so the inflated chart is configured with the XML
        // values instead of the field defaults.
        readAttributes(attrs);
        initView();
    }

    public WeekChartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
        initView();
    }

    private void readAttributes(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        // Only attributes actually present in the XML are visited, so any absent attribute keeps
        // its field default.
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.WeekChartLayout);
        final int indexCount = a.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.WeekChartLayout_autoFillData) {
                autoFillData = a.getBoolean(attr, false);
            } else if (attr == R.styleable.WeekChartLayout_showShadow) {
                showShadow = a.getBoolean(attr, false);
            } else if (attr == R.styleable.WeekChartLayout_showMarker) {
                showMarker = a.getBoolean(attr, true);
            } else if (attr == R.styleable.WeekChartLayout_emptyColor) {
                emptyColor = a.getColor(attr, Color.parseColor("#FFD4B3"));
            } else if (attr == R.styleable.WeekChartLayout_highLightColor) {
                highLightColor = a.getColor(attr, Color.parseColor("#FF7000"));
            } else if (attr == R.styleable.WeekChartLayout_dataColor) {
                dataColor = a.getColor(attr, Color.parseColor("#FFA000"));
            } else if (attr == R.styleable.WeekChartLayout_shadowColor) {
                shadowColor = a.getColor(attr, Color.parseColor("#EEEEEE"));
            } else if (attr == R.styleable.WeekChartLayout_showBottomIndicator) {
                showBottomIndicator = a.getBoolean(attr, true);
            } else if (attr == R.styleable.WeekChartLayout_supportDecimal) {
                supportDecimal = a.getBoolean(attr, false);
            }
        }
        // The TypedArray is recycled once all values are read; nothing is read from it afterwards.
        a.recycle();
    }

    /**
     * Layout inflated by initView and open to overriding. It must contain the ids
     * workoutChartView, tvWeekRange, tvAverageValue and tvYear, because they are cast and used
     * without null checks.
     */
    public int getChartLayoutRes() {
        return R.layout.layout_week_chart;
    }

    /**
     * Returns the first visible day index for the week that contains the given time. This is 1 by
     * default, or the day of week of the stored first-use timestamp when that timestamp falls
     * inside this week. For example, if the stored time lies in this week and
     * DateUtils.getDayOfWeek gives 3 for it, the result is 3.0.
     */
    public final float getWeekScale(long weekOfDayInWeek) {
        float scale = 1;
        // A missing preference falls back to 0, and any value of 0 or below keeps the scale at 1.
        long firstCreateTime = PreferenceHelper.getLong2(getContext(), getContext().getString(R.string.key_is_new_user), 0L);
        if (firstCreateTime > 0) {
            long start = DateUtils.getWeekStart(weekOfDayInWeek);
            long end = DateUtils.getWeekEnd(weekOfDayInWeek);
            // Both week bounds are inclusive.
            if (start <= firstCreateTime && end >= firstCreateTime) {
                int day = (int) DateUtils.getDayOfWeek(firstCreateTime);
                scale = day;
            }
        }
        return scale;
    }

    /**
     * Inflates the chart layout into this view, copies the style fields into the WorkoutChartView
     * and then calls its initChart, which reads those values, so the setters must come first. It
     * finishes with an empty week whose first visible index comes from getWeekScale.
     */
    public void initView() {
        final LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        final int chartLayoutRes = getChartLayoutRes();
        layoutInflater.inflate(chartLayoutRes, this);

        ((WorkoutChartView) findViewCached(R.id.workoutChartView)).setShowShadow(showShadow);
        ((WorkoutChartView) findViewCached(R.id.workoutChartView)).setShowMarker(showMarker);
        ((WorkoutChartView) findViewCached(R.id.workoutChartView)).setEmptyColor(emptyColor);
        ((WorkoutChartView) findViewCached(R.id.workoutChartView)).setHighLightColor(highLightColor);
        ((WorkoutChartView) findViewCached(R.id.workoutChartView)).setDataColor(dataColor);
        ((WorkoutChartView) findViewCached(R.id.workoutChartView)).setShadowColor(shadowColor);
        ((WorkoutChartView) findViewCached(R.id.workoutChartView)).setShowBottomIndicator(showBottomIndicator);
        ((WorkoutChartView) findViewCached(R.id.workoutChartView)).initChart();

        // 设置空数据
        final long now = System.currentTimeMillis();
        // today is used below as both the last visible index and the selected index.
        final int today = (int) DateUtils.getDayOfWeek(now);
        final float scale = getWeekScale(now);
        ((WorkoutChartView) findViewCached(R.id.workoutChartView)).setEmptyValues(scale, today, today);
    }

    /**
     * 设置周数据
     */
    public final void setWeekData(long startOfWeek, long endOfWeek, List<Float> yVals) {
        // The first visible index for this week: 1 unless the first-use time falls inside the
        // week. yVals must hold at least seven non-null values, because the chart reads indices 0
        // to 6.
        float scale = getWeekScale(startOfWeek);

        // 显示开始于结束日期
        TextView tvWeekRange = (TextView) findViewCached(R.id.tvWeekRange);
        tvWeekRange.setText(DateUtils.formatWeekRange(startOfWeek));

        // 设置数据
        final long now = System.currentTimeMillis();
        // For the current week, the selection and the last visible index are both today. Other
        // weeks go through updateData with mask 10 (bits 2 and 8), which replaces the selection
        // with -1 and the last visible index with 7 but keeps scale as the first.
        if (startOfWeek <= now && endOfWeek >= now) {
            // 本周
            int today = (int) DateUtils.getDayOfWeek(now);
            ((WorkoutChartView) findViewCached(R.id.workoutChartView)).setWeekValues(yVals, today, scale, today);
        } else {
            // 非本周
            WorkoutChartView.updateData((WorkoutChartView) findViewCached(R.id.workoutChartView), yVals, 0.0F, scale, 0.0F, 10, null);
        }

        // The average is set by the chart's setCharAverageLine during the calls above, so it must
        // be read after them. For example, a total of 120 over visible days 1 to 4 gives 30.
        float averageValue = ((WorkoutChartView) findViewCached(R.id.workoutChartView)).getAverageValue();
        // Without decimals, exactly 0 shows "0", 1 or more is rounded to a whole number, and
        // anything else, such as 0.4, shows "<1" instead of rounding down to 0.
        if (supportDecimal) {
            TextView tvAverageValue = (TextView) findViewCached(R.id.tvAverageValue);
            tvAverageValue.setText(NumberFormatUtils.formatDecimal(averageValue, 1));
        } else if (averageValue == 0.0F) {
            TextView tvAverageValue = (TextView) findViewCached(R.id.tvAverageValue);
            tvAverageValue.setText("0");
        } else if (averageValue >= 1) {
            TextView tvAverageValue = (TextView) findViewCached(R.id.tvAverageValue);
            tvAverageValue.setText(NumberFormatUtils.formatDecimal(averageValue, 0));
        } else {
            TextView tvAverageValue = (TextView) findViewCached(R.id.tvAverageValue);
            tvAverageValue.setText("<1");
        }

        // 显示年份
        TextView tvYear = (TextView) findViewCached(R.id.tvYear);
        // The year comes from the week's start, so a week that spans two years shows the earlier
        // one.
        tvYear.setText(String.valueOf(DateUtils.getYear(startOfWeek)));
    }

    public final boolean getAutoFillData() {
        return autoFillData;
    }

    public final int getDataColor() {
        return dataColor;
    }

    public final int getEmptyColor() {
        return emptyColor;
    }

    public final int getHighLightColor() {
        return highLightColor;
    }

    public final int getShadowColor() {
        return shadowColor;
    }

    public final boolean getShowBottomIndicator() {
        return showBottomIndicator;
    }

    public final boolean getShowMarker() {
        return showMarker;
    }

    public final boolean getShowShadow() {
        return showShadow;
    }

    public final boolean getSupportDecimal() {
        return supportDecimal;
    }

    public final float getTargetValue() {
        return targetValue;
    }

    public final void setAutoFillData(boolean autoFillData) {
        this.autoFillData = autoFillData;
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

    public final void setSupportDecimal(boolean supportDecimal) {
        this.supportDecimal = supportDecimal;
    }

    /**
     * Also forwards the value to the chart, which only stores it. The target bars use it the next
     * time chart data is built, for example on the next setWeekData.
     */
    public final void setTargetValue(float targetValue) {
        this.targetValue = targetValue;

        ((WorkoutChartView) findViewCached(R.id.workoutChartView)).setTargetValue(targetValue);
    }
}
