/*
 * Shows the rest-day screen for the current level and day, and records the rest day as done when
 * the day before it is complete. updateUi reads the last day and saved level from WorkoutUtils and
 * compares the stored progress of that day with the day before. When the previous day is at 100
 * and the current one is not, it saves a rest record, marks the day at 100 and stores the current
 * key. It then themes the views by level and wires the buttons. Start sends a local broadcast and
 * closes the screen. A result of 301 for request code 100 is passed up to the caller.
 */
package loseweight.weightloss.buttlegsworkout.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import app.actionflow.ActionDataManager;
import app.calendar2.LevelResources;
import app.integrity.SignatureGuard;
import app.prefs.WorkoutDao;

import strings.StringDecoder;

import com.cylalor.thirtydaylib.activity.BLDoActionActivity;
import com.cylalor.thirtydaylib.utils.PreferenceHelper;
import com.cylalor.thirtydaylib.utils.DateUtils;
import com.cylalor.thirtydaylib.utils.DayStateResources;
import com.cylalor.thirtydaylib.utils.DrawableFactory;
import com.cylalor.thirtydaylib.utils.WindowStatusBarUtil;
import com.cylalor.thirtydaylib.utils.WorkoutUtils;

import startup.StartupInit;

import fitness.model.WorkoutLog;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import intro.BaseIntroActivity;

import analytics.EventLogger;

import ui.ThrottledClickListener;

public class LWActionIntroRestActivity extends BaseIntroActivity {
  /**
   * Request code checked in onActivityResult; only a result of 301 for this code is forwarded.
   */
  private final int requestCode = 100;
  /**
   * Becomes true in onDestroy; it is public so other code holding this activity can check it.
   */
  public boolean destroyed = false;
  private ImageView headBgImage;
  private View startButton;
  private View backButton;
  private ImageView restImage;
  private ConstraintLayout adLayout;

  private CardView startCard;
  private TextView startText;

  private TextView dayText;
  private TextView titleText;


  /**
   * Pixel height added above the back button, read from a system dimension in updateUi; it stays 0
   * when that dimension is not found.
   */
  private int topOffset = 0;

  private void finishWithAnimation() {
    finish();
    overridePendingTransition(R.anim.td_slide_in_left, R.anim.td_slide_out_right);
  }

  private void onStartClicked() {
    startNextAction();
  }


  /**
   * Sends a local broadcast for listeners in this process, then closes this screen with the
   * slide-back animation.
   */
  private void startNextAction() {
    LocalBroadcastManager.getInstance(this).sendBroadcast(
        new Intent(StringDecoder.decode("",
            "")));
    finishWithAnimation();
  }


  private void saveRestRecord() {
    // The log entry is keyed by the start of today and the current time, both in the zone
    // DateUtils uses. Its fixed zeros mean that a rest day records no duration.
    long todayInZone = DateUtils.getStartOfDayInZone(System.currentTimeMillis());
    long timeInZone = DateUtils.getCurrentMillisInZone();
    WorkoutDao.insertRecord(this,
        new WorkoutLog(todayInZone, timeInZone, 0,
            WorkoutUtils.getStubValue(this),
            WorkoutUtils.getSavedLevel(this),
            WorkoutUtils.getLastValue(this), 0, 0,
            StringDecoder.decode(
                "",
                "")));
    // Time and coins are each increased by 0, while the counter is still incremented once per
    // saved rest day.
    PreferenceHelper.addTime(this, 0);
    PreferenceHelper.incrementCounter(this);
    PreferenceHelper.addCoins(this, 0);
  }


  /**
   * No null check here, unlike HistoryActivity.start, so the caller must pass a live activity.
   */
  public static void start(Activity activity) {
    Intent intent = new Intent(activity, LWActionIntroRestActivity.class);
    activity.startActivity(intent);
    activity.overridePendingTransition(R.anim.slide_in_right_true, R.anim.slide_out_left_true);
  }

  @Override
  public void findViews() {
    startButton = findViewById(R.id.btn_start);
    headBgImage = findViewById(R.id.head_bg_iv);
    backButton = findViewById(R.id.back_iv);
    dayText = findViewById(R.id.head_day_tv);
    titleText = findViewById(R.id.head_title_tv);
    restImage = findViewById(R.id.rest_iv);
    // startCard and startButton are the same btn_start view, held as a CardView for its colour and
    // as a plain View for the click listener.
    startCard = findViewById(R.id.btn_start);
    startText = findViewById(R.id.text_start);
    adLayout = findViewById(R.id.ad_bg_layout);
  }

  @Override
  public int getLayoutId() {
    return R.layout.lw_activity_action_rest;
  }

  @Override
  public String getPageName() {
    return StringDecoder.decode("", "");
  }

