package com.cylalor.thirtydaylib.utils;

import android.content.Context;

public class PackageUtils {

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            if (context.getPackageManager().getApplicationInfo(packageName, 8192) != null) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
