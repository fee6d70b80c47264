/*
 * Builds and posts the workout reminder notifications and schedules the snooze alarm.
 * showNotification uses custom RemoteViews: a compact layout from buildRemoteViews and an expanded
 * one from createBigRemoteViews. Their taps open StartActivity, and their snooze button broadcasts
 * to Receiver. showRepeatNotification posts a standard big-text notification with snooze and
 * settings actions. Both post under id 0, so either replaces the other. scheduleAlarm passes a
 * time 30 minutes ahead to ReminderManager, with the same request-code formula that
 * createSnoozePendingIntent uses.
 */
package loseweight.weightloss.buttlegsworkout.utils.reminder;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.guard.sigcheckone.SignatureGuardOne;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import com.cylalor.thirtydaylib.activity.BLDoActionActivity;
import com.cylalor.thirtydaylib.utils.PreferenceHelper;
import com.cylalor.thirtydaylib.utils.DateUtils;
import com.cylalor.thirtydaylib.utils.StubLogger;

import java.util.Calendar;

import loseweight.weightloss.buttlegsworkout.LWIndexActivity;
import loseweight.weightloss.buttlegsworkout.activity.SettingReminder;
import loseweight.weightloss.buttlegsworkout.activity.StartActivity;

import strings.StringDecoder;

import app.calendar2.SettingsPrefs;
import app.calendar2.WorkoutUtils;

import analytics.EventLogger;

import guard.first.SignatureGuardFirst;

import locale.AppContext;

import app.reminder.ReminderManager;
import notification.NotificationSettings;

public class Reminder {
    private static final String CHANNEL_ID = StringDecoder.decode("", "");
    public static final String EXTRA_KEY = StringDecoder.decode("", "");
    /**
     * Holds the context after AppContext wraps it. Every resource and string lookup goes through
     * it, so text follows that wrapped context's configuration.
     */
    private Context context;

    public Reminder(Context context) {
        SignatureGuardFirst.verify(context);
        SignatureGuardOne.verify(context);
        // Both signature checks run before the context is stored, on every construction, including
        // the ones in Receiver.
        this.context = AppContext.wrap(context);
    }

    private RemoteViews createBigRemoteViews() {
        // Expanded layout. It shows the current time and the formatted message. The content area
        // and the start button both open the same start intent.
        RemoteViews remoteViews = new RemoteViews(this.context.getPackageName(), R.layout.reminder_layout_big);
        String appName = this.context.getResources().getString(2131820599);
        remoteViews.setTextViewText(R.id.tv_time, formatCurrentTime());
        remoteViews.setTextViewText(R.id.tv_content, String.format(this.context.getResources().getString(2131821164), appName) + getEmojiSuffix());
        remoteViews.setTextViewText(R.id.app_name_tv, appName);
        remoteViews.setTextViewText(R.id.tv_snooz, this.context.getResources().getString(2131821097));
        remoteViews.setTextViewText(R.id.tv_start, this.context.getResources().getString(2131821100));
        remoteViews.setOnClickPendingIntent(R.id.content_ll, createStartPendingIntent());
        remoteViews.setOnClickPendingIntent(R.id.ly_start, createStartPendingIntent());
        PendingIntent snoozeIntent = createSnoozePendingIntent();
        // The snooze button is wired only when createSnoozePendingIntent returns non-null, which
        // fails only when the context is null.
        if (snoozeIntent != null) {
            remoteViews.setOnClickPendingIntent(R.id.ly_snooz, snoozeIntent);
        }
        return remoteViews;
    }

    private String getEmojiSuffix() {
        // Appends two supplementary code points. Character.toChars returns a surrogate pair for
        // each, so the suffix is four chars long.
        return new String(Character.toChars(128170)) + new String(Character.toChars(128293));
    }

    private String formatCurrentTime() {
        // Hour and minute are read from the DateUtils calendar in 24-hour form. A one-digit value,
        // such as 7, gets the decoded prefix before the parts are joined by the decoded separator.
        Calendar calendar = DateUtils.newWeekCalendar();
        String hour = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
        String minute = String.valueOf(calendar.get(Calendar.MINUTE));
        if (!TextUtils.isEmpty(hour) && hour.length() == 1) {
            hour = StringDecoder.decode("", "") + hour;
        }
        if (!TextUtils.isEmpty(minute) && minute.length() == 1) {
            minute = StringDecoder.decode("", "") + minute;
        }
        return hour + StringDecoder.decode("", "") + minute;
    }

