/*
 * Checks whether notifications are enabled and, on API 31 and up, whether exact alarms may be
 * scheduled, then opens the matching system settings screen from an Activity or a Fragment. A
 * counter kept in preferences limits the notification-permission prompt: shouldRequestPermission
 * allows it only on API 33 and up, while notifications are off, and while fewer than three
 * requests have been counted. The counter rises only when a caller invokes incrementRequestCount;
 * requestPermission does not change it. General settings launches fall back to a second intent
 * when the first cannot be started, and launch errors are logged, not thrown.
 */
package permissions;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;

import com.cylalor.thirtydaylib.utils.PreferenceHelper;

import strings.StringDecoder;

import logging.LogWriter;

public class PermissionHelper {

    /**
     * Preference key under which the prompt counter is stored; incrementRequestCount and
     * getRequestCount both use it.
     */
    private static final String requestCountKey = StringDecoder.decode("", "");

    /**
     * Read-modify-write of the counter; call it once per prompt shown, since isBelowRequestLimit
     * reads this value.
     */
    public static void incrementRequestCount(Context context) {
        int dialogRequestCount = getRequestCount(context);
        PreferenceHelper.saveIntValue(context, requestCountKey,
                dialogRequestCount + 1);
    }

    /**
     * Below API 31 there is no exact-alarm restriction to query, so the answer there is always
     * true and the alarm settings path is never taken.
     */
    private static boolean canScheduleExactAlarms(Context context) {
        if (!isApi31OrHigher()) {
            return true;
        }
        return ((AlarmManager) context.getSystemService(StringDecoder.decode("", "")))
                .canScheduleExactAlarms();
    }

    private static boolean areNotificationsEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Used only after the primary settings intent failed to start; it targets the app by a URI
     * built from a scheme and the package name.
     */
    private static Intent buildFallbackSettingsIntent(Context context) {
        Intent intent = new Intent();
        intent.setAction(StringDecoder.decode("", ""));
        intent.setData(Uri.fromParts(StringDecoder.decode("", ""),
                context.getPackageName(), null));
        return intent;
    }

