/*
 * Sends two analytics events through EventLogger, one for a list shown and one for a workout
 * tapped in it.
 */
package common;

import android.content.Context;

import analytics.EventLogger;

/**
 * Analytics of the workout collection pages: a list shown, and a workout of a list tapped.
 */
public final class WorkoutTracker {

    private WorkoutTracker() {
    }

    public static void trackOpen(Context context, int listId) {
        EventLogger.logEvent(context, "workout_list_show", String.valueOf(listId));
    }

    public static void trackClick(Context context, int listId, long workoutId) {
        // The value joins both ids with an underscore: list 3 and workout 42 give "3_42".
        EventLogger.logEvent(context, "workout_list_click", listId + "_" + workoutId);
    }
}
