/*
 * Extends the weekly chart layout with its own child-view cache and an initial text state. After
 * the base initView, it labels the average from two string resources, shows "-" as the value and
 * fills in the week range and year for the current time. initView runs from the superclass
 * constructor, so this class's findViewCached is already in use during construction.
 */
package com.cytevex.widget.workoutchart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zaldadex.workout.dateutils.DateUtils;

import java.util.HashMap;

public final class WeekWorkoutChartLayout extends WeekChartLayout {
    /**
     * This field has no initializer, so the map created while the superclass constructor runs
     * initView is not reset when this class's fields are initialized.
     */
    private HashMap childViewCache2;

    public WeekWorkoutChartLayout(Context context) {
        super(context);
    }

    public WeekWorkoutChartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeekWorkoutChartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View findViewCached(int i) {
        // Lookups are cached in this map only; the superclass map stays unused for this type.
        if (this.childViewCache2 == null)
            this.childViewCache2 = new HashMap();

        View view1 = (View) this.childViewCache2.get(i);

        if (view1 == null) {
            view1 = findViewById(i);
            this.childViewCache2.put(i, view1);
        }

        return view1;
    }

    @Override
    public void initView() {
        super.initView();

        TextView tvAverageText = (TextView) findViewCached(R.id.tvAverageText);
        tvAverageText.setText(getContext().getString(R.string.average) + "(" + getContext().getString(R.string.min) + ")");

        TextView tvAverageValue = (TextView) findViewCached(R.id.tvAverageValue);
        // Placeholder shown until setWeekData writes a formatted average.
        tvAverageValue.setText("-");

        long now = System.currentTimeMillis();
        TextView tvWeekRange = (TextView) findViewCached(R.id.tvWeekRange);
        // Shows the current week so the header isn't blank before any data is set.
        tvWeekRange.setText(DateUtils.formatWeekRange(now));

        TextView tvYear = (TextView) findViewCached(R.id.tvYear);
        tvYear.setText(String.valueOf(DateUtils.getYear(now)));
    }
}