    /**
     * On API 26 and up it sets one action with package and uid extras, and older versions get a
     * different action. The last two extras are added on every version, so either branch yields a
     * filled intent.
     */
    private static Intent buildSettingsIntent(Context context) {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(StringDecoder.decode("", ""));
            intent.putExtra(StringDecoder.decode("", ""),
                    context.getPackageName());
            intent.putExtra(StringDecoder.decode("", ""),
                    context.getApplicationInfo().uid);
        } else {
            intent.setAction(StringDecoder.decode("", ""));
        }
        intent.putExtra(StringDecoder.decode("", ""), context.getPackageName());
        intent.putExtra(StringDecoder.decode("", ""), context.getApplicationInfo().uid);
        return intent;
    }


    /**
     * Defaults to 0 when nothing has been stored yet.
     */
    private static int getRequestCount(Context context) {

        return PreferenceHelper.readInt(context, requestCountKey, 0);
    }

    private static boolean isApi31OrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    private static Boolean isApi33OrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    /**
     * Does nothing below API 31 or when either argument is null; a launch failure is logged and
     * swallowed, with no fallback intent. The result comes back with requestCode to the activity's
     * onActivityResult.
     */
    private static void openExactAlarmSettings(final Activity activity, final Context context, final int requestCode) {
        if (activity == null) {
            return;
        }
        if (context == null) {
            return;
        }

        try {
            if (isApi31OrHigher()) {
                Uri uri = Uri.parse(StringDecoder.decode("", "") + context.getPackageName());
                activity.startActivityForResult(
                        new Intent(StringDecoder.decode("", ""), uri), requestCode);
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogWriter.write(StringDecoder.decode("", "") + e.toString());
        }
    }

    /**
     * Fragment counterpart of openExactAlarmSettings, so the result returns to the fragment.
     */
    private static void openExactAlarmSettingsForFragment(final Fragment fragment, final Context context, final int requestCode) {
        if (fragment == null) {
            return;
        }
        if (context == null) {
            return;
        }

        try {
            if (isApi31OrHigher()) {
                Uri uri = Uri.parse(StringDecoder.decode("", "") + context.getPackageName());
                fragment.startActivityForResult(
                        new Intent(StringDecoder.decode("", ""), uri), requestCode);
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogWriter.write(StringDecoder.decode("", "") + e.toString());
        }
    }

    /**
     * Tries the version-specific settings intent first and, if starting it throws, the fallback
     * intent with the same request code; null arguments return silently.
     */
    public static void openSettings(final Activity activity, final Context context,
            final int requestCode) {
        if (activity == null) {
            return;
        }
        if (context == null) {
            return;
        }

        try {
            activity.startActivityForResult(buildSettingsIntent(context), requestCode);
        } catch (Exception e) {
            e.printStackTrace();
            LogWriter.write(StringDecoder.decode("", "") + e.toString());
            try {
                activity.startActivityForResult(buildFallbackSettingsIntent(context), requestCode);
            } catch (Exception e1) {
                e1.printStackTrace();
                LogWriter.write(StringDecoder.decode("", "") + e.toString());
            }
        }
    }

    public static void openSettingsForFragment(final Fragment fragment, final Context context, final int requestCode) {
        if (fragment == null) {
            return;
        }
        if (context == null) {
            return;
        }

        try {
            fragment.startActivityForResult(buildSettingsIntent(context), requestCode);
        } catch (Exception e) {
            e.printStackTrace();
            LogWriter.write(StringDecoder.decode("", "") + e.toString());
            try {
                fragment.startActivityForResult(buildFallbackSettingsIntent(context), requestCode);
            } catch (Exception e1) {
                e1.printStackTrace();
                LogWriter.write(StringDecoder.decode("", "") + e.toString());
            }
        }
    }

    /**
     * Exact-alarm access is checked first, so when both it and notifications are missing the alarm
     * screen opens; otherwise general app settings open, even if nothing is missing.
     */
    public static void openMissingPermissionSettings(final Activity activity, final Context context, final int requestCode) {
        if (!canScheduleExactAlarms(context)) {
            openExactAlarmSettings(activity, context, requestCode);
        } else {
            openSettings(activity, context, requestCode);
        }
    }

    public static void openMissingPermissionSettingsForFragment(final Fragment fragment, final Context context, final int requestCode) {
        if (!canScheduleExactAlarms(context)) {
            openExactAlarmSettingsForFragment(fragment, context, requestCode);
        } else {
            openSettingsForFragment(fragment, context, requestCode);
        }
    }

    /**
     * Example: on API 33 with notifications off, counts 0, 1 and 2 give true and count 3 gives
     * false; below API 33 it is always false. The checks short-circuit left to right, so
     * preferences are read only on API 33 and up.
     */
    public static Boolean shouldRequestPermission(Context context) {
        return isApi33OrHigher()
                && isBelowRequestLimit(context)
                && !areNotificationsEnabled(context);
    }

    /**
     * True when notifications are disabled or exact alarms are blocked; below API 31 only
     * notifications matter.
     */
    public static boolean hasMissingPermission(Context context) {
        return !areNotificationsEnabled(context)
                || !canScheduleExactAlarms(context);
    }

    /**
     * Shows the system permission prompt with request code 1002, whose answer arrives in the
     * activity's onRequestPermissionsResult; it neither checks nor increments the counter.
     */
    public static void requestPermission(Activity activity) {
        androidx.core.app.ActivityCompat.requestPermissions(activity,
                new String[]{StringDecoder.decode("", "")},
                1002);
    }

    /**
     * Limit of three counted requests.
     */
    private static Boolean isBelowRequestLimit(Context context) {
        return getRequestCount(context) < 3;
    }
}
