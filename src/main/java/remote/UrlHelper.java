/*
 * Builds a URL by joining the https scheme, the configured domain, the remote raw folder and the
 * file manager's zip path with slashes.
 */
package remote;

import android.content.Context;

import com.cylalor.workouthelper.utils.WorkoutFileManager;

import workoutres.ResourceConfig;

/**
 * The server address of a workout's zip: the resource host and the remote workouts folder (as the
 * app sets them at its start), then the storage path of the workout and version.
 */
public final class UrlHelper {
    private UrlHelper() {
    }

    public static String getRemoteUrl(Context context, long workoutId, int version) {
        // Parts are joined as given, without checks or encoding, so config values must have no
        // leading or trailing slash to avoid a doubled one.
        return "https://" + ResourceConfig.getDomainName() + "/" + ResourceConfig.getRemoteRawFolder() + "/"
                + WorkoutFileManager.getRemoteZipPath(workoutId, version);
    }
}
