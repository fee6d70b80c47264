package app.capture;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import strings.StringDecoder;

public class AppSettingsHelper {

    public static boolean isPackageInstalled(Context context, String pkg) {
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(pkg, PackageManager.MATCH_UNINSTALLED_PACKAGES);
        } catch (Exception | Error e) {
        }
        if (info != null) {
            return true;
        } else {
            Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + pkg);
            return false;
        }
    }

    public static void safeStartActivity(Context context, Intent intent) {
        if (context == null) {
            return;
        }

        try {
            context.startActivity(intent);
        } catch (Throwable e) {

        }
    }

    public static void openAppSettings(Context context) {

        Intent i = new Intent();
        i.setAction(StringDecoder.decode("", ""));
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        i.setData(Uri.fromParts(StringDecoder.decode("", ""), context.getPackageName(), null));
        safeStartActivity(context, i);
    }
}