    private RemoteViews buildRemoteViews(String title, String content) {
        int layoutId;
        int isTarget31;
        // Below API 31, or on a device that WorkoutUtils flags, the older layout is used.
        // Otherwise the target31 layout is used, which also changes the default title below.
        if (Build.VERSION.SDK_INT < 31 || WorkoutUtils.isTargetDevice()) {
            layoutId = R.layout.reminder_layout;
            isTarget31 = 0;
        } else {
            layoutId = R.layout.reminder_layout_target31;
            isTarget31 = 1;
        }
        RemoteViews remoteViews = new RemoteViews(this.context.getPackageName(), layoutId);
        // Empty content falls back to the formatted message from resource 2131821164 plus the
        // code-point suffix.
        remoteViews.setTextViewText(R.id.tv_content, TextUtils.isEmpty(content) ? String.format(this.context.getResources().getString(2131821164), this.context.getResources().getString(2131820599)) + getEmojiSuffix() : content);
        if (!TextUtils.isEmpty(title)) {
            remoteViews.setTextViewText(R.id.tv_title, title);
        } else {
            // With no title, the target31 layout shows the full message as its title, while the
            // older layout shows resource 2131820599 alone. Only this branch wires the tap on the
            // content area. showNotification always passes empty strings, so it always takes this
            // branch.
            remoteViews.setTextViewText(R.id.tv_title, isTarget31 != 0 ? String.format(this.context.getResources().getString(2131821164), this.context.getResources().getString(2131820599)) + getEmojiSuffix() : this.context.getResources().getString(2131820599));
            remoteViews.setOnClickPendingIntent(R.id.content_ll, createStartPendingIntent());
        }
        return remoteViews;
    }

    private String getRepeatLabel(int index) {
        String[] stringArray = this.context.getResources().getStringArray(2130903045);
        // An index equal to the array length picks a separate string instead of an element. Valid
        // input therefore runs from 0 to the length, and a larger or negative value throws
        // ArrayIndexOutOfBoundsException.
        return index == stringArray.length ? this.context.getString(2131820951) : stringArray[index];
    }

