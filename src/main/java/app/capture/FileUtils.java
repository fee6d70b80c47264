/*
 * Returns the absolute path of the app's cache or files directory: the external one when asked for
 * and available, the internal one otherwise. The directory is created first when it does not
 * exist.
 */
package app.capture;

import android.content.Context;

import java.io.File;

/**
 * Directories for the share image and the camera photo: the app's external files when asked for
 * and available, else its internal ones. Each is created when missing.
 */
public final class FileUtils {
    private FileUtils() {
    }

    public static String getCacheDir(Context context, boolean preferExternal) {
        // getExternalCacheDir returns null when external storage is not available, which is why
        // the internal directory is the fallback.
        File dir = preferExternal ? context.getExternalCacheDir() : null;
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return ensure(dir);
    }

    public static String getStoragePath(Context context, boolean preferExternal) {
        File dir = preferExternal ? context.getExternalFilesDir(null) : null;
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return ensure(dir);
    }

    private static String ensure(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
