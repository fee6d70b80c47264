/*
 * Runs one exercise of a workout session and moves the shared workout state on to the next or
 * previous exercise. initData sets up the layout mode, binds the current action and starts a
 * java.util.Timer that fires once a second on its own thread. Each tick adds to elapsedTicks and
 * goes to one of three tick routines, chosen by the action's unit: one count per tick, one per two
 * ticks, or one per four ticks. The tick routines only post messages to uiHandler, which changes
 * the views, and they start speech or sounds. When currentCount passes the action's time, the
 * timer is cancelled and advanceAction credits the elapsed time to the static
 * BLDoActionActivity.currentWorkout, moves actionIndex, saves progress and reports stage 1 to the
 * listener. The playState and isStopped flags, read by the timer thread, gate every tick.
 */
package app.workout.countdown;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.animation.PathInterpolatorCompat;
import androidx.fragment.app.FragmentActivity;

import app.actionflow.ActionDataManager;
import app.actionflow.ColorRes;
import app.actionflow.DimenRes;
import app.actionflow.DrawableRes;
import app.actionflow.LayoutRes;
import app.actionflow.StringRes;
import app.actionflow.ViewIds;
import app.ads.AdDisplayHelper;
import analytics.EventLogger;
import ui.banner.BannerView;
import adresult.AdResultCallback;
import guard.first.SignatureGuardFirst;
import locale.AppContext;
import logging.Logger;
import startup.StartupInit;
import adsdk.AdRequest;
import settings.NotificationSettings;
import strings.StringDecoder;
import ui.ThrottledClickListener;

import com.google.android.ui.widget.play.ActionPlayView;
import com.google.gson.avo.ActionListVo;
import com.google.gson.avo.ActionVo;
import com.cytevex.widget.LottiePlayer;
import com.cylalor.thirtydaylib.activity.BLDoActionActivity;
import com.cylalor.thirtydaylib.activity.DisLikeFeedbackActivity;
import com.cylalor.thirtydaylib.utils.PreferenceHelper;
import com.cylalor.thirtydaylib.utils.DayStateResources;
import com.cylalor.thirtydaylib.utils.DrawableFactory;
import com.cylalor.thirtydaylib.utils.MySoundUtil;
import com.cylalor.thirtydaylib.utils.SoundOptionsLauncher;
import com.cylalor.thirtydaylib.utils.WorkoutRecords;
import com.cylalor.thirtydaylib.utils.WorkoutUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Extends BaseActionFragment, from which isActionReady, finished, listener, getViewById,
 * getCurrentActionTime and getRemainingTime are inherited. The fields finished and playState
 * suppress speech and freeze progress across the tick routines and callbacks.
 */
public class ActionFragment extends BaseActionFragment {

    public static final String TAG = StringDecoder.decode("", "");

    // 控件
    private TextView timeText;
    /**
     * The view's tag holds the remaining countdown as an Integer, which the msgCountdownAnimation
     * branch reads, shows and lowers by one each second.
     */
    private TextView countdownText;
    private RelativeLayout containerLayout;
    /**
     * Updated only while visible, and initData makes it visible only for duration-unit actions.
     */
    private TextView clockText;
    private RelativeLayout pauseLayout;
    /**
     * Filled by addProgressSegments with one segment per action in the workout.
     */
    private LinearLayout indicatorLayout;
    /**
     * Max is actionCount * 100. Primary progress marks finished actions and secondary progress
     * adds the share of the current action already done.
     */
    private ProgressBar actionsProgressBar;
    private TextView actionNameText;
    private TextView alternateText;
    /**
     * Max is set in startTimer to the tick length of the action, and progress follows
     * elapsedTicks.
     */
    private ProgressBar timeProgressBar;
    private ImageButton backButton;
    private ActionPlayView actionPlayView;
    private ImageView pauseButton;
    private ImageView skipButton;
    private ImageView helpButton;
    private ImageView hintButton;
    private ImageView soundButton;
    private ImageView prevButton;
    /**
     * Its visibility is what isRepsMode returns, so it must be set by updateModeLayouts before any
     * tick runs.
     */
    private View repsLayout;
    private View timeLayout;
    private ImageView likeButton;
    private ImageView dislikeButton;
    private ImageView doneButton;
    private View prevIcon;
    private View finishButton;

    // 动画
    private LottiePlayer lottiePlayer;
    /**
     * Holds the most recently posted tip-speech task. It is removed, with all other callbacks, in
     * onDestroyView.
     */
    private Runnable speakRunnable;

    // 计时
    private Timer tickTimer;
    /**
     * Counts timer firings that arrive while playState is statePaused. It is reset when an action
     * is bound and when the pause overlay is shown.
     */
    private int pausedTicks;
    /**
     * Timer firings counted while running, one per second, since the action was bound. It drives
     * the time bar, the overall progress and the remaining-seconds clock.
     */
    private int elapsedTicks;
    /**
     * The count shown to the user. In the tick routines, reaching time + 1 ends the action unless
     * the reps layout is showing.
     */
    private int currentCount;

    // 状态标志
    private boolean isCountdown;
    /**
     * Set from isTwoStepMode(). When true, and isCountdown is false, ticks go to
     * onStepTickAlternate, which counts every second tick; otherwise onStepTick counts every
     * fourth tick.
     */
    private boolean isStepMode;
    /**
     * While true, the timer task returns before counting, so the timer keeps firing but nothing
     * advances.
     */
    private boolean isStopped;
    /**
     * Set just before advanceAction runs from msgNextAction. It makes elapsed time be credited as
     * elapsedTicks - 1 seconds, leaving out the tick that pushed the count past the target.
     */
    private boolean isFinishing;
    /**
     * Loaded from ActionDataManager.hasSavedData(). It gates the tip announcement at tick 7 in the
     * step routines.
     */
    private boolean isVoiceEnabled;
    private boolean isSkipEnabled;

    // 消息类型与播放状态
    private final int msgUpdateProgress = 0;
    private final int msgCheckPaused = 1;
    private final int msgNextAction = 2;
    private final int msgUpdateClock = 3;
    private final int msgUpdateTime = 5;
    private final int msgSpeakFirstCount = 6;
    private final int msgCountdownAnimation = 7;
    private final int msgInitProgress = 8;
    /**
     * These are the two values of playState. When it is statePaused, the timer task only adds to
     * pausedTicks.
     */
    private final int stateRunning = 10;
    private final int statePaused = 11;
    private int playState = stateRunning;


