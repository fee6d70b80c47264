/*
 * Shows workout history grouped by period. Each outer row is one PeriodTracker with its date
 * range, total minutes and score, and it holds a nested list of that period's WorkoutLog entries.
 * The outer adapter fills in the period header and passes the period's entries to that row's own
 * WeekEntryAdapter. The inner adapter takes each entry's name and icon from special codes, saved
 * custom-workout records, the workoutData map or level resources. Both adapters read the outer
 * context, listener, settings JSON and workoutData only at bind time, so data set later with
 * setData affects rows bound after that call. Compact mode uses a different row layout, shows the
 * title only on the first row and limits each inner list to three rows.
 */
package app.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import guard.IntegrityGuard;

import app.calendar2.LevelResources;
import app.calendar2.WorkoutUtils;

import com.google.gson.avo.module.WorkoutData;
import com.cylalor.thirtydaylib.utils.PreferenceHelper;
import com.cylalor.thirtydaylib.utils.CalorieUtils;
import com.cylalor.thirtydaylib.utils.DateUtils;
import com.cylalor.thirtydaylib.utils.RecordTimeUtils;
import com.cylalor.thirtydaylib.utils.WorkoutFactory;

import fitness.model.PeriodTracker;
import fitness.model.WorkoutLog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import startup.StartupInit;

