/*
 * Base layout that inflates a daily chart with today and average value texts, configures its
 * WorkoutChartView from XML attributes and draws one week of values. Each constructor reads
 * attributes, where given, before calling initView, so the shadow and marker settings reach the
 * chart. Subclasses override initView to load their data during construction. updateChart hands
 * the week values to the chart, then formats the chart's average and today's value as text. Views
 * are looked up through findCachedView, and this layout intercepts every touch.
 */
package com.cytevex.widget.workoutchart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylalor.thirtydaylib.utils.PreferenceHelper;
import com.zaldadex.workout.commonutils.format.NumberFormatUtils;
import com.zaldadex.workout.dateutils.DateUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.List;

public class DailyChartLayout extends RelativeLayout {

    /**
     * These defaults match the fallbacks passed to getBoolean and getColor in readAttributes, so
     * an absent attribute and a layout built without XML end up the same.
     */
    private boolean autoFillData = true;
    private boolean showShadow = false;
    private boolean showMarker = false;
    private int shadowColor = Color.parseColor("#EEEEEE");
    private float targetValue;

    private void readAttributes(AttributeSet attrs) {
        // The one-argument constructor never calls this method; a null set from the other
        // constructors keeps the defaults.
        if (attrs == null) {
            return;
        }
        TypedArray a = getContext().obtainStyledAttributes(
                attrs,
                R.styleable.DailyChartLayout);

        int N = a.getIndexCount();
        // Only attributes actually set in the XML appear in this index list, so unset ones keep
        // their field defaults.
        for (int i = 0; i < N; ++i) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.DailyChartLayout_autoFillData) {
                autoFillData = a.getBoolean(attr, true);
            } else if (attr == R.styleable.DailyChartLayout_showShadow) {
                showShadow = a.getBoolean(attr, false);
            } else if (attr == R.styleable.DailyChartLayout_showMarker) {
                showMarker = a.getBoolean(attr, false);
            } else if (attr == R.styleable.DailyChartLayout_shadowColor) {
                shadowColor = a.getColor(attr, Color.parseColor("#EEEEEE"));
            }
        }

        // Returns the TypedArray for reuse; it must not be read after this call.
        a.recycle();
    }

    /**
     * 若新用户的开始时间在本周内，则返回该天在本周内的序号，否则返回1.0f
     */
    public final float getNewUserScale(long l) {
        long newUserTime = PreferenceHelper.getLong2(getContext(), getContext().getString(R.string.key_is_new_user), 0L);
        // The 0 default means no stored time and falls back to 1.0. Both week bounds count as
        // inside, so a time exactly at the week start still yields that day's index.
        if (newUserTime > 0) {
            long weekStartTime = DateUtils.weekStartTime(l);
            long weekEndTime = DateUtils.weekEndTime(l);
            if (weekStartTime <= newUserTime && weekEndTime >= newUserTime) {
                return ((float) DateUtils.dayIndexInWeek(newUserTime));
            }
        }
        return 1.0f;
    }


    public DailyChartLayout(Context context) {
        super(context);
        // initView is overridable, so a subclass override runs here, before the subclass's own
        // constructor body and field initializers.
        initView();
    }

    public DailyChartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        initView();
    }

    public DailyChartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
        initView();
    }

    /**
     * The setters for showShadow, showMarker and shadowColor change only the fields, so the chart
     * keeps what was applied here unless initView runs again.
     */
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_daily_chart, this);
        ((WorkoutChartView) findCachedView(R.id.workoutChartView)).setShowShadow(showShadow);
        ((WorkoutChartView) findCachedView(R.id.workoutChartView)).setShowMarker(showMarker);
        ((WorkoutChartView) findCachedView(R.id.workoutChartView)).setShadowColor(shadowColor);
        ((WorkoutChartView) findCachedView(R.id.workoutChartView)).initChart();
    }

    /**
     * 展示数据
     *
     * @param identify_days 今天在本周内的序号（从1开始）
     */
    public final void updateChart(List<Float> yVals, int identify_days, float newUserIndex) {
        // Throws on a null list before anything is drawn.
        Intrinsics.checkParameterIsNotNull(yVals, "yVals");
        ((WorkoutChartView) findCachedView(R.id.workoutChartView)).setWeekValues(
                yVals, identify_days, newUserIndex, identify_days);
        float averageValue = ((WorkoutChartView) findCachedView(R.id.workoutChartView)).getAverageValue();
        // The average is read back from the chart after setWeekData. 0 shows "0", anything from 1
        // up is formatted with no decimals, and values in between (such as 0.4) or below zero show
        // "<1".
        if (averageValue == 0.0f) {
            TextView tvAverageValue = (TextView) findCachedView(R.id.tvAverageValue);
            Intrinsics.checkExpressionValueIsNotNull(tvAverageValue, "tvAverageValue");
            tvAverageValue.setText("0");
        } else if (averageValue >= 1) {
            TextView tvAverageValue2 = (TextView) findCachedView(R.id.tvAverageValue);
            Intrinsics.checkExpressionValueIsNotNull(tvAverageValue2, "tvAverageValue");
            tvAverageValue2.setText(NumberFormatUtils.formatDecimal(averageValue, 0));
        } else {
            TextView tvAverageValue3 = (TextView) findCachedView(R.id.tvAverageValue);
            Intrinsics.checkExpressionValueIsNotNull(tvAverageValue3, "tvAverageValue");
            tvAverageValue3.setText("<1");
        }
        // identify_days is 1-based, so it must lie between 1 and yVals.size(); for example, a
        // today index of 3 reads element 2. The same three-way formatting as the average follows.
        float todayValue = yVals.get(identify_days - 1);
        if (todayValue == 0.0f) {
            TextView tvTodayValue = (TextView) findCachedView(R.id.tvTodayValue);
            Intrinsics.checkExpressionValueIsNotNull(tvTodayValue, "tvTodayValue");
            tvTodayValue.setText("0");
        } else if (todayValue >= 1) {
            TextView tvTodayValue2 = (TextView) findCachedView(R.id.tvTodayValue);
            Intrinsics.checkExpressionValueIsNotNull(tvTodayValue2, "tvTodayValue");
            tvTodayValue2.setText(NumberFormatUtils.formatDecimal(todayValue, 0));
        } else {
            TextView tvTodayValue3 = (TextView) findCachedView(R.id.tvTodayValue);
            Intrinsics.checkExpressionValueIsNotNull(tvTodayValue3, "tvTodayValue");
            tvTodayValue3.setText("<1");
        }
    }

    public final boolean getAutoFillData() {
        return this.autoFillData;
    }

    public final int getShadowColor() {
        return this.shadowColor;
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

    public final void setAutoFillData(boolean autoFillData) {
        this.autoFillData = autoFillData;
    }

    public final void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public final void setShowMarker(boolean showMarker) {
        this.showMarker = showMarker;
    }

    public final void setShowShadow(boolean showShadow) {
        this.showShadow = showShadow;
    }

    /**
     * Also forwards the value to the chart, which requires initView to have inflated the layout
     * first.
     */
    public final void setTargetValue(float f) {
        this.targetValue = f;
        ((WorkoutChartView) findCachedView(R.id.workoutChartView)).setTargetValue(f);
    }
    private HashMap _$_findViewCache;

    // Caches views by id; looks the view up again while the cached one is null
    public View findCachedView(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View result = (View) this._$_findViewCache.get(id);
        if (result == null) {
            result = findViewById(id);
            this._$_findViewCache.put(id, result);
        }
        return result;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning true routes every touch to this layout's own onTouchEvent instead of to its
        // children, the chart included.
        return true;
    }
}
