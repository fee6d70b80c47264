/*
 * Shows the user's reminders in a list backed by a JSON array read from preferences, lets the user
 * add one through a time picker, and toggles existing ones through the adapter. loadReminders
 * parses the stored array and pulls out the entries of type -2 and -3. It sorts the rest with
 * SortKeyComparator and appends those two at the end, and showTimePicker repeats that remove, sort
 * and append step for each added reminder so the two stay last. When a permission is missing, a
 * toggle's position and requested state are parked in ReminderState and applied in onResume.
 * onDestroy compares the stored JSON with the copy taken at load time to decide whether stored
 * reminders are cleared.
 */
package app.calendar;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cylalor.thirtydaylib.utils.PreferenceHelper;
import com.cylalor.thirtydaylib.utils.DateUtils;
import com.cylalor.thirtydaylib.utils.StubLogger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;
import loseweight.weightloss.buttlegsworkout.utils.reminder.Reminder;

import org.json.JSONArray;
import org.json.JSONException;

import app.calendar2.SettingsPrefs;
import app.calendar2.SortKeyComparator;
import app.calendar2.WorkoutUtils;
import app.reminder.Reminder2;
import app.reminder.ReminderAdapter;
import app.reminder.ReminderManager;
import app.reminder.ReminderState;
import app.ui.base.BaseFragment;
import guard.first.SignatureGuardFirst;
import startup.StartupInit;
import permissions.PermissionHelper;
import strings.StringDecoder;

public class ReminderFragment extends BaseFragment {

    public static final String TAG = StringDecoder.decode("", "");
    /**
     * Backing list shared with the adapter; it stays null until loadReminders runs, and any
     * entries of type -2 and -3 sit at its end.
     */
    ArrayList<Reminder2> reminders = null;
    private FloatingActionButton addButton;
    private ListView reminderList;
    private TextView emptyView;
    private ReminderAdapter adapter;
    /**
     * Time of the last accepted time-picker confirmation, used to drop another confirmation that
     * arrives within 1000 ms.
     */
    private long lastClickTime = 0;
    private boolean fromNotification = false;
    private boolean is24Hour = !false;
    /**
     * Snapshot of the stored JSON taken in loadReminders; onDestroy compares the current value
     * against it to detect changes made while this fragment was shown.
     */
    private String lastJson = "";

    private Reminder2 newReminder;

    /**
     * Entries loaded with type -2 and -3; they are kept out of every sort and re-appended after
     * it.
     */
    private Reminder2 fixedStartReminder = null;
    private Reminder2 fixedEndReminder = null;
    private final int typeFirst = 0;
    private final int typeSecond = 1;
    private final int typeThird = 2;

    /**
     * Builds a reminder enabled on all seven repeatDays slots and hands it to the time picker; it
     * only joins the list once a time is confirmed.
     */
    private void addNewReminder() {
        newReminder = new Reminder2();
        boolean[] repeatDays = newReminder.repeatDays;
        repeatDays[0] = true;
        repeatDays[1] = true;
        repeatDays[2] = true;
        repeatDays[3] = true;
        repeatDays[4] = true;
        repeatDays[5] = true;
        repeatDays[6] = true;
        newReminder.enabled = true;

        showTimePicker(newReminder);
    }

    /**
     * Uses reminderList, emptyView and addButton, so initViews must have run first.
     */
    private void loadReminders() {
        is24Hour = DateFormat.is24HourFormat(getActivity());
        String json = PreferenceHelper.getString2(getActivity(),
                StringDecoder.decode("", ""), "");
        lastJson = json;
        reminders = new ArrayList<>();
        // Parsing is tried only when the stored string contains the decoded marker, otherwise the
        // list starts empty; a JSONException ends the loop but keeps the entries parsed before it.
        if (json.contains(StringDecoder.decode("", ""))) {
            try {
                JSONArray arr = new JSONArray(json);
                for (int i = 0; i < arr.length(); i++) {
                    Reminder2 r = new Reminder2(arr.getJSONObject(i));
                    if (r.type == -2) {
                        fixedStartReminder = r;
                    } else if (r.type == -3) {
                        fixedEndReminder = r;
                    } else {
                        reminders.add(r);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // for ordering reminders
        Collections.sort(reminders, new SortKeyComparator());
        if (fixedStartReminder != null) {
            reminders.add(fixedStartReminder);
        }
        if (fixedEndReminder != null) {
            reminders.add(fixedEndReminder);
        }
        // empty footer at the end of the list
        View footer = new View(getActivity());
        // The footer is a blank 100 dp view, so the last rows can scroll clear of the floating add
        // button.
        footer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, WorkoutUtils.dpToPx(getActivity(), 100f)));
        reminderList.addFooterView(footer);
        adapter = new ReminderAdapter(getActivity(), reminders, is24Hour);

        reminderList.setAdapter(adapter);
        reminderList.setEmptyView(emptyView);

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // if not has permission, stop
                if (PermissionHelper.hasMissingPermission(getContext())) {
                    // Sends the user to the settings for the missing permission and adds nothing;
                    // the user has to tap again afterwards.
                    PermissionHelper.openMissingPermissionSettingsForFragment(ReminderFragment.this,
                            getContext(), 2);
                    return;
                }

                // if clicked, add new reminder
                addNewReminder();
            }
        });

