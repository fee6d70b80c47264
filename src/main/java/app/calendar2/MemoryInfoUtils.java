/*
 * Builds one diagnostic string from JVM heap figures, system memory figures from ActivityManager
 * and free internal storage. Each value gets a decoded label, and the pieces are joined in a fixed
 * order: heap max, heap total, heap free, device total, available, low-memory flag, threshold,
 * storage.
 */
package app.calendar2;

import android.app.ActivityManager;
import android.content.Context;
import android.text.format.Formatter;

import strings.StringDecoder;

public class MemoryInfoUtils {
    public static String getMemoryReport(Context context) {
        // maxMemory is the heap ceiling and totalMemory is what the heap currently holds.
        // freeMemory is the unused part of totalMemory, so it is bounded by total, not by max.
        String maxMemory = formatMemorySize(context, Runtime.getRuntime().maxMemory());
        String totalMemory = formatMemorySize(context, Runtime.getRuntime().totalMemory());
        String freeMemory = formatMemorySize(context, Runtime.getRuntime().freeMemory());
        String maxMemoryLine = StringDecoder.decode("", "") + maxMemory;
        String totalMemoryLine = StringDecoder.decode("", "") + totalMemory;
        String freeMemoryLine = StringDecoder.decode("", "") + freeMemory;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecoder.decode("", ""));
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        long totalMem = memoryInfo.totalMem;
        long availMem = memoryInfo.availMem;
        long threshold = memoryInfo.threshold;
        boolean lowMemory = memoryInfo.lowMemory;
        String deviceTotalLine = StringDecoder.decode("", "") + formatMemorySize(context, totalMem);
        String deviceAvailableLine = StringDecoder.decode("", "") + formatMemorySize(context, availMem);
        String lowMemoryLine = StringDecoder.decode("", "") + lowMemory;
        String thresholdLine = StringDecoder.decode("", "") + formatMemorySize(context, threshold);
        // Storage is appended as a raw float of mebibytes rather than through formatFileSize. It
        // reads 0.0 when StorageUtils fails.
        float availableStorageMb = StorageUtils.availableStorageMb();
        String storageLine = StringDecoder.decode("", "") + availableStorageMb;
        return maxMemoryLine + totalMemoryLine + freeMemoryLine + deviceTotalLine + deviceAvailableLine + lowMemoryLine + thresholdLine + storageLine;
    }

    /**
     * Formatter.formatFileSize renders the byte count with locale-dependent units for the given
     * context.
     */
    public static String formatMemorySize(Context context, long size) {
        return Formatter.formatFileSize(context, size);
    }
}
