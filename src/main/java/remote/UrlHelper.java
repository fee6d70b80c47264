package remote;

import android.content.Context;

import com.cylalor.workouthelper.utils.WorkoutFileManager;

/**
 * The server address of a workout's zip: the resource host and the remote workouts folder (as the
 * app sets them at its start), then the storage path of the workout and version.
 */
public final class UrlHelper {
    private static final String BASE_URL = "https://resource.fitapp.example/workouts_android/";

    private UrlHelper() {
    }

    public static String getRemoteUrl(Context context, long workoutId, int version) {
        return BASE_URL + WorkoutFileManager.getRemoteZipPath(workoutId, version);
    }
}
