/*
 * Supplies static date helpers: reading the current time, moving instants to midnight in the
 * default time zone or in a zone named by a decoded ID, counting whole days between two instants,
 * comparing instants by day or year, and choosing date patterns by language. Calendars come from
 * newWeekCalendar, which the day-count and comparison methods share, and getStartOfDayInZone feeds
 * daysBetweenMillis. The four pattern methods share one shape: start from a decoded default, test
 * the locale's language against a run of decoded codes, then return either the pattern text or a
 * SimpleDateFormat built with that locale. No state is kept between calls, and each call that
 * needs a Calendar or SimpleDateFormat builds a fresh one.
 */
package com.cylalor.thirtydaylib.utils;

import android.content.Context;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import strings.StringDecoder;

/**
 * Holds only static methods and no fields, so no call depends on an earlier one having run.
 */
public class DateUtils {

	/**
	 * Epoch milliseconds, which do not depend on the time zone.
	 */
	public static long getTimestamp() {
		return System.currentTimeMillis();
	}

	/**
	 * Returns a calendar at the current time, in the default zone and locale. Weeks start on
	 * Sunday, and a minimum of one day makes week 1 the week that contains January 1. These
	 * settings change only week-based fields. The methods here read zone offsets, hour, year and
	 * day-of-year fields, so their results do not depend on these settings.
	 */
	public static Calendar newWeekCalendar() {
		Calendar calendar = Calendar.getInstance();
		calendar.setFirstDayOfWeek(Calendar.SUNDAY);
		calendar.setMinimalDaysInFirstWeek(1);
		return calendar;
	}

	/**
	 * Subtracts the default zone's raw offset plus its daylight-saving offset. Both offsets are
	 * read at the moment of the call, not at utcMillis. Example: in a zone at UTC+8 with no
	 * daylight saving, 1,000,000,000 becomes 1,000,000,000 - 28,800,000 = 971,200,000.
	 */
	public static long toLocalMillis(long utcMillis) {
		return utcMillis - (newWeekCalendar().get(Calendar.ZONE_OFFSET) + newWeekCalendar().get(Calendar.DST_OFFSET));
	}

