/*
 * Shows one week of calories on a WeekChartLayout, with a header for the average, week range and
 * year, and an optional bottom panel. That panel breaks a selected day into total, workout and
 * walking calories. The three seven-entry lists are assigned in each constructor only after the
 * base constructor, which calls initView, has returned. initView fills the header and registers a
 * selection listener on the chart that reads the three lists at the selected day's position.
 * setCaloriesInfo turns a week's daily calories into floats and passes them, with the week's start
 * and end time, to setWeekData.
 */
package com.cytevex.widget.workoutchart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zaldadex.workout.data.model.WeekWorkoutsInfo;
import com.zaldadex.workout.data.model.WorkoutsInfo;
import com.zaldadex.workout.dateutils.DateUtils;
import com.zaldadex.workout.commonutils.format.NumberFormatUtils;
import com.github.mikephil.charting.data.Entry;

import d.b.a.a.h.d_2;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class WeekCaloriesChartLayout extends WeekChartLayout {

    /**
     * Read by initView and by the selection listener to decide whether the bottom panel may be
     * shown.
     */
    private boolean showBottomCal;
    /**
     * Each list holds seven entries, one per day, indexed from 0 by the selected day's value minus
     * one.
     */
    private List<Float> workoutCalValues;
    private List<Float> walkingCalValues;
    private List<Float> totalCalValues;

    public WeekCaloriesChartLayout(Context context) {
        super(context);
        // Assigned after super returns, so these lists are still null while the base constructor's
        // initView runs; the listener reads them only later, on selection.
        workoutCalValues = CollectionsKt.mutableListOf(0.0f, 0.0f, 0.0f, 0.0f
                , 0.0f, 0.0f, 0.0f);
        walkingCalValues = CollectionsKt.mutableListOf(0.0f, 0.0f, 0.0f, 0.0f, 0.0f
                , 0.0f, 0.0f);
        totalCalValues = CollectionsKt.mutableListOf(0.0f, 0.0f, 0.0f, 0.0f
                , 0.0f, 0.0f, 0.0f);
    }

    public WeekCaloriesChartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        workoutCalValues = CollectionsKt.mutableListOf(0.0f, 0.0f, 0.0f, 0.0f
                , 0.0f, 0.0f, 0.0f);
        walkingCalValues = CollectionsKt.mutableListOf(0.0f, 0.0f, 0.0f, 0.0f, 0.0f
                , 0.0f, 0.0f);
        totalCalValues = CollectionsKt.mutableListOf(0.0f, 0.0f, 0.0f, 0.0f
                , 0.0f, 0.0f, 0.0f);
    }

    public WeekCaloriesChartLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        workoutCalValues = CollectionsKt.mutableListOf(0.0f, 0.0f, 0.0f, 0.0f
                , 0.0f, 0.0f, 0.0f);
        walkingCalValues = CollectionsKt.mutableListOf(0.0f, 0.0f, 0.0f, 0.0f, 0.0f
                , 0.0f, 0.0f);
        totalCalValues = CollectionsKt.mutableListOf(0.0f, 0.0f, 0.0f, 0.0f
                , 0.0f, 0.0f, 0.0f);
    }

    @Override
    public void initView() {
        super.initView();
        TextView tvAverageText = (TextView) findViewCached(R.id.tvAverageText);
        Intrinsics.checkExpressionValueIsNotNull(tvAverageText, "tvAverageText");
        // Builds a label such as the average text followed by the calories text in parentheses,
        // using the current locale's strings.
        tvAverageText.setText(getContext().getString(R.string.average) + "(" + getContext().getString(R.string.calories) + ")");
        TextView tvAverageValue = (TextView) findViewCached(R.id.tvAverageValue);
        Intrinsics.checkExpressionValueIsNotNull(tvAverageValue, "tvAverageValue");
        // Starts as "-" rather than a number.
        tvAverageValue.setText("-");
        // One timestamp feeds both the week range and the year, so the two always describe the
        // same moment.
        long l = System.currentTimeMillis();
        TextView tvWeekRange = (TextView) findViewCached(R.id.tvWeekRange);
        Intrinsics.checkExpressionValueIsNotNull(tvWeekRange, "tvWeekRange");
        tvWeekRange.setText(DateUtils.weekRangeText(l));
        TextView tvYear = (TextView) findViewCached(R.id.tvYear);
        Intrinsics.checkExpressionValueIsNotNull(tvYear, "tvYear");
        tvYear.setText(String.valueOf(DateUtils.getYear(l)));
        // Sets only the starting visibility; the listener shows or hides the panel again on each
        // selection.
        if (showBottomCal) {
            ConstraintLayout layoutBottomCal = (ConstraintLayout) findViewCached(R.id.layoutBottomCal);
            Intrinsics.checkExpressionValueIsNotNull(layoutBottomCal, "layoutBottomCal");
            layoutBottomCal.setVisibility(View.VISIBLE);
        } else {
            ConstraintLayout layoutBottomCal2 = (ConstraintLayout) findViewCached(R.id.layoutBottomCal);
            Intrinsics.checkExpressionValueIsNotNull(layoutBottomCal2, "layoutBottomCal");
            layoutBottomCal2.setVisibility(View.GONE);
        }
        ((WorkoutChartView) findViewCached(R.id.workoutChartView)).setOnValueSelectedListener(new d_2() {
            @Override
            public void b() {
            }

            @Override
            public void a(Entry entry, d.b.a.a.e.d_2 h) {
                // A null entry leaves the panel as it is.
                if (entry == null) {
                    return;
                }
                // The panel is hidden when it is disabled, when there are no totals, or when the
                // totals sum to zero or less, as with seven zeros.
                if (!showBottomCal || totalCalValues.isEmpty() || CollectionsKt.sumOfFloat(totalCalValues) <= 0) {
                    ConstraintLayout layoutBottomCal = (ConstraintLayout) findViewCached(R.id.layoutBottomCal);
                    Intrinsics.checkExpressionValueIsNotNull(layoutBottomCal, "layoutBottomCal");
                    layoutBottomCal.setVisibility(View.GONE);
                    return;
                }
                ConstraintLayout layoutBottomCal = (ConstraintLayout) findViewCached(R.id.layoutBottomCal);
                Intrinsics.checkExpressionValueIsNotNull(layoutBottomCal, "layoutBottomCal");
                layoutBottomCal.setVisibility(View.VISIBLE);
                // The value from entry.f() is truncated to an int and reduced by one, so 3.0 reads
                // element 2; the result must stay between 0 and 6 for these seven-entry lists.
                float totalValue = totalCalValues.get(((int) entry.f()) - 1);
                String todayStr;
                // Zero shows "0", positive values under 1 show "<1", and larger ones are formatted
                // with no decimals; the workout and walking values below follow the same rule.
                if (totalValue == 0.0f) {
                    todayStr = "0";
                } else if (totalValue < 1) {
                    todayStr = "<1";
                } else {
                    todayStr = NumberFormatUtils.formatDecimal(totalValue, 0);
                }
                TextView tvInTotalCal = (TextView) findViewCached(R.id.tvInTotalCal);
                Intrinsics.checkExpressionValueIsNotNull(tvInTotalCal, "tvInTotalCal");
                // The unit text is appended after a space, so 250 total calories show as "250"
                // followed by the calories string.
                tvInTotalCal.setText(todayStr + " " + getContext().getString(R.string.calories));

                float workoutValue = workoutCalValues.get(((int) entry.f()) - 1);
                String workoutStr;
                if (workoutValue == 0.0f) {
                    workoutStr = "0";
                } else if (workoutValue < 1) {
                    workoutStr = "<1";
                } else {
                    workoutStr = NumberFormatUtils.formatDecimal(workoutValue, 0);
                }
                TextView tvWorkoutCal = (TextView) findViewCached(R.id.tvWorkoutCal);
                Intrinsics.checkExpressionValueIsNotNull(tvWorkoutCal, "tvWorkoutCal");
                tvWorkoutCal.setText(workoutStr + " " + getContext().getString(R.string.calories));

                float walkingValue = walkingCalValues.get(((int) entry.f()) - 1);
                String walkingStr;
                if (walkingValue == 0.0f) {
                    walkingStr = "0";
                } else if (walkingValue < 1) {
                    walkingStr = "<1";
                } else {
                    walkingStr = NumberFormatUtils.formatDecimal(walkingValue, 0);
                }
                TextView tvWalkingCal = (TextView) findViewCached(R.id.tvWalkingCal);
                Intrinsics.checkExpressionValueIsNotNull(tvWalkingCal, "tvWalkingCal");
                tvWalkingCal.setText(walkingStr + " " + getContext().getString(R.string.calories));

                return;
            }
        });

    }

    /**
     * Throws on a null week before reading it; only each day's calories are taken, in the order of
     * getDaysWorkoutsInfo.
     */
    public final void setCaloriesInfo(WeekWorkoutsInfo weekInfo) {
        Intrinsics.checkParameterIsNotNull(weekInfo, "weekInfo");
        List yVals = new ArrayList(CollectionsKt.collectionSizeOrDefault(weekInfo.getDaysWorkoutsInfo(),10));
        for (WorkoutsInfo workoutsInfo : weekInfo.getDaysWorkoutsInfo()) {
            // Converts each day's calories to float, the type the chart values use.
            yVals.add((float) workoutsInfo.getCalories());
        }
        setWeekData(weekInfo.getWorkoutsInfo().getStartTime(), weekInfo.getWorkoutsInfo().getEndTime(), yVals);
    }

    /**
     * Has no initializer, so entries cached during the base constructor's initView are kept.
     */
    private HashMap _$_findViewCache;

    @Override
    public View findViewCached(int id) {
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
}
