/*
 * Builds and cancels reminder alarms from a JSON list of reminders held in preferences, plus two
 * night alarms at a random minute of hour 11 or 23. refreshReminderState and updateDaySettings
 * work out the three completion flags for today, then call cancelReminders and rescheduleReminders
 * in that order. rescheduleReminders splits the enabled reminders into two groups, scheduled
 * through scheduleReminders from request codes 2048 and 3048, and saves each group's size so that
 * a later cancelReminders can rebuild the same run of codes. setAlarm registers an exact
 * AlarmManager broadcast to Receiver and/or a JobScheduler job, under the same number, depending
 * on AppSettings. Some helpers keep a JSON array of timestamps in preferences, used for times
 * skipped or already recorded today.
 */
package app.reminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PersistableBundle;
import android.text.TextUtils;

import com.cylalor.thirtydaylib.utils.DateUtils;
import com.cylalor.thirtydaylib.utils.WorkoutFactory;
import com.cylalor.thirtydaylib.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.Calendar;

import loseweight.weightloss.buttlegsworkout.service.ReminderJobService;
import loseweight.weightloss.buttlegsworkout.utils.reminder.Receiver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.calendar2.WorkoutUtils;
import app.prefs.AppSettings;
import app.push.TokenUploader;
import strings.StringDecoder;
import logging.Logger;

public class ReminderManager {
    /**
     * Lazily created by getInstance and never reset.
     */
    private static ReminderManager instance;
    /**
     * Decoded once at class load; used only as the Logger tag in setAlarm.
     */
    public static final String tag = StringDecoder.decode("", "");
    /**
     * The action strings are set on the Receiver intent. A cancel only matches an alarm whose
     * intent has the same action and request code, because PendingIntent matching ignores extras.
     */
    public static final String actionDailyReminder = StringDecoder.decode("", "");
    public static final String actionWorkoutReminder = StringDecoder.decode("", "");
    public static final String actionNightReminder = StringDecoder.decode("", "");
    public static final String actionSpecial = StringDecoder.decode("", "");
    public static int currentMode = -1;

    private ReminderManager() {
    }

