/*
 * A result-screen card that lists the user's enabled reminder times on one line, with either a
 * switch or an arrow. createView takes the workout mode from ExerciseResultActivity as
 * reminderType; for modes that WorkoutFactory.isCodeNegativeTwoOrThree accepts, the switch toggles
 * that workout's own reminder. onResume posts refreshReminderTime, which reads a JSON array of
 * Reminder2 from preferences, picks and sorts entries, measures how many times fit on one line,
 * and sends the text and switch state to the handler, which updates the views. Tapping the card
 * opens SettingReminder.
 */
package app.bmi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import com.cylalor.thirtydaylib.utils.PreferenceHelper;
import com.cylalor.thirtydaylib.utils.StubLogger;
import com.cylalor.thirtydaylib.utils.WorkoutFactory;
import com.cylalor.thirtydaylib.utils.WorkoutUtils;

import java.util.ArrayList;
import java.util.Collections;

import loseweight.weightloss.buttlegsworkout.activity.ExerciseResultActivity;
import loseweight.weightloss.buttlegsworkout.activity.SettingReminder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ads2.AdProvider;
import app.calendar2.SortKeyComparator;
import app.reminder.Reminder2;
import app.reminder.ReminderManager;
import strings.StringDecoder;
import workout.TimeOfDay;

public class ReminderItem extends AdProvider {
    private Context context;
    private SwitchCompat reminderSwitch;
    private ImageView arrowImage;
    private TextView reminderText;
    private TextView setReminderText;

