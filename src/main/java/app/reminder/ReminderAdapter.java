/*
 * Backs a list of reminder rows that show the time, label, switch and repeat days, and edits the
 * Reminder2 list in place. Every edit runs in the same order: change the item, write the whole
 * list to preferences with saveItems, redraw with notifyDataSetChanged, then have ReminderManager
 * refresh. Switch clicks and time taps go to an OnReminderActionListener. A time tap stores its
 * row in clickedItem, and showTimePicker later edits that row. Reminders of types -2 and -3 are
 * recorded by saveItems and kept at the end of the list after the time picker sorts it.
 */
package app.reminder;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import com.cylalor.thirtydaylib.utils.DateUtils;
import com.cylalor.thirtydaylib.utils.WorkoutFactory;
import com.cylalor.thirtydaylib.utils.PreferenceHelper;
import com.cylalor.thirtydaylib.utils.WorkoutUtils;
import com.cylalor.thirtydaylib.views.ThemedAlertDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import org.json.JSONArray;

import app.calendar2.SortKeyComparator;

import analytics.EventLogger;

import permissions.PermissionHelper;

import strings.StringDecoder;

import workout.TimeOfDay;

public class ReminderAdapter extends BaseAdapter {
    /**
     * The same list the caller passed in, so deletes and sorts here also change it for the caller.
     */
    private ArrayList<Reminder2> items;
    private Context context;
    private boolean use24HourFormat;
    private OnReminderActionListener listener;
    /**
     * Set only by tapping a row's time. showTimePicker does nothing while it is null.
     */
    private Reminder2 clickedItem;
    /**
     * Time of the last accepted time-picker result. Another result within 1000 ms is ignored.
     */
    private long lastTimeSetMillis = 0;
    /**
     * These two fields are filled only by saveItems, holding the last type -2 and type -3 items it
     * saw. They stay null until saveItems has run.
     */
    private Reminder2 firstFixedItem = null;
    private Reminder2 secondFixedItem = null;

    public ReminderAdapter(Context context, ArrayList<Reminder2> items, boolean use24HourFormat) {
        this.context = context;
        this.items = items;
        this.use24HourFormat = use24HourFormat;
    }

    @Override
    public int getCount() {
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids shift after deletes and sorts.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A recycled row still carries the previous row's text and listeners, so every view and
        // listener is set again below.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.reminder_item, null);
        }
        TextView tvTime = (TextView) view.findViewById(R.id.select_time);
        TextView stretchLabel = (TextView) view.findViewById(R.id.tv_stretch);
        SwitchCompat switchCompat = (SwitchCompat) view.findViewById(R.id.isSelected);
        final TextView tvDays = (TextView) view.findViewById(R.id.select_day);
        View repeatLayout = view.findViewById(R.id.repeat_layout);
        ImageView deleteBtn = (ImageView) view.findViewById(R.id.btn_delete);

        final Reminder2 reminder = items.get(position);

        String time;
        if (use24HourFormat) {
            // Two-digit hour and minute
            time = (reminder.hour > 9 ? reminder.hour : StringDecoder.decode("", "") + reminder.hour)
                    + StringDecoder.decode("", "")
                    + (reminder.minute > 9 ? reminder.minute : StringDecoder.decode("", "") + reminder.minute);
        } else {
            // Only the 12-hour path reaches TimeOfDay, so the flag passed here is always false.
            TimeOfDay t = new TimeOfDay(reminder.hour, reminder.minute);
            time = t.format(use24HourFormat);
        }
        tvTime.setText(time);
        // Matching types hide the delete button and show their name as a label. Other types get a
        // single-space label and a visible delete button.
        if (WorkoutFactory.isCodeNegativeTwoOrThree(reminder.type)) {
            deleteBtn.setVisibility(View.GONE);
            stretchLabel.setVisibility(View.VISIBLE);
            WorkoutUtils.setTextOrEmpty(stretchLabel, context.getString(WorkoutFactory.getNameRes(reminder.type)));
        } else {
            WorkoutUtils.setTextOrEmpty(stretchLabel, " ");
            deleteBtn.setVisibility(View.VISIBLE);
        }
        switchCompat.setChecked(reminder.enabled);
        String dayStr = "";
        // Day names come from a string array resource indexed like repeatDays, each followed by a
        // separator.
        for (int i = 0; i < reminder.repeatDays.length; i++) {
            if (reminder.repeatDays[i]) {
                dayStr += context.getResources().getStringArray(2130903059)[i] + StringDecoder.decode("", "");
            }
        }
        // Removes the trailing two characters after the last name. This is skipped when no day is
        // set, so substring never gets a negative end.
        if (dayStr.length() > 0) {
            dayStr = dayStr.substring(0, dayStr.length() - 2);
        }
        tvDays.setText(dayStr);