import strings.StringDecoder;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryHeaderHolder> {
    private String singularUnit;
    private String pluralUnit;
    private String countUnit;
    private Context context;
    private HistoryListener listener;
    /**
     * Shared by every instance and created lazily by formatDate.
     */
    private static SimpleDateFormat fullDateFormat;
    private static SimpleDateFormat monthDayFormat;
    private JSONObject settings;
    private Map<Long, WorkoutData> workoutData = new HashMap<>();
    private ArrayList<PeriodTracker> sessions = new ArrayList<>();
    private boolean compact = false;

    /**
     * Holds one period row; its inner list starts empty and gets its entries in onBindViewHolder.
     */
    public class HistoryHeaderHolder extends RecyclerView.ViewHolder {
        TextView viewAll;
        TextView weekTime;
        TextView weekInfo;
        WeekEntryAdapter weekAdapter;
        View titleLine;
        View titleLayout;

        public HistoryHeaderHolder(View itemView) {
            super(itemView);
            viewAll = (TextView) itemView.findViewById(R.id.view_all_tv);
            weekTime = (TextView) itemView.findViewById(R.id.week_time_tv);
            weekInfo = (TextView) itemView.findViewById(R.id.week_info_tv);
            titleLine = itemView.findViewById(R.id.history_title_line);
            titleLayout = itemView.findViewById(R.id.history_title_ll);
            RecyclerView weekRecycleView = (RecyclerView) itemView.findViewById(R.id.week_rv);
            weekRecycleView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            // Uses the outer adapter's context and listener as they are when this holder is
            // created, so a listener assigned later is not seen by this inner adapter.
            weekAdapter = new WeekEntryAdapter(context, new ArrayList<>(), listener);
            weekRecycleView.setAdapter(weekAdapter);
            // Nested scrolling is turned off so that the outer list does all the scrolling and the
            // inner list shows every row it has.
            weekRecycleView.setNestedScrollingEnabled(false);
            weekRecycleView.setFocusableInTouchMode(false);
            weekRecycleView.requestFocus();
            // Checked for null because the two row layouts may not both contain this view.
            if (viewAll != null) {
                viewAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onViewAllClicked();
                        }
                    }
                });
            }
        }
    }

    /**
     * Lists the entries of one period; with limited set it shows at most the first three.
     */
    public class WeekEntryAdapter extends RecyclerView.Adapter<WeekEntryAdapter.WeekEntryHolder> {
        private List<WorkoutLog> entries = new ArrayList<>();
        private Context context;
        private HistoryListener listener;
        private boolean limited = false;

        public class WeekEntryHolder extends RecyclerView.ViewHolder {
            ImageView iconView;
            TextView titleView;
            TextView dateView;
            TextView averageView;
            TextView calView;
            View bottomLine;
            View container;

            public WeekEntryHolder(View itemView) {
                super(itemView);
                iconView = (ImageView) itemView.findViewById(R.id.icon_iv);
                titleView = (TextView) itemView.findViewById(R.id.title_tv);
                dateView = (TextView) itemView.findViewById(R.id.date_tv);
                averageView = (TextView) itemView.findViewById(R.id.average_tv);
                calView = (TextView) itemView.findViewById(R.id.cal_tv);
                bottomLine = itemView.findViewById(R.id.bottom_line);
                container = itemView.findViewById(R.id.parent_cl);
            }
        }

        public WeekEntryAdapter(Context context, List<WorkoutLog> entries, HistoryListener listener) {
            this.context = context;
            this.listener = listener;
            setEntries(entries, false);
        }

        /**
         * Splits milliseconds into hours, minutes and seconds: 3,725,000 ms gives 3725 s, which is
         * 1 hour with 125 s left, so 2 minutes and 5 seconds. The hours part is added only when it
         * is at least 1, and minutes may go past 59 only when it is not.
         */
        private String formatDuration(long duration) {
            long totalSeconds = duration / 1000;
            long hours = totalSeconds / 3600;
            StringBuilder time = new StringBuilder();
            if (hours > 0) {
                time.append(hours).append(StringDecoder.decode("", ""));
                totalSeconds = totalSeconds % 3600;
            }
            long minutes = totalSeconds / 60;
            long seconds = totalSeconds % 60;
            time.append(String.format(Locale.ENGLISH, StringDecoder.decode("", ""), minutes, seconds));
            return time.toString();
        }

        /**
         * The day is zero-based, so day 0 is passed to the string resource as "1".
         */
        private String formatDayLabel(int day) {
            return context.getResources().getString(2131820690, "" + (day + 1));
        }

        @Override
        public void onBindViewHolder(WeekEntryHolder holder, int position) {
            WorkoutLog entry = entries.get(position);
            if (entry == null) {
                return;
            }
            // Compares with the full list size, so in limited mode the third row keeps its line
            // when more entries exist.
            if (position >= entries.size() - 1) {
                holder.bottomLine.setVisibility(View.GONE);
            } else {
                holder.bottomLine.setVisibility(View.VISIBLE);
            }
            // Custom workouts are looked up by the negated duration value, which makes the key
            // positive.
            RecordTimeUtils.ActionRecord record = RecordTimeUtils.getRecord(settings, -entry.getDuration());
            int iconResId = R.drawable.ic_part_fullbody;
            String name;
            String levelInfo = "";
            // The branches are checked in order: reps codes first, then duration -24, then any
            // negative duration, and finally a level id in duration.
            if (WorkoutFactory.isCodeNegativeTwoOrThree(entry.getReps())) {
                name = context.getString(WorkoutFactory.getNameRes(entry.getReps()));
            } else if (entry.getDuration() == -24) {
                iconResId = R.drawable.ic_part_fullbody;
                name = context.getString(WorkoutFactory.getNameRes(24));
            } else if (RecordTimeUtils.isNegative(entry.getDuration())) {
                // Custom workouts: taken from the saved records first, then from the loaded workout data
                if (record != null) {
                    name = record.name;
                    iconResId = RecordTimeUtils.getCategory(record.count);
                } else if (workoutData != null && workoutData.containsKey(-(long) entry.getDuration())) {
                    WorkoutData workout = workoutData.get(-(long) entry.getDuration());
                    name = workout.getName();
                    iconResId = RecordTimeUtils.getCategory(workout.getPartid());
                } else {
                    iconResId = 0;
                    name = "";
                }
                if (TextUtils.isEmpty(name)) {
                    name = context.getString(2131821130);
                }
                if (iconResId == 0) {
                    iconResId = R.drawable.ic_part_default;
                }
            } else {
                // Level entries add a day label to the title, built from reps as a zero-based day.
                name = LevelResources.getLevelTitle(context, entry.getDuration());
                levelInfo = StringDecoder.decode("", "") + formatDayLabel(entry.getReps());
                iconResId = LevelResources.getLevelIconRes(entry.getDuration());
            }
            // Skipping 0 keeps the recycled view's image when no icon resource was found.
            if (iconResId != 0) {
                holder.iconView.setImageResource(iconResId);
            }
            holder.titleView.setText(name + levelInfo);

            // INVISIBLE hides the calories but keeps their space, so the other views do not move.
            if (RecordTimeUtils.isCode65Or66(entry.getDuration())) {
                holder.calView.setVisibility(View.INVISIBLE);
            } else {
                holder.calView.setVisibility(View.VISIBLE);
            }
            double cal = CalorieUtils.estimateCalories(context, entry.getStartTime(), entry.getNoteInt(), entry.getReps());
            // For code 31 entries the estimate is capped at 100; for example, 140.6 is shown as
            // 100, while 99.6 rounds to 100 and 40.4 rounds to 40.
            if (RecordTimeUtils.isCode31(entry.getDuration()) && cal > 100) {
                cal = 100;
            }
            holder.calView.setText(Math.round(cal) + " " + WorkoutUtils.getLabel(context, (float) cal));
            holder.averageView.setText(formatDuration(entry.getStartTime()));
            holder.dateView.setText(formatDate(context, false, DateUtils.toLocalMillis(entry.getFinishTime())));
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && entry != null) {
                        listener.onEntryClicked(entry);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Limited mode shows at most three rows; an empty or shorter list is shown in full.
            if (limited && entries.size() > 3) {
                return 3;
            }
            return entries.size();
        }

        @Override
        public WeekEntryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_card_item, parent, false);

            return new WeekEntryHolder(view);
        }

        /**
         * Copies the given entries into this adapter's own list, so later changes to the caller's
         * list do not show until this method is called again.
         */
        public void setEntries(List<WorkoutLog> entries, boolean limited) {
            this.limited = limited;
            this.entries.clear();
            this.entries.addAll(entries);
            notifyDataSetChanged();
        }
    }

    /**
     * Integer division truncates: 119,999 ms gives 1 minute and the singular unit, while 0 ms
     * gives 0 and the plural unit.
     */
    private String formatMinutes(long duration) {
        long minutes = duration / (1000 * 60);
        return minutes + " " + (minutes == 1 ? singularUnit : pluralUnit);
    }

    // Both formats are created once and then reused
    private static String formatDate(Context context, boolean includeYear, long when) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(when);
        DateFormat format;
        if (includeYear) {
            if (fullDateFormat == null) {
                fullDateFormat = DateUtils.getLongDateFormat(context, context.getResources().getConfiguration().locale);
            }
            format = fullDateFormat;
        } else {
            if(monthDayFormat == null) {
                Locale locale = context.getResources().getConfiguration().locale;
                monthDayFormat = new SimpleDateFormat(DateUtils.getLocalizedDatePattern(locale), locale);
            }
            format = monthDayFormat;
        }

        return format.format(calendar.getTime());
    }

    /**
     * The year is added to each end only if it falls outside the current year, so a range from
     * December of last year to January of this year shows the year only on its start.
     */
    private String formatDateRange(long from, long to) {
        boolean fromYear = !DateUtils.isSameYear(from, System.currentTimeMillis());
        boolean toYear = !DateUtils.isSameYear(to, System.currentTimeMillis());
        return String.format(StringDecoder.decode("", ""), formatDate(context, fromYear, DateUtils.toLocalMillis(from)), formatDate(context, toYear, DateUtils.toLocalMillis(to)));
    }

    /**
     * The unit strings are read once here; if the saved settings text does not parse, the stack
     * trace is printed and settings keeps its earlier value, null for a new adapter.
     */
    public HistoryAdapter(Context context, List<PeriodTracker> sessions, boolean compact, HistoryListener listener) {
        IntegrityGuard.verifyIntegrity(context);
        StartupInit.init(context);

        this.context = context;
        this.listener = listener;
        pluralUnit = context.getString(2131820901);
        singularUnit = context.getString(2131820900);
        countUnit = context.getString(2131820846);

        try {
            settings = new JSONObject(PreferenceHelper.getString2(context, StringDecoder.decode("", ""), ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A null map is passed, so workoutData starts empty until a later setData call supplies
        // one.
        setData(sessions, null, compact);
    }

    @Override
    public int getItemCount() {
        return sessions.size();
    }

    @Override
    public void onBindViewHolder(HistoryHeaderHolder holder, int position) {
        // The title views exist only in one of the layouts; when present, they are shown only on
        // the first row in compact mode.
        if (holder.titleLine != null && holder.titleLayout != null) {
            int visibility = position == 0 && compact ? View.VISIBLE : View.GONE;
            holder.titleLine.setVisibility(visibility);
            holder.titleLayout.setVisibility(visibility);
        }
        final PeriodTracker tracker = sessions.get(position);
        // A missing or empty period returns before the date, info text and inner list are set, so
        // the row keeps whatever a recycled holder showed before.
        if (tracker == null || tracker.getEntries() == null || tracker.getEntries().size() <= 0) {
            return;
        }
        holder.weekTime.setText(formatDateRange(tracker.getRangeStart(),tracker.getRangeEnd()));
        holder.weekInfo.setText(formatMinutes(tracker.getTotalTime()) + StringDecoder.decode("", "") + tracker.getScore() + " " + countUnit);
        // Compact mode is passed on as limited, so the inner list stops at three rows.
        holder.weekAdapter.setEntries(tracker.getEntries(), compact);
    }

    @Override
    public HistoryHeaderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is chosen from compact when the holder is created, so holders made before
        // compact changes keep their old layout.
        return new HistoryHeaderHolder(LayoutInflater.from(parent.getContext()).inflate(compact ? R.layout.item_new_history_card : R.layout.item_history_card, parent, false));
    }

    public interface HistoryListener {
        void onViewAllClicked();

        void onEntryClicked(WorkoutLog entry);
    }

    /**
     * Sets compact first. A null data map keeps the current workoutData, while a non-null one
     * replaces it. A null sessions list returns before notifyDataSetChanged, so a compact or data
     * change alone does not redraw the rows.
     */
    public void setData(List<PeriodTracker> sessions, Map<Long, WorkoutData> data, boolean compact) {
        this.compact = compact;
        if (data != null) {
            workoutData.clear();
            workoutData.putAll(data);
        }
        if (sessions == null) {
            return;
        }
        this.sessions.clear();
        this.sessions.addAll(sessions);
        notifyDataSetChanged();
    }

}
