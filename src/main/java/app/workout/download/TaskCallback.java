/*
 * Callback fired once a workout's task ends, carrying that workout's id.
 */
package app.workout.download;

/**
 * Told when a download or load task of a workout has ended, whatever the outcome.
 */
public interface TaskCallback {
    void onFinished(long workoutId);
}
