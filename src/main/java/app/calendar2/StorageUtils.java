/*
 * Returns free space on the data partition in mebibytes; for example, 2147483648 available bytes
 * gives 2048.0. Returns 0.0 when StatFs throws any Exception or Error.
 */
package app.calendar2;

import android.os.Environment;
import android.os.StatFs;

public class StorageUtils {
    public static float availableStorageMb() {
        long availableBytes;
        try {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            availableBytes = statFs.getAvailableBytes();
        } catch (Exception | Error e) {
            e.printStackTrace();
            return 0.0f;
        }
        return availableBytes / 1024.0f / 1024.0f;
    }
}
