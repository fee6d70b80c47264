package app.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.calendar2.SortKeyComparator;
import start.BehindGuards;

/**
 * The reminder list's order, the "is this reminder due now" rule the alarm receiver relies on, and the
 * list's repeat-days dialog.
 */
public class ReminderRulesTest extends BehindGuards {

    private static Reminder2 reminder(int hour, int minute, int... days) {
        Reminder2 r = new Reminder2();
        r.hour = hour;
        r.minute = minute;
        for (int d : days) {
            r.repeatDays[d] = true;
        }
        return r;
    }

    private static long at(int dayOfWeek, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(2026, Calendar.DECEMBER, 1, hour, minute, 0);
        c.set(Calendar.MILLISECOND, 0);
        while (c.get(Calendar.DAY_OF_WEEK) != dayOfWeek) {
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return c.getTimeInMillis();
    }

    @Test
    public void listIsSortedByTimeOfDay() {
        Reminder2 evening = reminder(20, 5);
        Reminder2 morning = reminder(7, 30);
        Reminder2 morningLater = reminder(7, 45);
        Reminder2 noon = reminder(12, 0);
        List<Reminder2> list = new ArrayList<>(Arrays.asList(evening, morningLater, noon, morning));

        Collections.sort(list, new SortKeyComparator());

        assertEquals(Arrays.asList(morning, morningLater, noon, evening), list);
        assertEquals(0, new SortKeyComparator().compare(reminder(9, 15), reminder(9, 15)));
    }

    @Test
    public void dueOnlyAtItsTimeOnARepeatDay() {
        // repeat days are indexed from Sunday = 0
        Reminder2 r = reminder(8, 30, 1, 5);

        assertTrue(r.isDueAt(null, at(Calendar.MONDAY, 8, 30)));
        assertTrue(r.isDueAt(null, at(Calendar.FRIDAY, 8, 30)));
        assertFalse(r.isDueAt(null, at(Calendar.TUESDAY, 8, 30)));
        assertFalse(r.isDueAt(null, at(Calendar.MONDAY, 8, 31)));
        assertFalse(r.isDueAt(null, at(Calendar.MONDAY, 20, 30)));
        assertFalse(new Reminder2().isDueAt(null, at(Calendar.SUNDAY, 0, 0)));
    }

    @Test
    public void cancellingTheRepeatDialogKeepsTheDays() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        Reminder2 r = reminder(8, 30, 1);
        ReminderAdapter adapter = new ReminderAdapter(activity, new ArrayList<>(Collections.singletonList(r)), true);
        adapter.getView(0, null, new FrameLayout(activity)).findViewById(R.id.repeat_layout).performClick();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView days = (ListView) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        days.performItemClick(null, 3, 3);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        assertFalse(r.repeatDays[3]);
        assertTrue(r.repeatDays[1]);
    }
}