    private PendingIntent createSnoozePendingIntent() {
        if (this.context == null) {
            return null;
        }
        Intent intent = new Intent(this.context, Receiver.class);
        intent.setAction(StringDecoder.decode("", ""));
        intent.putExtra(StringDecoder.decode("", ""), 2048);
        intent.putExtra(StringDecoder.decode("", ""), 0);
        // The request code is a stored int (default 1) plus 2049, so the default gives 2050.
        // scheduleAlarm passes the same number to ReminderManager. FLAG_UPDATE_CURRENT refreshes
        // the extras of a matching existing PendingIntent, and FLAG_IMMUTABLE stops the receiver
        // of the intent from changing them.
        return PendingIntent.getBroadcast(this.context, PreferenceHelper.readInt(this.context, StringDecoder.decode("", ""), 1) + 2048 + 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private PendingIntent createStartPendingIntent() {
        Intent intent = new Intent(this.context, StartActivity.class);
        intent.putExtra(LWIndexActivity.EXTRA_SHOW_GUIDE, false);
        intent.putExtra(EXTRA_KEY, true);
        // This shares request code 0 with the content intent in showRepeatNotification. They
        // target different activities, so they remain separate PendingIntents.
        return PendingIntent.getActivity(this.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public void cancelAllNotifications() {
        try {
            ((NotificationManager) this.context.getSystemService(StringDecoder.decode("", ""))).cancelAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Id 0 is the id that both show methods post under, so this removes whichever reminder is
     * showing.
     */
    public void cancelMainNotification() {
        try {
            ((NotificationManager) this.context.getSystemService(StringDecoder.decode("", ""))).cancel(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This class never posts id 1. The call only removes a notification posted under that id
     * elsewhere.
     */
    public void cancelSecondaryNotification() {
        try {
            ((NotificationManager) this.context.getSystemService(StringDecoder.decode("", ""))).cancel(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void scheduleReminder() {
        // Not forced, so no alarm is set when the same-day check in scheduleAlarm fails.
        scheduleAlarm(false);
    }

    public void scheduleAlarm(boolean force) {
        ((NotificationManager) this.context.getSystemService(StringDecoder.decode("", ""))).cancel(0);
        Calendar calendar = DateUtils.newWeekCalendar();
        // Seconds and milliseconds are zeroed, so the trigger lands on a whole minute. For
        // example, 10:15:42 becomes 10:15:00 and triggers at 10:45:00.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long timeInMillis = calendar.getTimeInMillis();
        // Snooze for 30 minutes
        long triggerTime = timeInMillis + 1800000;
        // Without force, the alarm is set only when WorkoutUtils.isSameDay accepts both the
        // current time and the trigger time.
        if (force || WorkoutUtils.isSameDay(timeInMillis, triggerTime)) {
            // The request code follows the formula in createSnoozePendingIntent: the stored int
            // plus 2049.
            ReminderManager.getInstance().scheduleAlarm(this.context, triggerTime, StringDecoder.decode("", ""), PreferenceHelper.readInt(this.context, StringDecoder.decode("", ""), 1) + 2048 + 1);
        }
    }

    public void showNotification() {
        // Nothing is posted while BLDoActionActivity reports that it is running, or when
        // NotificationSettings is disabled.
        if (BLDoActionActivity.isRunning) {
            return;
        }
        if (!NotificationSettings.isEnabled(this.context)) {
            return;
        }
        NotificationManager notificationManager = (NotificationManager) this.context.getSystemService(StringDecoder.decode("", ""));
        // Channels exist only from API 26. Creating a channel with an id that already exists does
        // not add a second one, so this runs on every show.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, StringDecoder.decode("", ""), NotificationManager.IMPORTANCE_DEFAULT);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        // Before API 26, the builder is made without a channel id, because channels do not exist
        // there.
        NotificationCompat.Builder builder = Build.VERSION.SDK_INT >= 26 ? new NotificationCompat.Builder(this.context, CHANNEL_ID) : new NotificationCompat.Builder(this.context);
        // Priority 2 is NotificationCompat's maximum. It applies below API 26; from API 26 the
        // channel's default importance governs instead.
        builder.setSmallIcon(R.drawable.ic_notification).setTicker(this.context.getString(2131820599)).setCustomContentView(buildRemoteViews("", "")).setCustomBigContentView(createBigRemoteViews()).setPriority(2).setDefaults(NotificationCompat.DEFAULT_ALL);
        // Posted under id 0, so a later reminder or repeat notification replaces it, and
        // cancelMainNotification removes it.
        notificationManager.notify(0, builder.build());
        // The language code of the context's locale is appended to the label of the counted event
        // below.
        String language = this.context.getResources().getConfiguration().locale.getLanguage();
        EventLogger.logEvent(this.context, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        StubLogger.logEventWithCount(this.context, StringDecoder.decode("", ""), StringDecoder.decode("", "") + language, "", 1);
    }

    public void showRepeatNotification(int index) {
        NotificationManager notificationManager = (NotificationManager) this.context.getSystemService(StringDecoder.decode("", ""));
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, StringDecoder.decode("", ""), NotificationManager.IMPORTANCE_DEFAULT);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        NotificationCompat.Builder builder = Build.VERSION.SDK_INT >= 26 ? new NotificationCompat.Builder(this.context, CHANNEL_ID) : new NotificationCompat.Builder(this.context);
        Intent intent = new Intent(this.context, LWIndexActivity.class);
        intent.putExtra(LWIndexActivity.EXTRA_SHOW_GUIDE, false);
        intent.putExtra(EXTRA_KEY, true);
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        PendingIntent contentIntent = PendingIntent.getActivity(this.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setSmallIcon(R.drawable.ic_notification);
        builder.setContentTitle(this.context.getString(2131820599));
        style.setBigContentTitle(this.context.getString(2131820599));
        // The label is saved through SettingsPrefs under a decoded key. It is also used as both
        // the collapsed text and the expanded text.
        String repeatLabel = getRepeatLabel(index);
        SettingsPrefs.saveString(this.context, StringDecoder.decode("", ""), repeatLabel);
        style.bigText(repeatLabel);
        builder.setStyle(style);
        builder.setContentText(repeatLabel);
        builder.setDefaults(NotificationCompat.DEFAULT_ALL);
        builder.setContentIntent(contentIntent);
        Intent intent2 = new Intent(this.context, Receiver.class);
        intent2.setAction(StringDecoder.decode("", ""));
        intent2.putExtra(StringDecoder.decode("", ""), 2048);
        // The snooze action uses fixed request code 2048, unlike the computed code in
        // createSnoozePendingIntent, so the two snooze intents are separate PendingIntents.
        PendingIntent snoozeIntent = PendingIntent.getBroadcast(this.context, 2048, intent2, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Intent intent3 = new Intent(this.context, SettingReminder.class);
        intent3.putExtra(StringDecoder.decode("", ""), 2049);
        intent3.putExtra(EXTRA_KEY, true);
        // The settings action opens SettingReminder with request code 2049 and an extra that
        // carries the same number.
        PendingIntent settingsIntent = PendingIntent.getActivity(this.context, 2049, intent3, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.addAction(0, this.context.getString(2131821097), snoozeIntent);
        builder.addAction(0, this.context.getString(2131821080), settingsIntent);
        // High priority, one step below the maximum that showNotification uses. From API 26 the
        // channel's importance governs instead.
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        // Also posted under id 0, so it replaces any reminder from showNotification, and
        // showNotification would replace it in turn.
        notificationManager.notify(0, builder.build());
    }
}
