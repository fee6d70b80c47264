/*
 * load reads and sorts the saved records and fixes the date range. It then walks that range day by
 * day to build the x labels, the month labels and a marker series. Next it turns each record into
 * a point, derives the y-axis bounds, and packs two line sets into the result. findIndex maps a
 * date to its x step and serves both the points and the selected day, so labels and points line up
 * only because both count from the same range start.
 */
package loseweight.weightloss.buttlegsworkout.views.weightchart;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateFormat;

import androidx.core.content.ContextCompat;

import app.calendar2.DateRanges;
import app.chart.ChartLabel;
import app.prefs.WeightRecords;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import com.cylalor.thirtydaylib.utils.PreferenceHelper;
import com.cylalor.thirtydaylib.utils.RoundingUtils;
import com.cylalor.thirtydaylib.utils.UnitConverter;
import com.github.mikephil.charting.data.LineData;

import fitness.model.StatsRecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import locale.AppContext;

import y3.n_2;
import y3.p_2;

/**
 * Builds the weight chart's data from the saved weights: one x step per day, from three months
 * before the first weight to three months after the last, a month name at each month's first
 * day, the weights in the unit the user picked, and the average as the guide line.
 */
public final class ChartDataSource {

    public WeightChartLayout.WeightChartData load(Context context, long dateTime) {
        // The loaded list is copied before sorting, so the reorder stays local. Sorting by time
        // makes the first and last records the ends of the range.
        List<StatsRecord> records = new ArrayList<>(WeightRecords.loadRecords(context));
        Collections.sort(records, (a, b) -> Long.compare(a.time, b.time));
        // With no records both ends come from today, so the chart still spans about six months
        // around it.
        long today = DateRanges.startOfDay(System.currentTimeMillis());
        long start = computeRangeStart(records.isEmpty() ? today : records.get(0).time);
        long end = computeRangeEnd(records.isEmpty() ? today : records.get(records.size() - 1).time);

        WeightChartLayout.WeightChartData data = new WeightChartLayout.WeightChartData();
        data.setStartTime(start);
        data.setEndTime(end);
        // Only a positive time marks a selected day. Zero or less leaves the selection at the
        // chart data's own default.
        if (dateTime > 0) {
            data.setSelectedIndex(findIndex(dateTime, start));
        }

        Locale locale = AppContext.INSTANCE.getLocale();
        SimpleDateFormat dayFormat = new SimpleDateFormat(DateFormat.getBestDateTimePattern(locale, "Md"), locale);
        SimpleDateFormat monthFormat = new SimpleDateFormat(DateFormat.getBestDateTimePattern(locale, "MMM"), locale);
        SimpleDateFormat yearMonthFormat = new SimpleDateFormat(DateFormat.getBestDateTimePattern(locale, "yyyyMMM"), locale);
        Calendar now = Calendar.getInstance();
        List<String> labels = new ArrayList<>();
        List<ChartLabel> monthLabels = new ArrayList<>();
        List<n_2> markerEntries = new ArrayList<>();
        markerEntries.add(new n_2(0.0f, 0.0f));
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(start);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTimeInMillis(end);
        int dayCount = 0;
        // Both ends are inclusive. A start of Dec 1 and an end of Sep 1 walk every day from Dec 1
        // through Sep 1, and dayCount ends as the number of those days.
        while (!calendar.after(endCalendar)) {
            if (calendar.get(Calendar.DAY_OF_MONTH) == 1) {
                // dayCount + 1 is this day's x step, the same value findIndex gives, because the
                // labels list gets a blank at index 0 after the loop.
                ChartLabel label = new ChartLabel(dayCount + 1);
                // Months in the current calendar year get the short month name, and other months
                // add the year.
                boolean thisYear = calendar.get(Calendar.YEAR) == now.get(Calendar.YEAR);
                label.setLabel((thisYear ? monthFormat : yearMonthFormat).format(calendar.getTime()));
                label.setLineColor(ContextCompat.getColor(context, R.color.weight_chart_axis_line_color));
                label.setTextColor(ContextCompat.getColor(context, R.color.weight_chart_axis_text_color));
                monthLabels.add(label);
            }
            labels.add(dayFormat.format(calendar.getTime()));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            dayCount++;
            // Marker x runs from 0 (added before the loop) through 1..dayCount here, then dayCount
            // + 1 after the loop, covering every label slot including the blank ends.
            markerEntries.add(new n_2(dayCount, 0.0f));
        }
        // Blanks go at both ends, so x 0 and x dayCount + 1 show no date and the day at x i reads
        // labels[i].
        labels.add(0, "");
        labels.add("");
        markerEntries.add(new n_2(dayCount + 1, 0.0f));
        data.setLabels(labels);
        data.setEntries(monthLabels);

        int unit = PreferenceHelper.getFlag(context);
        List<n_2> entries = new ArrayList<>();
        double sum = 0;
        double min = Double.MAX_VALUE;
        double max = -Double.MAX_VALUE;
        for (StatsRecord record : records) {
            // Each value goes through UnitConverter.toKilograms with the unit flag and is rounded
            // to two decimals. That rounded value is plotted and also used for the average and the
            // bounds.
            double weight = RoundingUtils.roundToDouble(UnitConverter.toKilograms(record.calories, unit), 2);
            int x = findIndex(record.time, start);
            entries.add(new n_2(x, (float) weight));
            sum += weight;
            min = Math.min(min, weight);
            max = Math.max(max, weight);
            // Because the records are sorted, the start index is set once to the earliest x. The
            // end index and highlight are overwritten on each pass and finish at the latest x.
            if (data.getStartIndex() == -1) {
                data.setStartIndex(x);
            }
            data.setEndIndex(x);
            data.setHighlightX(x);
        }

        double axisMin;
        double axisMax;
        // With no weights the axis is fixed at 30 to 230 and no average is set.
        if (entries.isEmpty()) {
            axisMin = 30.0d;
            axisMax = 230.0d;
        } else {
            data.setAverageWeight((float) (sum / entries.size()));
            double floor = Math.floor(min);
            double ceil = Math.ceil(max);
            // The bounds are whole numbers around the data, widened by 10 when the span is small.
            // A single weight of 55.0 gives 45 to 65. Min 60.3 and max 62.8 give 60 and 63, and
            // since the 0.3 gap below beats the 0.2 gap above, the top moves to 73.
            if (floor == ceil) {
                floor -= 10;
                ceil += 10;
            } else if (ceil - floor <= 10.0d) {
                if (min - floor > ceil - max) {
                    ceil += 10;
                } else {
                    floor -= 10;
                }
            }
            // A tenth of the data span is added outside the bounds. In the example that is 0.25,
            // so the axis runs from 59.75 to 73.25, and the bottom never goes below 0.
            double padding = (max - min) / 10;
            axisMax = ceil + padding;
            axisMin = Math.max(0.0d, floor - padding);
        }
        data.setAxisMaximum(axisMax);
        data.setAxisMinimum(axisMin);

        // Styling for the weight set. The q1 flag is on only when there is at most one point, and
        // the fill uses the weight_chart_fill_gradient drawable.
        p_2 dataSet = new p_2(entries, "");
        dataSet.r1(p_2.a_2.c);
        dataSet.T0(-171146);
        dataSet.l1(2.0f);
        dataSet.i1(2.0f);
        dataSet.p1(false);
        dataSet.n1(-171146);
        dataSet.o1(1.5f);
        dataSet.X0(10.0f);
        dataSet.q1(entries.size() <= 1);
        dataSet.e1(-171146);
        dataSet.f1(false);
        dataSet.W0(Color.BLACK);
        dataSet.U0(false);
        dataSet.j1(true);
        dataSet.k1(ContextCompat.getDrawable(context, R.drawable.weight_chart_fill_gradient));
        // The marker set has a point at every x step from 0 to dayCount + 1, all at y 0, and is
        // added after the weight set.
        p_2 markerSet = new p_2(markerEntries, "");
        markerSet.T0(Color.RED);
        markerSet.V0(false);
        markerSet.q1(false);
        markerSet.X0(0.0f);
        LineData lineData = new LineData();
        lineData.a(dataSet);
        lineData.a(markerSet);
        data.setLineData(lineData);
        return data;
    }

    /** The x step of the day of time, counted from the range start (the first day is 1). */
    public int findIndex(long time, long start) {
        // Both times are cut to the start of their day, so the hour of a record doesn't matter.
        // Rounding the difference absorbs days not exactly 24 hours long. For example, a start of
        // Dec 1 and a weight on Dec 3 give 2 + 1 = 3.
        long day = DateRanges.startOfDay(time);
        long first = DateRanges.startOfDay(start);
        return (int) Math.round((day - first) / (double) TimeUnit.DAYS.toMillis(1)) + 1;
    }

    private static long computeRangeStart(long time) {
        // Goes three months back from the day, then to the first of that month, so Mar 15 gives
        // Dec 1.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(DateRanges.startOfDay(time));
        calendar.add(Calendar.MONTH, -3);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }

    private static long computeRangeEnd(long time) {
        // Goes three months ahead, then to the first of that month, so Jun 10 gives Sep 1 and the
        // range can end short of three full months after the last weight.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(DateRanges.startOfDay(time));
        calendar.add(Calendar.MONTH, 3);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }
}