    /**
     * UI 消息处理中心
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any message that arrives while the action isn't ready is dropped, including the
            // self-rescheduling countdown animation, which then stops.
            if (!isActionReady()) return;

            switch (msg.what) {
                case msgUpdateClock: // 刷新时钟
                    // The clock stays frozen while paused.
                    if (playState == statePaused) return;
                    if (BLDoActionActivity.currentWorkout.getCurrentActionList() != null) {
                        updateClockText();
                    }
                    break;
                case msgUpdateProgress:   // 进度条更新
                case msgInitProgress:
                    // msgInitProgress from initData is let through while paused, so both bars get
                    // their starting values even before the timer runs.
                    if (playState == statePaused && msg.what == msgUpdateProgress) return;
                    if (!isActionReady()) return;

                    timeProgressBar.setProgress(elapsedTicks);
                    // Example: action index 2 in a five-action workout gives 200 out of a max of
                    // 500.
                    actionsProgressBar.setProgress(BLDoActionActivity.currentWorkout.actionIndex * 100);
                    actionsProgressBar.setSecondaryProgress(getOverallProgress());
                    break;
                case msgCheckPaused:
                    if (!isStopped) {
                        if (playState == statePaused || isStopped) return;
                    }
                    break;
                case msgNextAction: // 进入下一项
                    // isFinishing must be set before advanceAction so the elapsed-time credit
                    // subtracts the overshooting tick.
                    isFinishing = true;
                    advanceAction();
                    break;
                case msgUpdateTime:   // 时长更新
                    if (!isActionReady()) return;
                    if (playState == statePaused) return;

                    if (BLDoActionActivity.currentWorkout.getCurrentActionList() != null) {
                        // Works out remaining as time - currentCount, plus 1 for reps units,
                        // capped at time. With a reps unit and time 30: count 0 gives 31, capped
                        // to 30, and count 10 gives 21.
                        int remaining = BLDoActionActivity.currentWorkout.getCurrentActionList().time
                                - currentCount + (BLDoActionActivity.currentWorkout.isRepsUnit() ? 1 : 0);
                        if (remaining > BLDoActionActivity.currentWorkout.getCurrentActionList().time) {
                            remaining = BLDoActionActivity.currentWorkout.getCurrentActionList().time;
                        }
                        if (BLDoActionActivity.currentWorkout.isRepsUnit()) {
                            timeText.setText(WorkoutUtils.formatDuration(remaining));
                        } else if (BLDoActionActivity.currentWorkout.isDurationUnit()) {
                            // Duration units show the count as current then total, with the
                            // total's text size set by buildCountSpan.
                            timeText.setText(buildCountSpan(currentCount, BLDoActionActivity.currentWorkout.getCurrentActionList().time));
                        } else {
                            // Any other unit shows a fixed prefix followed by the target time.
                            timeText.setText(StringDecoder.decode("", "") + BLDoActionActivity.currentWorkout.getCurrentActionList().time);
                        }
                    }
                    break;
                case msgSpeakFirstCount:   // 延迟处理第一次计数
                    // Posted 500 ms after the first step tick, so the first count is spoken a
                    // little after the tick itself.
                    AdDisplayHelper.INSTANCE.speakInternal(getActivity(), "" + currentCount, false, null, false);
                    break;
                case msgCountdownAnimation:   // 倒计时动画
                    if (countdownText == null || !isAdded()) return;
                    Object tag = countdownText.getTag();
                    if (!(tag instanceof Integer)) return;
                    int count = (Integer) tag;

                    // Each message shows the tag, starts the animation, lowers the tag and
                    // reschedules itself after 1000 ms. A tag of 3 shows 3, 2 and 1, and the
                    // fourth message hides the text.
                    if (count <= 0) {
                        hideCountdown();
                    } else {
                        countdownText.setText("" + count);
                        // The animation starts half a screen height away from the text's resting
                        // offset.
                        int offset = getActivity().getResources().getDisplayMetrics().heightPixels / 2;
                        AnimatorSet anim = createCountdownAnimator(countdownText, countdownText.getTextSize(), offset);
                        anim.start();
                        count--;
                        countdownText.setTag(Integer.valueOf(count));
                        uiHandler.sendEmptyMessageDelayed(msgCountdownAnimation, 1000);
                    }
                    break;
            }
        }
    };

    // ---------------- 声音播报 ----------------
    private void speakAction(final boolean isLongText) {
        // Needs action data saved by ActionDataManager. The tip text is read when the posted
        // runnable runs, not when speakAction is called.
        if (!isActionReady()) return;
        if (!ActionDataManager.getInstance(getActivity()).hasSavedData()) return;
        speakRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    if (!isActionReady()) return;

                    if (!TextUtils.isEmpty(BLDoActionActivity.currentWorkout.tipTextShown)) {
                        // isLongText is passed on as speakText's override argument.
                        speakText(BLDoActionActivity.currentWorkout.tipTextShown, isLongText,
                                false);
                    }
                } catch (Exception e) {
                    // Exceptions are caught so a failed announcement doesn't propagate out of the
                    // handler's run loop.
                    e.printStackTrace();
                }
            }
        };
        uiHandler.post(speakRunnable);
    }

    /**
     * 每秒倒计时逻辑
     */
    private void onTimedTick() {
        // Runs on the Timer thread. It counts one per tick, so an action with time 30 ends on the
        // 31st tick, when currentCount becomes 31.
        BLDoActionActivity.WorkoutState workout = BLDoActionActivity.currentWorkout;
        if (workout == null) return;
        if (currentCount <= workout.getCurrentActionList().time) {
            currentCount++;
            if (currentCount == BLDoActionActivity.currentWorkout.getCurrentActionList().time + 1) {
                // The timer is cancelled before msgNextAction is posted, so no later tick can
                // count past the end while advanceAction is pending.
                cancelTimer();
                uiHandler.sendEmptyMessage(msgNextAction);
                return;
            }
            uiHandler.sendEmptyMessage(msgUpdateClock);
            uiHandler.sendEmptyMessage(msgUpdateProgress);
            uiHandler.sendEmptyMessage(msgUpdateTime);
            uiHandler.sendEmptyMessage(msgCheckPaused);
        }
        int time = BLDoActionActivity.currentWorkout.getCurrentActionList().time;

        // At the halfway count of an action longer than 15, for example count 15 of 30 or 15 of
        // 31, the placement string is spoken. finished blocks other speech until the callback
        // reports the same text after normalizing.
        if (currentCount == time / 2 && time > 15 && BLDoActionActivity.currentWorkout.isSoundOn()) {
            finished = true;
            AdDisplayHelper.INSTANCE.speakRequest(getActivity(),
                    new AdRequest(getString(StringRes.adPlacement)),
                    false, new AdResultCallback() {
                        @Override
                        public void onResult(String text) {
                            String normalized = normalizeText(text);
                            if (TextUtils.equals(normalized, normalizeText(getString(StringRes.adPlacement)))) {
                                finished = false;
                            }
                        }
                    }, true);
        }

        // The current tip is announced at count 5, only when sound is on.
        if (currentCount == 5 && BLDoActionActivity.currentWorkout.isSoundOn()) {
            speakAction(true);
        }

        // Covers the last three counts of an action longer than 15. With time 20, counts 18, 19
        // and 20 speak 3, 2 and 1 when notification settings are disabled; otherwise a tick sound
        // plays unless speech is pending or sound is muted.
        if (currentCount > time - 3 && currentCount <= time && time > 15) {
            uiHandler.sendEmptyMessage(msgUpdateProgress);
            if (!NotificationSettings.getInstance().isEnabled(getActivity())) {
                AdDisplayHelper.INSTANCE.speak(getActivity(), "" + (time - currentCount + 1), false);
            } else if (!finished && !NotificationSettings.isMuted(getActivity())) {
                MySoundUtil.getInstance(getActivity()).playSound(MySoundUtil.TICK);
            }
        }
    }