        // Reports the opposite of the stored flag and leaves the item unchanged. The listener
        // decides whether to apply it, for example through setItemEnabled.
        switchCompat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onEnabledChanged(position, !reminder.enabled);
                }
            }
        });

        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // With a permission missing, the switch is forced back off, while the stored flag
                // stays as it was.
                if (PermissionHelper.hasMissingPermission(context)) {
                    switchCompat.setChecked(false);
                }
            }
        });

        tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickedItem = reminder;
                if (listener != null) {
                    listener.onItemClicked(position);
                }
            }
        });

        repeatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // false marks an existing row, so cancelling the dialog keeps it.
                showRepeatDialog(false, reminder);
            }
        });

        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDeleteDialog(reminder);
            }
        });
        return view;
    }

    /**
     * Removal uses Object equality, because Reminder2 does not override equals. Only this exact
     * instance is removed, followed by a save, a redraw and a refresh.
     */
    private void showDeleteDialog(final Reminder2 reminder) {
        AlertDialog.Builder builder = new ThemedAlertDialog.Builder(context);
        builder.setTitle(2131821153);
        builder.setMessage(2131820702);
        builder.setPositiveButton(2131820546, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                items.remove(reminder);
                saveItems();
                notifyDataSetChanged();
                ReminderManager.getInstance().refreshReminderState(context, true, 0, false);
            }
        });
        builder.setNegativeButton(2131820636, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Writes one save and one refresh for the whole batch. An empty or null list returns before
     * anything is saved.
     */
    public void disableAll() {
        if (items == null || items.isEmpty()) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            items.get(i).enabled = false;
        }
        saveItems();
        notifyDataSetChanged();
        ReminderManager.getInstance().refreshReminderState(context, true, 0, false);
    }

    /**
     * An out-of-range position is ignored. Unlike the other edits, this one calls refreshReminders
     * rather than refreshReminderState.
     */
    public void setItemEnabled(int position, boolean enabled) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        items.get(position).enabled = enabled;
        saveItems();
        notifyDataSetChanged();
        ReminderManager.getInstance().refreshReminders(context, true, 0);
    }

    /**
     * Rewrites the whole list in its current order under one preference key and stamps another key
     * with the time. If several items share type -2 or -3, the last one seen is kept in the field.
     */
    public void saveItems() {
        //Save to preferences
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).type == -2) {
                firstFixedItem = items.get(i);
            } else if (items.get(i).type == -3) {
                secondFixedItem = items.get(i);
            }
            jsonArray.put(items.get(i).toJson());
        }
        PreferenceHelper.saveString(context, StringDecoder.decode("", ""), jsonArray.toString());
        PreferenceHelper.saveTimestamp(context, StringDecoder.decode("", ""));
    }

    public void setListener(OnReminderActionListener listener) {
        this.listener = listener;
    }

    /**
     * With isAddItem true, the reminder is treated as new and cancel removes it. Cancel still
     * saves, redraws and refreshes either way.
     */
    public void showRepeatDialog(boolean isAddItem, final Reminder2 reminder) {
        AlertDialog.Builder builder = new ThemedAlertDialog.Builder(context);
        builder.setTitle(2131821009);
        // Changes go to a copy, so the reminder is untouched until OK assigns the copy.
        final boolean[] checkedDays = reminder.repeatDays.clone();
        builder.setMultiChoiceItems(2130903057, checkedDays,
                new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checkedDays[which] = isChecked;
                    }
                });

        builder.setPositiveButton(2131820546, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                reminder.repeatDays = checkedDays;
                saveItems();
                notifyDataSetChanged();
                ReminderManager.getInstance().refreshReminderState(context, true, 0, false);
                EventLogger.logEvent(context, StringDecoder.decode("", ""), "");
            }
        });

        builder.setNegativeButton(2131820636, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (isAddItem) {
                    items.remove(reminder);
                }
                saveItems();
                notifyDataSetChanged();
                ReminderManager.getInstance().refreshReminderState(context, true, 0, false);

                dialogInterface.dismiss();
            }
        });
        builder.show();

    }

    /**
     * Opens the picker at the tapped row's time. It returns early when no row was tapped or no
     * calendar is available.
     */
    public void showTimePicker() {
        Calendar cal = DateUtils.newWeekCalendar();
        if (cal == null || clickedItem == null) {
            return;
        }
        try {
            cal.setTimeInMillis(System.currentTimeMillis());
            cal.set(Calendar.HOUR_OF_DAY, clickedItem.hour);
            cal.set(Calendar.MINUTE, clickedItem.minute);
            cal.set(Calendar.SECOND, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        TimePickerDialog timePickerDialog = new TimePickerDialog(
                context,
                R.style.timePicker,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hour, int min) {
                        //解决先后两次设置时间都会触发
                        if (System.currentTimeMillis() - lastTimeSetMillis < 1000) {
                            return;
                        }

                        // The stamp is taken only after a result is accepted, so the second of two
                        // rapid calls is dropped.
                        lastTimeSetMillis = System.currentTimeMillis();
                        clickedItem.hour = hour;
                        clickedItem.minute = min;
                        // Saves before reordering, and this call also fills the two fixed fields
                        // used just below.
                        saveItems();
                        if (secondFixedItem != null) {
                            items.remove(secondFixedItem);
                        }
                        if (firstFixedItem != null) {
                            items.remove(firstFixedItem);
                        }
                        // Example: [A, F2, B, F3] becomes [A, B] after removal, is sorted with
                        // SortKeyComparator, and then gets [.., F2, F3] appended, so type -2
                        // always precedes -3 at the end.
                        Collections.sort(items, new SortKeyComparator());
                        if (firstFixedItem != null) {
                            items.add(firstFixedItem);
                        }
                        if (secondFixedItem != null) {
                            items.add(secondFixedItem);
                        }

                        notifyDataSetChanged();
                        ReminderManager.getInstance().refreshReminderState(context, true, 0, false);

                    }
                }, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), use24HourFormat);

        timePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {

            }
        });
        timePickerDialog.show();
    }

    /**
     * onEnabledChanged receives the requested new state. onItemClicked fires after clickedItem is
     * set for that row.
     */
    public interface OnReminderActionListener {
        void onEnabledChanged(int position, boolean enabled);

        void onItemClicked(int position);
    }
}
