package app.calendar2;

import android.app.ActivityManager;
import android.content.Context;
import android.text.format.Formatter;

import strings.StringDecoder;

public class MemoryInfoUtils {
    public static String getMemoryReport(Context context) {
        String strFormatMemorySize = formatMemorySize(context, Runtime.getRuntime().maxMemory());
        String strFormatMemorySize2 = formatMemorySize(context, Runtime.getRuntime().totalMemory());
        String strFormatMemorySize3 = formatMemorySize(context, Runtime.getRuntime().freeMemory());
        String str = StringDecoder.decode("", "") + strFormatMemorySize;
        String str2 = StringDecoder.decode("", "") + strFormatMemorySize2;
        String str3 = StringDecoder.decode("", "") + strFormatMemorySize3;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecoder.decode("", ""));
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        long totalMem = memoryInfo.totalMem;
        long availMem = memoryInfo.availMem;
        long threshold = memoryInfo.threshold;
        boolean lowMemory = memoryInfo.lowMemory;
        String str4 = StringDecoder.decode("", "") + formatMemorySize(context, totalMem);
        String str5 = StringDecoder.decode("", "") + formatMemorySize(context, availMem);
        String str6 = StringDecoder.decode("", "") + lowMemory;
        String str7 = StringDecoder.decode("", "") + formatMemorySize(context, threshold);
        float fAvailableStorageMb = StorageUtils.availableStorageMb();
        String str8 = StringDecoder.decode("", "") + fAvailableStorageMb;
        return str + str2 + str3 + str4 + str5 + str6 + str7 + str8;
    }

    public static String formatMemorySize(Context context, long size) {
        return Formatter.formatFileSize(context, size);
    }
}
