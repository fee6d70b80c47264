/*
 * Plots per-day exercise totals as a line over a padded date range, inside a FrameLayout that
 * inflates and binds its own chart. The constructor runs initChart, which styles the axes and
 * stores the x-axis renderer. updateChart then runs buildChartData for the range, per-day labels
 * and month-start labels, createLineData for points and y-axis bounds, and updateChartData for
 * zoom and scroll. Labels, range bounds and selection fields are shared state rewritten on each
 * update, and dayIndexOf reads rangeStart, so computeRange must run first. collectDailyTotals
 * builds the date-sorted records that updateChart expects.
 */
package loseweight.weightloss.buttlegsworkout.views.weightchart;

import app.chart.LimitLineRenderer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import app.chart.CubicLineRenderer;
import app.chart.XAxisLabelRenderer;
import app.chart.ValueMarkerView;
import app.chart.ChartLabel;

import workout.ExerciseRecord;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.avo.ActionListVo;
import com.google.gson.avo.DayVo;
import com.google.gson.avo.module.WorkoutData;
import com.cylalor.thirtydaylib.utils.CollectionUtils;
import com.cylalor.thirtydaylib.utils.DateUtils;
import com.cylalor.thirtydaylib.utils.DensityUtils;
import com.cylalor.thirtydaylib.utils.RoundingUtils;
import com.cylalor.thirtydaylib.utils.RecordTimeUtils;
import com.cylalor.thirtydaylib.utils.WorkoutFactory;

import guide.binding.WeightChartBinding;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;

import strings.StringDecoder;

import app.calendar2.DateRanges;
import app.calendar2.WorkoutUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import x3.j_2;

import y3.n_2;
import y3.o_2;
import y3.p_2;

import fitness.model.StreakEntry;

import app.prefs.WeightRecords;
import app.prefs.WorkoutDao;

import locale.AppContext;

public final class ExerciseChartLayout extends FrameLayout {
    public static final Companion companion = new Companion(null);
    /**
     * Created and installed in initChart. buildChartData clears its limit lines and adds one
     * ChartLabel per month start, so it must be set before any update.
     */
    private LimitLineRenderer xAxisRenderer;
    /**
     * One text per day from rangeStart through the last day walked, plus an empty entry at each
     * end. A day index from dayIndexOf (1 for the range start) is therefore also that day's label
     * position, and the x-axis formatter reads this list by casting the value to int.
     */
    private List<String> labels;
    /**
     * Set by computeRange to the first day of the month three months before the first record,
     * keeping that record's time of day.
     */
    private long rangeStart;
    /**
     * Set by computeRange to midnight on the first of the month three months after the last
     * record.
     */
    private long rangeEnd;
    /**
     * Day index of the selected time. computeRange replaces it only for a positive selected time,
     * so otherwise the previous value (0 at first) carries over. A value of 0 or less sends
     * updateChartData down the last-point path.
     */
    private int selectedIndex;
    /**
     * Largest positive record value from the last createLineData call, which resets it to 0 before
     * scanning.
     */
    private double maxValue;
    private double latestWeight;
    /**
     * The x of the last list record, set only when that record is positive and no index is
     * selected; updateChartData passes it to p on that path.
     */
    private float lastSelectedX;
    /**
     * Day index of the first positive record, or -1 when none was plotted.
     */
    private int firstPointX = -1;
    /**
     * Day index of the last positive record, or -1; updateChartData falls back to today's index
     * while it stays -1.
     */
    private int lastPointX = -1;
    /**
     * Smallest positive record value. createLineData sets it to 0 when no positive value was seen,
     * instead of leaving Double.MAX_VALUE.
     */
    private double minValue = Double.MAX_VALUE;
    /**
     * Built on first access by FormatMProvider and then reused; formats month-start labels for
     * dates in the current year.
     */
    private final Lazy monthFormatLazy;
    /**
     * Built on first access by FormatYMProvider and then reused; formats month-start labels for
     * dates outside the current year.
     */
    private final Lazy yearMonthFormatLazy;
    private WeightChartBinding binding;

