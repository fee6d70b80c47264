/*
 * Subclasses the calendar library's view, adding only the two constructors and one method that
 * passes a typeface to the library's week bar.
 */
package loseweight.weightloss.buttlegsworkout.views.calendar;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.cytevex.widget.calendarview.CalendarView;

/**
 * The history tab's month calendar; days with a workout are the scheme days.
 */
public class WorkoutCalendarView extends CalendarView {

    public WorkoutCalendarView(Context context) {
        super(context);
    }

    public WorkoutCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Forwards to the library's setWeekBarTypeface, the font of the weekday header row.
     */
    public void setWeekTypeface(Typeface typeface) {
        setWeekBarTypeface(typeface);
    }
}
