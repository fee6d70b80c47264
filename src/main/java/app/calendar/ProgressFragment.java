/*
 * Shows a progress screen with a workout-history child fragment above a weight child fragment in
 * one scroll view. Two tab labels scroll to each section and are highlighted according to the
 * scroll position. initViews must bind the views before initData adds the children, wires the
 * listeners and clears the message text. loadData builds the workout map and week records on a
 * background thread, then posts them through the main-thread handler to both children and to the
 * encouragement text. It runs on every resume and whenever the sync status becomes SUCCESS.
 */
package app.calendar;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import analytics.EventLogger;
import app.guard.sigcheckone.SignatureGuardOne;
import app.prefs.WorkoutDao;
import app.sync.SyncManager;
import app.ui.base.BaseFragment;
import buttocksworkout.hipsworkouts.forwomen.legworkout.R;
import strings.StringDecoder;
import com.cylalor.thirtydaylib.utils.WorkoutFactory;
import fitness.model.PeriodTracker;
import security.integrity.SignatureGuard;
import state.SyncState;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProgressFragment extends BaseFragment {

  public static final String LOG_TAG = StringDecoder.decode("", "");

  private TextView weightTab;
  private TextView calendarTab;
  private View calendarTabLine;
  private View weightTabLine;
  private TextView goodJobText;
  private ConstraintLayout rootLayout;

  private WorkoutHistoryFragment calendarFragment;
  private WeightFragment weightFragment;
  private NestedScrollView scrollView;
  private FrameLayout weightLayout;

  /**
   * Bound to the looper of the thread that constructs the fragment; loadData posts through it to
   * move background results onto the UI thread.
   */
  private Handler handler = new Handler();
  /**
   * Last value shown by updateGoodJobText. initData's call with -1 replaces the initial 0, so a
   * later count of 0 is still displayed.
   */
  private int lastCount;

  /**
   * Bolds the chosen label and shows only its underline. The event is logged only when that
   * underline was not already visible, so repeated scroll callbacks inside one section log once.
   * Any exception, such as views not yet bound, is printed and swallowed.
   */
  private void switchTab(boolean isCalendar) {
    try {
      if (isCalendar) {
        if (calendarTabLine.getVisibility() != View.VISIBLE) {
          if (isAdded()) {
            EventLogger.logEvent(getActivity(), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
          }
        }
        weightTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        calendarTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        calendarTabLine.setVisibility(View.VISIBLE);
        weightTabLine.setVisibility(View.GONE);
      } else {
        if (weightTabLine.getVisibility() != View.VISIBLE) {
          if (isAdded()) {
            EventLogger.logEvent(getActivity(), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
          }
        }
        weightTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        calendarTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        calendarTabLine.setVisibility(View.GONE);
        weightTabLine.setVisibility(View.VISIBLE);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void setupListeners() {
    // Starts with the calendar selected, matching a scroll offset of 0.
    switchTab(true);
    weightTab.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Scrolls until the weight container's top, in scroll-content coordinates, reaches the
        // top; the scroll listener then moves the highlight.
        scrollView.smoothScrollTo(0, (int) weightLayout.getY());
      }
    });

    calendarTab.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        scrollView.smoothScrollTo(0, 0);
      }
    });

    // Posted so it runs after layout, when getWidth returns the measured width. It writes that
    // width into the layout params and drops horizontal padding while keeping the total vertical
    // padding.
    calendarTab.post(new Runnable() {
      @Override
      public void run() {
        try {
          ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) calendarTab.getLayoutParams();
          lp.width = calendarTab.getWidth();
          calendarTab.setPadding(0, calendarTab.getTotalPaddingTop(), 0, calendarTab.getTotalPaddingBottom());
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

    scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
      @Override
      public void onScrollChange(final NestedScrollView v, int scrollX, final int scrollY, int oldScrollX, int oldScrollY) {
        // The calendar stays selected while the weight section's top is below the offset. With
        // weightLayout at y=800, scrollY=500 selects calendar and scrollY=800 selects weight.
        switchTab(weightLayout.getY() > scrollY);
      }
    });
  }

  /**
   * Looks up each child by tag, reusing it if the child manager still holds it, and adds only
   * children not yet added. Both additions go in one transaction, whose commit is applied
   * asynchronously.
   */
  private void setupFragments() {
    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
    calendarFragment = (WorkoutHistoryFragment) getChildFragmentManager().findFragmentByTag(StringDecoder.decode("", ""));
    if (calendarFragment == null) {
      calendarFragment = new WorkoutHistoryFragment();
    }
    if (!calendarFragment.isAdded()) {
      transaction.add(R.id.calendar_layout, calendarFragment, StringDecoder.decode("", ""));
    }

    weightFragment = (WeightFragment) getChildFragmentManager().findFragmentByTag(StringDecoder.decode("", ""));
    if (weightFragment == null) {
      weightFragment = new WeightFragment();
    }

    if (!weightFragment.isAdded()) {
      transaction.add(R.id.weight_layout, weightFragment, StringDecoder.decode("", ""));
    }
    transaction.commit();
  }

  /**
   * The isAdded check runs once, before any work. Building the map, the week list and the chart
   * data all happen off the UI thread; only view updates are posted back.
   */
  private void loadData() {
    new Thread(new Runnable() {
      @Override
      public void run() {
        if (!isAdded()) {
          return;
        }
        try {
          final Map workoutMap = WorkoutFactory.createWorkoutMap(getActivity());
          final List records = WorkoutDao.loadWeeks(getActivity(), workoutMap);
          final List workoutRecords = new ArrayList<>();
          // Flattens the entries of every week whose entry list is non-null into one list. That
          // list's size later drives the message.
          for (PeriodTracker periodTracker : (List<PeriodTracker>) records) {
            if (periodTracker.getEntries() != null) {
              workoutRecords.addAll(periodTracker.getEntries());
            }
          }
          final List exercises = weightFragment != null ? weightFragment.getExerciseChartData(workoutMap) : null;
          handler.post(new Runnable() {
            @Override
            public void run() {
              try {
                if (calendarFragment != null) {
                  // The history view gets at most the first two weeks. With five weeks it receives
                  // indices 0 and 1, while workoutRecords still counts the entries of all five.
                  if (records.size() > 2) {
                    calendarFragment.showWorkoutData(workoutMap, records.subList(0, 2), workoutRecords);
                  } else {
                    calendarFragment.showWorkoutData(workoutMap, records, workoutRecords);
                  }
                }
                if (weightFragment != null && exercises != null) {
                  weightFragment.refreshWithExercises(exercises);
                }
                updateGoodJobText(workoutRecords.size());
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          });
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }).start();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Context context = getContext();
    // Both guard checks run at creation, before the views are built.
    SignatureGuardOne.verify(context);
    SignatureGuard.verifyIntegrity(context);
  }

  @Override
  public int getLayoutId() {
    return R.layout.lw_activity_calendar;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Reloads on each resume so changes made while the screen was hidden appear.
    loadData();
  }

  /**
   * A count of -1 clears the text, and 0 and 1 each map to one fixed string. Any larger count
   * picks one of three strings using the current milliseconds modulo 3. An unchanged count returns
   * early, so the random pick only changes when the count does.
   */
  private void updateGoodJobText(int count) {
    if (lastCount == count) {
      return;
    }
    lastCount = count;
    String text;
    if (count != -1) {
      if (count != 0) {
        if (count != 1) {
          // Pick one of several messages based on the current time
          int pick = (int) (System.currentTimeMillis() % 3);
          switch (pick) {
            case 0:
              text = getString(2131820849);
              break;
            case 1:
              text = getString(2131820933);
              break;
            case 2:
              text = getString(2131821215);
              break;
            default:
              text = getString(2131821011);
              break;
          }
        } else {
          text = getString(2131820820);
        }
      } else {
        text = getString(2131821011);
      }
    } else {
      text = "";
    }
    goodJobText.setText(text);
  }

  @Override
  public void initViews() {
    calendarTabLine = getViewById(R.id.calendar_tab_line_view);
    weightTabLine = getViewById(R.id.weight_tab_line_view);
    weightTab = (TextView) getViewById(R.id.weight_tab_tv);
    calendarTab = (TextView) getViewById(R.id.calendar_tab_tv);
    goodJobText = (TextView) getViewById(R.id.good_job_tv);
    scrollView = (NestedScrollView) getViewById(R.id.scroll_view);
    weightLayout = (FrameLayout) getViewById(R.id.weight_layout);
    rootLayout = (ConstraintLayout) getViewById(R.id.parent_cl);
  }

  @Override
  public void initData() {
    setupFragments();
    setupListeners();
    updateGoodJobText(-1);
    // Returning true consumes every touch that reaches the root and that no child handled, so it
    // does not fall through to views beneath this fragment.
    rootLayout.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return true;
      }
    });
    // Tied to the fragment's own lifecycle; each successful sync triggers a fresh loadData.
    SyncManager.getInstance().getStatusLiveData().observe(this, new Observer<SyncState>() {
      @Override
      public void onChanged(SyncState syncStatus) {
        if (syncStatus == SyncState.SUCCESS) {
          loadData();
        }
      }
    });
  }
}
