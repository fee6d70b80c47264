/*
 * Displays a month calendar of workout history together with a list of workouts. Times are handled
 * as GMT-midnight day values: selectedTime starts at today's GMT day, and loadWorkoutsForMonth
 * queries HistoryDataHelper for a window around that month into workoutsByDay.
 * renderMonthWithWorkouts then lays out week rows of DayView cells and attaches each day's
 * records. refreshCalendar runs the load and then posts message 0 to mHandler. initViewData also
 * hands this activity to a delayed task, a global layout listener and a background loader thread.
 * Leaving by the back key or up arrow logs an analytics event and, unless the activity was opened
 * from the index screen, starts that screen on tab 2 first.
 */
package loseweight.weightloss.buttlegsworkout.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import com.cylalor.thirtydaylib.base.BaseActivity;
import com.cylalor.thirtydaylib.data.HistoryDataHelper;
import com.cylalor.thirtydaylib.utils.AnalyticsUtils;
import com.cylalor.thirtydaylib.utils.PreferenceHelper;
import com.cylalor.thirtydaylib.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import loseweight.weightloss.buttlegsworkout.LWIndexActivity;
import loseweight.weightloss.buttlegsworkout.manager.ActivityRecorder;
import loseweight.weightloss.buttlegsworkout.model.DayItem;
import loseweight.weightloss.buttlegsworkout.views.DatePickerDialog;
import loseweight.weightloss.buttlegsworkout.views.DayView;
import loseweight.weightloss.buttlegsworkout.views.LinearLayoutForListView;

import org.json.JSONException;
import org.json.JSONObject;

public class LWHistoryActivity extends BaseActivity {

    /**
     * Header cell whose measured width sizes every DayView, so the grid must be rendered after it
     * has been laid out.
     */
    TextView firstOfWeek;

    private TextView secondOfWeek;

    private TextView thirdOfWeek;

    private TextView fourthOfWeek;

    private TextView fifthOfWeek;

    private TextView sixthOfWeek;

    private TextView seventhOfWeek;

    private LinearLayout calendarView;

    private TextView monthTitle;

    private com.cylalor.thirtydaylib.adapter.base.CommonAdapter<com.cylalor.thirtydaylib.model.WorkoutHistoryItem> workoutAdapter;

    private LinearLayoutForListView workoutList;

    /**
     * Workout records keyed by DayItem.dayKey; each load replaces the whole map, and it must be
     * loaded before renderMonthWithWorkouts reads it.
     */
    private HashMap<Integer, ArrayList<com.cylalor.thirtydaylib.model.WorkoutRecord>> workoutsByDay;

    private ImageView prevButton;

    private ImageView nextButton;

    /**
     * True when launched with from_lwindex; then the activity is not registered with
     * ActivityRecorder and leaving does not start the index screen.
     */
    private boolean fromIndex;

    /**
     * Parsed from the workoutname_for_id preference; stays null if parsing throws.
     */
    JSONObject workoutNames;

    /**
     * Shared static formatter for the month title; the English locale keeps its output independent
     * of the device language.
     */
    public final static SimpleDateFormat yearMonthFormat = new SimpleDateFormat("yyyy/MM", Locale.ENGLISH);

    /**
     * Built lazily by formatDate with the locale current at first use, then kept in this static
     * field for all later calls.
     */
    public static SimpleDateFormat shortDateFormat = null;

    /**
     * Subtracted from DAY_OF_WEEK when choosing the first column; at 0 the grid's first column is
     * Sunday.
     */
    private final int defaultValue = 0;

    private Handler mHandler = new CalendarHandler(this);

    private void returnToIndex() {
        // Only when launched from elsewhere is the index screen started, on tab 2 and with
        // from_history set.
        if (!fromIndex) {
            Intent intent = new Intent(this, LWIndexActivity.class);
            intent.putExtra("TAG_TAB", 2);
            intent.putExtra("from_history", true);
            startActivity(intent);
        }
        // The slide animation applies whether or not the index screen was started.
        overridePendingTransition(R.anim.td_slide_in_left, R.anim.td_slide_out_right);
        finish();
    }
    /**
     * GMT-midnight timestamp of the day being shown; refreshCalendar loads workouts around it.
     */
    long selectedTime;

