/*
 * Rewrites chosen calendar fields of a Date in the default time zone. A field given a negative
 * value is left as it was, and so is a month or day of zero. The mask wrapper turns set bits into
 * those skip values before delegating.
 */
package com.cylalor.thirtydaylib.utils;

import java.util.Calendar;
import java.util.Date;

import kotlin.jvm.internal.Intrinsics;
import strings.StringDecoder;

public final class DateUtils2 {
    // each set bit in the mask replaces the matching argument with -1 (left unchanged)
    public static Date withFieldsDefault(Date date, int i2, int i3, int i4, int i5, int i6, int i7, int i8, Object obj) {
        if ((i8 & 1) != 0) {
            i2 = -1;
        }
        if ((i8 & 2) != 0) {
            i3 = -1;
        }
        if ((i8 & 4) != 0) {
            i4 = -1;
        }
        if ((i8 & 8) != 0) {
            i5 = -1;
        }
        if ((i8 & 16) != 0) {
            i6 = -1;
        }
        if ((i8 & 32) != 0) {
            i7 = -1;
        }
        return withFields(date, i2, i3, i4, i5, i6, i7);
    }

    public static final Date withFields(Date date, int year, int month, int day, int hour, int minute, int second) {
        Intrinsics.checkNotNullParameter(date, StringDecoder.decode("", ""));
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        if (year > -1) {
            instance.set(Calendar.YEAR, year);
        }
        // Month is taken 1-based and stored 0-based, so month 3 sets Calendar.MONTH to 2; a day or
        // month of 0 means no change.
        if (month > 0) {
            instance.set(Calendar.MONTH, month - 1);
        }
        if (day > 0) {
            instance.set(Calendar.DAY_OF_MONTH, day);
        }
        if (hour > -1) {
            instance.set(Calendar.HOUR_OF_DAY, hour);
        }
        if (minute > -1) {
            instance.set(Calendar.MINUTE, minute);
        }
        // Milliseconds are zeroed only when seconds are set, so a call that sets just the hour
        // keeps the original milliseconds.
        if (second > -1) {
            instance.set(Calendar.SECOND, second);
            instance.set(Calendar.MILLISECOND, 0);
        }
        Date time = instance.getTime();
        Intrinsics.checkNotNullExpressionValue(time, StringDecoder.decode("", ""));
        return time;
    }

    public static final Date truncateToDay(Date date) {
        Intrinsics.checkNotNullParameter(date, StringDecoder.decode("", ""));
        // Mask 7 marks year, month and day as unchanged while hour, minute and second get 0, so
        // 14:35:12.500 becomes 00:00:00.000 on the same date.
        return withFieldsDefault(date, 0, 0, 0, 0, 0, 0, 7, null);
    }
}
