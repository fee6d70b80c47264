/*
 * Start-up check that a folder under the app's private files dir exists and can be written.
 */
package files;

import android.content.Context;

import java.io.File;

/**
 * Storage checks for the app's start.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Whether the app's private storage can be used: the named folder in the app's files dir
     * exists (it is made when missing) and can be written.
     */
    public static boolean verifyStorage(Context context, String folderName) {
        if (context == null) return false;
        File base = context.getFilesDir();
        if (base == null) return false;
        // A null or empty name checks the files dir itself.
        File dir = (folderName == null || folderName.isEmpty()) ? base : new File(base, folderName);
        if (!dir.exists() && !dir.mkdirs()) return false;
        // A path that exists as a plain file fails here, since it is not a directory.
        return dir.isDirectory() && dir.canWrite();
    }
}
