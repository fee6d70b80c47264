/*
 * Singleton holding a day counter and three dates computed once, at class initialization, from the
 * current system time. Only dayIndex is readable from outside; the dates do not move as time
 * passes.
 */
package workout;

import android.annotation.SuppressLint;

import java.util.Calendar;
import java.util.Date;

import strings.StringDecoder;
import kotlin.jvm.internal.Intrinsics;

@SuppressLint("StaticFieldLeak")
public final class DayCounter {
    public static final DayCounter INSTANCE = new DayCounter();

    public final int getDayIndex() {
        return dayIndex;
    }

    private static int dayIndex;

    private static final Date today;

    private DayCounter() { }

    /**
     * Returns the current time shifted by n calendar days; a negative n moves back, and month or
     * year boundaries roll over through Calendar.
     */
    private final Date addDays(int n) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.DAY_OF_MONTH, n);
        Date date = calendar.getTime();
        Intrinsics.checkNotNullExpressionValue(date, StringDecoder.decode("", ""));
        return date;
    }

    static {
        dayIndex = 1;
        today = new Date();
        // INSTANCE is assigned before this block runs, since static initializers run in textual
        // order, so calling addDays through it works. With dayIndex 1, startDate is one day after
        // load time and endDate one day before.
        startDate = INSTANCE.addDays(dayIndex);
        endDate = INSTANCE.addDays(-dayIndex);
    }

    private static final Date startDate;
    private static final Date endDate;
}
