/*
 * One-shot listener for a single workout request in AllExerciseActivity's load chain. It holds the
 * chain's state: the id array, the current index and the list shared by every callback in the
 * chain. On success it adds the workout and calls loadNext with index + 1; on error it logs the id
 * and message and advances the same way, so a failed workout is skipped.
 */
package loseweight.weightloss.buttlegsworkout.activity;

import android.app.Activity;
import android.util.Log;

import com.google.gson.avo.WorkoutVo;

import frames.ExerciseFramesLoader;

import java.util.List;

import strings.StringDecoder;

import kotlin.jvm.internal.Intrinsics;

public final class WorkoutLoadCallback implements ExerciseFramesLoader.WorkoutLoadListener {

    final long workoutId;
    /**
     * The same list instance is passed along the whole chain, and each success appends to it.
     */
    final List<WorkoutVo> workouts;
    final AllExerciseActivity activity;
    final Activity activityContext;
    final long[] ids;
    final int index;

    WorkoutLoadCallback(long workoutId, List<WorkoutVo> workouts, AllExerciseActivity activity,
                        Activity activityContext, long[] ids, int index) {
        this.workoutId = workoutId;
        this.workouts = workouts;
        this.activity = activity;
        this.activityContext = activityContext;
        this.ids = ids;
        this.index = index;
    }

    @Override
    public void onError(String message) {
        Intrinsics.checkNotNullParameter(message,
                StringDecoder.decode("", ""));
        Log.e(StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + this.workoutId + StringDecoder.decode("", "") + message);
        AllExerciseActivity.loadNext(this.activity, this.activityContext, this.ids, this.index + 1, this.workouts);
    }

    @Override
    public void onSuccess(WorkoutVo workoutVo) {
        Intrinsics.checkNotNullParameter(workoutVo,
                StringDecoder.decode("", ""));
        Log.e(StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + this.workoutId + StringDecoder.decode("", ""));
        // Added before advancing, so when this was the last id buildExerciseList still sees this
        // workout.
        this.workouts.add(workoutVo);
        AllExerciseActivity.loadNext(this.activity, this.activityContext, this.ids, this.index + 1, this.workouts);
    }

}
