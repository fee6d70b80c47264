/*
 * Exposes the workout library's host callback interface and a one-time start-up call. The init
 * call hands the context and the library config to the exercise frames loader singleton, so that
 * loader must be set up this way before frames are loaded.
 */
package workoutsetup;

import android.content.Context;

import com.cylalor.workouthelper.utils.WorkoutConfig;

import frames.ExerciseFramesLoader;

/**
 * The workout library's set-up, given once at the app's start and handed on to the exercise loader.
 */
public final class WorkoutHelper {

    private WorkoutHelper() {
    }

    /** The host's side of the workout library. */
    public interface Callback {
        boolean isDebug();

        void onEvent(String log, String error);

        boolean isEnabled();
    }

    /**
     * Delegates to the loader's shared instance, so calling init again sets that same instance up
     * again.
     */
    public static void init(Context context, WorkoutConfig workoutConfig) {
        ExerciseFramesLoader.getInstance().init(context, workoutConfig);
    }
}
