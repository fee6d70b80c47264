/*
 * Turns left y-axis values into text via WorkoutUtils.roundToInt and String.valueOf; initChart
 * installs it on the left axis.
 */
package loseweight.weightloss.buttlegsworkout.views.weightchart;

import com.cylalor.thirtydaylib.utils.WorkoutUtils;

import z3.e_2;

public final class LabelFormatter extends e_2 {
    LabelFormatter() {
    }

    @Override
    public String f(float value) {
        return String.valueOf(WorkoutUtils.roundToInt(value));
    }
}