    /**
     * 更新时钟
     */
    private void updateClockText() {
        // Returns early while hidden, so only duration-unit actions pay for this formatting.
        if (clockText == null || clockText.getVisibility() != View.VISIBLE) return;
        int remainingSec = getRemainingSeconds();
        // Example: 75 remaining seconds gives minutes "1", which gets the padding prefix, and
        // seconds "15", which stays as it is.
        String min = padTwoDigits(String.valueOf(remainingSec / 60));
        String sec = padTwoDigits(String.valueOf(remainingSec % 60));
        if (clockText != null) {
            clockText.setText(min + StringDecoder.decode("", "") + sec);
        }
    }

    /**
     * 简单按钮缩放动画
     */
    private void pulseView(final View v) {
        // Scales the view up by 1.2 over 120 ms, then back to 1 over 120 ms.
        v.animate().scaleX(1.2f).scaleY(1.2f).setDuration(120).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // ViewPropertyAnimator keeps its listener for later animations, so it is cleared
                // here; otherwise the scale-back would fire this callback again and loop.
                v.animate().setListener(null);
                v.animate().scaleX(1f).scaleY(1f).setDuration(120).start();
            }
        }).start();
    }

    /**
     * 每四个 tick 计数一次的逻辑
     */
    private void onStepTick() {
        // Counts once every four ticks, on ticks 1, 5, 9 and so on. Tick 4k+1 gives count k+1, so
        // with time 10 the action ends on tick 41.
        BLDoActionActivity.WorkoutState workout = BLDoActionActivity.currentWorkout;
        if (workout == null) return;

        int mod = elapsedTicks % 4;
        if (mod == 1) {
            if (currentCount <= workout.getCurrentActionList().time) {
                currentCount++;
                // In reps mode the count keeps rising without ending the action or updating the
                // time text, so only the done, finish or skip buttons move on.
                if (!isRepsMode()) {
                    if (currentCount == workout.getCurrentActionList().time + 1) {
                        cancelTimer();
                        uiHandler.sendEmptyMessage(msgNextAction);
                        return;
                    }
                    uiHandler.sendEmptyMessage(msgUpdateTime);
                }
            }
            if (!finished && !isRepsMode()) {
                if (!NotificationSettings.getInstance().isEnabled(getActivity())) {
                    // The first count is delayed 500 ms through msgSpeakFirstCount. Later counts
                    // are spoken at once with the override flag set.
                    if (currentCount == 1) {
                        uiHandler.sendEmptyMessageDelayed(msgSpeakFirstCount, 500);
                    } else {
                        AdDisplayHelper.INSTANCE.speakInternal(getActivity(),
                                "" + currentCount, true, null, true);
                    }
                } else {
                    if (!NotificationSettings.isMuted(getActivity())) {
                        MySoundUtil.getInstance(getActivity()).playSound(MySoundUtil.TICK);
                    }
                }
            }
            uiHandler.sendEmptyMessage(msgUpdateProgress);
            uiHandler.sendEmptyMessage(msgCheckPaused);
        } else if (mod == 3) {
            uiHandler.sendEmptyMessage(msgCheckPaused);
            uiHandler.sendEmptyMessage(msgUpdateProgress);
            if (isVoiceEnabled && elapsedTicks == 7 && workout.isSoundOn()) {
                speakAction(true);
                if (NotificationSettings.getInstance().isEnabled(getActivity()) && !isRepsMode() && !finished) {
                    if (!NotificationSettings.isMuted(getActivity())) {
                        MySoundUtil.getInstance(getActivity()).playSound(MySoundUtil.TICK);
                    }
                }
            } else {
                if (!finished && !NotificationSettings.isMuted(getActivity()) && !isRepsMode()) {
                    MySoundUtil.getInstance(getActivity()).playSound(MySoundUtil.TICK);
                }
            }
        }
        uiHandler.sendEmptyMessage(msgUpdateClock);
    }

    /** 取消计时 */
    private void cancelTimer() {
        // A cancelled Timer can't schedule again, which is why startTimer always builds a new one.
        if (tickTimer != null) tickTimer.cancel();
    }

    /** 声音设置弹窗 */
    private void showQuitDialog() {
        if (!isActionReady()) return;

        // Assumes the host is BLDoActionActivity. The dialog result decides whether the workout
        // restarts through quitWorkout.
        BLDoActionActivity activity = (BLDoActionActivity) getActivity();
        activity.showVoiceDialog(new SoundOptionsLauncher.ResultCallback() {
            @Override
            public void onResult(boolean shouldDisplay, boolean confirmed) {
                if (confirmed) {
                    quitWorkout();
                }
            }
        });
        // Runs as soon as the dialog opens, not when it closes, so pending-speech suppression is
        // lifted right away.
        finished = false;
    }

    private String padTwoDigits(String value) {
        // A one-character value gets a fixed prefix, longer values pass through unchanged, and an
        // empty value is replaced by a fixed string.
        if (value.length() == 0) {
            return StringDecoder.decode("", "");
        } else {
            return value.length() == 1 ? StringDecoder.decode("", "") + value : value;
        }
    }

    /**
     * 倒计时动画
     */
    private AnimatorSet createCountdownAnimator(View target, float height, float offset) {
        // The first two animators change one property from 0 to 1 over 700 ms and then back to 0
        // over 300 ms, played one after the other with a linear interpolator. The third changes
        // another property from height / 2 - offset to height over 1000 ms, playing at the same
        // time.
        ObjectAnimator startAnimator = ObjectAnimator.ofFloat(target, StringDecoder.decode("", ""), new float[]{0f, 1f}).setDuration(700);
        ObjectAnimator endAnimator = ObjectAnimator.ofFloat(target, StringDecoder.decode("", ""), new float[]{1f, 0f}).setDuration(300);
        // The cubic Bézier curve with control points (0.07, 0.9) and (0.8, 0.3) shapes only the
        // 1000 ms movement. The total of one second matches the message's rescheduling delay.
        Interpolator interpolator = PathInterpolatorCompat.create(0.07f, 0.9f, 0.8f, 0.3f);
        ObjectAnimator offsetAnimator = ObjectAnimator.ofFloat(target, StringDecoder.decode("", ""), new float[]{(height / 2.0f) - offset, height}).setDuration(1000);
        offsetAnimator.setInterpolator(interpolator);
        AnimatorSet sequence = new AnimatorSet();
        sequence.playSequentially(startAnimator, endAnimator);
        sequence.setInterpolator(new LinearInterpolator());
        AnimatorSet whole = new AnimatorSet();
        whole.playTogether(sequence, offsetAnimator);
        return whole;
    }

    /**
     * 整体进度（每个动作占 100）
     */
    private int getOverallProgress() {
        // Reps mode adds nothing for the current action because it has no fixed length. Otherwise,
        // index 2 with 10 of 40 ticks done gives 200 + 25 = 225.
        if (BLDoActionActivity.currentWorkout == null) return 0;
        if (isRepsMode()) {
            return BLDoActionActivity.currentWorkout.actionIndex * 100;
        }
        return BLDoActionActivity.currentWorkout.actionIndex * 100 +
                (int) (elapsedTicks * 100f / getCurrentActionTime());
    }

    private int getDislikedIconRes() {
        // Levels 0, 1 and 2 and the pair 419 and 420 have their own icons. Any other level falls
        // back to the default icon.
        int level = BLDoActionActivity.currentWorkout.level;
        if (level == 0) {
            return DrawableRes.dislikedDefault;
        }
        if (level == 1) {
            return DrawableRes.dislikedLevel1;
        }
        if (level == 2) {
            return DrawableRes.dislikedLevel2;
        }
        if (level == 419 || level == 420) {
            return DrawableRes.dislikedSpecial;
        }
        return DrawableRes.dislikedDefault;
    }

    private int getRemainingSeconds() {
        if (BLDoActionActivity.currentWorkout == null) return 0;
        int total;
        // The total in ticks depends on the unit: time for one unit, time * 2 for another, and
        // time * 4 otherwise. For example, time 10 in the last case with 12 ticks elapsed gives
        // 28, plus getRemainingTime(this).
        if (TextUtils.equals(BLDoActionActivity.currentWorkout.getCurrentAction().unit, StringDecoder.decode("", ""))) {
            total = BLDoActionActivity.currentWorkout.getCurrentActionList().time;
        } else if (TextUtils.equals(BLDoActionActivity.currentWorkout.getCurrentAction().unit, StringDecoder.decode("", ""))) {
            total = BLDoActionActivity.currentWorkout.getCurrentActionList().time * 2;
        } else {
            total = BLDoActionActivity.currentWorkout.getCurrentActionList().time * 4;
        }
        return total - elapsedTicks + getRemainingTime(this);
    }

    private int getLikedIconRes() {
        int level = BLDoActionActivity.currentWorkout.level;
        if (level == 0) {
            return DrawableRes.likedDefault;
        }

        if (level == 1) {
            return DrawableRes.likedLevel1;
        }

        if (level == 2) {
            return DrawableRes.likedLevel2;
        }

        if (level == 419 || level == 420) {
            return DrawableRes.likedSpecial;
        }

        return DrawableRes.likedDefault;
    }

    private CharSequence buildCountSpan(int current, int total) {
        try {
            // The size span covers only the total. For current 5 and total 30, the span starts
            // after the 5 and its separator and covers the 30.
            String curStr = current + StringDecoder.decode("", "");
            int spanStart = curStr.length();
            String full = curStr + total;
            int spanEnd = full.length();
            SpannableString spannableString = new SpannableString(full);
            spannableString.setSpan(
                    new AbsoluteSizeSpan(getResources().getDimensionPixelSize(DimenRes.countSpanTextSize)),
                    spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            return spannableString;
        } catch (Exception e) {
            e.printStackTrace();
            // If the span can't be built, the same text is returned without sizing.
            return current + StringDecoder.decode("", "") + total;
        }
    }

    // ---------------- 导航与状态 ----------------
    private void goToPreviousAction() {
        if (!isActionReady()) return;
        // An empty action list ends the session without changing the index.
        if (BLDoActionActivity.currentWorkout.actionList.size() == 0) {
            endSession();
            return;
        }
        BLDoActionActivity.WorkoutState currentWorkout = BLDoActionActivity.currentWorkout;
        if (isFinishing) {
            // Credits the time spent on the action being left before stepping back. The index is
            // then refreshed and saved, and stage 1 is reported, just as advanceAction does when
            // moving forward.
            currentWorkout.elapsedTime = currentWorkout.elapsedTime + (elapsedTicks - 1) * 1000;
        } else currentWorkout.elapsedTime = currentWorkout.elapsedTime + elapsedTicks * 1000;
        playState = stateRunning;
        currentWorkout.actionIndex--;
        currentWorkout.refresh(getActivity());
        saveProgress();
        endSession();
    }

    private boolean isRepsMode() {
        // Reads the view state set by updateModeLayouts. This is also called from the Timer thread
        // in the tick routines.
        return repsLayout.getVisibility() == View.VISIBLE;
    }

    private void endSession() {
        // Speech resources are released only while attached to a context. stopAction runs either
        // way.
        if (getContext() != null) {
            finished = false;
            AdDisplayHelper.INSTANCE.release(getContext());
        }
        stopAction(1);
    }

    private void stopAction(int stage) {
        stopActionWithResult(stage);
    }

    /** 停止计时并通知监听器 */
    private void stopActionWithResult(int stage) {
        if (!isActionReady()) return;

        // Setting isStopped makes any tick already queued on the Timer thread return before
        // counting.
        isStopped = true;
        timeProgressBar.setProgress(0);
        cancelTimer();
        // Only the progress, clock and check messages are removed. A pending msgNextAction or
        // msgUpdateTime can still be delivered.
        uiHandler.removeMessages(msgUpdateProgress);
        uiHandler.removeMessages(msgUpdateClock);
        uiHandler.removeMessages(msgCheckPaused);
        // The stage value tells the listener why the action stopped. Both navigation paths pass 1.
        if (listener != null) listener.onProgress(stage);
    }

    /**
     * Restarts the current action in place. initData clears isStopped and starts a fresh timer,
     * and isStopped is set again only after initData returns, so the new timer's ticks return
     * early until isStopped is cleared again.
     */
    private void quitWorkout() {
        try {
            timeProgressBar.setProgress(0);
            cancelTimer();
            uiHandler.removeMessages(msgUpdateProgress);
            uiHandler.removeMessages(msgCheckPaused);
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        isStopped = true;
    }

    private void pauseAction() {
        if (!isActionReady()) return;

        if (lottiePlayer != null) lottiePlayer.pause();
        // Phase 2 is written here and again in showPauseLayout.
        BLDoActionActivity.currentWorkout.phase = 2;
        showPauseLayout();
    }

    /**
     * Shows the overlay and the host's container, resets pausedTicks, sets playState to
     * stateRunning and switches the pause button to the play icon.
     */
    private void showPauseLayout() {
        if (!isActionReady()) return;

        pauseLayout.setVisibility(View.VISIBLE);
        setPauseLayoutVisible(true);
        pausedTicks = 0;
        playState = stateRunning;
        pauseButton.setImageResource(DrawableRes.playIcon);
        BLDoActionActivity.currentWorkout.phase = 2;
    }

    private void reportProgress() {
        if (!isActionReady()) return;

        // The clock is refreshed before the host opens its pause screen with the overall progress.
        updateClockText();
        BLDoActionActivity activity = (BLDoActionActivity) getActivity();
        activity.openPauseScreen(getOverallProgress());
    }

    /** 隐藏倒计时文字 */
    private void hideCountdown() {
        if (!isActionReady()) return;

        countdownText.setVisibility(View.GONE);
    }

    /**
     * 交替（两步式）逻辑
     */
    private void onStepTickAlternate() {
        // Counts on odd ticks, two ticks per count. With time 10 the count reaches 11, ending the
        // action, on tick 21.
        BLDoActionActivity.WorkoutState workout = BLDoActionActivity.currentWorkout;
        if (workout == null) return;
        uiHandler.sendEmptyMessage(msgCheckPaused);

        if (elapsedTicks % 2 == 1) {
            if (currentCount <= workout.getCurrentActionList().time) {
                currentCount++;
                if (!isRepsMode()) {
                    if (currentCount == workout.getCurrentActionList().time + 1) {
                        cancelTimer();
                        uiHandler.sendEmptyMessage(msgNextAction);
                        return;
                    }
                    uiHandler.sendEmptyMessage(msgUpdateTime);
                }
            }
            uiHandler.sendEmptyMessage(msgUpdateProgress);
            // At tick 7, with voice data and sound on, the tip is announced, and the count is also
            // spoken when notification settings are enabled and nothing else is pending.
            if (isVoiceEnabled && elapsedTicks == 7 && workout.isSoundOn()) {
                speakAction(true);
                if (NotificationSettings.getInstance().isEnabled(getActivity())
                        && !isRepsMode()) {
                    if (!finished) {
                        if (!NotificationSettings.isMuted(getActivity())) {
                            AdDisplayHelper.INSTANCE.speakInternal(getActivity(), "" + currentCount, true, null, true);
                        }
                    }
                }
            } else if (!finished && !NotificationSettings.isMuted(getActivity()) && !isRepsMode()) {
                AdDisplayHelper.INSTANCE.speakInternal(getActivity(), "" + currentCount, true, null, true);
            }
        }
        uiHandler.sendEmptyMessage(msgUpdateClock);
    }

    // ---------------- UI 更新 ----------------
    private void updateLikeButtons() {
        if (!isActionReady()) return;
        long workoutId = BLDoActionActivity.currentWorkout.getWorkoutVo().getWorkoutId();
        int day = WorkoutUtils.getLastValue(getActivity());
        int index = BLDoActionActivity.currentWorkout.actionIndex;
        int actionId = BLDoActionActivity.currentWorkout.getCurrentActionList().actionId;
        // The status is looked up by workout id, day, action index and action id. A status other
        // than 0, 1 or 2 leaves both icons unchanged.
        int status = WorkoutRecords.getRecordStatus(getActivity(), workoutId, day, index, actionId);
        switch (status) {
            case 0: // 忽略
                likeButton.setImageResource(DrawableRes.likeIdle);
                dislikeButton.setImageResource(DrawableRes.dislikeIdle);
                break;
            case 1: // 喜欢
                likeButton.setImageResource(getLikedIconRes());
                dislikeButton.setImageResource(DrawableRes.dislikeIdle);
                break;
            case 2: // 不喜欢
                likeButton.setImageResource(DrawableRes.likeIdle);
                dislikeButton.setImageResource(getDislikedIconRes());
                break;
        }
    }

    /**
     * 保存进度
     */
    private void saveProgress() {
        if (!isActionReady()) return;
        // A restarted workout writes no progress.
        if (BLDoActionActivity.currentWorkout.isRestart) return;
        PreferenceHelper.saveIntValue(getActivity(), WorkoutUtils.getCurrentKey(getActivity()),
                WorkoutUtils.getLastValue(getActivity()));

        PreferenceHelper.saveTimestampFor(getActivity(), WorkoutUtils.getCurrentKey(getActivity()), System.currentTimeMillis());

        int day = WorkoutUtils.getLastValue(getActivity());
        int level = WorkoutUtils.getSavedLevel(getActivity());

        // A record is written only when the level and day are known and actionIndex lies within
        // the list. For example, index 3 of 12 actions gives 25 percent, and finishing all 12
        // gives 100.
        if (BLDoActionActivity.currentWorkout.actionList != null && level != -1 && day != -1
                && BLDoActionActivity.currentWorkout.actionList.size() > 0
                && BLDoActionActivity.currentWorkout.actionIndex <= BLDoActionActivity.currentWorkout.actionList.size()) {
            int max = BLDoActionActivity.currentWorkout.actionList.size();
            int current = BLDoActionActivity.currentWorkout.actionIndex;
            int percent = current * 100 / max;
            WorkoutUtils.saveRecord(getActivity(), level, day, percent, System.currentTimeMillis());
        }
    }

    private void setPauseLayoutVisible(boolean visible) {
        if (!isActionReady()) return;

        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof BLDoActionActivity) {
            BLDoActionActivity actionActivity = (BLDoActionActivity) activity;
            // The host container may not exist yet. In that case the call does nothing rather than
            // fail.
            if (actionActivity.container == null) return;
            actionActivity.container.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void updateModeLayouts() {
        if (!isActionReady()) return;
        // Actions that are neither reps nor duration units use the reps layout. This must run
        // before bindActionInfo because isRepsMode reads this visibility.
        if (!BLDoActionActivity.currentWorkout.isRepsUnit() && !BLDoActionActivity.currentWorkout.isDurationUnit()) {
            repsLayout.setVisibility(View.VISIBLE);
            timeLayout.setVisibility(View.GONE);
        } else {
            repsLayout.setVisibility(View.GONE);
            timeLayout.setVisibility(View.VISIBLE);
        }
        uiHandler.sendEmptyMessage(msgUpdateTime);
    }

    private void setupLikeButtons() {
        // The buttons' icons are refreshed first, so they reflect the stored status before any
        // tap.
        if (!isAdded()) return;

        dislikeButton.setVisibility(View.VISIBLE);
        likeButton.setVisibility(View.VISIBLE);
        updateLikeButtons();
        dislikeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isActionReady()) return;

                pulseView(dislikeButton);
                long workoutId = BLDoActionActivity.currentWorkout.getWorkoutVo().getWorkoutId();
                int day = WorkoutUtils.getLastValue(getActivity());
                BLDoActionActivity.WorkoutState workout = BLDoActionActivity.currentWorkout;
                int index = workout.actionIndex;
                int actionId = workout.getCurrentActionList().actionId;
                // A dislike tap records through recordSuccess, and the feedback screen opens only
                // if the status read back afterwards is 2.
                WorkoutRecords.recordSuccess(getActivity(), workoutId, day, index, actionId);
                updateLikeButtons();
                if (WorkoutRecords.getRecordStatus(getActivity(), workoutId, day, index, actionId) == 2) {
                    DisLikeFeedbackActivity.start(getActivity(), workoutId, day, index, actionId);
                }
            }
        });
        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isActionReady()) return;

                pulseView(likeButton);
                FragmentActivity activity = getActivity();
                long workoutId = BLDoActionActivity.currentWorkout.getWorkoutVo().getWorkoutId();
                int day = WorkoutUtils.getLastValue(getActivity());
                BLDoActionActivity.WorkoutState workout = BLDoActionActivity.currentWorkout;
                // A like tap records through recordFailure and then redraws both icons from the
                // stored status.
                WorkoutRecords.recordFailure(activity, workoutId, day, workout.actionIndex, workout.getCurrentActionList().actionId);
                updateLikeButtons();
            }
        });
    }

    private void addProgressSegments(int count, int segmentWidth, ViewGroup container) {
        if (!isAdded()) return;

        // The first segment hides its divider. The last takes the rest of the screen width to
        // absorb rounding: with a width of 1080 and 7 actions, segments are 154 and the last is
        // 1080 - 924 = 156.
        for (int i = 0; i < count; i++) {
            View segment = LayoutInflater.from(getActivity()).inflate(LayoutRes.progressSegmentLayout, null);
            if (i == 0) {
                segment.setLayoutParams(new ViewGroup.LayoutParams(segmentWidth, ViewGroup.LayoutParams.MATCH_PARENT));
                segment.findViewById(ViewIds.segmentDivider).setVisibility(View.GONE);
            } else if (i == count - 1) {
                int metricsWidth = getResources().getDisplayMetrics().widthPixels;
                segment.setLayoutParams(new ViewGroup.LayoutParams(metricsWidth - (count - 1) * segmentWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                segment.setLayoutParams(new ViewGroup.LayoutParams(segmentWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            container.addView(segment);
        }
    }

    // ---------------- 其他工具 ----------------
    private void bindActionInfo() {
        if (!isActionReady()) return;

        // Mode flags are read from the current action before the timer starts, since the tick
        // routines branch on them.
        isVoiceEnabled = ActionDataManager.getInstance(getActivity()).hasSavedData();
        isCountdown = BLDoActionActivity.currentWorkout.isRepsUnit();
        isStepMode = BLDoActionActivity.currentWorkout.isTwoStepMode();

        if (TextUtils.isEmpty(BLDoActionActivity.currentWorkout.videoUrl)) {
            helpButton.setVisibility(View.GONE);
        } else {
            helpButton.setVisibility(View.VISIBLE);
        }

        ActionVo action = BLDoActionActivity.currentWorkout.getCurrentAction();
        ActionListVo step = BLDoActionActivity.currentWorkout.getCurrentActionList();
        // The counters are reset before startTimer so the time bar and the first tick start from
        // zero, overwriting any values restored in onViewStateRestored.
        elapsedTicks = 0;
        currentCount = 0;
        pausedTicks = 0;
        startTimer();
        WorkoutUtils.setTextOrEmpty(actionNameText, BLDoActionActivity.currentWorkout.getCurrentAction().name);
        if (isRepsMode()) {
            String reps = StringDecoder.decode("", "") + step.time;
            // In right-to-left layouts the fixed text moves after the number instead of before it.
            if (AppContext.isRtl(getActivity())) {
                reps = step.time + StringDecoder.decode("", "");
            }
            timeText.setText(reps);
        }
        if (action.alternation && !BLDoActionActivity.currentWorkout.isRestart) {
            // Alternating actions show half the target next to the suffix, so time 20 shows 10.
            // Restarted workouts hide this line.
            String alt = getString(StringRes.alternateSuffix) + StringDecoder.decode("", "") + (step.time / 2);
            if (AppContext.isRtl(getActivity())) {
                alt = (step.time / 2) + StringDecoder.decode("", "") + getString(StringRes.alternateSuffix);
            }
            alternateText.setText(alt);
            alternateText.setVisibility(View.VISIBLE);
        } else {
            alternateText.setVisibility(View.GONE);
        }
        updateClockText();
    }

    private void speakText(final String text, boolean override, boolean extraFlag) {
        if (!isActionReady()) return;
        // Speaking is skipped while another announcement is pending, that is, while finished is
        // true.
        if (finished) return;
        if (TextUtils.isEmpty(text)) return;

        // Speech runs only if the preference, true by default, is on. finished stays true until
        // the callback returns the same text, ignoring case.
        if (PreferenceHelper.getBoolean2(getActivity(), StringDecoder.decode("", ""), true)) {
            finished = true;
            AdDisplayHelper.INSTANCE.speakRequest(getActivity(),
                    new AdRequest(text),
                    override, new AdResultCallback() {
                        @Override
                        public void onResult(String spokenText) {
                            if (text != null && spokenText != null) {
                                if (TextUtils.equals(spokenText.toLowerCase(), text.toLowerCase())) {
                                    finished = false;
                                }
                            }
                        }
                    }, true);
        }
    }

    // ------------ Fragment 生命周期 ------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        SignatureGuardFirst.verify(context);
        StartupInit.init(context);
    }

    /** 启动计时器 */
    public void startTimer() {
        if (!isActionReady()) return;

        // Sets the bar's max in ticks: time for isCountdown, time * 2 - 1 for two-step mode, and
        // time * 4 - 1 otherwise. For example, time 10 in four-tick mode gives 39.
        int count = BLDoActionActivity.currentWorkout.getCurrentActionList().time;
        if (!isCountdown) {
            if (isStepMode) {
                count *= 2;
            } else {
                count *= 4;
            }
            count -= 1;
        }

        timeProgressBar.setMax(count);
        timeProgressBar.setProgressDrawable(DrawableFactory.createProgressLayer(-1184275,
                BLDoActionActivity.currentWorkout.getLevelColor()));
        timeProgressBar.setProgress(elapsedTicks);
        // A new Timer is built every time because a cancelled one can't schedule tasks.
        if (tickTimer == null) {
            tickTimer = new Timer(); // 初始化
        } else {
            tickTimer.cancel();
            tickTimer = new Timer(); // 重新创建
        }

        // The first run is one second after scheduling, then once a second on the Timer's own
        // thread.
        tickTimer.schedule(
                new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            if (!isActionReady()) return;
                            // While paused, ticks only add to pausedTicks, so elapsedTicks and the
                            // count stay where they are.
                            if (playState == statePaused) {
                                pausedTicks++;
                                return;
                            }
                            // In reps mode ticks keep running past the target count. Otherwise
                            // they stop once currentCount is above time.
                            if (currentCount <= BLDoActionActivity.currentWorkout.getCurrentActionList().time || isRepsMode()) {
                                if (isStopped) return;

                                if (!isActionReady()) return;
                                // Checked again because the UI thread can pause or stop the action
                                // between the first check and here.
                                if (playState == statePaused) return;

                                elapsedTicks++;
                                if (isCountdown) {
                                    onTimedTick(); // 按秒
                                } else if (isStepMode) {
                                    // 交替
                                    onStepTickAlternate();
                                } else {
                                    onStepTick();
                                }
                            }
                        } catch (Exception e) {
                            // An exception escaping a TimerTask ends the Timer's thread, so it is
                            // caught to keep later ticks running.
                            e.printStackTrace();
                        }
                    }
                },
                1000,
                1000
        );
    }
    // ------------ 动画播放 ------------
    public void playLottieAnimation() {
        if (!isActionReady()) return;
        if (this.actionPlayView == null) return;
        // An existing player is released but kept as an object, then attached again to the view
        // with the current action's frames.
        if (lottiePlayer != null) lottiePlayer.release();

        if (this.lottiePlayer == null) {
            this.lottiePlayer = new LottiePlayer(getActivity());
        }
        lottiePlayer.attachView(this.actionPlayView);
        lottiePlayer.setFrames(BLDoActionActivity.currentWorkout.getActionFrames());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 清理消息与 Lottie，防止泄漏
        uiHandler.removeCallbacksAndMessages(null);
        releaseLottie();
        pauseLayout = null;
        actionsProgressBar = null;
    }

    public void advanceAction() {
        if (!isActionReady()) return;

        // The finish sound plays unless muted, before any state changes.
        if (!NotificationSettings.isMuted(getActivity())) {
            MySoundUtil.getInstance(getActivity()).playSound(MySoundUtil.FINISH);
        }

        // The two flags are written only once, the first time an action is finished.
        if (!PreferenceHelper.getBoolean2(getActivity(), StringDecoder.decode("", ""), false)) {
            PreferenceHelper.saveBoolean(getActivity(), StringDecoder.decode("", ""), true);
            PreferenceHelper.saveBoolean(getActivity(), StringDecoder.decode("", ""), true);
        }

        if (BLDoActionActivity.currentWorkout.actionList.size() == 0) {
            endSession();
            return;
        }

        BLDoActionActivity.WorkoutState currentWorkout = BLDoActionActivity.currentWorkout;
        if (isFinishing) {
            // With isFinishing set, 31 elapsed ticks credit 30000 ms.
            currentWorkout.elapsedTime = currentWorkout.elapsedTime + (elapsedTicks - 1) * 1000;
        } else {
            currentWorkout.elapsedTime = currentWorkout.elapsedTime + elapsedTicks * 1000;
        }

        playState = stateRunning;
        currentWorkout.actionIndex++;
        currentWorkout.refresh(getActivity());
        // Moving onto the last action triggers the interstitial hook, if one is registered.
        if (BLDoActionActivity.currentWorkout.actionIndex == BLDoActionActivity.currentWorkout.actionList.size() - 1) {
            try {
                if (ActionDataManager.getInstance(getActivity()).stepListener != null) {
                    ActionDataManager.getInstance(getActivity()).stepListener.showInterstitial(getActivity());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // actionIndex equal to the list size means every action is done. This block then stores
        // the completion values, updates max progress and marks all data ready.
        if (BLDoActionActivity.currentWorkout.actionIndex == BLDoActionActivity.currentWorkout.actionList.size()) {
            PreferenceHelper.saveIntValue(getActivity(), StringDecoder.decode("", ""),
                    WorkoutUtils.getStubValue(getActivity()));
            PreferenceHelper.saveIntValue(getActivity(), StringDecoder.decode("", ""),
                    WorkoutUtils.getSavedLevel(getActivity()));
            WorkoutUtils.updateMaxProgress(getActivity());
            ActionDataManager.getInstance(getActivity()).markAllReady();
            AdDisplayHelper.INSTANCE.speak(getActivity(), "", true);
        }
        saveProgress();
        endSession();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (!isActionReady()) return;

        // Only the two counters are saved, so a restored fragment resumes the count but not the
        // pause or mode flags.
        outState.putInt(StringDecoder.decode("", ""), currentCount);
        outState.putInt(StringDecoder.decode("", ""), elapsedTicks);
    }

    // ================== 初始化 ==================
    @Override
    public void initViews() {
        // Every view found here is used later without a null check, so each id must exist in the
        // layout from getLayoutId.
        countdownText = (TextView) getViewById(ViewIds.countdownText);
        pauseLayout = (RelativeLayout) getViewById(ViewIds.pauseLayout);
        backButton = (ImageButton) getViewById(ViewIds.backButton);
        helpButton = (ImageView) getViewById(ViewIds.helpButton);
        actionPlayView = (ActionPlayView) getViewById(ViewIds.actionPlayView);
        skipButton = (ImageView) getViewById(ViewIds.skipButton);
        timeProgressBar = (ProgressBar) getViewById(ViewIds.timeProgressBar);
        soundButton = (ImageView) getViewById(ViewIds.soundButton);
        containerLayout = (RelativeLayout) getViewById(ViewIds.containerLayout);
        pauseButton = (ImageView) getViewById(ViewIds.pauseButton);
        actionsProgressBar = (ProgressBar) getViewById(ViewIds.actionsProgressBar);
        indicatorLayout = (LinearLayout) getViewById(ViewIds.indicatorLayout);
        actionNameText = (TextView) getViewById(ViewIds.actionNameText);
        alternateText = (TextView) getViewById(ViewIds.alternateText);
        hintButton = (ImageView) getViewById(ViewIds.hintButton);
        doneButton = (ImageView) getViewById(ViewIds.doneButton);
        finishButton = getViewById(ViewIds.finishButton);
        prevIcon = getViewById(ViewIds.prevIcon);
        timeText = (TextView) getViewById(ViewIds.timeText);
        repsLayout = getViewById(ViewIds.repsLayout);
        timeLayout = getViewById(ViewIds.timeLayout);
        prevButton = (ImageView) getViewById(ViewIds.prevButton);
        likeButton = (ImageView) getViewById(ViewIds.likeButton);
        dislikeButton = (ImageView) getViewById(ViewIds.dislikeButton);
        clockText = (TextView) getViewById(ViewIds.clockText);
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.actionFragmentLayout;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // The keys must match the ones written in onSaveInstanceState.
            this.currentCount = savedInstanceState.getInt(StringDecoder.decode("", ""));
            this.elapsedTicks = savedInstanceState.getInt(StringDecoder.decode("", ""));
        }
    }

    @Override
    public void initData() {
        super.initData();

        Logger.log(StringDecoder.decode("", ""));

        // isStopped is cleared before the readiness check, so a later initListeners or tick can
        // run even if the rest of initData is skipped.
        isStopped = false;

        if (!isActionReady()) return;

        // Order matters: the layout mode must be set before bindActionInfo, which starts the timer
        // and reads isRepsMode.
        updateModeLayouts();
        bindActionInfo();

        skipButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                advanceAction();
            }
        });
        helpButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                if (!isActionReady()) {
                    return;
                }
                BLDoActionActivity activity = (BLDoActionActivity) getActivity();
                activity.openExerciseInfo(3);
            }
        });

        soundButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (!isActionReady()) {
                    return;
                }
                showQuitDialog();
            }
        });

        ThrottledClickListener clickListener = new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                // Back and pause share one throttled listener that branches on the view id.
                if (view.getId() == ViewIds.backButton) {
                    if (!isAdded() || !(getActivity() instanceof BLDoActionActivity)) {
                        return;
                    }
                    ((BLDoActionActivity) getActivity()).exitWorkout();
                } else if (view.getId() == ViewIds.pauseButton) {
                    if (!isAdded()) return;

                    // The pause tap logs an event and then opens the host's pause screen with the
                    // current progress.
                    EventLogger.logEvent(getActivity(), StringDecoder.decode("", ""), "");
                    reportProgress();
                }
            }
        };

        backButton.setOnClickListener(clickListener);
        pauseButton.setOnClickListener(clickListener);

        hintButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                if (!isActionReady()) {
                    return;
                }
                BLDoActionActivity activity = (BLDoActionActivity) getActivity();
                activity.openExerciseInfo(2);
            }
        });

        actionPlayView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                if (!isActionReady()) {
                    return;
                }
                BLDoActionActivity activity = (BLDoActionActivity) getActivity();
                activity.openExerciseInfo(2);
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                advanceAction();
            }
        });

        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                advanceAction();
            }
        });

        skipButton.setBackground(DrawableFactory.createRippleRect(16777215,
                (int) getResources().getDimension(DimenRes.cornerRadius), -6710887));
        prevButton.setBackground(DrawableFactory.createRippleRect(16777215,
                (int) getResources().getDimension(DimenRes.cornerRadius), -6710887));
        finishButton.setBackground(DrawableFactory.createRippleRect(16777215,
                (int) getResources().getDimension(DimenRes.cornerRadius), -6710887));
        prevIcon.setBackground(DrawableFactory.createRippleRect(16777215,
                (int) getResources().getDimension(DimenRes.cornerRadius), -6710887));

        // The previous-action controls are hidden on the first action, so actionIndex can't go
        // below 0 through them.
        if (BLDoActionActivity.currentWorkout.actionIndex == 0) {
            prevIcon.setVisibility(View.GONE);
            prevButton.setVisibility(View.GONE);
        } else {
            prevIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToPreviousAction();
                }
            });
            prevButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToPreviousAction();
                }
            });
            prevIcon.setVisibility(View.VISIBLE);
            prevButton.setVisibility(View.VISIBLE);
        }

        int total = BLDoActionActivity.currentWorkout.actionList.size();
        // Each action is worth 100 on the overall bar, which matches getOverallProgress.
        actionsProgressBar.setMax(total * 100);
        actionsProgressBar.setProgress(BLDoActionActivity.currentWorkout.actionIndex * 100);
        actionsProgressBar.setProgressDrawable(DrawableFactory.createProgressLayer(16777215, BLDoActionActivity.currentWorkout.getLevelColor()));

        float width = (float) getResources().getDisplayMetrics().widthPixels;
        // Each segment's width is the screen width divided by the number of actions, rounded down.
        // addProgressSegments gives the remainder to the last segment.
        int segmentWidth = (int) (width / total);

        addProgressSegments(total, segmentWidth, indicatorLayout);

        // msgInitProgress passes even while paused, so the bars are drawn at once.
        uiHandler.sendEmptyMessage(msgInitProgress);
        playLottieAnimation();
        // Setup ends with the pause overlay shown through pauseAction.
        pauseAction();
        setupLikeButtons();

        doneButton.setBackground(DrawableFactory.createRippleRect(
                DayStateResources.getStateColor(getActivity(), BLDoActionActivity.currentWorkout.level),
                0, -1));
        // Special day states take a different tint for the done button's icon.
        int tintRes = DayStateResources.isSpecialState(BLDoActionActivity.currentWorkout.level)
                ? ColorRes.specialTint : ColorRes.normalTint;
        doneButton.setImageTintList(ColorStateList.valueOf(
                ContextCompat.getColor(requireContext(), tintRes)));

        if (BLDoActionActivity.currentWorkout.isDurationUnit()) {
            clockText.setVisibility(View.VISIBLE);
        } else {
            clockText.setVisibility(View.GONE);
        }

        // 设置背景色
        FragmentActivity parent = getActivity();
        if (parent != null && parent instanceof BLDoActionActivity) {
            BLDoActionActivity actionActivity = (BLDoActionActivity) parent;
            actionActivity.setRootBackground(getResources().getColor(ColorRes.normalTint));
        }
    }

    @Override
    public void initListeners() {
        // Clears the stop flag and starts a fresh timer, replacing any running one. The value 99
        // is shown until the queued msgUpdateProgress sets the bar to elapsedTicks.
        isStopped = false;
        startTimer();
        resumeLottie();
        timeProgressBar.setProgress(99);
        uiHandler.sendEmptyMessage(msgUpdateProgress);
    }

    public boolean handlePausedState() {
        // Returns true only when playState is statePaused, after showing the pause overlay again.
        if (playState == statePaused) {
            pauseAction();
            return true;
        } else {
            return false;
        }
    }

    public void releaseLottie() {
        if (lottiePlayer != null) {
            lottiePlayer.release();
            // The field is cleared so playLottieAnimation builds a new player next time.
            lottiePlayer = null;
        }
    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 9980 is handled here: it shows the default banner in containerLayout
        // and consumes the result. Other codes go to the base class.
        if (isAdded() && requestCode == 9980) {
            BannerView.showDefault(getActivity(), containerLayout,
                    getString(StringRes.bannerPlacement, ""), false);
            return true;
        }
        return super.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onHostPause() {
        // Ticks keep firing but return early while isStopped is true. Counting resumes only after
        // isStopped is cleared, for example by initListeners or initData.
        isStopped = true;

        if (uiHandler != null) {
            uiHandler.removeMessages(msgUpdateProgress);
            uiHandler.removeMessages(msgUpdateClock);
            uiHandler.removeMessages(msgCheckPaused);
        }
        pauseLottie();
    }

    public void pauseLottie() {
        if (lottiePlayer != null) {
            lottiePlayer.pause();
        }
    }

    public void resumeLottie() {
        if (lottiePlayer != null) {
            lottiePlayer.resume();
        }
    }

    public void setSkipEnabledFlag(boolean enabled) {
        // Only stores the flag.
        this.isSkipEnabled = enabled;
    }
}
