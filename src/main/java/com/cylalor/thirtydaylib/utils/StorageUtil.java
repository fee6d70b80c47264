/*
 * Reports the bytes free to the app on the data partition, through a single shared instance.
 */
package com.cylalor.thirtydaylib.utils;

import android.os.Environment;
import android.os.StatFs;

public final class StorageUtil {
    public static final StorageUtil INSTANCE = new StorageUtil();

    private StorageUtil() {
    }

    public final long getAvailableStorage() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = statFs.getBlockSize();
        long availableBlocksLong = statFs.getAvailableBlocks();

        // Both counts are longs before the multiply, so 1,000,000 blocks of 4096 bytes give
        // 4,096,000,000 with no int overflow.
        return availableBlocksLong * blockSize;
    }
}
