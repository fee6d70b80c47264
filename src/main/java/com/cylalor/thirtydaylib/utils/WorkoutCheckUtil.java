/*
 * Sorts workout ids into plan days and single workouts, and keeps a per-id unlock flag in a
 * private preferences file keyed by the id's decimal string.
 */
package com.cylalor.thirtydaylib.utils;

import android.content.Context;

/**
 * Which workouts are plan days and which are single workouts, and the unlock state of locked ones.
 */
public final class WorkoutCheckUtil {
    private static final String PREFS = "workout_unlocks";

    private WorkoutCheckUtil() {
    }

    /** True for a single workout, false for the days of the 30-day plans (23, 417-420). */
    public static boolean isFreeAction(int workoutId) {
        // Any id outside these five, including a negative saved id, counts as a single workout.
        return !(workoutId == 23 || workoutId == 417 || workoutId == 418 || workoutId == 419 || workoutId == 420);
    }

    /** True for a saved workout id that stands for a single workout (saved negated). */
    public static boolean isExploreWorkout(int workoutId) {
        return workoutId < 0;
    }

    /** True until the workout is unlocked. */
    public static boolean isLocked(Context context, int workoutId) {
        // A missing key reads false, so every id starts locked; for example, id -5 stays locked
        // until unlock(context, -5) stores true under "-5".
        return !context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(String.valueOf(workoutId), false);
    }

    public static void unlock(Context context, int workoutId) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(String.valueOf(workoutId), true).apply();
    }
}
