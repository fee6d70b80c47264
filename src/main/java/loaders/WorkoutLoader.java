/*
 * Delivers a ready workout map to a callback on the main thread. Called from the main thread it
 * delivers at once; from any other thread it posts to a shared main-looper Handler.
 */
package loaders;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.avo.module.WorkoutData;

import java.util.Map;

import datasource.WorkoutDataLoader;

/**
 * Hands a built workout map (WorkoutFactory.createWorkoutMap) to its caller on the main thread,
 * where the caller updates its views.
 */
public final class WorkoutLoader {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private WorkoutLoader() {
    }

    public static void loadWorkoutData(Context context, final Map<Long, WorkoutData> workoutMap,
                                       final WorkoutDataLoader.Callback callback) {
        // With no callback or no map nothing is delivered, and the callback never hears about it.
        if (callback == null || workoutMap == null) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onDataLoaded(workoutMap);
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callback.onDataLoaded(workoutMap);
                }
            });
        }
    }
}
