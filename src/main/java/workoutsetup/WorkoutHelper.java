package workoutsetup;

import android.content.Context;

import com.cylalor.workouthelper.utils.WorkoutConfig;

/**
 * Holds the workout library's set-up, given once at the app's start.
 */
public final class WorkoutHelper {

    private static volatile WorkoutConfig config;

    private WorkoutHelper() {
    }

    /** The host's side of the workout library. */
    public interface Callback {
        boolean isDebug();

        void onEvent(String log, String error);

        boolean isEnabled();
    }

    public static void init(Context context, WorkoutConfig workoutConfig) {
        config = workoutConfig;
    }
}