  @Override
  public void updateUi() {
    int day = WorkoutUtils.getLastValue(this);
    int currentLevel = WorkoutUtils.getSavedLevel(this);
    // 当前要做的项目
    int dayProgress = 0;
    if (day >= 0) {
      dayProgress = WorkoutUtils.getStoredValue(this, currentLevel, day);
    }
    // 新的开始，最后一个项目的值
    int previousDayProgress = 0;
    // previousDay is -1 on the first day, so previousDayProgress stays 0 and the completion block
    // below cannot run; a negative day also leaves dayProgress at 0.
    int previousDay = day - 1;
    if (previousDay >= 0) {
      previousDayProgress = WorkoutUtils.getStoredValue(this, currentLevel, previousDay);
    }
    // 最后一个项目完成，当前项目没完成
    if (previousDayProgress == 100 && dayProgress != 100) {
      if (ActionDataManager.getInstance(this).callback != null) {
        ActionDataManager.getInstance(this).callback.onDone();
      }

      WorkoutUtils.updateMaxProgress(this);
      saveRestRecord();
      ActionDataManager.getInstance(this).markAllReady();
      WorkoutUtils.saveRecord(this, currentLevel, day, 100,
          System.currentTimeMillis());
      PreferenceHelper.saveIntValue(this, WorkoutUtils.getCurrentKey(this), day);
      PreferenceHelper.saveTimestampFor(this, WorkoutUtils.getCurrentKey(this), System.currentTimeMillis());
    }

    PreferenceHelper.saveIntValue(this, StringDecoder.decode("", ""),
        WorkoutUtils.getStubValue(this));
    PreferenceHelper.saveIntValue(this, StringDecoder.decode("", ""),
        WorkoutUtils.getSavedLevel(this));
    adLayout.setBackgroundColor(this.getResources().getColor(R.color.white));

    startText.setText(this.getResources().getString(R.string.td_start_now));

    titleText.setText(LevelResources.getLevelTitle(this, currentLevel));
    dayText.setText(WorkoutUtils.getDayLabel(this, day));

    dayText.setTextColor(DayStateResources.getStateSecondaryColor(this, currentLevel));
    headBgImage.setImageDrawable(LevelResources.getLevelCoverDrawable(this, currentLevel));
    headBgImage.setBackgroundColor(DayStateResources.getStateColor(this, currentLevel));
    restImage.setImageDrawable(
        DrawableFactory.getTintedDrawable(this, R.drawable.ic_rest_pink,
            DayStateResources.getStateColorRes(currentLevel)));
    startCard.setCardBackgroundColor(DayStateResources.getStateColor(this, currentLevel));

    // Start uses a throttled listener so that rapid taps do not send the broadcast more than once
    // before the screen closes.
    startButton.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onThrottledClick(View v) {
        EventLogger.logEvent(LWActionIntroRestActivity.this,
            StringDecoder.decode("",
                ""),
            StringDecoder.decode(
                "", ""));
        onStartClicked();
      }
    });

    backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finishWithAnimation();
      }
    });
    BLDoActionActivity.clearCurrentWorkout();
    // The identifier lookup returns 0 when the named resource does not exist, which leaves
    // topOffset at 0.
    int resourceId = this.getResources().getIdentifier(StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""));
    if (resourceId > 0) {
      topOffset = this.getResources().getDimensionPixelSize(resourceId);
    }
    // Posting the margin change to the back button's message queue runs it after the current
    // layout pass instead of during updateUi.
    backButton.post(new Runnable() {
      @Override
      public void run() {
        app.calendar2.WorkoutUtils.addTopMargin(backButton, topOffset);
      }
    });
  }

  @Override
  public void setupStatusBar() {
    WindowStatusBarUtil.setTransparentStatusBar(this, false);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A 301 result for this request code is passed on to the caller before finishing.
    if (requestCode == this.requestCode && resultCode == 301) {
      setResult(301);
      finish();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    SignatureGuard.verifySignature(this);
    StartupInit.init(this);
  }

  @Override
  protected void onDestroy() {
    // The flag is set before super.onDestroy, so it is already true while the base class tears
    // down.
    this.destroyed = true;
    super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      EventLogger.logEvent(this,
          StringDecoder.decode("",
              ""),
          StringDecoder.decode("",
              ""));
      finishWithAnimation();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // After logging and finishing, the result still comes from the superclass rather than
    // returning true.
    if (item.getItemId() == android.R.id.home) {
      EventLogger.logEvent(this,
          StringDecoder.decode("",
              ""),
          StringDecoder.decode("",
              ""));
      finishWithAnimation();
    }
    return super.onOptionsItemSelected(item);
  }
}
