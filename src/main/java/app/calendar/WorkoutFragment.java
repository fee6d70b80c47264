/*
 * Shows the day list for one plan level in a RecyclerView and keeps it in step with loading,
 * selection and sync events. onCreate reads the level from the arguments, and initData builds
 * DayListAdapter over the shared days list before calling loadDays. loadDays fetches days
 * asynchronously, and refreshAdapter pushes them into the adapter, scrolls once for each new
 * current day and may schedule a year-tip prompt. Selecting a day logs an event and calls
 * WorkoutUtils.loadAndShowDays, and a SUCCESS sync state triggers another refresh. Confirming the
 * prompt resets progress, marks the action data ready and reloads the days, which runs the same
 * chain again.
 */
package app.calendar;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.actionflow.ActionDataManager;
import app.holder.StatusViewHolder;
import app.integrity.check.IntegrityGuard;
import app.sync.SyncManager;
import state.SyncState;
import app.ui.DayListAdapter;
import app.ui.base.BaseFragment;
import buttocksworkout.hipsworkouts.forwomen.legworkout.R;
import com.google.gson.avo.DayVo;
import com.cylalor.thirtydaylib.utils.StubLogger;
import security.integrity.SignatureGuard;
import strings.StringDecoder;
import ui.ConfirmDialog;
import app.calendar2.WorkoutUtils;

import java.util.ArrayList;

import loseweight.weightloss.buttlegsworkout.LWIndexActivity;
import loseweight.weightloss.buttlegsworkout.dialog.PlanResetDialogActivity;

public class WorkoutFragment extends BaseFragment implements StatusViewHolder.ItemSelectListener {

    public final static String planKey = StringDecoder.decode("", "");

    /**
     * 当前显示的day列表
     */
    private ArrayList<DayVo> days = new ArrayList<>();
    /**
     * Starts at -1, so the first refresh whose current day is 0 or more always scrolls.
     */
    private int lastScrolledDay = -1; // 上次滚动到的天数
    private int level = 0;
    private RecyclerView recyclerView;
    private DayListAdapter adapter;

    /**
     * Non-null while the year tip is showing; either button clears it, which lets a later refresh
     * show the tip again.
     */
    private ConfirmDialog dialog;


    /**
     * 重新载入 day列表
     */
    private void loadDays() {
        // A null or empty result keeps the previous days, but refreshAdapter still runs; it then
        // returns early while days is empty.
        WorkoutUtils.loadDayListAsync(getActivity(), level, new WorkoutUtils.DayListCallback() {
            @Override
            public void onDayListLoaded(ArrayList<DayVo> newDays) {
                if (newDays != null && !newDays.isEmpty()) {
                    days = newDays;
                }
                refreshAdapter();
            }
        });
    }

    private void setDayStatus(int day) {
        if (!isAdded()) return;

        // Guarded by isAdded above, because the call needs the activity; it passes the level, the
        // day index and the constant 1.
        WorkoutUtils.loadAndShowDays(getActivity(), level, day, 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Read with getInt, so a missing key leaves level at 0.
            level = bundle.getInt(StringDecoder.decode("", ""));
        }
        final Context start = getContext();
        IntegrityGuard.verify(start);
        SignatureGuard.verifyIntegrity(start);
    }

