/*
 * Shows the user's workout history as a calendar, totals and a list. showWorkoutData is the entry
 * point. It walks the workout logs, sums calories and time, and records each finish time in
 * workoutDates. It then updates the totals and calls refreshCalendar, which marks those dates,
 * limits month browsing to the span they cover and keeps the month title and arrow buttons in step
 * through a month-change listener. The views must be bound by initViews before data arrives, and
 * the adapter update is skipped until initData has built the adapter.
 */
package app.calendar;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.EventLogger;
import locale.AppContext;
import app.ui.base.BaseFragment;
import app.ui.HistoryAdapter;
import app.calendar2.WorkoutUtils;

import com.google.gson.avo.module.WorkoutData;
import com.cytevex.widget.calendarview.CalendarView;
import com.cylalor.thirtydaylib.utils.DateUtils;
import com.cylalor.thirtydaylib.utils.RecordTimeUtils;
import com.cylalor.thirtydaylib.utils.TypefaceManager;

import fitness.model.PeriodTracker;
import fitness.model.WorkoutLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import loseweight.weightloss.buttlegsworkout.activity.HistoryActivity;
import loseweight.weightloss.buttlegsworkout.views.calendar.WorkoutCalendarView;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import tracking.AppContextProvider;
import startup.StartupInit;
import strings.StringDecoder;

public class WorkoutHistoryFragment extends BaseFragment {
    public static final String TAG = StringDecoder.decode("", "");
    private WorkoutCalendarView calendarView;
    private ImageView nextMonthButton;
    private ImageView preMonthButton;
    private TextView monthTitleText;
    private TextView currentNumText;
    private TextView calNumText;
    private TextView averageNumText;
    private TextView currentLabel;
    private TextView calTitleText;
    private RecyclerView historyRecycler;
    private HistoryAdapter historyAdapter;
    private LinearLayout adBannerLayout;
    private AppCompatTextView averageText;
    /**
     * Finish times of the logged workouts, rebuilt by showWorkoutData; refreshCalendar and its
     * month listener treat the first entry as the end of the range and the last entry as its
     * start.
     */
    private List<Long> workoutDates = new ArrayList<>();

    private boolean initialized = false;

    /**
     * Reads the timestamp through a DateUtils calendar and hands the year, the month shifted from
     * Calendar's zero-based value to one-based, and the day of month to O, G and A in turn; for
     * example, a time in the first month gives 1, not 0.
     */
    private com.cytevex.widget.calendarview.b_2 toCalendarItem(Long time) {
        Calendar calendar = DateUtils.newWeekCalendar();
        calendar.setTimeInMillis(time);
        com.cytevex.widget.calendarview.b_2 calendarItem = new com.cytevex.widget.calendarview.b_2();
        calendarItem.O(calendar.get(Calendar.YEAR));
        calendarItem.G((calendar.get(Calendar.MONTH) + 1));
        calendarItem.A(calendar.get(Calendar.DATE));
        return calendarItem;
    }

    /**
     * Builds the map handed to setSchemeDate, keyed by each item's toString; a null or empty list
     * yields an empty map, and when two items' strings match only the last one put is kept.
     */
    private HashMap<String, com.cytevex.widget.calendarview.b_2> buildSchemeMap(List<Long> workoutDates) {
        HashMap<String, com.cytevex.widget.calendarview.b_2> schemeDate = new HashMap<>();
        if (workoutDates != null && workoutDates.size() > 0) {
            for (Long date : workoutDates) {
                com.cytevex.widget.calendarview.b_2 item = toCalendarItem(date);
                schemeDate.put(item.toString(), item);

            }
        }

        return schemeDate;
    }

