// Stand-in for the month-calendar widget com.cytevex.widget.calendarview (a vendor copy of haibin CalendarView, not served by Maven Central): CalendarView, a month grid (weeks start on Sunday) that marks the scheme days, keeps to a month range and moves month by month.
package com.cytevex.widget.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class CalendarView extends View {

    /** Month change listener: a(year, month 1..12). */
    public interface l_2 {
        void a(int year, int month);
    }

    private final Map<String, b_2> schemeDates = new HashMap<>();
    private int minYear = 1971, minMonth = 1, maxYear = 2055, maxMonth = 12;
    private int year;
    private int month;
    private boolean monthViewScrollable = true;
    private l_2 monthChangeListener;
    private final Paint weekPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint schemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        weekPaint.setTextAlign(Paint.Align.CENTER);
        weekPaint.setTextSize(12 * density);
        weekPaint.setColor(Color.GRAY);
        dayPaint.setTextAlign(Paint.Align.CENTER);
        dayPaint.setTextSize(14 * density);
        schemePaint.setStyle(Paint.Style.FILL);
        schemePaint.setColor(Color.rgb(255, 84, 119));
        Calendar today = Calendar.getInstance();
        year = today.get(Calendar.YEAR);
        month = today.get(Calendar.MONTH) + 1;
    }

    protected void setWeekBarTypeface(Typeface typeface) {
        weekPaint.setTypeface(typeface);
        invalidate();
    }

    public void setMonthViewScrollable(boolean scrollable) {
        this.monthViewScrollable = scrollable;
    }

    public void setOnMonthChangeListener(l_2 listener) {
        this.monthChangeListener = listener;
    }

    public void setSchemeDate(Map<String, b_2> dates) {
        schemeDates.clear();
        if (dates != null) {
            schemeDates.putAll(dates);
        }
        invalidate();
    }

    /** Clears the scheme days. */
    public void t() {
        schemeDates.clear();
        invalidate();
    }

    /** Sets the range of months that can be shown. */
    public void q(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        // minDay and maxDay are ignored here, so the range covers whole months; the library's
        // setRange also limits the first and last selectable day.
        this.minYear = minYear;
        this.minMonth = minMonth;
        this.maxYear = maxYear;
        this.maxMonth = maxMonth;
        showMonth(year, month);
    }

    /** Shows the next month. */
    public void o(boolean smoothScroll) {
        // smoothScroll is ignored and the month changes at once, while the library animates the
        // page turn when it is true.
        showMonth(month == 12 ? year + 1 : year, month == 12 ? 1 : month + 1);
    }

    /** Shows the previous month. */
    public void p(boolean smoothScroll) {
        showMonth(month == 1 ? year - 1 : year, month == 1 ? 12 : month - 1);
    }

    /** Shows the current month. */
    public void m() {
        Calendar today = Calendar.getInstance();
        showMonth(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1);
    }

    private void showMonth(int newYear, int newMonth) {
        int index = newYear * 12 + newMonth;
        int min = minYear * 12 + minMonth;
        int max = maxYear * 12 + maxMonth;
        if (index < min) {
            newYear = minYear;
            newMonth = minMonth;
        } else if (index > max) {
            newYear = maxYear;
            newMonth = maxMonth;
        }
        boolean changed = newYear != year || newMonth != month;
        year = newYear;
        month = newMonth;
        invalidate();
        if (changed && monthChangeListener != null) {
            monthChangeListener.a(year, month);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = getWidth() / 7.0f;
        float rowHeight = getHeight() / 7.0f;
        String[] weekdays = new DateFormatSymbols().getShortWeekdays();
        for (int i = 0; i < 7; i++) {
            canvas.drawText(weekdays[Calendar.SUNDAY + i], cellWidth * (i + 0.5f), rowHeight * 0.6f, weekPaint);
        }
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(year, month - 1, 1);
        int offset = day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = day.getActualMaximum(Calendar.DAY_OF_MONTH);
        Calendar today = Calendar.getInstance();
        b_2 key = new b_2();
        key.O(year);
        key.G(month);
        for (int d = 1; d <= days; d++) {
            int cell = offset + d - 1;
            float cx = cellWidth * (cell % 7 + 0.5f);
            float cy = rowHeight * (cell / 7 + 1.5f);
            key.A(d);
            boolean scheme = schemeDates.containsKey(key.toString());
            if (scheme) {
                canvas.drawCircle(cx, cy, Math.min(cellWidth, rowHeight) * 0.4f, schemePaint);
            }
            boolean isToday = today.get(Calendar.YEAR) == year && today.get(Calendar.MONTH) + 1 == month
                    && today.get(Calendar.DAY_OF_MONTH) == d;
            dayPaint.setColor(scheme ? Color.WHITE : (isToday ? schemePaint.getColor() : Color.BLACK));
            dayPaint.setFakeBoldText(isToday);
            canvas.drawText(String.valueOf(d), cx, cy - (dayPaint.descent() + dayPaint.ascent()) / 2, dayPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a swipe wider than a fifth of the width turns the month; a tap selects no day here,
        // while the library selects the tapped day.
        if (!monthViewScrollable) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            if (Math.abs(dx) > getWidth() / 5.0f) {
                if (dx < 0) {
                    o(true);
                } else {
                    p(true);
                }
            }
            return true;
        }
        return true;
    }
}
