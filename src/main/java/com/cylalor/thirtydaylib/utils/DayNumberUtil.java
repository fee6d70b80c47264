/*
 * Builds analytics names for plans from their numeric workout id.
 */
package com.cylalor.thirtydaylib.utils;

/**
 * Names of the 30-day plans for analytics.
 */
public final class DayNumberUtil {

    private DayNumberUtil() {
    }

    /** The plan's name, "plan_" and its id (e.g. "plan_23"). */
    public static String getPlanName(int workoutId) {
        return "plan_" + workoutId;
    }
}
