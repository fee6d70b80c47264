/*
 * Holds an hour and minute with a completion flag and renders them as 24-hour or 12-hour text.
 */
package workout;

import java.util.Locale;

import strings.StringDecoder;

public class TimeOfDay {

    public int hour;
    public int minute;
    public boolean completed = false;

    public TimeOfDay(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
    }

    /**
     * Hours 13 to 23 drop by 12 and take the pm suffix, 12 stays 12 with pm, and smaller hours are
     * unchanged without pm. Example: 15:05 gives hour 3 on the pm branch.
     */
    private String formatTime(int hour, int minute) {
        boolean isPm = false;
        if (hour >= 12) {
            isPm = true;
            if (hour != 12) {
                hour -= 12;
            }
        }
        return hour + StringDecoder.decode("", "") +
                String.format(Locale.ENGLISH,
                        StringDecoder.decode("", ""), minute) +
                (isPm
                        ? StringDecoder.decode("", "")
                        : StringDecoder.decode("", "IcpSorzz"));
    }

    /**
     * The minute is formatted under a fixed English locale, so digits do not change with the
     * device locale.
     */
    public String format(boolean is24HourFormat) {
        if (is24HourFormat) {
            return hour + StringDecoder.decode("", "") +
                    String.format(Locale.ENGLISH,
                            StringDecoder.decode("", ""), minute);
        }
        return formatTime(hour, minute);
    }
}
