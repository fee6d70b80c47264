/*
 * Handles reminder broadcasts, such as those sent by ReminderJobService and by the snooze actions
 * in Reminder. Each intent with a non-empty action first starts a background refresh of
 * ReminderManager's state. The action's suffix then picks a branch. Two suffixes check the time
 * extra against ReminderManager, record it and show the notification through Reminder. A third
 * suffix schedules the snooze alarm.
 */
package loseweight.weightloss.buttlegsworkout.utils.reminder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.guard.sigcheckone.SignatureGuardOne;

import app.share.ShareIntentHelper;

import com.cylalor.thirtydaylib.utils.StubLogger;

import guard.first.SignatureGuardFirst;

import java.text.SimpleDateFormat;

import strings.StringDecoder;

import analytics.EventLogger;

import app.reminder.ReminderManager;

import logging.LogWriter;

public class Receiver extends BroadcastReceiver {

    private void sendEvent(Context context, String str) {
        // Logs one event with a single parameter whose value is the given string.
        EventLogger.logEventWithParams(context, StringDecoder.decode("", ""), new String[]{StringDecoder.decode("", "")}, new Object[]{str});
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (intent == null || context == null) {
            return;
        }
        // Both signature checks run before the action is read, on every non-null intent.
        SignatureGuardFirst.verify(context);
        SignatureGuardOne.verify(context);
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        // The refresh runs on a new thread so onReceive does not wait for it. It starts before any
        // branch, so it still runs when a check below returns early.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ReminderManager.getInstance().refreshReminderState(context, false, 0, false);
            }
        }).start();
        // Either suffix enters this branch. Each of the two checks below applies to only one of
        // them.
        if (action.endsWith(StringDecoder.decode("", "")) || action.endsWith(StringDecoder.decode("", ""))) {
            new SimpleDateFormat(StringDecoder.decode("", ""));
            // A missing time extra reads as 0 and is still passed to the availability check.
            long reminderTime = intent.getLongExtra(StringDecoder.decode("", ""), 0L);
            String stringExtra = intent.getStringExtra(StringDecoder.decode("", ""));
            if (!ReminderManager.getInstance().isTimeAvailable(context, reminderTime)) {
                return;
            }
            // For this suffix, nothing is shown unless ReminderManager reports a matching reminder
            // for the time.
            if (action.endsWith(StringDecoder.decode("", "")) && !ReminderManager.getInstance().hasMatchingReminder(context, reminderTime)) {
                return;
            }
            // For this suffix, a time that ReminderManager already contains ends the branch
            // without showing anything.
            if (action.endsWith(StringDecoder.decode("", "")) && ReminderManager.getInstance().containsTime(context, reminderTime)) {
                return;
            }
            ShareIntentHelper.sendTextTo(context, StringDecoder.decode("", ""), stringExtra);
            sendEvent(context, stringExtra);
            // The time is recorded before the notification is built, so a failure in
            // showNotification does not undo it.
            ReminderManager.getInstance().recordReminderTime(context, reminderTime);
            try {
                // Any exception is logged with its message only, and the steps after it still run.
                new Reminder(context).showNotification();
            } catch (Exception e) {
                LogWriter.write(StringDecoder.decode("", "") + e.getMessage());
            }
            ShareIntentHelper.sendEmpty(context);
            StubLogger.logEvent(context, StringDecoder.decode("", ""), StringDecoder.decode("", ""), "");
            return;
        }
        // The snooze branch: it schedules a new alarm through Reminder rather than showing a
        // notification.
        if (action.endsWith(StringDecoder.decode("", ""))) {
            new Reminder(context).scheduleReminder();
            ShareIntentHelper.sendEmptyFallback(context);
        }
    }
}
