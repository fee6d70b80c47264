/*
 * Turns times into short display strings. Hour and minute use 24-hour or 12-hour form per the
 * device setting. formatSmartDate picks the time, a resource string or one of several decoded date
 * patterns, depending on how far the time lies from now. The isSame helpers compare calendar
 * fields and feed that chain of checks.
 */
package app.calendar2;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import com.cylalor.thirtydaylib.utils.DateUtils;

import strings.StringDecoder;
import locale.AppContext;
import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

public class TimeFormatter {
    /**
     * Public, non-final values in milliseconds: 60,000 per minute, 3,600,000 per hour, 86,400,000
     * per day and 604,800,000 per week, all computed as long.
     */
    public static long millisPerMinute = 1000 * 60;
    public static long millisPerHour = millisPerMinute * 60;
    public static long millisPerDay = millisPerHour * 24;
    public static long millisPerWeek = millisPerDay * 7;


    public static String formatHourMinute(Context context, int hour, int minute) {
        if (DateFormat.is24HourFormat(context)) {
            return
                    hour +
                            StringDecoder.decode("", "")
                            + String.format(Locale.ENGLISH, StringDecoder.decode("", ""), minute);
        } else {
            return formatAmPm(context, hour, minute);
        }
    }

    public static String formatTimeMillis(Context context, long timeMillis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeMillis);
        return formatHourMinute(context, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
    }

    private static String formatAmPm(Context context, int hour, int minute) {
        int newHour;
        boolean pm;
        // Maps 0-23 onto the 12-hour clock: 0 becomes 12 am, 11 stays 11 am, 12 stays 12 pm, and
        // 13 becomes 1 pm.
        if (hour >= 12) {
            newHour = (hour == 12) ? hour : (hour - 12);
            pm = true;
        } else {
            newHour = (hour == 0) ? 12 : hour;
            pm = false;
        }

        return newHour + StringDecoder.decode("", "")
                + String.format(Locale.ENGLISH, StringDecoder.decode("", ""), minute)
                + " " + amPmMarker(context, pm);
    }


    public static String formatSmartDate(Context context, long timeMillis) {
        long currentTime = System.currentTimeMillis();
        // Checks run from nearest to farthest and the first match wins, so a time from yesterday
        // that is also in this week gets the yesterday label.
        if (isSameDay(timeMillis, currentTime)) {
            return formatTimeMillis(context, timeMillis);
        } else if (isYesterday(currentTime, timeMillis)) {
            return context.getString(R.string.yesterday);
        } else if (isSameWeek(currentTime, timeMillis)) {
            // Only this branch formats with the wrapped context's locale, and a null wrap yields
            // an empty string; the later branches use the default locale.
            Context wrapContext = AppContext.wrap(context);
            if (wrapContext != null) {
                return new SimpleDateFormat(StringDecoder.decode("", ""), wrapContext.getResources().getConfiguration().locale).format(new Date(timeMillis));
            } else {
                return "";
            }
        } else if (isSameYear(currentTime, timeMillis)) {
            return new SimpleDateFormat(StringDecoder.decode("", "")).format(new Date(timeMillis));
        } else {
            return new SimpleDateFormat(StringDecoder.decode("", "")).format(new Date(timeMillis));
        }
    }

    private static String amPmMarker(Context context, boolean pm) {
        Calendar cal = Calendar.getInstance();

        // Formats the current day at hour 6 and at hour 22 with one decoded pattern in
        // Locale.ENGLISH. It returns the hour-22 text for pm and the hour-6 text otherwise.
        cal.set(Calendar.HOUR_OF_DAY, 6);
        java.text.DateFormat format = new SimpleDateFormat(StringDecoder.decode("", ""), Locale.ENGLISH);
        String am = format.format(cal.getTime());
        cal.set(Calendar.HOUR_OF_DAY, 22);
        String pmText = format.format(cal.getTime());
        return (pm) ? pmText : am;
    }

    public static boolean isSameWeek(long time1, long time2) {
        // The week is built around time1 only, so swapping the arguments can change the answer.
        // Week fields come from the calendar that DateUtils.newWeekCalendar returns.
        Calendar calendar1 = DateUtils.newWeekCalendar();
        calendar1.setTimeInMillis(time1);
        //save first day of week
        calendar1.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        calendar1.set(Calendar.HOUR_OF_DAY, 0);
        calendar1.set(Calendar.MINUTE, 0);
        calendar1.set(Calendar.SECOND, 0);
        calendar1.set(Calendar.MILLISECOND, 0);

        //save last day of week
        Calendar calendar2 = DateUtils.newWeekCalendar();
        calendar2.setTimeInMillis(time1);
        calendar2.set(Calendar.DAY_OF_WEEK, calendar2.getActualMaximum(Calendar.DAY_OF_WEEK));
        calendar2.set(Calendar.HOUR_OF_DAY, 0);
        calendar2.set(Calendar.MINUTE, 0);
        calendar2.set(Calendar.SECOND, 0);
        calendar2.set(Calendar.MILLISECOND, 0);

        long firstDayOfWeek = calendar1.getTimeInMillis();
        long lastDayOfWeek = calendar2.getTimeInMillis();

        // The last day is held at its midnight, so 86,400,000 ms is added to reach the exclusive
        // end of the window.
        return !(time2 < firstDayOfWeek || time2 >= lastDayOfWeek + 24 * 60 * 60 * 1000L);
    }

    public static boolean isSameYear(long time1, long time2) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(time1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(time2);
        int year1 = calendar1.get(Calendar.YEAR);
        int year2 = calendar2.get(Calendar.YEAR);
        return year1 == year2;
    }

    public static boolean isSameDay(long time1, long time2) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(time1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(time2);
        int year1 = calendar1.get(Calendar.YEAR);
        int year2 = calendar2.get(Calendar.YEAR);
        int month1 = calendar1.get(Calendar.MONTH);
        int month2 = calendar2.get(Calendar.MONTH);
        int day1 = calendar1.get(Calendar.DAY_OF_MONTH);
        int day2 = calendar2.get(Calendar.DAY_OF_MONTH);

        // Year, month and day of month must all match in the default time zone, so two times one
        // minute apart across midnight differ.
        if (year1 == year2 && month1 == month2 && day1 == day2) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isYesterday(long today, long time) {
        // 24*60*60*1000 is 86,400,000 and fits in an int. A today of 09:00 moves to 09:00 one day
        // earlier, and isSameDay then compares calendar dates.
        return isSameDay(today - 24 * 60 * 60 * 1000, time);
    }
}
