/*
 * Orders Reminder2 values by hour and then minute, ascending; equal hour and minute compare as 0,
 * and other fields are ignored.
 */
package app.calendar2;

import app.reminder.Reminder2;

import java.util.Comparator;

public class SortKeyComparator implements Comparator<Reminder2> {
    @Override
    public int compare(final Reminder2 l, final Reminder2 r) {
        if (l.hour > r.hour) return 1;
        if (l.hour == r.hour && l.minute > r.minute) return 1;
        if (l.hour == r.hour && l.minute == r.minute) return 0;
        return -1;
    }
}
