// Stand-in for the in-house scheduled-notification library's reminder part (not served by Maven Central): it binds
// to the settings screen, keeps the library switch off while the system blocks the app's notifications, and
// reset() removes the library's notification.
package reminder;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import notification.NotificationSettings;

public final class ReminderManager {

    private static ReminderManager instance;

    private Context appContext;

    private ReminderManager(Context context) {
        appContext = context.getApplicationContext();
    }

    public static synchronized ReminderManager getInstance(Context context) {
        if (instance == null) {
            instance = new ReminderManager(context);
        }
        return instance;
    }

    private static boolean notificationsAllowed(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return nm == null || nm.areNotificationsEnabled();
    }

    /** Binds to the screen; a library switch left on while the system blocks notifications is turned off. */
    public void init(Activity activity) {
        if (activity == null) return;
        appContext = activity.getApplicationContext();
        syncWithSystem(appContext);
    }

    /** Back from another screen (system settings included): the switch is checked against the system again. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Context context = activity != null ? activity.getApplicationContext() : appContext;
        if (context != null) syncWithSystem(context);
    }

    private static void syncWithSystem(Context context) {
        if (NotificationSettings.isEnabled(context) && !notificationsAllowed(context)) {
            NotificationSettings.setEnabled(context, false);
        }
    }

    /** Removes the library's notification, so that nothing shown stays from before the reset. */
    public static void reset(Context context) {
        if (context == null) return;
        NotificationSettings.getInstance().stop(context);
    }
}
