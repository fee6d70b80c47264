/*
 * Computes millisecond bounds of the month, week and day around a time, and shifts a time by whole
 * days, mostly with Calendar in the default time zone. Week bounds add weekOffset, so startOfWeek
 * and endOfWeek follow the configured first day of the week.
 */
package app.calendar2;

import com.cylalor.thirtydaylib.utils.DateUtils2;
import workout.DayCounter;

import java.util.Calendar;
import java.util.Date;

public final class DateRanges {

   // Days to shift a week boundary by, depending on the configured first day of the week.
   private static final int weekOffset(int dayOfWeek) {
      // Corrects Calendar's Sunday-based numbering (SUNDAY=1 to SATURDAY=7). A Monday start gives
      // +1, but Sunday gets -6 so it joins the week that began six days earlier. A Saturday start
      // gives -1, but Saturday itself gets +6. Any other setting gives 0.
      int firstDayOfWeek = DayCounter.INSTANCE.getDayIndex();
      int offset;
      if (firstDayOfWeek != Calendar.MONDAY) {
         if (firstDayOfWeek != Calendar.SATURDAY) {
            offset = 0;
         } else if (dayOfWeek == Calendar.SATURDAY) {
            offset = 6;
         } else {
            offset = -1;
         }
      } else if (dayOfWeek == Calendar.SUNDAY) {
         offset = -6;
      } else {
         offset = 1;
      }

      return offset;
   }

   public static final long endOfMonth(long time) {
      Calendar calendar = Calendar.getInstance();
      calendar.setTimeInMillis(time);
      // getActualMaximum follows the month and leap year, giving 28 to 31. The time then goes to
      // the last millisecond so the result works as an inclusive upper bound.
      calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
      calendar.set(Calendar.HOUR_OF_DAY, 23);
      calendar.set(Calendar.MINUTE, 59);
      calendar.set(Calendar.SECOND, 59);
      calendar.set(Calendar.MILLISECOND, 999);
      return calendar.getTimeInMillis();
   }

   public static final long startOfMonth(long time) {
      Calendar calendar = Calendar.getInstance();
      calendar.setTimeInMillis(time);
      calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
      calendar.set(Calendar.HOUR_OF_DAY, 0);
      calendar.set(Calendar.MINUTE, 0);
      calendar.set(Calendar.SECOND, 0);
      calendar.set(Calendar.MILLISECOND, 0);
      return calendar.getTimeInMillis();
   }

   public static final long nextDay(long time) {
      // Mask bit 1 makes addDays$default ignore the passed 0 and use 1 day.
      return addDays$default(time, 0, 1, (Object)null);
   }

   public static final long addDays(long time, int days) {
      Calendar calendar = Calendar.getInstance();
      calendar.setTimeInMillis(time);
      // An add on DAY_OF_WEEK counts whole days and rolls across month and year ends; a negative
      // count moves backwards.
      calendar.add(Calendar.DAY_OF_WEEK, days);
      return calendar.getTimeInMillis();
   }

   public static long addDays$default(long time, int days, int mask, Object unused) {
      if ((mask & 1) != 0) {
         days = 1;
      }

      return addDays(time, days);
   }

   public static final long previousDay(long time) {
      return subtractDays$default(time, 0, 1, (Object)null);
   }

   public static final long subtractDays(long time, int days) {
      Calendar calendar = Calendar.getInstance();
      calendar.setTimeInMillis(time);
      calendar.add(Calendar.DAY_OF_WEEK, -days);
      return calendar.getTimeInMillis();
   }

   public static long subtractDays$default(long time, int that, int mask, Object unused) {
      if ((mask & 1) != 0) {
         that = 1;
      }

      return subtractDays(time, that);
   }

   public static final long endOfWeek(long time) {
      Calendar calendar = Calendar.getInstance();
      calendar.setTimeInMillis(time);
      // With a Monday start, Wednesday (4) gives 7-4+1=4 days ahead to Sunday, and Sunday (1)
      // gives 7-1-6=0.
      calendar.add(Calendar.DAY_OF_MONTH, 7 - calendar.get(Calendar.DAY_OF_WEEK) + weekOffset(calendar.get(Calendar.DAY_OF_WEEK)));
      calendar.set(Calendar.HOUR_OF_DAY, 23);
      calendar.set(Calendar.MINUTE, 59);
      calendar.set(Calendar.SECOND, 59);
      calendar.set(Calendar.MILLISECOND, 999);
      return calendar.getTimeInMillis();
   }

   public static final long startOfWeek(long time) {
      Calendar calendar = Calendar.getInstance();
      calendar.setTimeInMillis(time);
      // With a Monday start, Wednesday gives 1-4+1=-2 (Monday), and Sunday gives 1-1-6=-6 (the
      // Monday before).
      calendar.add(Calendar.DAY_OF_MONTH, 1 - calendar.get(Calendar.DAY_OF_WEEK) + weekOffset(calendar.get(Calendar.DAY_OF_WEEK)));
      calendar.set(Calendar.HOUR_OF_DAY, 0);
      calendar.set(Calendar.MINUTE, 0);
      calendar.set(Calendar.SECOND, 0);
      calendar.set(Calendar.MILLISECOND, 0);
      return calendar.getTimeInMillis();
   }

   public static final long startOfDay(long time) {
      return DateUtils2.truncateToDay(new Date(time)).getTime();
   }
}
