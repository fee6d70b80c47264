/*
 * Records each workout start in a private preferences file: the start time in milliseconds and a
 * running count.
 */
package com.cylalor.thirtydaylib.utils;

import android.content.Context;

/**
 * Notes the start of a workout: the time of the last start and how many were started.
 */
public final class WorkoutStartUtil {
    private static final String PREFS = "workout_starts";

    private WorkoutStartUtil() {
    }

    public static void onWorkoutStart(Context context) {
        android.content.SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // The count is read from the same preferences before the edit, so the first start stores
        // 1.
        prefs.edit().putLong("last_start", System.currentTimeMillis())
                .putInt("start_count", prefs.getInt("start_count", 0) + 1).apply();
    }
}
