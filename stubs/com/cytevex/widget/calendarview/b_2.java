// Stand-in for the month-calendar widget com.cytevex.widget.calendarview (a vendor copy of haibin CalendarView, not served by Maven Central): Calendar, one day (year, month 1..12, day); toString() is the yyyyMMdd key of the scheme map.
package com.cytevex.widget.calendarview;

import java.io.Serializable;

/**
 * Has no equals override, so two objects for the same day are not equal, unlike the library's
 * Calendar.
 */
public class b_2 implements Serializable {
    private int year;
    private int month;
    private int day;

    public void O(int year) {
        this.year = year;
    }

    public void G(int month) {
        this.month = month;
    }

    public void A(int day) {
        this.day = day;
    }

    @Override
    public String toString() {
        return year + (month < 10 ? "0" + month : String.valueOf(month)) + (day < 10 ? "0" + day : String.valueOf(day));
    }
}
