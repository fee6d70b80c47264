/*
 * Shows the workout history list, filled in the background, and sends the user back to the index
 * screen when leaving. The base class is expected to call initViews before initLogic: initViews
 * finds the list, and initLogic then shows an ad, builds an empty adapter and starts the load. The
 * background load builds the workout map and the weekly records off the main thread, then gives
 * both to the adapter on the UI thread. Hardware back and the toolbar home button both log an
 * event and go through backToIndex.
 */
package loseweight.weightloss.buttlegsworkout.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import com.google.gson.avo.module.WorkoutData;
import com.cylalor.thirtydaylib.utils.ActivityStack;
import com.cylalor.thirtydaylib.utils.WindowStatusBarUtil;
import com.cylalor.thirtydaylib.utils.WorkoutFactory;
import com.cylalor.thirtydaylib.utils.StubLogger;

import ad.interstitial.AdDisplayHelper;

import app.calendar2.WorkoutUtils;

import app.integrity.alt2.AltIntegrityGuard;

import app.prefs.WorkoutDao;

import app.ui.HistoryAdapter;

import app.ui.base.BaseActivity;

import fitness.model.WorkoutLog;

import startup.StartupInit;


import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import loseweight.weightloss.buttlegsworkout.LWIndexActivity;

import strings.StringDecoder;

public class HistoryActivity extends BaseActivity
    implements HistoryAdapter.HistoryListener {

  private HistoryAdapter adapter;
  private RecyclerView recyclerView;

  /**
   * A null caller is ignored, so no screen opens; otherwise the history screen opens with a
   * slide-in-from-right transition.
   */
  public static void start(Activity activity) {
    if (activity == null) {
      return;
    }
    Intent intent = new Intent(activity, HistoryActivity.class);
    activity.startActivity(intent);
    activity.overridePendingTransition(
        R.anim.slide_in_right_true, R.anim.slide_out_left_true);
  }

  /**
   * If the index activity is not already on the activity stack, a new one is started with an int
   * extra of 2 so that back never leaves the user with no home screen. This screen finishes in
   * either case, with the reverse slide animation.
   */
  private void backToIndex() {
    if (!ActivityStack.getInstance().hasActivity(LWIndexActivity.class)) {
      Intent intent = new Intent(this, LWIndexActivity.class);
      intent.putExtra(StringDecoder.decode("", ""),
          2);
      startActivity(intent);
      overridePendingTransition(
          R.anim.slide_in_right_true, R.anim.slide_out_left_true);
    }
    finish();
    overridePendingTransition(
        R.anim.td_slide_in_left, R.anim.td_slide_out_right);
  }

  private void initRecyclerView() {
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    // The adapter starts with an empty list and is filled later by loadHistory; this method must
    // run first, because the loader's UI callback uses the adapter field.
    adapter = new HistoryAdapter(this, new ArrayList<>(), false,
        this);

    recyclerView.setAdapter(adapter);
    // Spacing below each history item
    recyclerView.addItemDecoration(
        new RecyclerView.ItemDecoration() {
          @Override
          public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
              RecyclerView.State state) {
            // Each item gets the dp_12 dimension as its bottom offset, and the value is read from
            // resources on every call.
            outRect.bottom =
                (int) HistoryActivity.this.getResources().getDimension(R.dimen.dp_12);
          }
        });

    recyclerView.setFocusableInTouchMode(false);
    recyclerView.requestFocus();
  }

  private void loadHistory() {
    // Loading runs on a plain background thread to keep the list query off the UI thread; only the
    // adapter update is posted back with runOnUiThread.
    new Thread(new Runnable() {
      @Override
      public void run() {
        Map<Long, WorkoutData> workoutMap =
            WorkoutFactory.createWorkoutMap(HistoryActivity.this);
        Map records = workoutMap;
        // The same map object is passed both to the weekly loader and to the adapter, so both work
        // from one set of workout definitions.
        List datas = WorkoutDao.loadWeeks(HistoryActivity.this, records);

        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            adapter.setData(datas, records, false);
          }
        });
      }
    }).start();
  }

  @Override
  public void initViews() {
    recyclerView = findViewById(R.id.recycler_view);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_history;
  }

  @Override
  public String getScreenName() {
    return StringDecoder.decode("", "");
  }

  @Override
  public void initLogic() {
    AdDisplayHelper.showAd(this,
        StringDecoder.decode(
            "", ""),
        null, null);
    initRecyclerView();
    loadHistory();
  }

  @Override
  public void initState() {
    WindowStatusBarUtil.setStatusBarColor2(this,
        ContextCompat.getColor(this, R.color.colorPrimary), true);
    // The toolbar is inherited, and the action bar title is set only when it exists.
    if (toolbar != null) {
      getSupportActionBar().setTitle(getString(R.string.td_tab_history));
      toolbar.setNavigationIcon(R.drawable.ic_back_blick);
    }
  }

  @Override
  public void onViewAllClicked() {

  }

  @Override
  public void onEntryClicked(WorkoutLog entry) {
    WorkoutUtils.openWorkout(this, entry, 6);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AltIntegrityGuard.verify(this);
    StartupInit.init(this);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The back key is consumed by returning true, so the framework's default finish does not run
    // after backToIndex has already finished this screen.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      StubLogger.logEvent(this,
          StringDecoder.decode("",
              ""),
          StringDecoder.decode("",
              ""),
          StringDecoder.decode("",
              ""));
      backToIndex();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The toolbar up arrow follows the same path as hardware back: it logs an event, returns to
    // the index and consumes the selection.
    if (item.getItemId() == android.R.id.home) {
      StubLogger.logEvent(this,
          StringDecoder.decode("",
              ""),
          StringDecoder.decode("",
              ""),
          StringDecoder.decode("",
              ""));
      backToIndex();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onResume() {
    super.onResume();
  }
}