    /**
     * Cancels a run of request codes startId .. startId+reminderCount-1 and the JobScheduler job
     * with each of those ids. For example, a count of 3 from 2048 clears 2048, 2049 and 2050. A
     * count of 0 cancels nothing.
     */
    private void cancelAlarms(Context context, AlarmManager alarmManager, int reminderCount, int startId) {
        Intent intent = new Intent(context, Receiver.class);
        for (int i = 0; i < reminderCount; i++) {
            // The action and extra are reset on the one reused Intent each pass. Only the request
            // code and action decide which alarm the cancel matches.
            intent.setAction(actionWorkoutReminder);
            intent.putExtra(StringDecoder.decode("", ""), i + startId);
            alarmManager.cancel(PendingIntent.getBroadcast(context, i + startId, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
            cancelJob(context, i + startId);
        }
    }

    /**
     * Job ids here are the same numbers setAlarm passes as request codes, so cancelling an alarm's
     * code also drops the job scheduled for it.
     */
    public static void cancelJob(Context context, int jobId) {
        ((JobScheduler) context.getSystemService(StringDecoder.decode("", ""))).cancel(jobId);
    }

    /**
     * Cancels the daily-action alarm whose request code is a stored count plus 2049. With the
     * default count of 1 that is 2050. Then it cancels job 2048.
     */
    private void cancelSpecialAlarm(Context context, AlarmManager alarmManager) {
        Intent intent = new Intent(context, Receiver.class);
        intent.setAction(actionDailyReminder);
        intent.putExtra(StringDecoder.decode("", ""), 2048);
        int specialExtraCount = PreferenceHelper.readIntSetting(context, StringDecoder.decode("", ""), 1);
        alarmManager.cancel(PendingIntent.getBroadcast(context, specialExtraCount + 2048 + 1, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        cancelJob(context, 2048);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized ReminderManager getInstance() {
        if (instance == null) {
            instance = new ReminderManager();
        }
        return instance;
    }

    /**
     * Schedules each enabled reminder in list order. Reminder i gets request code
     * baseRequestCode+i, matching the range cancelAlarms clears later. Times that are skipped for
     * today are appended to skippedTimes, which the caller saves.
     */
    private void scheduleReminders(Context context, int baseRequestCode, ArrayList<Reminder2> reminders, long lastDoneTime, boolean workoutDone, boolean secondTypeDone, boolean thirdTypeDone, JSONArray skippedTimes) {
        for (int i = 0; i < reminders.size(); i++) {
            Reminder2 reminder = reminders.get(i);
            if (reminder.enabled) {
                int hour = reminder.hour;
                int minute = reminder.minute;
                // DAY_OF_WEEK is read before the hour and minute are overwritten, so it is the
                // calendar's own date. Calendar numbers Sunday 1 through Saturday 7.
                Calendar calendar = DateUtils.newWeekCalendar();
                int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                long timeInMillis = calendar.getTimeInMillis();
                try {
                    if (timeInMillis < System.currentTimeMillis()) {
                        // Today's time has passed: schedule for tomorrow (day-of-week value is tomorrow's 0-based index)
                        boolean[] repeatDays = reminder.repeatDays;
                        // For example, on a Monday (2), index 2 is Tuesday in a Sunday-first
                        // array. On Saturday, 7 wraps to 0, which is Sunday.
                        if (dayOfWeek > 6) {
                            dayOfWeek = 0;
                        }
                        if (repeatDays[dayOfWeek]) {
                            // 86400000 ms is 24 hours, so the alarm lands at the same clock time
                            // tomorrow.
                            long nextDayTime = timeInMillis + 86400000L;
                            // lastDoneTime is -1 when never saved, so the check runs only after a
                            // real completion. For example, done Monday 09:00 gives doneNextDay on
                            // Tuesday. A Tuesday nextDayTime then falls on the same day, and the
                            // reminder is skipped with no alarm and nothing recorded.
                            if (!WorkoutFactory.isCodeNegativeTwoOrThree(reminder.type) && lastDoneTime > 0L) {
                                long doneNextDay = lastDoneTime + 86400000L;
                                if (WorkoutUtils.isSameDay(doneNextDay, nextDayTime)) {
                                    continue;
                                }
                            }
                            setAlarm(context, nextDayTime, actionWorkoutReminder, i + baseRequestCode, false);
                        }
                    } else {
                        // The reminder time is still ahead today. It is either recorded as skipped
                        // or scheduled; nothing is done for tomorrow here.
                        boolean skipToday = false;
                        if (!WorkoutFactory.isCodeNegativeTwoOrThree(reminder.type) && lastDoneTime > 0L) {
                            long doneNextDay = lastDoneTime + 86400000L;
                            if (WorkoutUtils.isSameDay(doneNextDay, timeInMillis) || WorkoutUtils.isSameDay(doneNextDay, timeInMillis)) {
                                skipToday = true;
                            }
                        }
                        // This branch applies to types accepted by isCodeNegativeTwoOrThree, or
                        // when the workout is done and this list holds at most one reminder.
                        if (!skipToday && (WorkoutFactory.isCodeNegativeTwoOrThree(reminder.type) || workoutDone && reminders.size() <= 1)) {
                            int workoutType = reminder.type;
                            // Type -2 is skipped only if secondTypeDone, and type -3 only if
                            // thirdTypeDone. Any other type reaching here has both clauses true
                            // and is skipped.
                            if ((workoutType != -2 || secondTypeDone) && (workoutType != -3 || thirdTypeDone)) {
                                skipToday = true;
                            }
                        }
                        if (skipToday) {
                            skippedTimes.put(timeInMillis);
                        } else if (reminder.repeatDays[dayOfWeek - 1]) {
                            setAlarm(context, timeInMillis, actionWorkoutReminder, i + baseRequestCode, false);
                        }
                    }
                } catch (Exception e) {
                    // A failure for one reminder, such as a repeatDays array too short for the
                    // index, is only logged, and the loop goes on with the next reminder.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The trigger time and action go in the job extras. The job may run no sooner than the time
     * left until triggerTime and must run within 10 s after that. For example, a trigger 60 000 ms
     * ahead gives a minimum latency of 60 000 and a deadline of 70 000. Any network type is
     * required.
     */
    public static void scheduleJob(Context context, String action, int jobId, long triggerTime) {
        try {
            long currentTimeMillis = System.currentTimeMillis();
            PersistableBundle persistableBundle = new PersistableBundle();
            persistableBundle.putLong(StringDecoder.decode("", ""), triggerTime);
            persistableBundle.putString(StringDecoder.decode("", ""), action);
            ComponentName componentName = new ComponentName(context, ReminderJobService.class);
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(StringDecoder.decode("", ""));
            long delay = triggerTime - currentTimeMillis;
            jobScheduler.schedule(new JobInfo.Builder(jobId, componentName).setExtras(persistableBundle).setMinimumLatency(delay).setOverrideDeadline(delay + 10000L).setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Type 0 clears both groups, 2 only the 3048 group and 1 only the 2048 group. Any other value
     * clears neither group. The special alarm and night alarm 1025 are cancelled in every case.
     * The counts come from preferences and default to 0, so a group never saved cancels nothing.
     */
    public void cancelReminders(Context context, int reminderType) {
        try {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(StringDecoder.decode("", ""));
            if (reminderType == 0) {
                cancelAlarms(context, alarmManager, PreferenceHelper.readIntSetting(context, StringDecoder.decode("", ""), 0), 2048);
                cancelAlarms(context, alarmManager, PreferenceHelper.readIntSetting(context, StringDecoder.decode("", ""), 0), 3048);
            } else if (reminderType == 2) {
                cancelAlarms(context, alarmManager, PreferenceHelper.readIntSetting(context, StringDecoder.decode("", ""), 0), 3048);
            } else if (reminderType == 1) {
                cancelAlarms(context, alarmManager, PreferenceHelper.readIntSetting(context, StringDecoder.decode("", ""), 0), 2048);
            }
            cancelSpecialAlarm(context, alarmManager);
            Intent intent = new Intent(context, Receiver.class);
            intent.setAction(actionNightReminder);
            intent.putExtra(StringDecoder.decode("", ""), 1025);
            alarmManager.cancel(PendingIntent.getBroadcast(context, 1025, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty string makes isTimeAvailable report every time as free.
     */
    public void clearStoredReminders(Context context) {
        PreferenceHelper.saveString(context, StringDecoder.decode("", ""), "");
    }

    /**
     * Returns false only when time exactly equals a stored timestamp that falls on today. Stored
     * text that will not parse is treated as an empty list, so every time counts as available.
     * Entries from other days are ignored but not removed here.
     */
    public boolean isTimeAvailable(Context context, long time) {
        JSONArray storedTimes;
        String stored = PreferenceHelper.getString2(context, StringDecoder.decode("", ""), "");
        if (TextUtils.isEmpty(stored)) {
            return true;
        }
        JSONArray emptyTimes = new JSONArray();
        try {
            storedTimes = new JSONArray(stored);
        } catch (Exception e) {
            e.printStackTrace();
            storedTimes = emptyTimes;
        }
        JSONArray todayTimes = new JSONArray();
        for (int i = 0; i < storedTimes.length(); i++) {
            Long storedTime = Long.valueOf(storedTimes.optLong(i));
            if (WorkoutUtils.isSameDay(storedTime.longValue(), System.currentTimeMillis())) {
                todayTimes.put(storedTime);
            }
        }
        if (todayTimes.length() == 0) {
            return true;
        }
        boolean available = true;
        for (int i = 0; i < todayTimes.length(); i++) {
            if (Long.valueOf(todayTimes.optLong(i)).longValue() == time) {
                return false;
            }
        }
        return available;
    }

    /**
     * Each element is parsed into a Reminder2, and the result is true on the first one that
     * isDueAt accepts. An empty or unparsable string, or any element that is not an object, throws
     * JSONException and gives false.
     */
    public boolean hasMatchingReminder(Context context, long time) {
        String stored = PreferenceHelper.getString2(context, StringDecoder.decode("", ""), "");
        try {
            JSONArray reminders = new JSONArray(stored);
            for (int i = 0; i < reminders.length(); i++) {
                JSONObject jsonObject = reminders.getJSONObject(i);
                Reminder2 reminder = new Reminder2();
                reminder.parseJson(jsonObject);
                if (reminder.isDueAt(context, time)) {
                    return true;
                }
            }
            return false;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Unlike isTimeAvailable, this checks every stored value whatever its day, by exact
     * millisecond equality. optLong yields 0 for entries that are not numbers. Empty or bad text
     * gives false.
     */
    public boolean containsTime(Context context, long time) {
        try {
            String stored = PreferenceHelper.getString2(context, StringDecoder.decode("", ""), "");
            JSONArray storedTimes = new JSONArray(stored);
            for (int i = 0; i < storedTimes.length(); i++) {
                if (time == storedTimes.optLong(i)) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void rescheduleReminders(Context context, int reminderType, boolean workoutDone, boolean secondTypeDone, boolean thirdTypeDone, boolean fetchToken) {
        String stored = PreferenceHelper.getString2(context, StringDecoder.decode("", ""), "");
        // When the stored text lacks a decoded marker, nothing is scheduled, not even the night
        // alarms, and the skipped list is left as it was.
        if (!stored.contains(StringDecoder.decode("", ""))) {
            return;
        }
        // Only enabled reminders are kept. Their position in each list, not in the stored array,
        // sets their request-code offset.
        ArrayList<Reminder2> regularReminders = new ArrayList<>();
        ArrayList<Reminder2> dayListReminders = new ArrayList<>();
        JSONArray skippedTimes = new JSONArray();
        try {
            JSONArray reminders = new JSONArray(stored);
            for (int i = 0; i < reminders.length(); i++) {
                JSONObject jsonObject = reminders.getJSONObject(i);
                Reminder2 reminder = new Reminder2(jsonObject);
                if (reminder.enabled) {
                    if (WorkoutFactory.isCodeNegativeTwoOrThree(reminder.type)) {
                        dayListReminders.add(reminder);
                    } else {
                        regularReminders.add(reminder);
                    }
                }
            }
            // The default of -1 turns off the done-yesterday checks in scheduleReminders.
            long lastDoneTime = PreferenceHelper.getLong2(context, StringDecoder.decode("", ""), -1L);
            if (reminderType == 0) {
                scheduleReminders(context, 2048, regularReminders, lastDoneTime, workoutDone, secondTypeDone, thirdTypeDone, skippedTimes);
                scheduleReminders(context, 3048, dayListReminders, lastDoneTime, workoutDone, secondTypeDone, thirdTypeDone, skippedTimes);
                // The saved sizes are the counts cancelReminders later reads to rebuild the same
                // request-code ranges. They must be written for every group that was scheduled.
                PreferenceHelper.saveIntSetting(context, StringDecoder.decode("", ""), regularReminders.size());
                PreferenceHelper.saveIntSetting(context, StringDecoder.decode("", ""), dayListReminders.size());
            } else if (reminderType == 2) {
                scheduleReminders(context, 3048, dayListReminders, lastDoneTime, workoutDone, secondTypeDone, thirdTypeDone, skippedTimes);
                PreferenceHelper.saveIntSetting(context, StringDecoder.decode("", ""), dayListReminders.size());
            } else if (reminderType == 1) {
                scheduleReminders(context, 2048, regularReminders, lastDoneTime, workoutDone, secondTypeDone, thirdTypeDone, skippedTimes);
                PreferenceHelper.saveIntSetting(context, StringDecoder.decode("", ""), regularReminders.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Saved even if parsing failed partway, in which case it holds only the times recorded
        // before the failure.
        PreferenceHelper.saveString(context, StringDecoder.decode("", ""), skippedTimes.toString());
        // 11 and 23 are hour sentinels that setAlarm turns into real times, using fixed request
        // codes 1025 and 1026.
        setAlarm(context, 11L, actionNightReminder, 1025, false);
        setAlarm(context, 23L, actionNightReminder, 1026, false);
        if (fetchToken) {
            TokenUploader.getInstance().fetchToken(context);
        }
    }

    /**
     * Rewrites the stored list as today's entries plus the new time. Earlier days drop out and
     * duplicates are kept. If the stored text does not parse, nothing is saved and the bad value
     * stays.
     */
    public void recordReminderTime(Context context, long time) {
        String stored = PreferenceHelper.getString2(context, StringDecoder.decode("", ""), "");
        JSONArray storedTimes;
        if (TextUtils.isEmpty(stored)) {
            storedTimes = new JSONArray();
        } else {
            try {
                storedTimes = new JSONArray(stored);
            } catch (Exception e) {
                e.printStackTrace();
                storedTimes = null;
            }
        }
        if (storedTimes != null) {
            // Keep only today's entries, then append the new one
            JSONArray todayTimes = new JSONArray();
            for (int i = 0; i < storedTimes.length(); i++) {
                Long storedTime = storedTimes.optLong(i);
                if (WorkoutUtils.isSameDay(storedTime, System.currentTimeMillis())) {
                    todayTimes.put(storedTime);
                }
            }
            todayTimes.put(time);
            PreferenceHelper.saveString(context, StringDecoder.decode("", ""), todayTimes.toString());
        }
    }

    /**
     * Passes true for useWakeLock, whereas rescheduleReminders passes false.
     */
    public void scheduleAlarm(Context context, long reminderTimeMillis, String action, int requestCode) {
        setAlarm(context, reminderTimeMillis, action, requestCode, true);
    }

    /**
     * If WorkoutUtils.canScheduleAlarms refuses, the method returns before any alarm or job is
     * made.
     */
    public void setAlarm(Context context, long triggerTime, String action, int requestCode, boolean useWakeLock) {
        if (!WorkoutUtils.canScheduleAlarms(context)) {
            return;
        }
        Calendar calendar = DateUtils.newWeekCalendar();
        // 11 and 23 stand for a random minute within that hour
        if (triggerTime == 11L) {
            // A random minute in 0..59 is chosen. For example, at 14:20 with minute 37, 11:37
            // today has already passed, so the trigger moves to 11:37 tomorrow. While the current
            // hour is 11 no alarm is set at all.
            int minute = WorkoutUtils.randomInt(60);
            if (calendar.get(Calendar.HOUR_OF_DAY) == 11) {
                return;
            }
            Calendar target = DateUtils.newWeekCalendar();
            target.set(Calendar.HOUR_OF_DAY, 11);
            target.set(Calendar.MINUTE, minute);
            target.set(Calendar.SECOND, 0);
            target.set(Calendar.MILLISECOND, 0);
            triggerTime = target.getTimeInMillis();
            if (triggerTime < System.currentTimeMillis() || calendar.get(Calendar.HOUR_OF_DAY) == 11) {
                triggerTime += 86400000L;
            }
        } else if (triggerTime == 23L) {
            int minute = WorkoutUtils.randomInt(60);
            if (calendar.get(Calendar.HOUR_OF_DAY) == 23) {
                return;
            }
            Calendar target = DateUtils.newWeekCalendar();
            target.set(Calendar.HOUR_OF_DAY, 23);
            target.set(Calendar.MINUTE, minute);
            target.set(Calendar.SECOND, 0);
            target.set(Calendar.MILLISECOND, 0);
            triggerTime = target.getTimeInMillis();
            if (triggerTime < System.currentTimeMillis() || calendar.get(Calendar.HOUR_OF_DAY) == 23) {
                triggerTime += 86400000L;
            }
        }
        // Past times, including those from the sentinel path, are dropped without any alarm or
        // job.
        if (triggerTime < System.currentTimeMillis()) {
            return;
        }
        // Setting the same request code and intent again with FLAG_UPDATE_CURRENT replaces the
        // pending alarm rather than adding a second one.
        if (AppSettings.getInstance().isEnabled) {
            Intent intent = new Intent(context, Receiver.class);
            intent.setAction(action);
            intent.putExtra(StringDecoder.decode("", ""), requestCode);
            intent.putExtra(StringDecoder.decode("", ""), triggerTime);
            intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            int sdkInt = Build.VERSION.SDK_INT;
            PendingIntent broadcast = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            try {
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(StringDecoder.decode("", ""));
                // From Android 12 (API 31) the alarm is set with setExactAndAllowWhileIdle, so it
                // can fire in Doze. Older versions use plain setExact.
                if (sdkInt >= Build.VERSION_CODES.S) {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, broadcast);
                } else {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerTime, broadcast);
                }
                Logger.tag(tag).e(StringDecoder.decode("", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The job runs apart from the alarm and reuses requestCode as its job id. With both
        // settings on, the same reminder is delivered by both an alarm and a job.
        if (AppSettings.getInstance().isFirstLaunch) {
            scheduleJob(context, action, requestCode, triggerTime);
            Logger.tag(tag).e(StringDecoder.decode("", ""));
        }
        boolean isDebug = AppSettings.getInstance().isDebug;
    }

    /**
     * Merges today's saved flags with the given ones by OR, so a flag set earlier today stays
     * true. For example, saved [true,false,false] with a call of (false,true,false) stores and
     * uses [true,true,false]. A record from another day is discarded, and a fresh one is stamped
     * with now. Synchronized so this read-modify-write is not interleaved on the singleton.
     */
    public synchronized void updateDaySettings(Context context, int reminderType, boolean workoutDone, boolean secondTypeDone, boolean thirdTypeDone) {
        try {
            String stored = PreferenceHelper.getString2(context, StringDecoder.decode("", ""), "");
            JSONObject jsonObject = null;
            boolean savedWorkoutDone = false;
            boolean savedSecondTypeDone = false;
            boolean savedThirdTypeDone = false;
            if (!TextUtils.isEmpty(stored)) {
                JSONObject storedObject = new JSONObject(stored);
                if (storedObject.has(StringDecoder.decode("", ""))) {
                    if (WorkoutUtils.isSameDay(System.currentTimeMillis(), storedObject.optLong(StringDecoder.decode("", "")))) {
                        JSONArray flags = storedObject.getJSONArray(StringDecoder.decode("", ""));
                        // Saved flags are used only when exactly three are present. Otherwise the
                        // passed values stand alone, but the same-day object is still reused.
                        if (flags != null && flags.length() == 3) {
                            savedWorkoutDone = flags.getBoolean(0);
                            savedSecondTypeDone = flags.getBoolean(1);
                            savedThirdTypeDone = flags.getBoolean(2);
                        }
                        jsonObject = storedObject;
                    }
                }
            }
            if (jsonObject == null) {
                jsonObject = new JSONObject();
                jsonObject.put(StringDecoder.decode("", ""), System.currentTimeMillis());
            }
            workoutDone = workoutDone || savedWorkoutDone;
            secondTypeDone = secondTypeDone || savedSecondTypeDone;
            thirdTypeDone = thirdTypeDone || savedThirdTypeDone;
            JSONArray flags = new JSONArray();
            flags.put(workoutDone);
            flags.put(secondTypeDone);
            flags.put(thirdTypeDone);
            jsonObject.put(StringDecoder.decode("", ""), flags);
            PreferenceHelper.saveString(context, StringDecoder.decode("", ""), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even after a JSONException. The flags used are the merged ones if the failure came
        // after the merge, else those passed in.
        cancelReminders(context, reminderType);
        rescheduleReminders(context, reminderType, workoutDone, secondTypeDone, thirdTypeDone, true);
    }

    /**
     * Same as refreshReminderState, with the push token fetch turned on.
     */
    public void refreshReminders(Context context, boolean forceReset, int reminderType) {
        refreshReminderState(context, forceReset, reminderType, true);
    }

    /**
     * Unlike updateDaySettings, nothing is merged or saved here: the flags are read from today's
     * record, or are all false.
     */
    public void refreshReminderState(Context context, boolean forceReset, int reminderType, boolean fetchToken) {
        boolean workoutDone = false;
        boolean secondTypeDone = false;
        boolean thirdTypeDone = false;
        if (forceReset) {
            // Clears the stored record, so all three flags stay false for this pass and for later
            // reads today.
            PreferenceHelper.saveString(context, StringDecoder.decode("", ""), "");
        } else {
            try {
                JSONObject jsonObject = new JSONObject(PreferenceHelper.getString2(context, StringDecoder.decode("", ""), ""));
                JSONArray flags;
                // A missing or non-array flags entry makes getJSONArray throw, and an empty string
                // fails to parse. Either way the error is caught and all flags stay false.
                if (WorkoutUtils.isSameDay(System.currentTimeMillis(), jsonObject.optLong(StringDecoder.decode("", "")))
                        && (flags = jsonObject.getJSONArray(StringDecoder.decode("", ""))) != null
                        && flags.length() == 3) {
                    workoutDone = flags.getBoolean(0);
                    secondTypeDone = flags.getBoolean(1);
                    thirdTypeDone = flags.getBoolean(2);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Cancelling first means an alarm whose reminder is now skipped or disabled does not
        // survive, since rescheduling only adds alarms.
        cancelReminders(context, reminderType);
        rescheduleReminders(context, reminderType, workoutDone, secondTypeDone, thirdTypeDone, fetchToken);
    }

}
