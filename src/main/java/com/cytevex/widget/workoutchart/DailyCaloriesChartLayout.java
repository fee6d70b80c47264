/*
 * Fills the base daily chart with calories for the current week, adding each day's step calories
 * to that day's workout calories. When the base constructor runs initView, this class sets both
 * calorie labels. If auto-fill is on, it then loads data with seven zero step values and a zero
 * target. loadData chooses between two outcomes: real week values, which pass through
 * bindWorkoutValues to updateChart, or an empty chart with both value texts set to "0".
 */
package com.cytevex.widget.workoutchart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zaldadex.workout.data.WorkoutDaoUtils;
import com.zaldadex.workout.data.model.WorkoutsInfo;
import com.zaldadex.workout.dateutils.DateUtils;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * Daily calories chart of the current week
 */
public final class DailyCaloriesChartLayout extends DailyChartLayout {

    public DailyCaloriesChartLayout(Context context) {
        super(context);
    }

    public DailyCaloriesChartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DailyCaloriesChartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void initView() {
        super.initView();
        ((TextView) findCachedView(R.id.tvMinRight)).setText(R.string.calories);
        ((TextView) findCachedView(R.id.tvMinLeft)).setText(R.string.calories);
        // With auto-fill off, the chart stays as inflated until a caller invokes loadData itself.
        if (!getAutoFillData()) {
            return;
        }
        // Mask 3 sets both bits in loadData$default, so the step list becomes seven zeros and the
        // target becomes 0.
        DailyCaloriesChartLayout.loadData$default(this, null, 0.0f, 3, null);

    }

    /**
     * 加载数据
     */
    public final void loadData(List<Float> stepCalVals, float targetValue$default) {
        // Throws at once on a null list, before any view or target is touched.
        Intrinsics.checkParameterIsNotNull(stepCalVals, "stepCalVals");
        long l = System.currentTimeMillis();
        int todayIndex = DateUtils.dayIndexInWeek(l);
        float newUserScale = getNewUserScale(l);
        setTargetValue(targetValue$default);
        // Real values are drawn when any workout is stored or the step calories sum above zero;
        // with no workouts and seven zero steps, the empty chart is shown instead.
        if (WorkoutDaoUtils.getAllWorkoutCount() > 0 || CollectionsKt.sumOfFloat(stepCalVals) > 0) {

            long weekStartTime = DateUtils.weekStartTime(l);
            // The week start is derived from the same timestamp as todayIndex, so the fetched days
            // and the highlighted day refer to the same week.
            List<WorkoutsInfo> weekDaysWorkoutsInfo = WorkoutDaoUtils.getWeekDaysWorkoutsInfo(weekStartTime);
            Intrinsics.checkExpressionValueIsNotNull(weekDaysWorkoutsInfo, "WorkoutDaoUtils.getWeekD\u2026Info(now.weekStartTime())");
            bindWorkoutValues(weekDaysWorkoutsInfo, stepCalVals, todayIndex, newUserScale);
        } else {
            ((WorkoutChartView) findCachedView(R.id.workoutChartView)).setEmptyValues(
                    newUserScale, todayIndex, todayIndex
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
     * Each day's value is its workout calories plus the step calories at the same index, so
     * stepCalVals needs at least as many entries as weekDaysWorkoutsInfo; for example, 120 workout
     * and 35.5 step calories give 155.5.
     */
    public final void bindWorkoutValues(List<WorkoutsInfo> weekDaysWorkoutsInfo, List<Float> stepCalVals, int todayIndexNow, float newUserIndex) {
        List yVals = new ArrayList(CollectionsKt.collectionSizeOrDefault(weekDaysWorkoutsInfo,10));
        int index = 0;
        for (WorkoutsInfo workoutsInfo : weekDaysWorkoutsInfo) {
            int index2 = index + 1;
            // Guards the running counter against int overflow before it is used as an index into
            // stepCalVals.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            yVals.add((float)(workoutsInfo.getCalories() + stepCalVals.get(index).doubleValue()));
            index = index2;
        }

        updateChart(yVals, todayIndexNow, newUserIndex);
    }

    /**
     * Fills in omitted arguments by mask bits: bit 1 replaces the list with seven zeros, and bit 2
     * sets f to 0; obj is not read.
     */
    public static /* synthetic */ void loadData$default(DailyCaloriesChartLayout dailyCaloriesChartLayout, List list, float f, int i, Object obj) {
        if ((i & 1) != 0) {
            list = CollectionsKt.mutableListOf(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f);
        }
        if ((i & 2) != 0) {
            f = 0.0f;
        }
        dailyCaloriesChartLayout.loadData(list, f);
    }

    /**
     * Left without an initializer on purpose: it is first filled while the base constructor runs
     * initView, and an initializer would run afterwards and drop those entries.
     */
    private HashMap _$_findViewCache2;

    @Override
    public View findCachedView(int id) {
        if (this._$_findViewCache2 == null) {
            this._$_findViewCache2 = new HashMap();
        }
        View result = (View) this._$_findViewCache2.get(id);
        if (result == null) {
            result = findViewById(id);
            this._$_findViewCache2.put(id, result);
        }
        return result;
    }
}
