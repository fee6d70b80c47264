/*
 * Runs the timed countdown shown before each exercise: the rest between actions, or a get-ready
 * period before the first one. A java.util.Timer thread lowers secondsLeft once per second and
 * fires spoken prompts at set marks, while the Handler redraws the circular view and timer text
 * every 30 ms and ends the countdown once secondsLeft reaches zero. Both sides read and write the
 * static BLDoActionActivity.workoutState for action data, colours and elapsed time. The host calls
 * initViews to bind views, configure them and start the timer, initListeners to resume, and
 * onHostPause to pause; stopWithReason hands a reason code to listener (0 when time runs out, 6 on
 * skip or quit).
 */
package app.workout.countdown;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.google.android.ui.widget.play.ActionPlayView;
import com.cytevex.widget.LottiePlayer;
import com.cylalor.thirtydaylib.activity.BLDoActionActivity;
import com.cylalor.thirtydaylib.utils.DayStateResources;
import com.cylalor.thirtydaylib.utils.WorkoutUtils;
import com.cylalor.thirtydaylib.utils.DrawableFactory;
import com.cylalor.thirtydaylib.utils.MySoundUtil;
import com.cylalor.thirtydaylib.utils.PreferenceHelper;
import com.cylalor.thirtydaylib.utils.SoundOptionsLauncher;
import com.cylalor.thirtydaylib.views.CountDownView.CountDownBaseView;

import app.ads.AdDisplayHelper;
import app.actionflow.ActionDataManager;
import app.actionflow.ColorRes;
import app.actionflow.LayoutRes;
import app.actionflow.StringRes;
import app.actionflow.ViewIds;
import app.exercise.model.GuideTip;
import app.security.sign.IntegrityGuard;
import app.guard.two.SignatureGuard;

import settings.NotificationSettings;
import adsdk.AdRequest;

import adresult.AdResultCallback;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import strings.StringDecoder;

import analytics.EventLogger;

import ui.ThrottledClickListener;

public class CountdownFragment extends BaseActionFragment {

    public static final String TAG = StringDecoder.decode("", "");
    /**
     * startPlayer drives startPlayView for later actions and nextPlayer drives nextPlayView for
     * the first action; each is created in a posted Runnable and set back to null by
     * releaseAnimations.
     */
    private LottiePlayer startPlayer, nextPlayer;
    /**
     * Handler message codes: tickMessage posts itself again every 30 ms while the countdown runs,
     * and progressMessage is a single request to refresh the progress bar, sent by the timer
     * thread each second.
     */
    private final int tickMessage = 0;
    private final int progressMessage = 2;
    /**
     * startCount stays -1 unless setStartCount gave a value; a value of 0 or more replaces
     * secondsLeft in setupUi and stops speakStartPrompt from speaking. secondsLeft is lowered by
     * the timer thread and read by the Handler and by countDownView through its CountProvider.
     */
    private int startCount = -1, secondsLeft = 30;
    /**
     * Each use adds 10 seconds to this countdown and to every later rest built by setupUi, until
     * reset() clears it.
     */
    private int speedUpCount;// The number of times user use sped up
    private boolean paused = false;
    /**
     * Full length of the current countdown; countDownView is always given the elapsed part,
     * totalSeconds - secondsLeft.
     */
    private int totalSeconds = 10;
    private String actionName;
    private final int stateRunning = 10;
    private final int stateDone = 11;
    /**
     * While stateDone holds, the timer task stops lowering secondsLeft, the Handler stops
     * invalidating the view, and handleBackPressed consumes back and resets to stateRunning.
     */
    private int state = stateRunning;// 10: running, 11: done
    /**
     * A new Timer is made on each startTimer call, because a cancelled Timer cannot take new
     * tasks.
     */
    private Timer countdownTimer;