	/**
	 * Clears the time-of-day fields in the default zone, so getTimeInMillis recomputes the instant
	 * of that day's local midnight from the changed fields.
	 */
	public static long getStartOfDayMillis(long time) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}

	/**
	 * 把时间变为该时区的0点0分0秒
	 */
	public static long getStartOfDayInZone(long time) {
		// The time is set before the zone. Changing the zone keeps the instant, so the fields
		// cleared below are cut in the decoded zone rather than the default one.
		// TimeZone.getTimeZone falls back to GMT for an ID it does not recognise.
		Calendar calendar = newWeekCalendar();
		calendar.setTimeInMillis(time);
		calendar.setTimeZone(TimeZone.getTimeZone(StringDecoder.decode("", "")));
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}

	/**
	 * Counts calendar days from startDate to endDate in the default zone. The result is negative
	 * when endDate is earlier and 0 when both fall on the same local day. A null date fails with a
	 * NullPointerException in setTime.
	 */
	public static int daysBetween(Date startDate, Date endDate) {
		Calendar c1 = newWeekCalendar();
		c1.setTime(startDate);
		// Both ends are cut to local midnight so the time of day does not affect the count. For
		// example, 22:00 on one day and 01:00 two days later give midnights two days apart, so the
		// result is 2.
		c1.set(Calendar.HOUR_OF_DAY, 0);
		c1.set(Calendar.MINUTE, 0);
		c1.set(Calendar.SECOND, 0);
		c1.set(Calendar.MILLISECOND, 0);

		Calendar c2 = newWeekCalendar();
		c2.setTime(endDate);
		c2.set(Calendar.HOUR_OF_DAY, 0);
		c2.set(Calendar.MINUTE, 0);
		c2.set(Calendar.SECOND, 0);
		c2.set(Calendar.MILLISECOND, 0);

		// This is a whole number of 24-hour days except across a daylight-saving change, where one
		// day lasts 23 or 25 hours.
		long diff = c2.getTime().getTime() - c1.getTime().getTime();
		// Rounding, not truncation, absorbs that odd hour: a 23-hour span gives 82,800,000 /
		// 86,400,000 ≈ 0.96, which rounds to 1. The 24.0 forces floating-point division.
		// Math.round returns a long, which is narrowed to int.
		int dayCount = (int) Math.round(diff / (1000 * 60 * 60 * 24.0));
		return dayCount;
	}

	/**
	 * Same count as daysBetween, but both instants first go through getStartOfDayInZone. The
	 * calendar day an instant falls on is therefore decided in the decoded zone, not the device
	 * zone.
	 */
	public static int daysBetweenMillis(long start, long end) {
		start = getStartOfDayInZone(start);
		end = getStartOfDayInZone(end);
		// Example: two instants whose midnights in that zone are 86,400,000 ms apart give 1,
		// however many hours apart the instants themselves were.
		int dayCount = (int) Math.round((end - start) / (1000 * 60 * 60 * 24.0));

		return dayCount;
	}


	/**
	 * Builds a SimpleDateFormat for the locale from a pattern chosen by language code. A null
	 * locale throws at getLanguage, because nothing here catches it.
	 */
	public static SimpleDateFormat getLocalizedDateFormat(Context context,
			Locale locale) {
		// Default pattern, kept when none of the language tests below matches.
		String format = StringDecoder.decode("", "");
		String lang = locale.getLanguage();
		// These tests are separate ifs, not an else-if chain. Every one is evaluated, and if two
		// decoded codes were equal, the later assignment would win.
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		// For this language, the country code also chooses between two patterns.
		if (lang.equals(StringDecoder.decode("", ""))) {
			if ((locale.getCountry() + "").equals(StringDecoder.decode("", ""))) {
				format = StringDecoder.decode("", "");
			} else {
				format = StringDecoder.decode("", "");
			}
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}

		// The locale is passed on so that month and weekday names are rendered in that language. A
		// pattern SimpleDateFormat cannot parse throws IllegalArgumentException here. A new
		// instance is returned on every call, so the caller owns it.
		return new SimpleDateFormat(format, locale);
	}

	/**
	 * Returns the raw pattern string rather than a formatter. It uses its own default and language
	 * table.
	 */
	public static String getLocalizedDatePattern(Locale locale) {
		String format = StringDecoder.decode("", "");
		// Any exception, such as the NullPointerException from a null locale, is printed and
		// swallowed. The method then returns the default or the last pattern assigned before the
		// failure.
		try {
			String lang = locale.getLanguage();
			if (lang.equals(StringDecoder.decode("", ""))) {
				format = StringDecoder.decode("", "");
			}
			if (lang.equals(StringDecoder.decode("", ""))) {
				format = StringDecoder.decode("", "");
			}
			if (lang.equals(StringDecoder.decode("", ""))) {
				format = StringDecoder.decode("", "");
			}
			if (lang.equals(StringDecoder.decode("", ""))) {
				format = StringDecoder.decode("", "");
			}
			if (lang.equals(StringDecoder.decode("", ""))) {
				format = StringDecoder.decode("", "");
			}
			if (lang.equals(StringDecoder.decode("", ""))) {
				format = StringDecoder.decode("", "");
			}
			if (lang.equals(StringDecoder.decode("", ""))) {
				format = StringDecoder.decode("", "");
			}
			if (lang.equals(StringDecoder.decode("", ""))) {
				format = StringDecoder.decode("", "");
			}
			if (lang.equals(StringDecoder.decode("", ""))) {
				format = StringDecoder.decode("", "");
			}
			if (lang.equals(StringDecoder.decode("", ""))) {
				format = StringDecoder.decode("", "");
			}
			if (lang.equals(StringDecoder.decode("", ""))) {
				format = StringDecoder.decode("", "");
			}
			if (lang.equals(StringDecoder.decode("", ""))) {
				format = StringDecoder.decode("", "");
			}
			if (lang.equals(StringDecoder.decode("", ""))) {
				format = StringDecoder.decode("", "");
			}
			// For this language, the country code also chooses between two patterns.
			if (lang.equals(StringDecoder.decode("", ""))) {
				if ((locale.getCountry() + "").equals(StringDecoder.decode("", ""))) {
					format = StringDecoder.decode("", "");
				} else {
					format = StringDecoder.decode("", "");
				}
			}
			if (lang.equals(StringDecoder.decode("", ""))) {
				format = StringDecoder.decode("", "");
			}
			if (lang.equals(StringDecoder.decode("", ""))) {
				format = StringDecoder.decode("", "");
			}
			if (lang.equals(StringDecoder.decode("", ""))) {
				format = StringDecoder.decode("", "");
			}
			if (lang.equals(StringDecoder.decode("", ""))) {
				format = StringDecoder.decode("", "");
			}
			if (lang.equals(StringDecoder.decode("", ""))) {
				format = StringDecoder.decode("", "");
			}
			if (lang.equals(StringDecoder.decode("", ""))) {
				format = StringDecoder.decode("", "");
			}
			if (lang.equals(StringDecoder.decode("", ""))) {
				format = StringDecoder.decode("", "");
			}
			if (lang.equals(StringDecoder.decode("", ""))) {
				format = StringDecoder.decode("", "");
			}
			if (lang.equals(StringDecoder.decode("", ""))) {
				format = StringDecoder.decode("", "");
			}
			if (lang.equals(StringDecoder.decode("", ""))) {
				format = StringDecoder.decode("", "");
			}
			if (lang.equals(StringDecoder.decode("", ""))) {
				format = StringDecoder.decode("", "");
			}
			if (lang.equals(StringDecoder.decode("", ""))) {
				format = StringDecoder.decode("", "");
			}
			if (lang.equals(StringDecoder.decode("", ""))) {
				format = StringDecoder.decode("", "");
			}
			if (lang.equals(StringDecoder.decode("", ""))) {
				format = StringDecoder.decode("", "");
			}
			if (lang.equals(StringDecoder.decode("", ""))) {
				format = StringDecoder.decode("", "");
			}
			if (lang.equals(StringDecoder.decode("", ""))) {
				format = StringDecoder.decode("", "");
			}
			if (lang.equals(StringDecoder.decode("", ""))) {
				format = StringDecoder.decode("", "");
			}
			if (lang.equals(StringDecoder.decode("", ""))) {
				format = StringDecoder.decode("", "");
			}
			if (lang.equals(StringDecoder.decode("", ""))) {
				format = StringDecoder.decode("", "");
			}
			if (lang.equals(StringDecoder.decode("", ""))) {
				format = StringDecoder.decode("", "");
			}
			if (lang.equals(StringDecoder.decode("", ""))) {
				format = StringDecoder.decode("", "");
			}
			if (lang.equals(StringDecoder.decode("", ""))) {
				format = StringDecoder.decode("", "");
			}
			if (lang.equals(StringDecoder.decode("", ""))) {
				format = StringDecoder.decode("", "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// No SimpleDateFormat is built here, so a pattern that cannot be parsed is only detected
		// by a caller that uses it.
		return format;
	}

	/**
	 * Short form. It has the same structure as getLocalizedDateFormat, with its own decoded
	 * default and language table, and no exception handling, so a null locale propagates.
	 */
	public static SimpleDateFormat getShortDateFormat(Context context,
			Locale locale) {
		String format = StringDecoder.decode("", "");
		String lang = locale.getLanguage();
		// As above, every test runs, and the last match decides the pattern.
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		// For this language, the country code also chooses between two patterns.
		if (lang.equals(StringDecoder.decode("", ""))) {
			if ((locale.getCountry() + "").equals(StringDecoder.decode("", ""))) {
				format = StringDecoder.decode("", "");
			} else {
				format = StringDecoder.decode("", "");
			}
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}

		// A new formatter on each call, built with the locale so that localized names follow it.
		return new SimpleDateFormat(format, locale);
	}

	/**
	 * Long form. It has the same structure and the same null-locale behaviour as
	 * getShortDateFormat, with its own decoded default and language table.
	 */
	public static SimpleDateFormat getLongDateFormat(Context context,
			Locale locale) {
		String format = StringDecoder.decode("", "");
		String lang = locale.getLanguage();
		// Every test runs, and the last match decides the pattern.
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		// For this language, the country code also chooses between two patterns.
		if (lang.equals(StringDecoder.decode("", ""))) {
			if ((locale.getCountry() + "").equals(StringDecoder.decode("", ""))) {
				format = StringDecoder.decode("", "");
			} else {
				format = StringDecoder.decode("", "");
			}
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}
		if (lang.equals(StringDecoder.decode("", ""))) {
			format = StringDecoder.decode("", "");
		}

		// A new formatter on each call, built with the locale so that localized names follow it.
		return new SimpleDateFormat(format, locale);
	}

	/**
	 * Changing a calendar's zone does not move its instant. getTimeInMillis therefore returns the
	 * same epoch milliseconds as System.currentTimeMillis at that moment. The zone affects only
	 * field values, and none are read here.
	 */
	public static long getCurrentMillisInZone() {
		Calendar calendar = newWeekCalendar();
		calendar.setTimeZone(TimeZone.getTimeZone(StringDecoder.decode("", "")));
		return calendar.getTimeInMillis();
	}

	/**
	 * True when both dates have the same year and day of year in the default zone. Comparing YEAR
	 * as well keeps day 45 of one year from matching day 45 of another.
	 */
	public static boolean isSameDay(Date date1, Date date2) {
		Calendar calendar = newWeekCalendar();
		calendar.setTime(date1);
		int yearDate1 = calendar.get(Calendar.YEAR);
		int dayDate1 = calendar.get(Calendar.DAY_OF_YEAR);

		// One calendar is reused, so the first date's fields must be read before setTime is called
		// again.
		calendar.setTime(date2);
		int yearDate2 = calendar.get(Calendar.YEAR);
		int dayDate2 = calendar.get(Calendar.DAY_OF_YEAR);

		return yearDate1 == yearDate2 && dayDate1 == dayDate2;
	}


	/**
	 * Formats the given time and the current time with the same decoded pattern in the default
	 * locale and zone, then compares the text. The check is only as fine as the fields that
	 * pattern includes.
	 */
	public static boolean isToday(long time) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				StringDecoder.decode("", ""));
		// The current time is read after the given time is formatted, so a call made just before
		// local midnight may compare against the next day.
		return TextUtils.equals(simpleDateFormat.format(new Date(time)),
				simpleDateFormat.format(new Date(System.currentTimeMillis())));
	}
	

	/**
	 * Compares only Calendar.YEAR in the default zone, not the week-based year, so the Sunday week
	 * settings play no part. Two instants on either side of local New Year count as different
	 * years even if they are minutes apart.
	 */
	public static boolean isSameYear(long time1, long time2) {
		Calendar cal1 = newWeekCalendar();
		cal1.setTimeInMillis(time1);
		
		// A separate calendar per instant, so neither read disturbs the other.
		Calendar cal2 = newWeekCalendar();
		cal2.setTimeInMillis(time2);
		
		return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
	}
}