    @Override
    public void initViews() {
        recyclerView = (RecyclerView) getViewById(R.id.fragment_butt_recycler_view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_workout;
    }

    @Override
    public void initData() {
        if (!isAdded()) return;

        // The adapter starts with the same days list and level. The next and back callbacks act
        // only when the host is an LWIndexActivity.
        adapter = new DayListAdapter(getContext(), this, new DayListAdapter.DayListListener() {

            @Override
            public void onNextClick() {
                if (!isAdded()) return;

                if (getActivity() instanceof LWIndexActivity) {
                    ((LWIndexActivity) getActivity()).selectExploreTab();
                }
            }

            @Override
            public void onBackClick() {
                if (!isAdded()) return;

                if (getActivity() instanceof LWIndexActivity) {
                    ((LWIndexActivity) getActivity()).openChooseLevel();

                }
            }

            @Override
            public void onHelpClick() {
                if (!isAdded()) return;

                PlanResetDialogActivity.start(getActivity(), level);
            }

            @Override
            public void onRefresh() {
                if (adapter != null) {
                    // An index of -1 from the adapter is treated as day 0.
                    setDayStatus(adapter.getCurrentDayIndex() == -1 ? 0 : adapter.getCurrentDayIndex());
                }

            }
        }, days, level);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        // Every row, not just the last, gets a dp_10 bottom offset; the size is read once, outside
        // the decoration.
        final int bottomMargin = (int) getResources().getDimension(R.dimen.dp_10);
        recyclerView.m(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view,
                                       RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                try {
                    outRect.bottom = bottomMargin;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // observe(this, ...) ties the observer to this fragment's lifecycle. Only SUCCESS causes a
        // refresh, and other states are ignored.
        SyncManager.getInstance().getStatusLiveData().observe(this, new androidx.lifecycle.Observer<SyncState>() {
            @Override
            public void onChanged(SyncState syncStatus) {
                if (syncStatus == SyncState.SUCCESS) {
                    refreshAdapter();
                }
            }
        });

        // 载入 day列表
        loadDays();
    }

    @Override
    public void onItemSelected(int position) {
        if (!isAdded()) return;

        // The event is logged with a count of 100, and its labels carry the saved week number and
        // the selected position.
        StubLogger.logEventWithCount(getActivity(), StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + com.cylalor.thirtydaylib.utils.WorkoutUtils.getSavedWeek(getActivity()),
                StringDecoder.decode("", "") + position +
                        StringDecoder.decode("", ""), 100);
        setDayStatus(position);
    }

    /**
     * 更新列表
     */
    public void refreshAdapter() {
        if (!isAdded()) return;

        // With no days there is no adapter update, no scroll and no prompt.
        if (days == null || days.isEmpty()) return;

        if (adapter != null) {
            adapter.updateDays(days, level);

            // 获取当前需要滚动到的天数索引
            int targetDay = adapter.getCurrentDayIndex();
            
            // 检查是否需要滚动（天数发生变化时才滚动，避免重复滚动）
            if (lastScrolledDay != targetDay && recyclerView != null) {
                final int scrollToDay = targetDay;
                // The scroll target is one row past the day index and is used only when that row
                // exists. For example, day 4 in a 10-row list posts v1(5), and day 9 in the same
                // list posts nothing. Posting defers the call to the view's message queue, so it
                // runs after this method returns.
                if (scrollToDay + 1 < adapter.getItemCount()) {
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (recyclerView != null) {
                                recyclerView.v1(scrollToDay + 1);
                            }
                        }
                    });
                }
                // Recorded even when no scroll was posted, so the same day is never tried twice.
                lastScrolledDay = scrollToDay;
            }
        }

        // The prompt is shown only when the resetPending flag is set on the current group's saved
        // week.
        if (!ActionDataManager.getInstance(getActivity().getApplicationContext()).workoutGroups.get(com.cylalor.thirtydaylib.utils.WorkoutUtils.getStubValue(getActivity())).weeks.get(com.cylalor.thirtydaylib.utils.WorkoutUtils.getSavedWeek(getActivity())).resetPending)
            return;

        // 年份提示弹窗
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // one tip at a time: a refresh while it shows opens no second one
                    if (!isAdded() || dialog != null) return;

                    dialog = new ConfirmDialog(getActivity(), getString(R.string.popup_year_tip_title),
                            getString(R.string.popup_year_tip_description),
                            getString(R.string.dialog_cancel),
                            getString(R.string.skip_tiral), true);
                    dialog.setCancelEnabled(false);
                    dialog.setNegativeListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!isAdded()) return;

                            // Cancel only logs and closes the tip, leaving progress unchanged.
                            StubLogger.logEvent(getActivity(),
                                    StringDecoder.decode("", ""),
                                    StringDecoder.decode("", ""), "");
                            dialog.dismiss();
                            dialog = null;
                        }
                    });
                    dialog.setPositiveListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!isAdded()) return;

                            StubLogger.logEvent(getActivity(),
                                    StringDecoder.decode("", ""),
                                    StringDecoder.decode("", ""),
                                    "");
                            // The tip is dismissed and cleared before loadDays, so the refresh it
                            // triggers can post a new tip if resetPending is still set.
                            dialog.dismiss();
                            dialog = null;
                            com.cylalor.thirtydaylib.utils.WorkoutUtils.resetProgress(getActivity(), level);
                            ActionDataManager.getInstance(getActivity()).markAllReady();
                            loadDays();
                        }
                    });
                    dialog.showDialog();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 500);


    }

    /**
     * Reuses LevelEntry as a pair, with id holding the adapter's progress percent and label its
     * days-left text. Before initData has created the adapter, it returns 0 and an empty text.
     */
    public ChooseLevelFragment.LevelEntry getProgress() {
        if (adapter != null) {
            return new ChooseLevelFragment.LevelEntry(adapter.getProgressPercent(), adapter.getDaysLeftText());
        }
        return new ChooseLevelFragment.LevelEntry(0, "");
    }
}