    // UI Components
    private View quitButton;
    private TextView timerText, titleText, levelText, nameText, durationText, dayText, speedButton, skipButton;
    private ImageView infoButton, voiceButton, exerciseInfoButton;
    private View helpButton, normalContainer;
    private ImageButton backButton;
    private ConstraintLayout trialContainer;
    private LinearLayout adContainer;
    private CountDownBaseView countDownView;
    /**
     * Kept in saved instance state so a recreated fragment does not speak the opening prompt a
     * second time.
     */
    public boolean startPromptPlayed = false;
    private ActionPlayView startPlayView, nextPlayView;
    private ProgressBar progressBar;
    private LinearLayout stepContainer;
    /**
     * Runs on the Handler's looper, so every view update the timer thread needs goes through here
     * as a message.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages still queued after the fragment is no longer ready are dropped.
            if (!isActionReady()) {
                return;
            }
            // A tick that arrives while paused is not posted again, so the 30 ms loop stops until
            // startTimer posts a new tick.
            if (msg.what == tickMessage && !paused) {
                if (state != stateDone) {
                    if (countDownView != null)
                        countDownView.invalidate();
                }
                timerText.setText(WorkoutUtils.formatDuration(secondsLeft));
                // Zero ends the loop: the tick is not posted again and finishWorkout reports
                // reason 0. The timer thread brings secondsLeft to zero, so the countdown ends on
                // the first tick after that.
                if (secondsLeft == 0) {
                    finishWorkout();
                } else {
                    handler.sendEmptyMessageDelayed(tickMessage, 30);
                }
            } else if ((msg.what == progressMessage) & !paused) {
                if (state != stateDone)
                    progressBar.setProgress(getProgressValue());
            }
        }
    };

    /**
     * The reference is kept after cancel; startTimer sees it is non-null and replaces it. The
     * timer task also calls this on its own thread.
     */
    private void cancelTimer() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    /**
     * The cast means the host activity must be a BLDoActionActivity; the callback ignores both
     * flags it receives.
     */
    private void showHelp() {
        if (!isActionReady()) {
            return;
        }

        ((BLDoActionActivity) getActivity()).showSoundOptions(new SoundOptionsLauncher.ResultCallback() {
            @Override
            public void onResult(boolean settingsChanged, boolean optionsChanged) {
            }
        });
    }

    /**
     * Each action owns 100 units of the bar, whose max setupUi sets to actionList.size() * 100.
     * Example: actionIndex 2 of 5 gives 200 of 500, so the bar shows finished actions only, with
     * no share for the countdown in progress.
     */
    private int getProgressValue() {
        BLDoActionActivity.WorkoutState info = BLDoActionActivity.workoutState;
        if (info == null) return 0;
        return info.actionIndex * 100;
    }

    private void initCountDown() {
        if (!isActionReady()) {
            return;
        }
        // The view reads secondsLeft live through the CountProvider, so later changes from the
        // timer or the speed button show on its next invalidate without another call here.
        countDownView.setProgressDirection(ActionDataManager.getInstance(getActivity()).currentDay);
        countDownView.setCountChangeListener(new CountDownBaseView.CountProvider() {
            @Override
            public int getCount() {
                return secondsLeft;
            }
        });
        countDownView.setSpeed(secondsLeft);
        int color = BLDoActionActivity.workoutState.getLevelColor();
        countDownView.setColors(color, DayStateResources.getCardBackgroundColor(requireContext(), BLDoActionActivity.workoutState.level));
    }

    /**
     * Reason 0 means the countdown ran out on its own.
     */
    private void finishWorkout() {
        stopWithReason(0);
    }

    /**
     * paused is set before the timer is cancelled, so a timer task already running sees paused and
     * cancels itself instead of lowering the count again. The release call is skipped for reasons
     * 0 and 6, the two codes sent here by finishWorkout, skipAction and the quit button.
     */
    private void stopWithReason(int reason) {
        if (!isActionReady()) {
            return;
        }
        BLDoActionActivity.workoutState.hasStartPosition = false;
        paused = true;
        handler.removeMessages(tickMessage);
        if (reason != 6 && reason != 0)
            AdDisplayHelper.INSTANCE.release(getActivity());
        // Clears the speech-busy flag so later prompts are not blocked by speech that was cut off.
        finished = false;
        cancelTimer();
        if (null != listener)
            listener.onProgress(reason);
    }

    /**
     * Only the view is moved to the current elapsed time; secondsLeft and the timer are left
     * unchanged.
     */
    private void resetCountDown() {
        state = stateRunning;
        if (null != countDownView)
            countDownView.setSecondsLeft(totalSeconds - secondsLeft);
    }

    /**
     * Grey when the speed-up limit is reached, active colour otherwise; setupUi calls it once and
     * the speed button calls it again when the limit hits.
     */
    private void updateSpeedColor(boolean isEnable) {
        if (!isActionReady()) {
            return;
        }
        int colorResId;
        if (isEnable) {
            colorResId = ColorRes.colorActive;
        } else {
            colorResId = ColorRes.colorInactive;
        }
        speedButton.setTextColor(getResources().getColor(colorResId));
    }