    final void refreshCalendar() {
        // The load runs synchronously on the caller's thread, so workoutsByDay is already replaced
        // when message 0 is posted.
        loadWorkoutsForMonth(selectedTime);
        mHandler.sendEmptyMessage(0);
    }

    @Override
    public String getPageName() {
        return "Lose Weight历史页";
    }

    @Override
    public int getLayoutId() {
        return R.layout.lw_activity_history;
    }

    @Override
    public void findViews() {
        calendarView = (LinearLayout) findViewById(R.id.calendar_view);
        monthTitle = (TextView) findViewById(R.id.calendar_top_month);

        firstOfWeek = (TextView) findViewById(R.id.first_of_week);
        secondOfWeek = (TextView) findViewById(R.id.second_of_week);
        thirdOfWeek = (TextView) findViewById(R.id.third_of_week);
        fourthOfWeek = (TextView) findViewById(R.id.fourth_of_week);
        fifthOfWeek = (TextView) findViewById(R.id.fifth_of_week);
        sixthOfWeek = (TextView) findViewById(R.id.sixth_of_week);
        seventhOfWeek = (TextView) findViewById(R.id.seventh_of_week);
        prevButton = (ImageView) findViewById(R.id.calendar_prev_img);
        nextButton = (ImageView) findViewById(R.id.calendar_next_img);
        workoutList = (LinearLayoutForListView) findViewById(R.id.listview);
    }

