// Stand-in for the in-house scheduled-notification library (not served by Maven Central): its two switches
// are kept in SharedPreferences; schedule() shows one quiet notification that opens the given screen, stop() removes it.
package notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

public final class NotificationSettings {

    private static final String PREFS = "notification_settings";
    private static final String KEY_ENABLED = "enabled";
    private static final String KEY_START_ENABLED = "start_enabled";
    private static final int NOTIFICATION_ID = 0x5354;

    private static final NotificationSettings INSTANCE = new NotificationSettings();

    private Context appContext;

    /** Receives the library's log lines. */
    public interface Listener {
        void onMessage(String title, String message);
    }

    private NotificationSettings() {
    }

    public static NotificationSettings getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isEnabled(Context context) {
        return prefs(context).getBoolean(KEY_ENABLED, true);
    }

    public static void setEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(KEY_ENABLED, enabled).apply();
    }

    public boolean isEnabledFor(Context context) {
        return prefs(context).getBoolean(KEY_START_ENABLED, false);
    }

    public void setEnabledFor(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(KEY_START_ENABLED, enabled).apply();
        if (!enabled) stop(context);
    }

    public void init(Context context) {
        if (context != null) appContext = context.getApplicationContext();
    }

    /** Shows the notification in the given channel when both switches are on; a tap opens target. */
    public void schedule(Context context, String channel, Class<?> target, Listener listener) {
        Context ctx = context != null ? context.getApplicationContext() : appContext;
        if (ctx == null || target == null) return;
        if (!isEnabled(ctx) || !isEnabledFor(ctx)) {
            if (listener != null) listener.onMessage("notification", "disabled");
            return;
        }
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) return;
        String channelId = (channel == null || channel.isEmpty()) ? ctx.getPackageName() : channel;
        CharSequence label = ctx.getApplicationInfo().loadLabel(ctx.getPackageManager());
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(channelId, label, NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(ctx, channelId);
        } else {
            builder = new Notification.Builder(ctx);
        }
        Intent intent = new Intent(ctx, target).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pi = PendingIntent.getActivity(ctx, NOTIFICATION_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        int icon = ctx.getApplicationInfo().icon != 0 ? ctx.getApplicationInfo().icon : android.R.drawable.ic_popup_reminder;
        builder.setSmallIcon(icon).setContentTitle(label).setContentIntent(pi).setAutoCancel(true);
        try {
            nm.notify(NOTIFICATION_ID, builder.build());
            if (listener != null) listener.onMessage("notification", "scheduled " + channelId);
        } catch (RuntimeException e) {
            if (listener != null) listener.onMessage("notification", "failed " + e.getMessage());
        }
    }

    /** Forgets both switches (back to their defaults) and removes the notification. */
    public void clearData(Context context) {
        Context ctx = context != null ? context.getApplicationContext() : appContext;
        if (ctx == null) return;
        prefs(ctx).edit().clear().apply();
        stop(ctx);
    }

    public void stop(Context context) {
        Context ctx = context != null ? context.getApplicationContext() : appContext;
        if (ctx == null) return;
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) nm.cancel(NOTIFICATION_ID);
    }
}
