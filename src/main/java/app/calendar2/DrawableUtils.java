/*
 * Small file helpers for the share screen's cover photo. The directory comes from
 * FileUtils.getStoragePath, and deleteFile counts a file that is already gone as deleted.
 */
package app.calendar2;

import android.content.Context;

import java.io.File;

import app.capture.FileUtils;

/**
 * Files of the share screen: the directory that keeps the chosen cover photo.
 */
public final class DrawableUtils {
    private DrawableUtils() {
    }

    public static String getShareDir(Context context, boolean preferExternal) {
        return FileUtils.getStoragePath(context, preferExternal);
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        return !file.exists() || file.delete();
    }
}
