package com.cylalor.thirtydaylib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.calendar2.DateRanges;
import app.calendar2.TimeFormatter;
import start.BehindGuards;

/** Day and week boundaries the history and streaks count by, and the calorie estimate of a finished workout. */
public class DayAndCalorieRulesTest extends BehindGuards {

    private TimeZone savedZone;
    private Locale savedLocale;

    @Before
    public void setUp() {
        savedZone = TimeZone.getDefault();
        savedLocale = Locale.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        Locale.setDefault(Locale.US);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(savedZone);
        Locale.setDefault(savedLocale);
    }

    private static long at(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day, hour, minute);
        return c.getTimeInMillis();
    }

    @Test
    public void sameDayFollowsLocalMidnightNotUtc() {
        // 00:10 and 23:50 Tokyo time lie on two UTC dates but one local day
        long early = at(2026, Calendar.DECEMBER, 9, 0, 10);
        long late = at(2026, Calendar.DECEMBER, 9, 23, 50);
        long nextDay = at(2026, Calendar.DECEMBER, 10, 0, 5);
        assertTrue(WorkoutUtils.isSameDay(early, late));
        assertTrue(app.calendar2.WorkoutUtils.isSameDay(late, early));
        assertFalse(WorkoutUtils.isSameDay(late, nextDay));
        assertFalse(app.calendar2.WorkoutUtils.isSameDay(nextDay, late));
        assertTrue(TimeFormatter.isYesterday(nextDay, late));
        // a day's start is its midnight to the millisecond, whatever the time of day
        assertEquals(at(2026, Calendar.DECEMBER, 9, 0, 0), DateRanges.startOfDay(late + 123));
    }

    @Test
    public void twelveHourClockShowsTheMidnightHourAsTwelve() {
        Context context = RuntimeEnvironment.getApplication();
        Settings.System.putString(context.getContentResolver(), Settings.System.TIME_12_24, "12");
        assertTrue(TimeFormatter.formatHourMinute(context, 0, 5).startsWith("12"));
    }

    @Test
    public void weekRunsFromSundayThroughAllOfSaturday() {
        long wednesday = at(2026, Calendar.DECEMBER, 9, 12, 0);
        assertTrue(TimeFormatter.isSameWeek(wednesday, at(2026, Calendar.DECEMBER, 6, 0, 0)));
        assertTrue(TimeFormatter.isSameWeek(wednesday, at(2026, Calendar.DECEMBER, 12, 0, 30)));
        assertTrue(TimeFormatter.isSameWeek(wednesday, at(2026, Calendar.DECEMBER, 12, 23, 59)));
        assertFalse(TimeFormatter.isSameWeek(wednesday, at(2026, Calendar.DECEMBER, 13, 0, 0)));
        assertFalse(TimeFormatter.isSameWeek(wednesday, at(2026, Calendar.DECEMBER, 5, 23, 59)));
        // the same Sunday-to-Saturday week where the locale's weeks start on Monday
        Locale.setDefault(Locale.FRANCE);
        assertTrue(TimeFormatter.isSameWeek(wednesday, at(2026, Calendar.DECEMBER, 6, 0, 0)));
        assertFalse(TimeFormatter.isSameWeek(wednesday, at(2026, Calendar.DECEMBER, 13, 0, 0)));
    }

    @Test
    public void daysBetweenCountsMidnightsCrossed() {
        assertEquals(3, DateUtils.daysBetween(new java.util.Date(at(2026, Calendar.JANUARY, 30, 23, 0)),
                new java.util.Date(at(2026, Calendar.FEBRUARY, 2, 1, 0))));
        assertEquals(0, DateUtils.daysBetween(new java.util.Date(at(2026, Calendar.MARCH, 1, 0, 1)),
                new java.util.Date(at(2026, Calendar.MARCH, 1, 23, 59))));
        // across a spring clock change the shorter day still counts as one
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        assertEquals(31, DateUtils.daysBetween(new java.util.Date(at(2026, Calendar.MARCH, 1, 12, 0)),
                new java.util.Date(at(2026, Calendar.APRIL, 1, 12, 0))));
    }

    @Test
    public void caloriesScaleWithTimeSpentCapAtThePlanLengthAndShrinkForShortPlans() {
        Context context = RuntimeEnvironment.getApplication();
        PrefsCache.setIntValue(context, 2); // the profile's gender, set as the profile screen sets it (2 is its default)
        // 320 actions make a 20-minute plan; the default profile stands in for a missing weight and birth date
        int full = CalorieUtils.estimateCaloriesByDefault(context, 20 * 60, 320, 1);
        assertTrue(full > 0);
        assertEquals(full, CalorieUtils.estimateCaloriesByDefault(context, 45 * 60, 320, 1));
        assertEquals(full / 2.0, CalorieUtils.estimateCaloriesByDefault(context, 10 * 60, 320, 1), 1.0);
        assertEquals(full * 0.85, CalorieUtils.estimateCaloriesByDefault(context, 20 * 60, 320, -2), 1.0);
        assertEquals(0, CalorieUtils.estimateCaloriesByDefault(context, 60, 5, 1));
    }
}
