/*
 * Backs a RecyclerView that shows a level's day plan as one header row, one row per DayVo and one
 * footer row. updateDays drives it: it copies the day list, then loadLevel reads that level's
 * saved ActionRecords and picks the current day. updateProgress then sums those records into the
 * header's percent text and remaining-day count, and every row is rebound. onBindViewHolder reads
 * the shared record map, currentLevel, currentDayIndex and isFinished to style each day row. It
 * highlights the current row, moves the expanded view into that row's container, and wires the
 * footer buttons to DayListListener.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import com.google.gson.avo.DayVo;
import com.cylalor.thirtydaylib.utils.DayStateResources;
import com.cylalor.thirtydaylib.utils.DrawableFactory;
import com.cylalor.thirtydaylib.utils.WorkoutUtils;

import app.calendar2.LevelResources;
import app.holder.ExerciseViewHolder;
import app.holder.PlanChangeViewHolder;
import app.holder.StatusViewHolder;
import app.integrity.check.IntegrityGuard;
import fitness.model.ActionRecord;
import guard.first.SignatureGuardFirst;
import strings.StringDecoder;
import locale.AppContext;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class DayListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Pixel size read from the dp_10 dimension in the constructor and passed to the current day's
     * ripple background.
     */
    private int itemPadding;
    /**
     * Private copy of the caller's days; row positions 1 to size map to indexes 0 to size-1.
     */
    private ArrayList<DayVo> dayVos;
    private Context context;
    private StatusViewHolder.ItemSelectListener listener;
    private DayListListener dayListListener;
    private String lockedLabel;
    private String restLabel;
    /**
     * Day row layout, switched in the constructor to the RTL variant when the locale is right to
     * left.
     */
    private int itemLayoutRes;

    /**
     * Container of the row last bound as the current day; attachExpandedView puts expandedView
     * into it.
     */
    private ViewGroup expandedContainer;
    private View expandedView;

    private String daysLabel = "";
    private String doneLabel = "";

    private String progressText;
    /**
     * Whole-number part of the parsed progress text, returned by getProgressPercent.
     */
    private int progressPercent;
    /**
     * Number of days in the list minus the number of records at 100 or more, shown by
     * getDaysLeftText and passed to the header.
     */
    private int daysLeft;
    private int currentLevel = 0;
    /**
     * Index of the day to highlight, chosen by loadLevel; -1 only while loadLevel is still
     * searching.
     */
    private int currentDayIndex = 0;
    /**
     * Set by loadLevel when no day in the list is below 100; the current row then shows the
     * completed icon instead of the select text.
     */
    private boolean isFinished = false;
    // Progress records keyed by level and day
    private HashMap<String, ActionRecord> dayProgressMap = new HashMap<>();

    /**
     * Only copies the days and reads labels; no records are loaded until updateDays runs, so until
     * then currentLevel is 0 and every day reads as progress 0.
     */
    public DayListAdapter(Context context, final StatusViewHolder.ItemSelectListener listener, DayListListener dayListListener, ArrayList<DayVo> dayVos, int level) {
        IntegrityGuard.verify(context);
        SignatureGuardFirst.verify(context);
        itemLayoutRes = R.layout.lw_item_level_list;
        if (AppContext.isRtl(context)) {
            itemLayoutRes = R.layout.lw_item_level_list_rtl;
        }
        this.context = context;
        this.listener = listener;
        this.dayListListener = dayListListener;
        this.dayVos = new ArrayList<>();
        // A null or empty list leaves the copy empty, which makes getItemCount return 0 so even
        // the header is not shown.
        if (dayVos != null && !dayVos.isEmpty()) {
            this.dayVos.addAll(dayVos);
        }
        itemPadding = (int) context.getResources().getDimension(R.dimen.dp_10);
        daysLabel = context.getString(2131821130);
        restLabel = context.getString(2131821143);
        lockedLabel = context.getString(2131821100);
        doneLabel = context.getString(2131820669);
    }

    /**
     * 更新总的进度
     **/
    private void updateProgress() {
        // Sums the stored value of every record of the level and counts records at 100 or more as
        // finished days; any exception leaves the previous progressText, progressPercent and
        // daysLeft unchanged.
        try {
            int totalProgress = 0;
            int finishedDays = 0;
            Iterator<String> iterator = dayProgressMap.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                ActionRecord record = dayProgressMap.get(key);
                if (record == null) continue;
                // With the fixed 30-day denominator below, the percent is total * 100 / 3000, so
                // records totalling 1500 give 50.0.
                totalProgress += record.seconds;
                if (record.seconds >= 100) {
                    finishedDays++;
                }
            }
            // （完成天数 * 100 + 当前天数进度百分比） / 总天数 * 100 得到的进度百分比
            double percent = (totalProgress * 100.0) / (30 * 100.0);

            // Symbols are fixed to English so the formatted text does not follow the device locale
            // before it is parsed back below.
            DecimalFormat format = new DecimalFormat(StringDecoder.decode("", ""), new DecimalFormatSymbols(Locale.ENGLISH));
            String formatString = format.format(percent);
            formatString = formatString.replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            progressText = formatString;
            // The cast drops the fraction, so for example 66.7 becomes 66.
            progressPercent = (int) Double.parseDouble(formatString);
            // Example: 30 days with 12 records at 100 or more gives 18 days left.
            daysLeft = this.dayVos.size() - finishedDays;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the record for currentLevel and the given day; a day with no record counts as 0.
     */
    private int getDayProgress(int day) {
        ActionRecord record = dayProgressMap.get(currentLevel + StringDecoder.decode("", "") + day);
        if (record != null) {
            return record.seconds;
        }
        return 0;
    }


    /**
     * Does nothing until both the view and a container are set. A View can have only one parent,
     * so its current parent is emptied first; adding a view that is still attached would throw
     * IllegalStateException.
     */
    private void attachExpandedView() {
        if (expandedView != null && expandedContainer != null) {
            expandedContainer.removeAllViews();
            ViewGroup parent = (ViewGroup) expandedView.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            expandedContainer.addView(expandedView);
            expandedContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Marks a day as done with an oval background in the level's shadow color and the completed
     * icon tinted for the level.
     */
    private void applyCompletedStyle(ImageView iv) {
        iv.setBackground(DrawableFactory.createOval(DayStateResources.getStateShadowColor(iv.getContext(), currentLevel)));
        iv.setImageDrawable(DrawableFactory.getTintedDrawable(iv.getContext(), R.drawable.ic_day_completed, WorkoutUtils.getRowProgress(currentLevel)));
    }

    /**
     * Must run before updateProgress and before binding, because both read the map and the indexes
     * set here.
     */
    private void loadLevel(int level) {
        dayProgressMap = WorkoutUtils.loadRecords(context, level);
        currentLevel = level;
        int savedDay = WorkoutUtils.getSavedForLevel(context, level);
        currentDayIndex = savedDay;
        // Scans forward from the saved day to the first day under 100. For example, saved day 5
        // with days 5 and 6 at 100 and day 7 at 40 gives 7. If every day from the saved one
        // through 29 is at 100, the index becomes -1.
        if (currentDayIndex > -1) {
            for (int i = savedDay; i < 30; i++) {
                if (getDayProgress(i) < 100) {
                    currentDayIndex = i;
                    break;
                } else {
                    if (i == 29 && getDayProgress(i) >= 100) {
                        currentDayIndex = -1;// all day finish
                    }
                }
            }
        } else {
            // A negative saved day starts the level at day 0.
            currentDayIndex = 0;
        }
        // Fallback when the forward scan found nothing: take the first unfinished day from the
        // start of the list.
        if (currentDayIndex < 0) {
            for (int i = 0; i <= dayVos.size() - 1; i++) {
                if (getDayProgress(i) < 100) {
                    currentDayIndex = i;
                    break;
                }
            }
        }
        // Every day is done, so the last day is highlighted and the level is marked finished.
        if (currentDayIndex < 0) {
            currentDayIndex = dayVos.size() - 1;
            isFinished = true;
        }
    }

    // Unfinished day count followed by a singular or plural label
    public String getDaysLeftText() {
        // A count of 0 or 1 takes the second string; anything above 1 takes the first.
        String text = "";
        if (daysLeft > 1) {
            text = daysLeft + " " + context.getString(2131821127);
        } else {
            text = daysLeft + " " + context.getString(2131821126);
        }
        return text;
    }

    // 当前序号
    public int getCurrentDayIndex() {
        return currentDayIndex;
    }

    // 进度获取
    public int getProgressPercent() {
        return progressPercent;
    }

    // 2 = header, 1 = footer, 0 = day item
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 2;
        } else if (position == dayVos.size() + 1) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        // Header and footer are added only when there are days, so 30 days give 32 rows: header at
        // 0, days at 1 to 30 and footer at 31.
        return dayVos.size() > 0 ? dayVos.size() + 2 : 0;
    }

    /**
     * A null or empty list keeps the days already held, but the level is still reloaded, progress
     * recomputed and every row rebound.
     */
    public void updateDays(ArrayList<DayVo> dayVos, int level) {
        if (dayVos != null && !dayVos.isEmpty()) {
            this.dayVos.clear();
            this.dayVos.addAll(dayVos);
        }
        loadLevel(level);
        updateProgress();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Any exception while binding is caught and printed, which can leave the row only partly
        // bound.
        try {
            if (holder instanceof StatusViewHolder) {
                // Positions are shifted by one for the header, so position 1 is day 0.
                final int day = holder.getAdapterPosition() - 1;
                final DayVo dayVo = dayVos.get(day);
                if (dayVo == null) {
                    return;
                }
                StatusViewHolder statusViewHolder = ((StatusViewHolder)holder);

                // Progress is looked up by the number in the day's name minus one, so name 7 gives
                // index 6; a missing or non-numeric name uses 0. The rest check and the highlight
                // use the position-based day instead.
                int dayIndex = dayVo.name != null && TextUtils.isDigitsOnly(dayVo.name) ? Integer.parseInt(dayVo.name) - 1 : 0;
                WorkoutUtils.setTextOrEmpty(statusViewHolder.title, WorkoutUtils.getDayLabel(context, dayIndex));
                boolean isRest = WorkoutUtils.isFourthDay(day);
                int progress = getDayProgress(dayIndex);
                statusViewHolder.selectText.setBackground(LevelResources.getLevelBackground(context, currentLevel));
                if (isRest) {
                    statusViewHolder.selectText.setText(restLabel);
                    // On a rest day only a value of exactly 100 counts as completed; any other
                    // value shows the current or future rest icon.
                    if (progress == 100) {
                        applyCompletedStyle(statusViewHolder.statusIcon);
                    } else {
                        statusViewHolder.statusIcon.setBackground(null);
                        if (currentDayIndex == day) {
                            statusViewHolder.statusIcon.setImageResource(R.drawable.ic_rest_day_current);
                        } else {
                            statusViewHolder.statusIcon.setImageDrawable(DrawableFactory.getTintedDrawable(statusViewHolder.statusIcon.getContext(), R.drawable.ic_rest_day_future, DayStateResources.getStateBorderColorRes(currentLevel)));
                        }
                    }
                    statusViewHolder.statusIcon.setVisibility(View.VISIBLE);
                } else {
                    statusViewHolder.selectText.setText(lockedLabel);
                    // A training day shows its icon only once it reaches 100.
                    if (progress < 100) {
                        statusViewHolder.statusIcon.setVisibility(View.GONE);
                    } else {
                        applyCompletedStyle(statusViewHolder.statusIcon);
                        statusViewHolder.statusIcon.setVisibility(View.VISIBLE);
                    }
                }
                // Days with entries show progress from 1 to 99 through a formatted string,
                // otherwise the done label or the entry count; days with no entries show the done
                // or rest label.
                if (dayVo.dayList.size() > 0) {
                    try {
                        if (progress > 0 && progress < 100) {
                            statusViewHolder.exercise.setText(statusViewHolder.exercise.getContext().getString(2131820547, progress + StringDecoder.decode("", "")));
                        } else {
                            statusViewHolder.exercise.setText(progress >= 100 ? doneLabel : dayVo.dayList.size() + " " + daysLabel);
                        }
                    } catch (Exception ignored) {
                    }
                } else {
                    statusViewHolder.exercise.setText(progress >= 100 ? doneLabel : restLabel);
                }
                // The listener receives the position-based day, not the index parsed from the
                // name.
                statusViewHolder.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemSelected(day);
                        }
                    }
                });
                // Rows are recycled, so each branch resets every property that the other branch
                // changes.
                if (currentDayIndex ==day) {
                    statusViewHolder.root.setBackground(DrawableFactory.createRippleRect(WorkoutUtils.getLevelProgress(statusViewHolder.root.getContext(), currentLevel), itemPadding ,Color.WHITE));
                    statusViewHolder.title.setTextColor(context.getResources().getColor(R.color.white));
                    statusViewHolder.exercise.setTextColor(context.getResources().getColor(R.color.white));
                    statusViewHolder.exercise.setAlpha(1f);
                    if (isFinished) {
                        statusViewHolder.selectText.setVisibility(View.GONE);
                        statusViewHolder.statusIcon.setVisibility(View.VISIBLE);
                        applyCompletedStyle(statusViewHolder.statusIcon);
                    } else {
                        statusViewHolder.selectText.setVisibility(View.VISIBLE);
                        statusViewHolder.statusIcon.setVisibility(View.GONE);
                    }
                    // The current row's container becomes the target for the expanded view,
                    // replacing the container of any earlier row.
                    expandedContainer = statusViewHolder.adContainer;
                    attachExpandedView();
                } else {
                    statusViewHolder.root.setBackgroundResource(R.drawable.lw_bg_item_level_list_normal_ripple);
                    statusViewHolder.title.setTextColor(context.getResources().getColor(R.color.md_text_black));
                    statusViewHolder.exercise.setTextColor(context.getResources().getColor(R.color.md_text_black));
                    statusViewHolder.exercise.setAlpha(0.4f);
                    statusViewHolder.selectText.setVisibility(View.GONE);
                    // Cleared so that a recycled row which used to be current does not keep the
                    // expanded view.
                    statusViewHolder.adContainer.setVisibility(View.GONE);
                    statusViewHolder.adContainer.removeAllViews();
                }
            } else if (holder instanceof PlanChangeViewHolder) {
                // Each of the three footer buttons forwards to DayListListener; with a null
                // listener they do nothing.
                PlanChangeViewHolder footerHolder = (PlanChangeViewHolder) holder;
                footerHolder.planChangeBg.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (dayListListener != null) {
                            dayListListener.onBackClick();
                        }
                    }
                });
                footerHolder.discoverBg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dayListListener != null) {
                            dayListListener.onNextClick();
                        }
                    }
                });
                footerHolder.restartBg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dayListListener != null) {
                            dayListListener.onHelpClick();
                        }
                    }
                });
            } else if (holder instanceof ExerciseViewHolder) {
                ((ExerciseViewHolder) holder).bind(this.progressText, this.daysLeft);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types match getItemViewType: 1 is the footer, 2 the header and any other value a day
        // row.
        if (viewType == 1) {
            View footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lw_item_level_list_footer, parent, false);
            return new PlanChangeViewHolder(footerView, currentLevel);
        } else if (viewType == 2) {
            View progressView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_workout_header, parent, false);
            // The header holder gets currentLevel and the day count as they are when it is
            // created.
            return new ExerciseViewHolder(progressView, currentLevel, dayListListener, dayVos.size());
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(itemLayoutRes, parent, false);
            return new StatusViewHolder(view);
        }
    }

    /**
     * Callbacks for the footer buttons; the same listener is also handed to the header holder.
     */
    public interface DayListListener {

        void onBackClick();

        void onNextClick();

        void onRefresh();

        void onHelpClick();
    }
}