    private void refreshCalendar() {
        // Returns early when the fragment is not attached, since updateMonthTitle and the resource
        // lookups below need an activity.
        if (!isAdded()) return;
        updateMonthTitle(DateUtils.newWeekCalendar().getTimeInMillis());

        calendarView.setMonthViewScrollable(false);
        calendarView.setClickable(false);

        nextMonthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.o(true);
            }
        });

        preMonthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.p(true);
            }
        });

        calendarView.setWeekTypeface(TypefaceManager.getInstance().getRegularTypeface());

        final HashMap<String, com.cytevex.widget.calendarview.b_2> schemeMap = buildSchemeMap(workoutDates);

        calendarView.t();
        calendarView.setSchemeDate(schemeMap);

        // The range ends at now, or at the first recorded date if that lies later
        long endTime = System.currentTimeMillis();

        if (workoutDates != null && workoutDates.size() > 0) {
            long firstWorkoutDate = workoutDates.get(0);
            if (firstWorkoutDate > endTime) {
                endTime = firstWorkoutDate;
            }

        }

        Calendar start = DateUtils.newWeekCalendar();
        // The start month comes from the last entry, so with a newest-first list the range spans
        // every recorded month; with no dates, start and end fall in the same month.
        if (workoutDates != null && workoutDates.size() > 0) {
            start.setTimeInMillis(workoutDates.get(workoutDates.size() - 1));
        } else {
            start.setTimeInMillis(endTime);
        }

        Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + start);

        Calendar now = DateUtils.newWeekCalendar();
        now.setTimeInMillis(endTime);

        final int startYear = start.get(Calendar.YEAR);
        final int startMonth = (start.get(Calendar.MONTH) + 1);
        final int endYear = now.get(Calendar.YEAR);
        final int endMonth = (now.get(Calendar.MONTH) + 1);

        Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + startYear + StringDecoder.decode("", "") + startMonth);

        // Comparing year*12+month orders months across years: month 11 of year Y gives 12Y+11 and
        // month 2 of Y+1 gives 12Y+14, so the back button shows because the start is earlier; it
        // stays hidden with no dates or a one-month range.
        if (workoutDates != null && workoutDates.size() > 0 && startYear * 12 + startMonth < endYear * 12 + endMonth) {
            preMonthButton.setVisibility(View.VISIBLE);
        } else {
            preMonthButton.setVisibility(View.INVISIBLE);
        }

        // Next starts hidden; when dates exist, the direct listener call below sets both buttons
        // again for the end month.
        nextMonthButton.setVisibility(View.INVISIBLE);
        calendarView.q(startYear, startMonth, 1, endYear, endMonth, 31);

        CalendarView.l_2 monthChangeListener = new CalendarView.l_2() {
            @Override
            public void a(int year, int month) {
                if (!isAdded()) return;
                calendarView.setClickable(false);
                Calendar calendar = DateUtils.newWeekCalendar();
                // The listener's month is one-based, like the values passed to q above, so one is
                // subtracted before setting Calendar's zero-based month.
                calendar.set(year, month - 1, 5);
                updateMonthTitle(calendar.getTimeInMillis());
                // Buttons change only when dates exist; the first and last months of the range
                // each hide the arrow that would leave the range.
                if (workoutDates != null && workoutDates.size() > 0) {
                    if (year == startYear && month == startMonth) {
                        preMonthButton.setVisibility(View.INVISIBLE);
                    } else {
                        preMonthButton.setVisibility(View.VISIBLE);
                    }

                    if (year == endYear && month == endMonth) {
                        nextMonthButton.setVisibility(View.INVISIBLE);
                    } else {
                        nextMonthButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        calendarView.setOnMonthChangeListener(monthChangeListener);
        // Runs the listener once by hand so the title and arrows match the end month at once, not
        // only after the first change event.
        monthChangeListener.a(endYear, endMonth);
        calendarView.m();
    }

    private void setupHistoryList() {
        // The adapter starts empty and showWorkoutData fills it later; "view all" logs an event
        // before opening HistoryActivity, and a tapped entry is opened only while the fragment is
        // attached.
        historyRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        historyAdapter = new HistoryAdapter(getActivity(), new ArrayList<>(), true, new HistoryAdapter.HistoryListener() {
            @Override
            public void onViewAllClicked() {
                EventLogger.logEvent(getActivity(), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                HistoryActivity.start(getActivity());
            }

            @Override
            public void onEntryClicked(WorkoutLog data) {
                if (!isAdded()) return;
                WorkoutUtils.openWorkout(getActivity(), data, 5);
            }
        });
        historyRecycler.setAdapter(historyAdapter);
        historyRecycler.setFocusableInTouchMode(false);
        historyRecycler.requestFocus();
        historyRecycler.setNestedScrollingEnabled(false);
        historyRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Each item gets the dp_12 dimension, in pixels and truncated to int, as bottom
                // spacing.
                outRect.bottom = (int) getResources().getDimension(R.dimen.dp_12);
            }
        });


    }

    private void updateMonthTitle(long time) {
        if (!isAdded()) return;
        // Uses the localized format when the time falls in the current year and the short format
        // otherwise, both built for the app locale.
        if (DateUtils.isSameYear(time, System.currentTimeMillis())) {
            monthTitleText.setText(DateUtils.getLocalizedDateFormat(getActivity(), AppContext.INSTANCE.getLocale()).format(time));

        } else {
            monthTitleText.setText(DateUtils.getShortDateFormat(getActivity(), AppContext.INSTANCE.getLocale()).format(time));
        }
    }

    private void updateStats(long workoutTime, int workoutNum) {
        // Picks between two string resources by whether the count is at most one; the time is
        // shown in whole minutes by integer division, so 150000 ms shows 2.
        currentLabel.setText(workoutNum <= 1 ? getResources().getString(2131821225) : getResources().getString(2131821232));
        currentNumText.setText(String.valueOf(workoutNum));
        averageNumText.setText("" + (workoutTime / 60000));
    }

    private void updateCalories(double cals) {
        // Rounds to the nearest whole number, so 12.5 shows 13 and 12.4 shows 12; the title needs
        // an activity and so is only set while attached.
        calNumText.setText("" + (int) Math.round(cals));
        if (isAdded()) {
            calTitleText.setText(WorkoutUtils.getLabel(getActivity(), (float) cals));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        StartupInit.init(context);
        AppContextProvider.init(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initViews() {
        // Binds every view field by id; the other methods read these fields, so they stay null
        // until this has run.
        calendarView = (WorkoutCalendarView) getViewById(R.id.calendarView);
        currentNumText = (TextView) getViewById(R.id.current_num_tv);
        calNumText = (TextView) getViewById(R.id.cal_num_tv);
        calTitleText = (TextView) getViewById(R.id.cal_title_tv);

        averageNumText = (TextView) getViewById(R.id.average_num_tv);
        currentLabel = (TextView) getViewById(R.id.current_tv);
        historyRecycler = (RecyclerView) getViewById(R.id.history_recycler);
        monthTitleText = (TextView) getViewById(R.id.tvMonthTitle);
        preMonthButton = (ImageView) getViewById(R.id.btnPreMonth);
        nextMonthButton = (ImageView) getViewById(R.id.btnNextMonth);
        adBannerLayout = (LinearLayout) getViewById(R.id.ad_bannner_ll);
        averageText = (AppCompatTextView) getViewById(R.id.average_tv);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_calendar;
    }

    @Override
    public void initData() {

        // The label joins two string resources, each followed by a decoded piece.
        averageText.setText(getString(2131820724) + StringDecoder.decode("", "") + getString(2131820901) + StringDecoder.decode("", ""));

        // Creating the adapter here is what lets showWorkoutData push tracker data into the list.
        setupHistoryList();

    }

    public void showWorkoutData(Map<Long, WorkoutData> workoutData, List<PeriodTracker> trackers, List<WorkoutLog> history) {
        // Replaces workoutDates with a new list, so dates from an earlier call are dropped; the
        // totals are built before refreshCalendar, which reads the new list.
        workoutDates = new ArrayList<>();
        double totalCals = 0;
        long totalTime = 0;
        for (WorkoutLog data : history) {
            try {
                double cals = data.calculateScore(getActivity());
                // A score is capped at 100 when RecordTimeUtils.isCode31 accepts the duration; for
                // example, 140 counts as 100 while 80 stays 80.
                if (RecordTimeUtils.isCode31(data.getDuration()) && cals > 100) {
                    cals = 100;
                }
                totalCals += cals;
                totalTime += data.getStartTime();
                workoutDates.add(data.getFinishTime());
            } catch (Exception e) {
                // A failing entry is logged and the loop moves on; the count passed below is
                // history.size(), which still includes that entry.
                e.printStackTrace();
            }
        }

        updateCalories(totalCals);
        updateStats(totalTime, history.size());
        refreshCalendar();

        // The adapter is null until initData has run, and in that case the list is left unfilled.
        if (historyAdapter != null) {
            historyAdapter.setData(trackers, workoutData, true);
        }
    }
}
