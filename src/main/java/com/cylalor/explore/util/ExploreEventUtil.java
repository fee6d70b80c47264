/*
 * Thin wrappers that each send one analytics event for a workout intro page, with the workout id
 * or a derived value as its text.
 */
package com.cylalor.explore.util;

import android.content.Context;

import analytics.EventLogger;

/**
 * Analytics of a workout's intro page: shown, left, downloaded, unlocked and started.
 */
public final class ExploreEventUtil {

    private ExploreEventUtil() {
    }

    public static void sendShowEvent(Context context, long workoutId) {
        EventLogger.logEvent(context, "explore_workout_show", String.valueOf(workoutId));
    }

    public static void sendShowLabelEvent(Context context, String label) {
        // Null becomes an empty text so the logger always gets a value.
        EventLogger.logEvent(context, "explore_workout_show_label", label == null ? "" : label);
    }

    /** The page left, with how far the user got (1 opened ... 5 downloaded). */
    public static void sendBackEvent(Context context, long workoutId, int status) {
        // The value joins id and status with an underscore: workout 12 left at status 3 sends
        // "12_3".
        EventLogger.logEvent(context, "explore_workout_back", workoutId + "_" + status);
    }

    public static void sendDownloadClickEvent(Context context, long workoutId) {
        EventLogger.logEvent(context, "explore_download_click", String.valueOf(workoutId));
    }

    public static void sendDownloadTimeEvent(Context context, long millis) {
        // Integer division gives whole seconds, rounded down: 2500 ms sends "2", and anything
        // under 1000 ms sends "0".
        EventLogger.logEvent(context, "explore_download_time", String.valueOf(millis / 1000));
    }

    public static void sendUnlockClickEvent(Context context, long workoutId) {
        EventLogger.logEvent(context, "explore_unlock_click", String.valueOf(workoutId));
    }

    public static void sendUnlockTimeEvent(Context context, long millis) {
        // Same whole-second rounding as the download time.
        EventLogger.logEvent(context, "explore_unlock_time", String.valueOf(millis / 1000));
    }

    public static void sendStartEvent(Context context, long workoutId) {
        EventLogger.logEvent(context, "explore_workout_start", String.valueOf(workoutId));
    }
}