    /**
     * Does nothing unless the host is a BLDoActionActivity with a non-null headerView; setupUi
     * shows the header for the first action and hides it for rests.
     */
    private void setHeaderVisible(boolean value) {
        if (!isActionReady()) {
            return;
        }
        FragmentActivity activity = getActivity();

        if (activity != null && activity instanceof BLDoActionActivity) {
            View headerView = ((BLDoActionActivity) activity).headerView;
            if (headerView == null)
                return;
            headerView.setVisibility(value ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Cleared once totalSeconds reaches 60; only reset() sets it back to true.
     */
    private boolean speedEnabled = true;

    public CountdownFragment() {
    }

    @Override
    public void initViews() {
        // Views must be bound first, since setupUi uses them all without null checks.
        bindViews();
        setupUi();
    }

    @Override
    public void initListeners() {
        // Also used to resume after onHostPause: it restarts the timer from the current
        // secondsLeft.
        initData();
    }

    @Override
    public void onHostPause() {
        // pauseCountdown already pauses the animations, so the second call here only repeats that.
        pauseCountdown();
        pauseAnimations();
    }

    public void bindViews() {
        backButton = (ImageButton) getViewById(ViewIds.backButton);
        nextPlayView = (ActionPlayView) getViewById(ViewIds.nextPlayView);
        titleText = (TextView) getViewById(ViewIds.titleText);
        quitButton = getViewById(ViewIds.quitButton);
        progressBar = (ProgressBar) getViewById(ViewIds.progressBar);
        stepContainer = (LinearLayout) getViewById(ViewIds.stepContainer);
        voiceButton = (ImageView) getViewById(ViewIds.voiceButton);
        countDownView = (CountDownBaseView) getViewById(ViewIds.countDownView);
        trialContainer = (ConstraintLayout) getViewById(ViewIds.trialContainer);
        normalContainer = getViewById(ViewIds.normalContainer);
        adContainer = (LinearLayout) getViewById(ViewIds.adContainer);
        skipButton = (TextView) getViewById(ViewIds.skipButton);
        nameText = (TextView) getViewById(ViewIds.nameText);
        durationText = (TextView) getViewById(ViewIds.durationText);
        dayText = (TextView) getViewById(ViewIds.dayText);
        startPlayView = (ActionPlayView) getViewById(ViewIds.startPlayView);
        helpButton = getViewById(ViewIds.helpButton);
        speedButton = (TextView) getViewById(ViewIds.speedButton);
        infoButton = (ImageView) getViewById(ViewIds.infoButton);
        exerciseInfoButton = (ImageView) getViewById(ViewIds.exerciseInfoButton);
        timerText = (TextView) getViewById(ViewIds.timerText);
        levelText = (TextView) getViewById(ViewIds.levelText);

    }


    @Override
    public int getLayoutId() {
        return LayoutRes.countdownFragment;
    }

    /**
     * The two verify calls run before any state is read, then the start-prompt flag is restored
     * from the saved bundle when one exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context ctx = getContext();
        IntegrityGuard.verifyIntegrity(ctx);
        SignatureGuard.verify(ctx);

        startPromptPlayed = false;
        if (savedInstanceState != null) {
            startPromptPlayed = savedInstanceState.getBoolean(StringDecoder.decode("", ""), startPromptPlayed);
        }
    }

    @Override
    public void onViewStateRestored(Bundle state) {
        super.onViewStateRestored(state);
        if (state != null) {
            // -1 marks a missing entry; any saved value replaces secondsLeft, and countDownView
            // must already be bound when this runs.
            int secondsLeft = state.getInt(StringDecoder.decode("", ""), -1);
            if (-1 != secondsLeft) {
                this.secondsLeft = secondsLeft;
                countDownView.setSecondsLeft(totalSeconds - secondsLeft);
            }
        }
    }


    @Override
    public void onDestroy() {
        // Players are released here and not in onDestroyView, so they live until the fragment
        // itself is destroyed.
        super.onDestroy();
        releaseAnimations();
    }

    /**
     * Clears the speed-up count and the once-per-countdown guards on details, tips and the
     * next-action prompt, so the next setupUi uses the base rest length and every prompt can run
     * again.
     */
    public void reset() {
        speedEnabled = true;
        speedUpCount = 0;
        tipsPending = false;
        detailsPending = false;
        nextActionPending = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved keys come from StringDecoder; onViewStateRestored and onCreate read the same calls
        // back.
        outState.putInt(StringDecoder.decode("", ""), secondsLeft);
        outState.putBoolean(StringDecoder.decode("", ""), startPromptPlayed);
    }

    /**
     * Returns true, meaning back was consumed, only when the countdown is in stateDone.
     */
    public boolean handleBackPressed() {
        if (state == stateDone) {
            resetCountDown();
            return true;
        }
        return false;

    }

    /**
     * Each player is set to null after release so pauseAnimations and resumeAnimations skip it.
     */
    public void releaseAnimations() {
        if (nextPlayer != null) {
            nextPlayer.release();
            nextPlayer = null;
        }
        if (startPlayer != null) {
            startPlayer.release();
            startPlayer = null;
        }
    }

    public void setupUi() {
        // paused and state are reset before the readiness check, so even an early return leaves
        // the fragment in the running state.
        paused = false;
        state = stateRunning;
        if (!isActionReady()) {
            return;
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAdded() && getActivity() instanceof BLDoActionActivity) {
                    ((BLDoActionActivity) getActivity()).onBackClicked();
                }
            }
        });
        // First action: a get-ready period of 10 seconds, or 20 when isTipFirstShown, shown in the
        // trial layout with the header visible and no speed button.
        if (BLDoActionActivity.workoutState.isFirstAction()) {
            int time = BLDoActionActivity.workoutState.isTipFirstShown() ? 20 : 10;
            secondsLeft = time;
            totalSeconds = time;
            normalContainer.setVisibility(View.GONE);
            trialContainer.setVisibility(View.VISIBLE);
            setHeaderVisible(true);
            speedButton.setVisibility(View.GONE);
        } else {
            // Rest: 10 seconds when shortRest, otherwise 30, plus 10 for each earlier speed-up.
            // Example: a 30 s rest after two speed-ups gives secondsLeft and totalSeconds of 50.
            // The second assignment replaces the first.
            int time = BLDoActionActivity.workoutState.shortRest ? 10 : 30;
            secondsLeft = time;
            secondsLeft = time + speedUpCount * 10;
            totalSeconds = secondsLeft;

            normalContainer.setVisibility(View.VISIBLE);
            trialContainer.setVisibility(View.GONE);

            try {
                // When a finishListener exists but showBanner returns false, the help button's
                // bottom margin drops to 0. Any exception, including a failed cast of the layout
                // params, is printed and the layout is left as it was.
                if (null != ActionDataManager.getInstance(getActivity()).finishListener &&
                        !ActionDataManager.getInstance(getActivity()).finishListener.showBanner(getActivity(), adContainer)) {
                    ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) helpButton.getLayoutParams();
                    layoutParams.bottomMargin = 0;
                    helpButton.setLayoutParams(layoutParams);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            setHeaderVisible(false);
            speedButton.setVisibility(View.VISIBLE);
        }
        updateSpeedColor(speedEnabled);
        // Each tap adds 10 seconds to both secondsLeft and totalSeconds, so elapsed time is
        // unchanged. Example: total 30 with 12 left becomes total 40 with 22 left, and 18 s still
        // elapsed. When totalSeconds reaches 60 it is capped there and the button is disabled;
        // later taps only set 60 again and show a toast.
        speedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isActionReady()) {
                    return;
                }
                if (!speedEnabled) {
                    totalSeconds = 60;
                    Toast.makeText(getActivity(), getString(StringRes.speedLimitMessage), Toast.LENGTH_SHORT).show();
                } else {
                    speedUpCount++;
                    secondsLeft += 10;
                    totalSeconds += 10;
                    countDownView.setSpeed(totalSeconds);
                    countDownView.setSecondsLeft(totalSeconds - secondsLeft);
                    if (totalSeconds >= 60) {
                        totalSeconds = 60;
                        speedEnabled = false;
                        updateSpeedColor(speedEnabled);
                    }
                }

            }
        });
        quitButton.setVisibility(View.VISIBLE);
        // The opening prompt is requested before the timer starts; it runs on its own thread and
        // returns at once when startPromptPlayed or finished is set.
        speakStartPrompt();
        initCountDown();
        // A startCount of 0 or more replaces the secondsLeft computed above, and the view shows
        // the matching elapsed time; otherwise the view starts at 0 elapsed.
        if (startCount >= 0)
            secondsLeft = startCount;
        if (startCount >= 0)
            countDownView.setSecondsLeft(totalSeconds - secondsLeft);
        else
            countDownView.setSecondsLeft(0);
        startTimer();

        // workoutState is dereferenced here before the null check on the next line, so that check
        // never changes the outcome.
        actionName = BLDoActionActivity.workoutState.getCurrentAction().name;
        if (BLDoActionActivity.workoutState != null && BLDoActionActivity.workoutState.isFirstAction()) {

            WorkoutUtils.setTextOrEmpty(titleText,actionName);
            startNextAnimation();

        } else {
            // Day text joins the day label, actionIndex + 1, a decoded separator and the action
            // count. Example: index 0 of 8 gives the label followed by 1, the separator and 8.
            WorkoutUtils.setTextOrEmpty(dayText,getString(StringRes.dayLabel) + " " + (BLDoActionActivity.workoutState.actionIndex + 1) + StringDecoder.decode("", "") + BLDoActionActivity.workoutState.actionList.size());
            WorkoutUtils.setTextOrEmpty(nameText,actionName);
            // When isRepsUnit is true, time is treated as seconds and formatted from time * 1000
            // ms; otherwise a decoded prefix is joined to the raw number.
            String time = BLDoActionActivity.workoutState.isRepsUnit() ? WorkoutUtils.formatElapsed(BLDoActionActivity.workoutState.getActionDetail().time * 1000) : StringDecoder.decode("", "") + BLDoActionActivity.workoutState.getActionDetail().time;
            WorkoutUtils.setTextOrEmpty(durationText,time);
            startActionAnimation();
        }
        // Quit does what skipAction does, releases AdDisplayHelper first and logs the remaining
        // seconds, then stops with reason 6.
        quitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isActionReady()) {
                    return;
                }
                AdDisplayHelper.INSTANCE.release(getActivity());
                // Spoken output is chosen first; the sound is played only when prompts are blocked
                // and notifications are off, and neither happens when both are turned off.
                if (!AdDisplayHelper.INSTANCE.isPromptBlocked(getActivity()))
                    AdDisplayHelper.INSTANCE.speak(getActivity(), getString(StringRes.startLabel), true);
                else if (!NotificationSettings.isNotificationsEnabled(getActivity()))
                    MySoundUtil.getInstance(getActivity()).playSound(MySoundUtil.soundIdFirst);
                EventLogger.logEventWithParams(getActivity(), StringDecoder.decode("", ""),
                        new String[]{StringDecoder.decode("", "")}, new String[]{"" + secondsLeft});
                stopWithReason(6);
            }
        });
        speedButton.setBackground(DayStateResources.getStateDrawable(requireContext(),BLDoActionActivity.workoutState.level));
        skipButton.setBackground(BLDoActionActivity.workoutState.getIconDrawable());
        // Logs the remaining seconds before skipAction; skipAction sends reason 6 to listener.
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isActionReady()) {
                    return;
                }
                EventLogger.logEventWithParams(getActivity(), StringDecoder.decode("", ""),
                        new String[]{StringDecoder.decode("", "")}, new String[]{"" + secondsLeft});
                skipAction();
            }
        });
        // ThrottledClickListener guards these page-opening buttons; help and exercise info both
        // open page 2, while info opens page 3.
        helpButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (!isActionReady()) {
                    return;
                }
                EventLogger.logEvent(getActivity(), StringDecoder.decode("", ""), "");
                ((BLDoActionActivity) getActivity()).openPage(2);
            }
        });
        // Opens the sound options dialog through showHelp, which also casts the host to
        // BLDoActionActivity.
        voiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isActionReady()) {
                    return;
                }

                showHelp();
            }
        });
        exerciseInfoButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (!isActionReady()) {
                    return;
                }
                ((BLDoActionActivity) getActivity()).openPage(2);
            }
        });
        infoButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (!isActionReady()) {
                    return;
                }
                ((BLDoActionActivity) getActivity()).openPage(3);
            }
        });
        int stepLength = BLDoActionActivity.workoutState.actionList.size();
        // The fill uses the level colour for the first action and for levels 420 and 419; every
        // other case gets translucent white. The max gives every action 100 units, matching
        // getProgressValue.
        progressBar.setProgressDrawable(DrawableFactory.createProgressLayer(0xFFFFFF, (BLDoActionActivity.workoutState.isFirstAction() || BLDoActionActivity.workoutState.level == 420 || BLDoActionActivity.workoutState.level == 419) ? BLDoActionActivity.workoutState.getLevelColor() : 0x44FFFFFF));
        progressBar.setMax(stepLength * 100);
        progressBar.setProgress(getProgressValue());

        // Step widths share the screen width, with the rounding remainder going to the last item
        // so the widths add up to the full width. Example: 1080 px over 7 steps gives 154 px each
        // and 1080 - 6 * 154 = 156 px for the last.
        float screenWidth = getResources().getDisplayMetrics().widthPixels;
        int itemWidth = (int) (screenWidth / stepLength);
        for (int i = 0; i < stepLength; i++) {
            // Items are inflated without a parent, so each one gets explicit LayoutParams before
            // it is added; only the first hides its divider.
            View item = LayoutInflater.from(getActivity()).inflate(LayoutRes.stepItem, null);
            View bar = item.findViewById(ViewIds.stepBar);
            if (!BLDoActionActivity.workoutState.isFirstAction())
                bar.setBackgroundColor(0x44FFFFFF);
            if (i == 0) {
                item.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
                item.findViewById(ViewIds.stepDivider).setVisibility(View.GONE);
            }
            else if (i == stepLength - 1) {
                item.setLayoutParams(new ViewGroup.LayoutParams(getResources().getDisplayMetrics().widthPixels - (stepLength - 1) * itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                item.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            stepContainer.addView(item);
        }
        // Sent once here to draw the progress bar; after that the timer thread sends one every
        // second.
        handler.sendEmptyMessage(progressMessage);
        levelText.setTextColor(BLDoActionActivity.workoutState.getTipColor());
        // Only rests recolour the host theme, using the level's primary colour.
        if (BLDoActionActivity.workoutState != null && !BLDoActionActivity.workoutState.isFirstAction()) {
            FragmentActivity activity = getActivity();
            if (activity != null && activity instanceof BLDoActionActivity) {
                ((BLDoActionActivity) activity).applyThemeColor(BLDoActionActivity.workoutState.getPrimaryColor());
            }
        }
    }

    public void pauseAnimations() {
        if (null != nextPlayer) {
            nextPlayer.pause();
        }
        if (null != startPlayer) {
            startPlayer.pause();
        }
    }

    /**
     * Resumes from the current secondsLeft: clears paused, turns the view's animation back on,
     * syncs elapsed time and restarts the timer, which cancels any earlier Timer.
     */
    @Override
    public void initData() {
        if (!isActionReady()) {
            return;
        }
        paused = false;
        if (null != countDownView) {
            countDownView.animating = true;
            countDownView.setSecondsLeft(totalSeconds - secondsLeft);
        }
        startTimer();
        resumeAnimations();
    }

    public void resumeAnimations() {
        if (null != nextPlayer) {
            nextPlayer.resume();
        }
        if (null != startPlayer) {
            startPlayer.resume();
        }
    }

    /**
     * Only read by setupUi and by the start-prompt thread, so it takes effect only when set before
     * setupUi runs.
     */
    public void setStartCount(int startCount) {
        this.startCount = startCount;
    }

    /**
     * Plays the start cue the same way the timer does at zero, then ends the countdown with reason
     * 6.
     */
    public void skipAction() {
        if (!isActionReady()) {
            return;
        }
        if (!AdDisplayHelper.INSTANCE.isPromptBlocked(getActivity()))
            AdDisplayHelper.INSTANCE.speak(getActivity(), getString(StringRes.startLabel), true);
        else if (!NotificationSettings.isNotificationsEnabled(getActivity()))
            MySoundUtil.getInstance(getActivity()).playSound(MySoundUtil.soundIdFirst);
        stopWithReason(6);
    }

    /**
     * The Timer is not cancelled here; its next run sees paused and cancels itself. Pending ticks
     * are removed so the 30 ms redraw stops at once.
     */
    public void pauseCountdown() {
        if (!isActionReady()) {
            return;
        }
        paused = true;
        if (null != handler)
            handler.removeMessages(tickMessage);
        if (null != countDownView) {
            countDownView.animating = false;
        }
        pauseAnimations();
    }

    /**
     * Runs once per countdown, guarded by nextActionPending until reset(). It needs
     * ActionDataManager to report saved data and at least one guide tip, then speaks tipText 1 s
     * later on the Handler, unless a preference (default true) is off or this is the first action.
     */
    private void speakNextAction() {
        if (!isActionReady()) {
            return;
        }
        if (!ActionDataManager.getInstance(getActivity()).hasSavedData()) {
            return;
        }
        if (nextActionPending) {
            return;
        }
        nextActionPending = true;
        finished = false;
        ArrayList<GuideTip> tips = BLDoActionActivity.workoutState.guideTips;
        if (tips != null && tips.size() > 0) {
            try {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (!isActionReady()) {
                            return;
                        }
                        if (!PreferenceHelper.getBoolean2(getActivity(), StringDecoder.decode("", ""), true)) {
                            return;
                        }
                        if (BLDoActionActivity.workoutState.isFirstAction()) {
                            return;
                        }
                        playVoice(BLDoActionActivity.workoutState.tipText, false, true);
                    }
                }, 1000);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    private boolean detailsPending = false;

    /**
     * Runs once per countdown, guarded by detailsPending, on a new thread, so the speech calls do
     * not block the caller.
     */
    private void speakActionDetails() {
        if (detailsPending) {
            return;
        }
        detailsPending = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!isActionReady()) {
                        return;
                    }
                    if (!AdDisplayHelper.INSTANCE.isPromptBlocked(getActivity())) {
                        // The callback receives the text of each finished utterance. When that
                        // matches the action name (for a non-alternating action) or the alternate
                        // label (for an alternating one), speakNextAction follows. Text matching
                        // tipText clears finished and speaks a single space.
                        AdResultCallback callback = new AdResultCallback() {
                            @Override
                            public void onResult(String msg) {
                                if (getContext() != null) {
                                    if ((!BLDoActionActivity.workoutState.getCurrentAction().alternation &&
                                            TextUtils.equals(normalizeText(msg), normalizeText(actionName)))) {
                                        speakNextAction();
                                    } else if (BLDoActionActivity.workoutState.getCurrentAction().alternation && TextUtils.equals(normalizeText(msg), normalizeText(getString(StringRes.alternateLabel)))) {
                                        speakNextAction();
                                    }

                                    if (TextUtils.equals(normalizeText(msg), normalizeText(getString(StringRes.alternateLabel)))) {
                                        finished = false;
                                    }
                                    if (TextUtils.equals(normalizeText(msg), normalizeText(BLDoActionActivity.workoutState.tipText))) {
                                        finished = false;
                                        AdDisplayHelper.INSTANCE.speak(getActivity(), " ", false);
                                    }
                                } else {
                                    finished = false;
                                }
                            }
                        };
                        // finished marks speech in progress; speakStartPrompt and speakActionTips
                        // return early while it is true, until a callback or stopWithReason clears
                        // it.
                        finished = true;
                        actionName = BLDoActionActivity.workoutState.currentExercise.name;

                        // Utterances are queued in order: a label (StringRes.repsLabel when
                        // isLastAction, else StringRes.durationLabel), the time, an optional reps
                        // unit, then the action name. Example: an alternating action with time 20
                        // goes on to speak 10 and the alternate label.
                        if (BLDoActionActivity.workoutState.isLastAction()) {
                            AdDisplayHelper.INSTANCE.speak(getActivity(), getString(StringRes.repsLabel), false);
                        } else {
                            AdDisplayHelper.INSTANCE.speak(getActivity(), getString(StringRes.durationLabel), false);
                        }
                        AdDisplayHelper.INSTANCE.speak(getActivity(), "" + BLDoActionActivity.workoutState.getActionDetail().time, false);
                        if (BLDoActionActivity.workoutState.isRepsUnit()) {
                            AdDisplayHelper.INSTANCE.speak(getActivity(), getString(StringRes.repsUnit), false);
                        }
                        AdDisplayHelper.INSTANCE.speakWithCallback(getActivity(), BLDoActionActivity.workoutState.getCurrentAction().name, false, callback);
                        if (BLDoActionActivity.workoutState.getCurrentAction().alternation) {
                            AdDisplayHelper.INSTANCE.speak(getActivity(), "" + BLDoActionActivity.workoutState.getActionDetail().time / 2, false);

                            AdDisplayHelper.INSTANCE.speakWithCallback(getActivity(), getString(StringRes.alternateLabel), false, callback);
                        }
                    } else {
                        // With prompts blocked, no details are spoken; speakNextAction still runs
                        // when the preference, default true, is on.
                        if (PreferenceHelper.getBoolean2(getActivity(), StringDecoder.decode("", ""), true)) {
                            speakNextAction();

                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Speaks the first-action or rest label once per fragment on a background thread; it is
     * skipped when startCount was set, and the callback clears finished only when that same label
     * finishes.
     */
    private void speakStartPrompt() {
        if (finished) {
            return;
        }
        if (startPromptPlayed) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!isActionReady()) {
                        return;
                    }
                    if (!AdDisplayHelper.INSTANCE.isPromptBlocked(getActivity())) {
                        if (startCount != -1) {
                            return;
                        }
                        String actionLabel = BLDoActionActivity.workoutState.isFirstAction() ? getString(StringRes.firstActionLabel) : getString(StringRes.restLabel);
                        finished = true;
                        startPromptPlayed = true;
                        AdResultCallback callback = new AdResultCallback() {
                            @Override
                            public void onResult(String msg) {
                                if (TextUtils.equals(normalizeText(actionLabel), normalizeText(msg))) {
                                    finished = false;
                                }
                            }
                        };
                        AdDisplayHelper.INSTANCE.speakInternal(getActivity(), actionLabel, true, callback, true);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }).start();
    }

    private boolean tipsPending = false;
    private boolean nextActionPending = false;

    /**
     * Speaks tipTextShown once per countdown when a preference (default true) is on and the text
     * is not empty; tipsPending stays set until reset().
     */
    private void speakActionTips() {
        if (finished) {
            return;
        }
        if (tipsPending) {
            return;
        }

        tipsPending = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!isActionReady()) {
                        return;
                    }
                    if (PreferenceHelper.getBoolean2(getActivity(), StringDecoder.decode("", ""), true)) {
                        if (BLDoActionActivity.workoutState == null || TextUtils.isEmpty(BLDoActionActivity.workoutState.tipTextShown)) {
                            return;
                        }

                        String text = BLDoActionActivity.workoutState.tipTextShown;
                        finished = true;
                        AdResultCallback callback = new AdResultCallback() {
                            @Override
                            public void onResult(String msg) {
                                if (TextUtils.equals(normalizeText(text), normalizeText(msg))) {
                                    finished = false;
                                }
                            }
                        };
                        AdDisplayHelper.INSTANCE.speakInternal(getActivity(), text, true, callback, true);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }).start();
    }

    private void startTimer() {
        // The first redraw tick is posted 30 ms after this call, separate from the one-second
        // Timer task.
        handler.sendEmptyMessageDelayed(tickMessage, 30);
        if (countdownTimer == null) {
            countdownTimer = new Timer();
        } else {
            countdownTimer.cancel();
            countdownTimer = new Timer();
        }
        // The task first runs 1 s after scheduling and then every second. Each run lowers
        // secondsLeft, adds 1000 ms to workoutState.elapsedTime and asks for a progress refresh.
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    if (!isActionReady()) {
                        return;
                    }
                    // At zero or while paused the task cancels its own Timer, so the countdown
                    // moves again only after another startTimer.
                    if (secondsLeft == 0 || paused) {
                        cancelTimer();
                        return;
                    }
                    if (state == stateDone)
                        return;
                    if (secondsLeft != 0)
                        secondsLeft--;
                    BLDoActionActivity.workoutState.elapsedTime += 1000;
                    handler.sendEmptyMessage(progressMessage);
                    // Marks are compared after the decrement. Example: a 30 s rest speaks details
                    // at 15, counts 3, 2, 1 and gives the start cue at 0. A 20 s tip-first period
                    // speaks tips at 18 and details at 8.
                    int sec = BLDoActionActivity.workoutState.isFirstAction() ? 8 : 15;
                    if (secondsLeft == sec) {
                        speakActionDetails();
                    }

                    if (BLDoActionActivity.workoutState.isTipFirstShown() && secondsLeft == 18) {
                        speakActionTips();
                    }

                    // Each of the last three seconds is spoken aloud, or a sound plays instead
                    // when prompts are blocked and notifications are off.
                    if (secondsLeft <= 3 && secondsLeft > 0) {
                        if (!AdDisplayHelper.INSTANCE.isPromptBlocked(getActivity())) {
                            AdDisplayHelper.INSTANCE.speak(getActivity(), "" + secondsLeft, false);
                        } else if (!NotificationSettings.isNotificationsEnabled(getActivity())) {
                            MySoundUtil.getInstance(getActivity()).playSound(MySoundUtil.soundIdThird);
                        }
                    }

                    if (secondsLeft == 0) {
                        if (!AdDisplayHelper.INSTANCE.isPromptBlocked(getActivity())) {
                            AdDisplayHelper.INSTANCE.speak(getActivity(), getString(StringRes.startLabel), true);
                        } else if (!NotificationSettings.isNotificationsEnabled(getActivity())) {
                            MySoundUtil.getInstance(getActivity()).playSound(MySoundUtil.soundIdFirst);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, 1000, 1000);

    }

    /**
     * Speaks only non-empty text, and only when a preference (default true) is on. finished is
     * cleared when the callback reports exactly this text, compared without normalizeText.
     */
    protected void playVoice(String text, boolean queue, boolean mandatory) {
        if (!isActionReady()) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            return;
        }

        if (PreferenceHelper.getBoolean2(getActivity(), StringDecoder.decode("", ""), true)) {
            finished = true;
            AdDisplayHelper.INSTANCE.speakRequest(getActivity(), new AdRequest(text), queue, new AdResultCallback() {
                @Override
                public void onResult(String msg) {
                    if (TextUtils.equals(msg, text)) {
                        finished = false;
                    }
                }
            }, true);
        }
    }

    /**
     * Posting to the view delays creating the player until the view's queue runs, with readiness
     * checked again at that point; the frames come from the current action.
     */
    public void startActionAnimation() {
        if (!isActionReady()) {
            return;
        }
        if (startPlayView != null) {
            startPlayView.post(new Runnable() {
                @Override
                public void run() {
                    if (!isActionReady()) {
                        return;
                    }
                    if (getActivity() != null) {
                        startPlayer = new LottiePlayer(getActivity());
                        startPlayer.attachView(startPlayView);
                        startPlayer.setFrames(BLDoActionActivity.workoutState.getActionFrames());
                    }
                }
            });
        }
    }

    /**
     * Same as startActionAnimation but for nextPlayView and nextPlayer; setupUi uses it for the
     * first action only.
     */
    public void startNextAnimation() {
        if (!isActionReady()) {
            return;
        }
        if (nextPlayView != null) {
            nextPlayView.post(new Runnable() {
                @Override
                public void run() {
                    if (!isActionReady()) {
                        return;
                    }
                    if (getActivity() != null) {
                        nextPlayer = new LottiePlayer(getActivity());
                        nextPlayer.attachView(nextPlayView);
                        nextPlayer.setFrames(BLDoActionActivity.workoutState.getActionFrames());
                    }
                }
            });
        }
    }
}
