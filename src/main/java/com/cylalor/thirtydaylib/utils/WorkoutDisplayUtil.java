/*
 * Gives the workout intro one place to get its display values. Most methods forward to
 * WorkoutUtils or DayStateResources. The label is built here, and the progress map is assembled
 * here from the saved records.
 */
package com.cylalor.thirtydaylib.utils;

import android.content.Context;
import android.widget.TextView;

import com.cylalor.thirtydaylib.vo.WorkoutProgress;

import fitness.model.ActionRecord;

import java.util.HashMap;
import java.util.Map;

/**
 * What the workout intro shows: the current workout and day, its colour, times, and the progress of
 * its days (the percent the player saves per day).
 */
public final class WorkoutDisplayUtil {

    private WorkoutDisplayUtil() {
    }

    /** Seconds as minutes and seconds. */
    public static String formatTime(int seconds) {
        return WorkoutUtils.formatDuration(seconds);
    }

    public static int getThemeColor(Context context, int workoutId) {
        return DayStateResources.getStateColor(context, workoutId);
    }

    /** The workout being started (the level, or the negated id of a single workout). */
    public static int getCurrentWorkoutId(Context context) {
        return WorkoutUtils.getSavedLevel(context);
    }

    public static int getCurrentDay(Context context) {
        return WorkoutUtils.getLastValue(context);
    }

    /** The analytics label of a workout day, "id_day". */
    public static String getWorkoutLabel(Context context, int workoutId, int day) {
        // The context is not used; id 417 with day 3 gives "417_3".
        return workoutId + "_" + day;
    }

    public static void setFitText(TextView textView, String text) {
        WorkoutUtils.setTextOrEmpty(textView, text);
    }

    /** The saved progress of each day of the workout, keyed "workoutId-day". */
    public static Map<String, WorkoutProgress> getProgressMap(Context context, int workoutId) {
        // A fresh map on each call, so callers may change it without touching the saved data.
        Map<String, WorkoutProgress> map = new HashMap<>();
        for (ActionRecord record : WorkoutUtils.loadRecords(context, workoutId).values()) {
            // The day part of the key comes from record.sets and the percent from record.seconds.
            // Records with the same sets value overwrite each other, and the last one iterated
            // wins. For workout 417, a record with sets 2 and seconds 60 becomes "417-2" with
            // percent 60.
            map.put(workoutId + "-" + record.sets, new WorkoutProgress(record.seconds));
        }
        return map;
    }

    public static void saveProgress(Context context, int workoutId, int day, int percent, long time) {
        WorkoutUtils.saveRecord(context, workoutId, day, percent, time);
    }
}