    /**
     * Stays 0 unless the host is ExerciseResultActivity; it selects both the reminder entry and
     * whether the switch is active.
     */
    private int reminderType = 0;
    private String reminderHint;

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds this item; only messages with what == 1 are handled.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                String result = (String) msg.obj;
                // An empty string means no enabled time was kept: the switch is shown with
                // placeholder text, and the hint (or default text) goes below it.
                if (TextUtils.isEmpty(result)) {
                    if (reminderSwitch != null && arrowImage != null && reminderText != null) {
                        reminderSwitch.setVisibility(View.VISIBLE);
                        arrowImage.setVisibility(View.GONE);
                        reminderText.setText(2131821145);
                        if (TextUtils.isEmpty(reminderHint)) {
                            WorkoutUtils.setTextOrEmpty(setReminderText, context.getString(2131821077));
                        } else {
                            WorkoutUtils.setTextOrEmpty(setReminderText, reminderHint);
                        }
                    }
                } else {
                    if (reminderSwitch != null && arrowImage != null && reminderText != null) {
                        // arg1 of 0 or 1 means the workout's own reminder was found, so the switch
                        // shows its state; -1 hides the switch and shows the arrow instead.
                        if (msg.arg1 >= 0) {
                            reminderSwitch.setVisibility(View.VISIBLE);
                            arrowImage.setVisibility(View.GONE);
                            reminderSwitch.setChecked(msg.arg1 != 0);
                        } else {
                            reminderSwitch.setVisibility(View.GONE);
                            arrowImage.setVisibility(View.VISIBLE);
                        }
                        reminderText.setText(result);
                        // The workout-name hint is only used for modes accepted by
                        // isCodeNegativeTwoOrThree; all others get the default text.
                        if (TextUtils.isEmpty(reminderHint) || !WorkoutFactory.isCodeNegativeTwoOrThree(reminderType)) {
                            WorkoutUtils.setTextOrEmpty(setReminderText, context.getString(2131821077));
                        } else {
                            WorkoutUtils.setTextOrEmpty(setReminderText, reminderHint);
                        }
                    }
                }
            }
        }
    };

    /**
     * Closes the host's share dialog first when the host is ExerciseResultActivity, logs the tap,
     * then opens the reminder settings screen with two extras.
     */
    private void openReminderSettings() {
        if (activity != null && activity instanceof ExerciseResultActivity) {
            ((ExerciseResultActivity) activity).dismissShareDialog();
        }
        StubLogger.logEvent(context, StringDecoder.decode("", ""), StringDecoder.decode("", ""), "");
        Intent intent = new Intent(context, SettingReminder.class);
        intent.putExtra(StringDecoder.decode("", ""), 2049);
        intent.putExtra(StringDecoder.decode("", ""), false);
        context.startActivity(intent);
    }

    private void refreshReminderTime() {
        boolean is24HourFormat = DateFormat.is24HourFormat(context);

        String json = PreferenceHelper.getString2(context, StringDecoder.decode("", ""), "");
        ArrayList<Reminder2> reminders = new ArrayList<>();
        // -1: no own reminder for this workout, 0/1: its switch state
        int switchState = -1;
        // Parsing is skipped unless the stored text contains the marker, leaving the list empty so
        // the handler receives an empty string.
        if (json.contains(StringDecoder.decode("", ""))) {
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    Reminder2 r = new Reminder2(array.getJSONObject(i));
                    // For a mode below -1, the entry with the same type replaces everything
                    // collected so far. Example: mode -2 and entries [general 7:00, type -2 at
                    // 19:00] give only 19:00, with the switch state from its flag. Otherwise only
                    // entries whose type is not accepted by isCodeNegativeTwoOrThree are
                    // collected.
                    if (reminderType < -1 && reminderType == r.type) {
                        reminders.clear();
                        reminders.add(r);
                        switchState = r.enabled ? 1 : 0;
                        break;
                    } else if (!WorkoutFactory.isCodeNegativeTwoOrThree(r.type)) {
                        reminders.add(r);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Collections.sort(reminders, new SortKeyComparator());
        String previousTimes = "";
        String times = "";
        // Join the enabled times while the text still fits on one line
        for (Reminder2 r : reminders) {
            if (!r.enabled) {
                continue;
            }
            String divider = StringDecoder.decode("", "");
            if (TextUtils.isEmpty(times)) {
                divider = "";
            }
            String candidate = times + divider + new TimeOfDay(r.hour, r.minute).format(is24HourFormat);

            // The text view is used as a ruler: the candidate is set and its line count checked.
            // This needs a laid-out view, which is why onResume posts the call.
            reminderText.setText(candidate);
            if (reminderText.getLineCount() <= 1) {
                previousTimes = times;
                times = candidate;
                continue;
            }
            // If even the first time wraps, a fixed text replaces the list.
            if (TextUtils.isEmpty(times)) {
                times = StringDecoder.decode("", "");
                break;
            }
            // When time C overflows after A and B fit, "A, B" plus a suffix is tried; if that also
            // wraps, "A" plus the suffix is used, or a fixed text when nothing fit before B.
            times = times + StringDecoder.decode("", "");
            reminderText.setText(times);
            if (reminderText.getLineCount() <= 1) {
                break;
            }
            if (!TextUtils.isEmpty(previousTimes)) {
                times = previousTimes + StringDecoder.decode("", "");
                break;
            }
            times = StringDecoder.decode("", "");
            break;
        }
        // The result goes through the handler, so the views are updated on its looper after this
        // method returns, not inside it.
        Message message = new Message();
        message.what = 1;
        message.obj = times;
        message.arg1 = switchState;
        handler.sendMessage(message);
    }

    /**
     * Sets the flag on every stored entry whose type equals reminderType, saves the array and a
     * timestamp, and then has ReminderManager reload its reminders. When enabling, the caller
     * opens the settings screen next, and the text is refreshed there on resume.
     */
    private void saveReminderState(final Context context, final boolean enabled) {
        String json = PreferenceHelper.getString2(context, StringDecoder.decode("", ""), "");
        if (json.contains(StringDecoder.decode("", ""))) {
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); ++i) {
                    JSONObject item = array.getJSONObject(i);
                    if (item != null && item.has(StringDecoder.decode("", ""))
                            && reminderType == item.optInt(StringDecoder.decode("", ""))) {
                        item.put(StringDecoder.decode("", ""), enabled);
                    }
                }
                PreferenceHelper.saveString(context, StringDecoder.decode("", ""), array.toString());
                PreferenceHelper.saveTimestamp(context, StringDecoder.decode("", ""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Runs even when nothing was stored or parsing failed.
        ReminderManager.getInstance().refreshReminders(context, true, 2);
        if (!enabled) {
            refreshReminderTime();
        }
    }

    @Override
    public String getTitle() {
        return StringDecoder.decode("", "");
    }

    @Override
    public View createView(final Activity activity, ViewGroup rootView) {
        context = activity;
        ViewGroup itemView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.fragment_result_reminder_item, rootView, false);
        reminderText = (TextView) itemView.findViewById(R.id.tv_reminder);
        reminderSwitch = (SwitchCompat) itemView.findViewById(R.id.result_switch);
        arrowImage = (ImageView) itemView.findViewById(R.id.result_arrow);
        setReminderText = (TextView) itemView.findViewById(R.id.tv_set_reminder);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openReminderSettings();
            }
        });
        if (activity instanceof ExerciseResultActivity) {
            reminderType = ((ExerciseResultActivity) activity).workoutMode;
        }
        // Only these modes get a working switch; for the others the switch is made non-focusable
        // and non-clickable, and taps go to the card's listener, which opens settings.
        if (WorkoutFactory.isCodeNegativeTwoOrThree(reminderType)) {
            reminderHint = activity.getString(WorkoutFactory.getNameRes(reminderType));
            reminderSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (reminderSwitch.isChecked()) {
                        // The flag is saved before the settings screen opens, so the user edits an
                        // already enabled reminder.
                        saveReminderState(activity, true);
                        openReminderSettings();
                    } else {
                        saveReminderState(activity, false);
                    }
                }
            });
        } else {
            reminderSwitch.setFocusable(false);
            reminderSwitch.setClickable(false);
        }
        return itemView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (reminderText != null) {
            // Posting delays the measurement until the text view has been laid out.
            reminderText.post(new Runnable() {
                @Override
                public void run() {
                    refreshReminderTime();
                }
            });
        }
    }

    @Override
    public boolean isAlwaysVisible() {
        return false;
    }
}