    /**
     * Mask 6 sets bits 2 and 4, so the mask constructor substitutes null for the attributes and 0
     * for the style.
     */
    public ExerciseChartLayout(Context context) {
        this(context, null, 0, 6, null);
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode("", ""));
    }

    /**
     * Mask 4 keeps the given attributes and substitutes 0 for the style.
     */
    public ExerciseChartLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode("", ""));
    }

    public ExerciseChartLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode("", ""));
        this.monthFormatLazy = LazyKt.lazy(new FormatMProvider(context));
        this.yearMonthFormatLazy = LazyKt.lazy(new FormatYMProvider(context));
        LayoutInflater.from(context).inflate(R.layout.layout_weight_chart, this);
        WeightChartBinding weightChartBinding = WeightChartBinding.bind(this);
        Intrinsics.checkNotNullExpressionValue(weightChartBinding, StringDecoder.decode("", ""));
        this.binding = weightChartBinding;
        // initChart runs last because it reads binding.weightChart, which is assigned on the line
        // above.
        initChart();
    }

    /**
     * Each set mask bit replaces the matching argument with its default: bit 2 the attributes, bit
     * 4 the style. The marker argument is ignored.
     */
    public ExerciseChartLayout(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * Static accessor through which the anonymous x-axis formatter in initChart reads labels.
     */
    public static final List access$getLabels$p(ExerciseChartLayout exerciseChartLayout) {
        return exerciseChartLayout.labels;
    }

    /**
     * With no records the range is built around today's start of day. Otherwise it uses the first
     * and last list entries, so the list must already be sorted by date ascending.
     */
    private final void computeRange(List<? extends ExerciseRecord> list, long selectedTime) {
        long end;
        if (CollectionUtils.isEmpty(list)) {
            long today = DateRanges.startOfDay(System.currentTimeMillis());
            this.rangeStart = computeRangeStart(today);
            end = computeRangeEnd(today);
        } else {
            long first = list.get(0).date;
            long last = list.get(list.size() - 1).date;
            this.rangeStart = computeRangeStart(first);
            end = computeRangeEnd(last);
        }
        this.rangeEnd = end;
        // A zero or negative selected time leaves selectedIndex as it was.
        if (selectedTime > 0) {
            this.selectedIndex = dayIndexOf(selectedTime);
        }
    }

    /**
     * Both times go through a formatDate/parseDate round trip with the same pattern before
     * subtracting. The difference in daylight saving offsets is added, so a span that crosses an
     * offset change is corrected by that change. The BigInteger quotient truncates and 1 is added,
     * so rangeStart itself maps to 1.
     */
    private final int dayIndexOf(long time) {
        long startDay = parseDate(formatDate(this.rangeStart));
        long day = parseDate(formatDate(DateRanges.startOfDay(time)));
        return new BigInteger(String.valueOf((day + (zoneOffsetAt(day) - zoneOffsetAt(startDay))) - startDay)).divide(new BigInteger(StringDecoder.decode("", ""))).intValue() + 1;
    }

    /**
     * Resets the per-build fields, then turns each positive record into a point at its day index.
     * Zero or negative values still count toward the sum and toward the list size used for the
     * average line. Returns an o_2 holding a p_2 of the record points plus a second p_2 built from
     * markerEntries, or null in its place when there are none.
     */
    private final o_2 createLineData(List<? extends ExerciseRecord> list, List<? extends n_2> markerEntries) {
        p_2 markerDataSet;
        o_2 lineData = new o_2();
        ArrayList<n_2> entries = new ArrayList<>();
        this.firstPointX = -1;
        this.lastPointX = -1;
        this.maxValue = 0.0d;
        double minRecord = Double.MAX_VALUE;
        this.minValue = Double.MAX_VALUE;
        this.latestWeight = WeightRecords.getLatestWeight(getContext());
        double axisMin;
        double axisMax;
        if (!list.isEmpty()) {
            int size = list.size();
            double sum = 0.0d;
            double maxRecord = Double.MIN_VALUE;
            for (int i = 0; i < size; i++) {
                ExerciseRecord exerciseRecord = list.get(i);
                int dayIndex = dayIndexOf(exerciseRecord.date);
                double value = exerciseRecord.value;
                sum += value;
                if (value > 0.0d) {
                    if (this.firstPointX == -1) {
                        this.firstPointX = dayIndex;
                    }
                    float x = dayIndex;
                    entries.add(new n_2(x, (float) RoundingUtils.roundToDouble(value, 2)));
                    if (value > maxRecord) {
                        maxRecord = value;
                    }
                    if (value < minRecord) {
                        minRecord = value;
                    }
                    this.lastPointX = dayIndex;
                    if (Double.compare(this.maxValue, value) < 0) {
                        this.maxValue = value;
                    }
                    if (Double.compare(value, this.minValue) < 0) {
                        this.minValue = value;
                    }
                    // Only the last list record sets lastSelectedX, and only when it is positive
                    // and no index is selected.
                    if (this.selectedIndex == 0 && i == list.size() - 1) {
                        this.lastSelectedX = x;
                    }
                }
            }
            // Averages over all records, including non-positive ones; a list whose values are all
            // 0 gives an average of 0.
            addLimitLine((float) (sum / list.size()));
            double floor = Math.floor(RoundingUtils.roundToDouble(minRecord, 2));
            double ceil = Math.ceil(RoundingUtils.roundToDouble(maxRecord, 2));
            // Equal floor and ceil, as for a single distinct value, are widened by 10 each way;
            // for example, 60 gives 50 to 70.
            if (floor == ceil) {
                floor -= 10;
                ceil += 10;
            } else if (ceil - floor <= 10.0d) {
                if (minRecord - floor > ceil - maxRecord) {
                    ceil += 10;
                } else {
                    floor -= 10;
                }
            }
            // Padding is a tenth of the record spread. Continuing the example, 3.5 / 10 = 0.35
            // gives bounds of 51.65 and 66.35.
            double padding = (maxRecord - minRecord) / 10;
            axisMax = ceil + padding;
            axisMin = floor - padding;
            if (Double.compare(Math.abs(axisMin - minRecord), 0.1d) < 0) {
                axisMin -= 10.0d;
            }
            if (Double.compare(Math.abs(axisMax - maxRecord), 0.1d) < 0) {
                axisMax += 10.0d;
            }
            // The lower bound never goes below 0. If the upper bound then ends below it, a fixed 0
            // to 230 range is used.
            if (axisMin <= 0.0d) {
                axisMin = 0.0d;
            }
            if (axisMax < axisMin) {
                axisMin = 0.0d;
                axisMax = 230.0d;
            }
        } else {
            // With no records at all, the left axis gets a fixed 30 to 230 range.
            axisMin = 30.0d;
            axisMax = 230.0d;
        }
        if (Double.compare(this.minValue, Double.MAX_VALUE) == 0) {
            this.minValue = 0.0d;
        }
        this.binding.weightChart.getAxisLeft().K((float) axisMax);
        this.binding.weightChart.getAxisLeft().L((float) axisMin);
        p_2 dataSet = new p_2(entries, "");
        dataSet.r1(p_2.a_2.c);
        dataSet.T0(-171146);
        dataSet.l1(2.0f);
        dataSet.i1(2.0f);
        dataSet.p1(false);
        dataSet.n1(-171146);
        dataSet.o1(1.5f);
        dataSet.U0(false);
        dataSet.X0(10.0f);
        // q1 gets true only when at most one positive point exists.
        if (entries.size() > 1) {
            dataSet.q1(false);
        } else {
            dataSet.q1(true);
        }
        dataSet.e1(-171146);
        dataSet.W0(Color.rgb(240, 238, 70));
        dataSet.f1(false);
        dataSet.W0(Color.BLACK);
        dataSet.U0(false);
        dataSet.j1(true);
        dataSet.k1(ContextCompat.getDrawable(getContext(), R.drawable.weight_chart_fill_gradient));
        if (CollectionUtils.isNotEmpty((Collection) markerEntries)) {
            markerDataSet = new p_2((List) markerEntries, "");
            markerDataSet.T0(Color.RED);
            markerDataSet.V0(false);
            markerDataSet.q1(false);
            markerDataSet.X0(0.0f);
        } else {
            markerDataSet = null;
        }
        lineData.a(dataSet);
        lineData.a(markerDataSet);
        return lineData;
    }

    private final SimpleDateFormat getFormatM() {
        return (SimpleDateFormat) this.monthFormatLazy.getValue();
    }

    private final SimpleDateFormat getFormatYM() {
        return (SimpleDateFormat) this.yearMonthFormatLazy.getValue();
    }

    // Daylight saving offset in effect shortly before the given time
    private final long zoneOffsetAt(long time) {
        // Calendar.getInstance uses the default time zone, so the result is 0 in zones or seasons
        // without daylight saving.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time - 300000);
        return calendar.get(Calendar.DST_OFFSET);
    }

    /**
     * Called once per createLineData with the average of all record values. The g_2 at that
     * average gets the same -171146 value passed to the record data set's T0, and its m call gets
     * 5 dp, converted to pixels through DensityUtils, twice.
     */
    private final void addLimitLine(float average) {
        this.binding.weightChart.getAxisLeft().H();
        this.binding.weightChart.getAxisLeft().O(true);
        x3.g_2 limitLine = new x3.g_2(average);
        limitLine.l();
        limitLine.u(-171146);
        limitLine.v(1.0f);
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, StringDecoder.decode("", ""));
        float lineLength = DensityUtils.dpToPx(context, 5.0f);
        Context context2 = getContext();
        Intrinsics.checkNotNullExpressionValue(context2, StringDecoder.decode("", ""));
        limitLine.m(lineLength, DensityUtils.dpToPx(context2, 5.0f), 0.0f);
        this.binding.weightChart.getAxisLeft().l(limitLine);
    }

    /**
     * Returns data for the range even if building the labels fails, because any exception is only
     * logged and createLineData then runs with the labels and marker entries built so far.
     */
    private final o_2 buildChartData(List<? extends ExerciseRecord> list, long selectedTime) {
        computeRange(list, selectedTime);
        ArrayList markerEntries = new ArrayList();
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(this.rangeStart);
            Calendar endCalendar = Calendar.getInstance();
            endCalendar.setTimeInMillis(this.rangeEnd);
            SimpleDateFormat labelFormat = new SimpleDateFormat(StringDecoder.decode("", ""), AppContext.INSTANCE.getLocale());
            this.labels = new ArrayList();
            ArrayList extraLabels = new ArrayList();
            // markerEntries gets one zero-valued entry at every label position: 0 here, 1 to
            // dayCount in the loop, and dayCount + 1 after it. For a three-day range, labels
            // become "", d1, d2, d3, "" and the marker x values run from 0 to 4.
            markerEntries.add(new n_2(0.0f, 0.0f));
            LimitLineRenderer limitLineRenderer = this.xAxisRenderer;
            if (limitLineRenderer == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                limitLineRenderer = null;
            }
            limitLineRenderer.getLimitLines().clear();
            int dayCount = 0;
            // Walks whole days from rangeStart while the calendar is not after rangeEnd. Because
            // rangeStart keeps its time of day and rangeEnd is midnight, the rangeEnd day is
            // included only when rangeStart falls exactly at midnight.
            while (!calendar.after(endCalendar)) {
                // A month-start label goes at dayCount + 1, the position that day takes once the
                // leading empty label is inserted.
                if (calendar.get(Calendar.DAY_OF_MONTH) == 1) {
                    ChartLabel chartLabel = new ChartLabel(dayCount + 1);
                    // Dates in the current year use the monthFormatLazy formatter; all others use
                    // the yearMonthFormatLazy one.
                    chartLabel.setLabel(DateUtils.isSameYear(calendar.getTimeInMillis(), System.currentTimeMillis()) ? getFormatM().format(Long.valueOf(calendar.getTimeInMillis())) : getFormatYM().format(Long.valueOf(calendar.getTimeInMillis())));
                    chartLabel.setLineColor(ContextCompat.getColor(getContext(), R.color.weight_chart_axis_line_color));
                    chartLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.weight_chart_axis_text_color));
                    LimitLineRenderer limitLineRenderer2 = this.xAxisRenderer;
                    if (limitLineRenderer2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                        limitLineRenderer2 = null;
                    }
                    limitLineRenderer2.getLimitLines().add(chartLabel);
                }
                List<String> labelList = this.labels;
                if (labelList == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                    labelList = null;
                }
                String label = labelFormat.format(calendar.getTime());
                Intrinsics.checkNotNullExpressionValue(label, StringDecoder.decode("", ""));
                labelList.add(label);
                // Calendar.add by DAY_OF_MONTH keeps the local time of day across daylight saving
                // changes, which fixed 24-hour steps would not.
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                dayCount++;
                markerEntries.add(new n_2(dayCount, 0.0f));
            }
            List<String> labelList2 = this.labels;
            if (labelList2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                labelList2 = null;
            }
            // The empty entry at index 0 shifts the first day to index 1, the value dayIndexOf
            // returns for rangeStart; another empty entry closes the list.
            labelList2.add(0, "");
            List<String> labelList3 = this.labels;
            if (labelList3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                labelList3 = null;
            }
            labelList3.add("");
            markerEntries.add(new n_2(dayCount + 1, 0.0f));
            extraLabels.add(0, "");
            extraLabels.add("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return createLineData(list, markerEntries);
    }

    /**
     * A null lineData leaves the chart untouched. Any exception later in the update is logged and
     * the remaining steps are skipped.
     */
    private final void updateChartData(o_2 lineData, long selectedTime) {
        if (lineData == null) {
            return;
        }
        try {
            this.binding.weightChart.h();
            this.binding.weightChart.setData(lineData);
            int entryCount = this.binding.weightChart.getLineData().e(0).F0();
            // The count read back after setData picks Z's first argument from labels.size():
            // divided by 8 for at most one entry, and by 30 for 15 or more.
            if (entryCount <= 1) {
                BarLineChartBase chart = this.binding.weightChart;
                List<String> labelList = this.labels;
                if (labelList == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                    labelList = null;
                }
                chart.Z(labelList.size() / 8.0f, 1.0f, this.selectedIndex, 0.0f);
            } else if (entryCount < 15) {
                n_2 firstEntry = this.binding.weightChart.getLineData().e(0).N(0);
                n_2 lastEntry = this.binding.weightChart.getLineData().e(0).N(entryCount - 1);
                BarLineChartBase chart2 = this.binding.weightChart;
                List<String> labelList2 = this.labels;
                if (labelList2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                    labelList2 = null;
                }
                // For 2 to 14 entries, the divisor is the g() span between the first and last
                // entry plus 2. With 200 labels and g() from 10 to 40, that gives 200 / 32 = 6.25.
                chart2.Z(labelList2.size() / ((lastEntry.g() - firstEntry.g()) + 2.0f), 1.0f, this.selectedIndex, 0.0f);
            } else {
                BarLineChartBase chart3 = this.binding.weightChart;
                List<String> labelList3 = this.labels;
                if (labelList3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                    labelList3 = null;
                }
                chart3.Z(labelList3.size() / 30.0f, 1.0f, this.selectedIndex, 0.0f);
            }
            // With no positive selection, the target is lastPointX when a positive record was
            // plotted, and today's day index otherwise. A positive selectedTime with selectedIndex
            // above 0 targets selectedIndex further below.
            if (selectedTime <= 0 || this.selectedIndex <= 0) {
                int lastPoint = this.lastPointX;
                if (lastPoint != -1) {
                    // For 2 to 14 entries, W gets one less than the first entry's g(), instead of
                    // E getting the target index.
                    if (2 <= entryCount && entryCount < 15) {
                        n_2 firstEntry2 = this.binding.weightChart.getLineData().e(0).N(0);
                        this.binding.weightChart.W(firstEntry2.g() - 1);
                    } else {
                        this.binding.weightChart.E(lastPoint, 0.0f, j_2.a_2.a);
                    }
                    // lastSelectedX holds whatever createLineData last assigned, and that happens
                    // only for a positive last record with no selection.
                    this.binding.weightChart.p(this.lastSelectedX, 0);
                    return;
                }
                // Nothing was plotted, so dayIndexOf(now) gives today's position. It lies inside
                // the range when the list was empty, because computeRange then built the range
                // around today.
                int todayIndex = dayIndexOf(System.currentTimeMillis());
                this.binding.weightChart.E(todayIndex, 0.0f, j_2.a_2.a);
                return;
            }
            if (2 <= entryCount && entryCount < 15) {
                n_2 firstEntry3 = this.binding.weightChart.getLineData().e(0).N(0);
                this.binding.weightChart.W(firstEntry3.g() - 1);
            } else {
                this.binding.weightChart.E(this.selectedIndex, 0.0f, j_2.a_2.a);
            }
            this.binding.weightChart.p(this.selectedIndex, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Groups the stored streak entries by date into one ExerciseRecord each, starting at 0.
     * Entries flagged by RecordTimeUtils.isNegative or WorkoutFactory.isCodeNegativeTwoOrThree add
     * their action count, endAction - startAction + 1. Entries of type 0, 1, 2, 419 or 420 add the
     * time of each action from startAction to endAction in that type's day list. Other types add
     * nothing.
     */
    public final List<ExerciseRecord> collectDailyTotals(Map<Long, ? extends WorkoutData> map) {
        Intrinsics.checkNotNullParameter(map, StringDecoder.decode("", ""));
        Map<String, List<StreakEntry>> streaks = WorkoutDao.loadStreaks(getContext(), (Map<Long, WorkoutData>) map);
        ArrayList totals = new ArrayList();
        Map recordsByDate = new HashMap<>();
        Intrinsics.checkNotNullExpressionValue(streaks, StringDecoder.decode("", ""));
        for (Map.Entry<String, List<StreakEntry>> entry : streaks.entrySet()) {
            for (StreakEntry streakEntry : entry.getValue()) {
                // The first entry for a date creates its record, so entries that share a date add
                // into one total.
                if (!recordsByDate.containsKey(streakEntry.date)) {
                    try {
                        recordsByDate.put(streakEntry.date, new ExerciseRecord(0.0d, streakEntry.date));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                ExerciseRecord exerciseRecord = (ExerciseRecord) recordsByDate.get(streakEntry.date);
                if (RecordTimeUtils.isNegative(streakEntry.type) || WorkoutFactory.isCodeNegativeTwoOrThree(streakEntry.day)) {
                    Intrinsics.checkNotNull(exerciseRecord);
                    // Example: startAction 3 and endAction 5 add 3.
                    exerciseRecord.value += streakEntry.endAction - (streakEntry.startAction - 1);
                } else {
                    int type = streakEntry.type;
                    if (type == 0) {
                        ArrayList<ActionListVo> dayList = ((DayVo) WorkoutUtils.getDayList(getContext(), 0).get(streakEntry.day)).dayList;
                        if (dayList != null) {
                            // startAction is 1-based and endAction inclusive, so 3 to 5 reads list
                            // indices 2, 3 and 4. An index outside dayList is logged and skipped,
                            // and the rest of the sum still accumulates.
                            int index = streakEntry.startAction - 1;
                            int end = streakEntry.endAction;
                            while (index < end) {
                                try {
                                    Intrinsics.checkNotNull(exerciseRecord);
                                    exerciseRecord.value += (double) dayList.get(index).time;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                index++;
                            }
                        }
                    } else if (type == 2) {
                        // Same summation as for type 0, over the day lists of type 2.
                        ArrayList<ActionListVo> dayList = ((DayVo) WorkoutUtils.getDayList(getContext(), 2).get(streakEntry.day)).dayList;
                        if (dayList != null) {
                            int index = streakEntry.startAction - 1;
                            int end = streakEntry.endAction;
                            while (index < end) {
                                try {
                                    Intrinsics.checkNotNull(exerciseRecord);
                                    exerciseRecord.value += (double) dayList.get(index).time;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                index++;
                            }
                        }
                    } else if (type == 1) {
                        // Same summation as for type 0, over the day lists of type 1.
                        ArrayList<ActionListVo> dayList = ((DayVo) WorkoutUtils.getDayList(getContext(), 1).get(streakEntry.day)).dayList;
                        if (dayList != null) {
                            int index = streakEntry.startAction - 1;
                            int end = streakEntry.endAction;
                            while (index < end) {
                                try {
                                    Intrinsics.checkNotNull(exerciseRecord);
                                    exerciseRecord.value += (double) dayList.get(index).time;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                index++;
                            }
                        }
                    } else if (type == 419) {
                        // Same summation as for type 0, over the day lists of type 419.
                        ArrayList<ActionListVo> dayList = ((DayVo) WorkoutUtils.getDayList(getContext(), 419).get(streakEntry.day)).dayList;
                        if (dayList != null) {
                            int index = streakEntry.startAction - 1;
                            int end = streakEntry.endAction;
                            while (index < end) {
                                try {
                                    Intrinsics.checkNotNull(exerciseRecord);
                                    exerciseRecord.value += (double) dayList.get(index).time;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                index++;
                            }
                        }
                    } else if (type == 420) {
                        // Same summation as for type 0, over the day lists of type 420.
                        ArrayList<ActionListVo> dayList = ((DayVo) WorkoutUtils.getDayList(getContext(), 420).get(streakEntry.day)).dayList;
                        if (dayList != null) {
                            int index = streakEntry.startAction - 1;
                            int end = streakEntry.endAction;
                            while (index < end) {
                                try {
                                    Intrinsics.checkNotNull(exerciseRecord);
                                    exerciseRecord.value += (double) dayList.get(index).time;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                index++;
                            }
                        }
                    }
                }
            }
        }
        // Only records with a nonzero total are returned.
        for (Map.Entry recordEntry : (Set<Map.Entry>) recordsByDate.entrySet()) {
            ExerciseRecord record = (ExerciseRecord) recordEntry.getValue();
            Intrinsics.checkNotNull(record);
            if (record.value != 0.0d) {
                totals.add(record);
            }
        }
        // Sorting by DateComparator gives the ascending order that computeRange relies on when it
        // takes the first and last record.
        Collections.sort(totals, new DateComparator());
        return totals;
    }

    /**
     * Example: 20 June at 10:30 becomes midnight on 1 September. Calendar rolls the year when the
     * month overflows, so 15 November gives 1 February.
     */
    public final long computeRangeEnd(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.add(Calendar.MONTH, 3);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Example: 15 May at 14:00 becomes 1 February at 14:00. Unlike computeRangeEnd, the time of
     * day is not cleared.
     */
    public final long computeRangeStart(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.add(Calendar.MONTH, -3);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
        return calendar.getTimeInMillis();
    }

    /**
     * Formats in the English locale and the default time zone. parseDate uses the same pattern,
     * and dayIndexOf chains the two to normalise times before comparing them.
     */
    public final String formatDate(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringDecoder.decode("", ""), Locale.ENGLISH);
        Date date = new Date();
        date.setTime(time);
        String formatted = simpleDateFormat.format(date);
        Intrinsics.checkNotNullExpressionValue(formatted, StringDecoder.decode("", ""));
        return formatted;
    }

    /**
     * An unparseable string is logged, and the current time is returned instead of throwing.
     */
    public final long parseDate(String dateText) {
        Intrinsics.checkNotNullParameter(dateText, StringDecoder.decode("", ""));
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringDecoder.decode("", ""), Locale.ENGLISH);
        Date date = new Date();
        try {
            Date parsed = simpleDateFormat.parse(dateText);
            Intrinsics.checkNotNullExpressionValue(parsed, StringDecoder.decode("", ""));
            date = parsed;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * Runs once from the constructor before any data arrives. Installs the cubic line renderer,
     * the value marker, a LimitLineRenderer as the x-axis renderer (kept in xAxisRenderer for the
     * month labels), XAxisLabelRenderer for the left axis and LabelFormatter for its values. The
     * right axis and the legend both get g(false).
     */
    public final void initChart() {
        this.binding.weightChart.getLegend().g(false);
        this.binding.weightChart.setNoDataText("");
        this.binding.weightChart.setDrawGridBackground(true);
        this.binding.weightChart.setDoubleTapToZoomEnabled(false);
        this.binding.weightChart.setGridBackgroundColor(Color.TRANSPARENT);
        this.binding.weightChart.setScaleXEnabled(true);
        this.binding.weightChart.setScaleYEnabled(false);
        LineChart lineChart = this.binding.weightChart;
        lineChart.setRenderer(new CubicLineRenderer(lineChart, lineChart.getAnimator(), this.binding.weightChart.getViewPortHandler()));
        this.binding.weightChart.setDescription(null);
        this.binding.weightChart.setMarker(new ValueMarkerView(getContext(), R.layout.custom_marker_view, 0));
        j_2.a_2 axisDependency = j_2.a_2.a;
        LimitLineRenderer limitLineRenderer = new LimitLineRenderer(this.binding.weightChart.getViewPortHandler(), this.binding.weightChart.getXAxis(), this.binding.weightChart.e(axisDependency));
        this.xAxisRenderer = limitLineRenderer;
        this.binding.weightChart.setXAxisRenderer(limitLineRenderer);
        LineChart lineChart2 = this.binding.weightChart;
        lineChart2.setRendererLeftYAxis(new XAxisLabelRenderer(lineChart2.getViewPortHandler(), this.binding.weightChart.getAxisLeft(), this.binding.weightChart.e(axisDependency)));
        this.binding.weightChart.getAxisLeft().U(new LabelFormatter());
        // X values are label positions. The formatter truncates the value to int and reads labels,
        // so 2.7 reads index 2, and it returns an empty string when labels is unset or the index
        // is out of range.
        this.binding.weightChart.getXAxis().U(new z3.e_2() {
            @Override
            public String f(float value) {
                try {
                    List list = ExerciseChartLayout.access$getLabels$p(ExerciseChartLayout.this);
                    if (list == null) {
                        Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                        list = null;
                    }
                    return (String) list.get((int) value);
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }
        });
        this.binding.weightChart.getAxisRight().g(false);
        j_2 axisLeft = this.binding.weightChart.getAxisLeft();
        axisLeft.Q(ContextCompat.getColor(getContext(), R.color.weight_chart_axis_line_color));
        axisLeft.N(true);
        axisLeft.M(false);
        axisLeft.J(1.0f);
        axisLeft.l0(j_2.b_2.a);
        // createLineData later overwrites these 2000 and 0 values through the same K and L calls,
        // using computed bounds.
        axisLeft.K(2000.0f);
        axisLeft.L(0.0f);
        axisLeft.R(8);
        axisLeft.k(8.0f);
        axisLeft.k0(true);
        axisLeft.j(androidx.core.content.res.ResourcesCompat.getFont(getContext(), R.font.lato_regular));
        axisLeft.h(ContextCompat.getColor(getContext(), R.color.weight_chart_axis_text_color));
        axisLeft.i(12.0f);
        x3.i_2 xAxis = this.binding.weightChart.getXAxis();
        xAxis.Y(x3.i_2.a_2.c);
        xAxis.M(true);
        xAxis.I(ContextCompat.getColor(getContext(), R.color.weight_chart_axis_line_color));
        xAxis.N(false);
        xAxis.i(12.0f);
        xAxis.j(androidx.core.content.res.ResourcesCompat.getFont(getContext(), R.font.lato_regular));
        xAxis.h(ContextCompat.getColor(getContext(), R.color.weight_chart_axis_text_color));
        xAxis.P(1.0f);
    }

    /**
     * The list must be sorted by date ascending, as collectDailyTotals returns it. A selectedTime
     * of 0 or less keeps any previous selectedIndex and otherwise leads to the last-point path in
     * updateChartData.
     */
    public final void updateChart(long selectedTime, List<? extends ExerciseRecord> list) {
        Intrinsics.checkNotNullParameter(list, StringDecoder.decode("", ""));
        this.binding.weightChart.G();
        updateChartData(buildChartData(list, selectedTime), selectedTime);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
