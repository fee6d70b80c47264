/*
 * Fills the base daily chart with the current week's workout time in minutes. When the base
 * constructor runs initView and auto-fill is on, loadData runs with a zero target. It draws real
 * values only if any workout is stored; otherwise it shows an empty chart and sets both value
 * texts to "0". bindWorkoutValues converts each day's time with DateUtils.toMinutes and passes the
 * list to updateChart together with today's index.
 */
package com.cytevex.widget.workoutchart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zaldadex.workout.data.WorkoutDaoUtils;
import com.zaldadex.workout.data.model.WorkoutsInfo;
import com.zaldadex.workout.dateutils.DateUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import kotlin.collections.CollectionsKt;

/**
 * Daily workout time chart of the current week
 */
public final class DailyWorkoutChartLayout extends DailyChartLayout {

    public DailyWorkoutChartLayout(Context context) {
        super(context);
    }

    public DailyWorkoutChartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DailyWorkoutChartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void initView() {
        super.initView();
        if (!getAutoFillData()) {
            return;
        }
        // Mask 1 sets bit 1 in loadData$default, so the target becomes 0.
        DailyWorkoutChartLayout.loadData$default(this, 0.0f, 1, null);

    }

    /**
     * 加载数据
     */
    public final void loadData(float targetValue) {
        long l = System.currentTimeMillis();
        int identifyDays = DateUtils.dayIndexInWeek(l);
        float newUserScale = getNewUserScale(l);
        setTargetValue(targetValue);
        // Unlike the calories chart, step data plays no part here; only a stored workout switches
        // the chart to real values.
        if (WorkoutDaoUtils.getAllWorkoutCount() > 0) {

            // Week start and today's index come from the same timestamp, so the fetched days match
            // the highlighted day.
            long weekStartTime = DateUtils.weekStartTime(l);
            List<WorkoutsInfo> weekDaysWorkoutsInfo = WorkoutDaoUtils.getWeekDaysWorkoutsInfo(weekStartTime);
            Intrinsics.checkExpressionValueIsNotNull(weekDaysWorkoutsInfo, "WorkoutDaoUtils.getWeekD\u2026Info(now.weekStartTime())");
            bindWorkoutValues(weekDaysWorkoutsInfo, identifyDays, newUserScale);
        } else {
            ((WorkoutChartView) findCachedView(R.id.workoutChartView)).setEmptyValues(
                   newUserScale, identifyDays, identifyDays
            );

            TextView tvTodayValue = (TextView) findCachedView(R.id.tvTodayValue);
            Intrinsics.checkExpressionValueIsNotNull(tvTodayValue, "tvTodayValue");
            tvTodayValue.setText("0");
            TextView tvAverageValue = (TextView) findCachedView(R.id.tvAverageValue);
            Intrinsics.checkExpressionValueIsNotNull(tvAverageValue, "tvAverageValue");
            tvAverageValue.setText("0");
        }
    }

    /**
     * One value per entry in weekWorkoutsInfo, in list order, so the today index passed on must
     * fall within that list's size.
     */
    public final void bindWorkoutValues(List<WorkoutsInfo> weekWorkoutsInfo, int identifyDays, float newUserScale) {
        Intrinsics.checkParameterIsNotNull(weekWorkoutsInfo, "weekWorkoutsInfo");
        List yVals = new ArrayList(CollectionsKt.collectionSizeOrDefault(weekWorkoutsInfo,10));
        for (WorkoutsInfo workoutsInfo : weekWorkoutsInfo) {
            yVals.add(DateUtils.toMinutes(workoutsInfo.getTime()));
        }
        updateChart(yVals, identifyDays, newUserScale);
    }

    /**
     * Bit 1 of i replaces f with 0; obj is not read.
     */
    public static /* synthetic */ void loadData$default(DailyWorkoutChartLayout dailyWorkoutChartLayout, float f, int i, Object obj) {
        if ((i & 1) != 0) {
            f = 0.0f;
        }
        dailyWorkoutChartLayout.loadData(f);
    }

    /**
     * Has no initializer, so entries cached while the base constructor runs initView survive the
     * rest of construction.
     */
    private HashMap _$_findViewCache3;

    @Override
    public View findCachedView(int id) {
        if (this._$_findViewCache3 == null) {
            this._$_findViewCache3 = new HashMap();
        }
        View result = (View) this._$_findViewCache3.get(id);
        if (result == null) {
            result = findViewById(id);
            this._$_findViewCache3.put(id, result);
        }
        return result;
    }
}