        adapter.setListener(new ReminderAdapter.OnReminderActionListener() {
            @Override
            public void onItemClicked(int pos) {
                // pos is not passed on here.
                adapter.showTimePicker();
            }

            @Override
            public void onEnabledChanged(int pos, boolean enabled) {
                if (PermissionHelper.hasMissingPermission(getContext())) {
                    // Parks the position and requested state so onResume can apply them once the
                    // user returns from the settings screen.
                    ReminderState.companion.obtain().setIndex(pos);
                    ReminderState.companion.obtain().setActive(enabled);
                    PermissionHelper.openMissingPermissionSettingsForFragment(
                            ReminderFragment.this, getContext(),
                            0);
                    return;
                }
                adapter.setItemEnabled(pos, enabled);
            }
        });
    }

    /**
     * Does nothing when the fragment is detached; the picker starts at the hour and minute of
     * DateUtils.newWeekCalendar(), in 24-hour mode when is24Hour is set.
     */
    private void showTimePicker(final Reminder2 r) {
        if (!isAdded()) {
            return;
        }

        Calendar c = DateUtils.newWeekCalendar();
        TimePickerDialog dialog = new TimePickerDialog(getActivity(), R.style.timePicker,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {
                        if (!isAdded()) {
                            return;
                        }
                        // Ignores a confirmation within one second of the previous accepted one,
                        // so a double tap does not add the same reminder twice.
                        if ((System.currentTimeMillis() - lastClickTime) < 1000) {
                            return;
                        }
                        lastClickTime = System.currentTimeMillis();
                        r.hour = hour;
                        r.minute = minute;
                        reminders.add(r);

                        // The two special entries are taken out before sorting and re-added
                        // afterwards, so they end up last whatever their sort keys; e.g. [A,
                        // start, end] plus a new reminder N becomes the sorted pair of A and N
                        // followed by start, end.
                        if (fixedEndReminder != null) {
                            reminders.remove(fixedEndReminder);
                        }
                        if (fixedStartReminder != null) {
                            reminders.remove(fixedStartReminder);
                        }
                        // for ordering reminders
                        Collections.sort(reminders, new SortKeyComparator());
                        if (fixedStartReminder != null) {
                            reminders.add(fixedStartReminder);
                        }
                        if (fixedEndReminder != null) {
                            reminders.add(fixedEndReminder);
                        }
                        // Refreshes the list, has the adapter persist the items, then opens the
                        // repeat-day dialog for the new reminder.
                        adapter.notifyDataSetChanged();
                        adapter.saveItems();
                        adapter.showRepeatDialog(true, r);
                    }
                }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), is24Hour);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        StartupInit.init(context);
        SignatureGuardFirst.verify(context);
    }

    @Override
    public void onDestroy() {
        // Only while still attached: reschedules reminders through ReminderManager, then clears
        // the stored reminders only if the stored JSON differs from the load-time snapshot.
        if (isAdded()) {
            ReminderManager.getInstance().refreshReminders(getActivity(), true, 0);
            String json = PreferenceHelper.getString2(getActivity(),
                    StringDecoder.decode("", ""), "");
            if (!TextUtils.equals(json, lastJson)) {
                ReminderManager.getInstance().clearStoredReminders(getActivity());
            }
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // While a permission is still missing, every item is disabled and the parked toggle stays
        // in ReminderState; otherwise the parked index and state are applied and then reset.
        if (PermissionHelper.hasMissingPermission(getContext())) {
            if (adapter != null) {
                adapter.disableAll();
            }
            return;
        }
        int index = ReminderState.companion.obtain().getIndex();
        boolean isActive = ReminderState.companion.obtain().isActive();
        adapter.setItemEnabled(index, isActive);
        ReminderState.companion.obtain().reset();
    }

    @Override
    public void initViews() {
        addButton = (FloatingActionButton) getViewById(R.id.btn_add);
        reminderList = (ListView) getViewById(R.id.reminder_list);
        emptyView = (TextView) getViewById(R.id.tv_empty);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_reminder;
    }

    @Override
    public void initData() {
        // Without an activity neither the list nor the notification handling is set up.
        if (getActivity() == null) {
            return;
        }
        fromNotification = getActivity().getIntent().getBooleanExtra(StringDecoder.decode("", ""), false);

        loadReminders();
        // Cancels the main notification each time the data is initialised.
        new Reminder(getActivity()).cancelMainNotification();
        if (fromNotification) {
            // When opened from a notification, logs an event whose label ends with the device
            // language, with the stored setting as extra; any exception is only printed.
            try {
                String language = getResources().getConfiguration().locale.getLanguage();
                String sign = SettingsPrefs.getString3(getActivity(), StringDecoder.decode("", ""), "");
                StubLogger.logEvent(getActivity(), StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + language, sign);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