    @Override
    public void initViewData() {
        fromIndex = getIntent().getBooleanExtra("from_lwindex", false);
        if (!fromIndex) {
            ActivityRecorder.getInstance().addActivity(this);
        }
        // The week_abbr array must hold at least seven entries, indexes 0 to 6, one per header
        // cell.
        String[] weeks = getResources().getStringArray(R.array.week_abbr);
        firstOfWeek.setText(weeks[0]);
        secondOfWeek.setText(weeks[1]);
        thirdOfWeek.setText(weeks[2]);
        fourthOfWeek.setText(weeks[3]);
        fifthOfWeek.setText(weeks[4]);
        sixthOfWeek.setText(weeks[5]);
        seventhOfWeek.setText(weeks[6]);

        // Today is normalised with toGmtDay so it matches the GMT-midnight cell times that
        // renderMonth compares against.
        selectedTime = TimeUtils.toGmtDay(System.currentTimeMillis());

        // firstOfWeek reports zero width until the first layout pass, and the grid takes its cell
        // size from that width.
        mHandler.postDelayed(new CalendarInitTask(this), 300);
        firstOfWeek.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));

        monthTitle.setOnClickListener(new MonthTitleClickListener(this));
        prevButton.setOnClickListener(new PrevMonthClickListener(this));
        nextButton.setOnClickListener(new NextMonthClickListener(this));

        try {
            workoutNames = new JSONObject(PreferenceHelper.getString2(this, "workoutname_for_id", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Workout loading runs off the UI thread.
        new Thread(new WorkoutLoaderThread(this)).start();
    }

    @Override
    public void initActionBar() {
        getSupportActionBar().setTitle(getResources().getString(R.string.history));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Opens the date picker with no preset date, and MonthPickerCallback receives the choice; any
     * exception is printed and the picker is skipped.
     */
    public void showDatePicker() {
        try {
            DatePickerDialog dialog = new DatePickerDialog();
            dialog.setOnDateSelectedListener(new MonthPickerCallback(this));
            dialog.show(getSupportFragmentManager(),
                    "DialogFragment");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Logs the back event with value 10, then returns true so the default back
                // handling is skipped and returnToIndex alone decides what happens.
                AnalyticsUtils.logEventWithValue(this, "LWHistoryActivity", "点击返回", "硬件返回-1/100", 10);
                returnToIndex();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                AnalyticsUtils.logEventWithValue(this, "LWHistoryActivity", "点击返回", "左上角-1/100", 10);
                returnToIndex();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Formats a timestamp as a short "MMM d" string in the locale cached on first call; the GMT
     * calendar only carries the instant, which the formatter prints in its own time zone.
     */
    private String formatDate(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        calendar.setTimeInMillis(time);

        if (shortDateFormat == null) {
            Configuration config = getResources().getConfiguration();
            shortDateFormat = new SimpleDateFormat("MMM d", config.locale);
        }
        return shortDateFormat.format(calendar.getTime());
    }

    /**
     * Rebuilds the calendar grid for the month containing mDay, without workout data; cells run
     * one day apart from the first column onward.
     */
    final void renderMonth(long mDay) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        calendar.setTimeInMillis(mDay);
        // Truncates to the 1st of the month at GMT midnight; firstMillis below is this instant.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        long startTime = calendar.getTime().getTime();
        // toLocalDay converts the value before the title is formatted in the device time zone.
        startTime = TimeUtils.toLocalDay(startTime);

        monthTitle.setText(yearMonthFormat.format(startTime));

        long firstMillis = calendar.getTimeInMillis();
        int currentMonthDay = calendar.get(Calendar.MONTH);
        //column of the month's first day, 0-6 meaning sunday-saturday
        int monthBeginningCell = calendar.get(Calendar.DAY_OF_WEEK) - defaultValue - 1;
        if (monthBeginningCell < 0)
        {
            monthBeginningCell = 7;
        }
        //init children view

        int currentMonthMaxDate = TimeUtils.getDaysInMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
        // Example: a 31-day month starting on Wednesday has DAY_OF_WEEK 4, so the first cell is 3,
        // giving 34 cells and 5 rows of 7; the spare cells show neighbouring months' days.
        int viewNum = currentMonthMaxDate + monthBeginningCell;
        // Rounds up to whole weeks.
        int xNumber = viewNum % 7 == 0 ? viewNum / 7 : viewNum / 7 + 1;
        // Old rows are dropped so each render replaces the grid.
        calendarView.removeAllViews();
        DayView day;
        LinearLayout lx;
        int dayWidth = firstOfWeek.getWidth();

        for (int i = 0; i < xNumber; ++i)
        {
            lx = new LinearLayout(this);
            lx.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            lx.setOrientation(LinearLayout.HORIZONTAL);
            for (int j = 0; j < 7; ++j)
            {
                int index = i * 7 + j;
                long time;
                if (index < monthBeginningCell)
                {
                    // Leading cells count back from the 1st in whole days; with a first cell of 3,
                    // index 0 is three days before the 1st.
                    time = firstMillis - (monthBeginningCell - index) * 86400000L;
                }
                else
                {
                    time = firstMillis + ((index - monthBeginningCell) * 86400000L);
                }
                DayItem item = new DayItem(time);
                // Only an exact millisecond match marks a cell selected, so mDay must be a
                // GMT-midnight day value like selectedTime.
                if (time == mDay)
                {
                    item.selected = true;
                }
                // Each cell is square, sized to the header cell width, and receives the month
                // index taken from the GMT calendar.
                day = new DayView(this, dayWidth, dayWidth, currentMonthDay);
                day.setData(item);
                lx.addView(day);
            }
            calendarView.addView(lx);
        }
    }

    /**
     * Builds the same grid as renderMonth and also attaches each day's workout records;
     * workoutsByDay must be non-null, so loadWorkoutsForMonth has to run first.
     */
    final void renderMonthWithWorkouts(long mDay) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        calendar.setTimeInMillis(mDay);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        long startTime = calendar.getTime().getTime();
        startTime = TimeUtils.toLocalDay(startTime);
        monthTitle.setText(yearMonthFormat.format(startTime));

        long firstMillis = calendar.getTimeInMillis();
        int currentMonthDay = calendar.get(Calendar.MONTH);
        //column of the month's first day, 0-6 meaning sunday-saturday
        int monthBeginningCell = calendar.get(Calendar.DAY_OF_WEEK) - defaultValue - 1;
        if (monthBeginningCell < 0)
        {
            monthBeginningCell = 7;
        }
        //init children view

        int currentMonthMaxDate = TimeUtils.getDaysInMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
        int viewNum = currentMonthMaxDate + monthBeginningCell;
        int xNumber = viewNum % 7 == 0 ? viewNum / 7 : viewNum / 7 + 1;
        calendarView.removeAllViews();
        DayView day;
        LinearLayout lx;
        int dayWidth = firstOfWeek.getWidth();
        for (int i = 0; i < xNumber; ++i)
        {
            lx = new LinearLayout(this);
            lx.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            lx.setOrientation(LinearLayout.HORIZONTAL);
            for (int j = 0; j < 7; ++j)
            {
                int index = i * 7 + j;
                long time;
                if (index < monthBeginningCell)
                {
                    time = firstMillis - (monthBeginningCell - index) * 86400000L;
                }
                else
                {
                    time = firstMillis + ((index - monthBeginningCell) * 86400000L);
                }
                DayItem item = new DayItem(time);
                if (time == mDay)
                {
                    item.selected = true;
                }
                // Days without records keep DayItem's default workouts.
                if (workoutsByDay.containsKey(item.dayKey)) {
                    item.workouts = workoutsByDay.get(item.dayKey);
                }
                day = new DayView(this, dayWidth, dayWidth, currentMonthDay);
                day.setData(item);
                lx.addView(day);
            }
            calendarView.addView(lx);
        }
    }

    /**
     * Day numbers are zero-based here; day 0 is shown as the dayx string filled with "1".
     */
    private String formatDayLabel(int day) {
        return getResources().getString(R.string.dayx,
                ("" + (day + 1)));
    }

    /**
     * A fresh adapter is created and set on every call, replacing what the list showed before.
     */
    private void showWorkouts(List<com.cylalor.thirtydaylib.model.WorkoutHistoryItem> workoutRoots) {
        workoutAdapter = new WorkoutHistoryAdapter(this, this, workoutRoots,
                R.layout.item_history_workout);
        workoutList.setAdapter(workoutAdapter);
    }

    /**
     * Both ends are converted with toLocalDay, formatted in formatDate's MMM d form and joined as
     * "from - to".
     */
    final String formatRange(long from, long to) {
        String fromStr = formatDate(TimeUtils.toLocalDay(from));
        String toStr = formatDate(TimeUtils.toLocalDay(to));
        return String.format("%s - %s", fromStr, toStr);
    }

    /**
     * Example: 3,725,000 ms is 3725 s, which gives "1:" for the hour, then 2 minutes and 5
     * seconds, "1:02:05". Under an hour, 65,000 ms gives "01:05" with no hour part.
     */
    private String formatDuration(long duration) {
        long second = duration / 1000;
        long hour = second / 3600;
        StringBuilder sb = new StringBuilder();
        if (hour > 0) {
            sb.append(hour).append(":");
            second = second % 3600;
        }
        long min = second / 60;
        second = second % 60;
        sb.append(String.format(Locale.ENGLISH, "%02d:%02d", min, second));
        return sb.toString();
    }

    /**
     * Loads records for a window that starts two months before the 1st of mDay's month and ends
     * two months after it, both at GMT midnight. For any day in May that is 1 March to 1 July,
     * which covers the neighbouring-month cells of the grid.
     */
    private void loadWorkoutsForMonth(long mDay) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        calendar.setTimeInMillis(mDay);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        calendar.add(Calendar.MONTH, -2);
        long from = calendar.getTimeInMillis();
        // Adding four months to the earlier start lands two months after the 1st of the shown
        // month.
        calendar.add(Calendar.MONTH, 4);
        long to = calendar.getTimeInMillis();

        workoutsByDay = HistoryDataHelper.getWorkoutsByDay(this, from, to);
    }


    private String formatCalories(double calories) {
        // Rounds to the nearest whole number; 152.6 becomes "153" followed by the kcal string.
        return Math.round(calories) + " " + getString(R.string.kcal);
    }
}
