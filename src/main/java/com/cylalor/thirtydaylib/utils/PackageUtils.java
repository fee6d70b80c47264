/*
 * Reports whether the PackageManager knows a package, including one that was uninstalled but kept
 * its data; any failed lookup, such as an unknown name, yields false.
 */
package com.cylalor.thirtydaylib.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtils {

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            if (context.getPackageManager().getApplicationInfo(packageName, PackageManager.MATCH_UNINSTALLED_PACKAGES) != null) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
