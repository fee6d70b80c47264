/*
 * Shows a debug overlay that loads every exercise and its animation frames through
 * ExerciseFramesLoader, then pages through them one at a time with previous and next arrows. When
 * loading finishes, actionList gets one ActionListVo per exercise id, and everything is wrapped in
 * a WorkoutVo. From there bindCurrentAction re-renders the page at currentIndex: it resolves
 * exerciseVo, starts a LottiePlayer, sets the time and tip texts, shows the action button and
 * resets the panels. Binding uses the views cached in onContentInflated without null checks, so
 * they must be found first. The content switches between an info panel and a video panel; the
 * video panel is backed by a YoutubeVideoUtil that is released on each page change and on destroy,
 * and paused on pause.
 */
package com.cylalor.thirtydaylib.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.ui.widget.play.ActionPlayView;
import com.google.gson.avo.ActionFrames;
import com.google.gson.avo.ActionListVo;
import com.google.gson.avo.WorkoutVo;
import com.cytevex.widget.LottiePlayer;
import com.cylalor.thirtydaylib.utils.StubLogger;
import com.cylalor.thirtydaylib.utils.WorkoutUtils;
import com.cylalor.thirtydaylib.utils.YoutubeVideoUtil;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import analytics.EventLogger;
import feedback.ui.BaseOverlayActivity;
import strings.StringDecoder;
import app.exercise.model.ExerciseVo;
import frames.ExerciseFramesLoader;
import app.actionflow.ColorRes;
import app.actionflow.DimenRes;
import app.actionflow.DrawableRes;
import app.actionflow.LayoutRes;
import app.actionflow.StringRes;
import app.actionflow.ViewIds;
import app.tamper2.TamperChecker;
import app.share.ShareIntentHelper;
import graphics.GradientUtil;

/**
 * Debug screen that steps through all loaded exercises and shows their details,
 * animation and video.
 */
public class DebugDialogExerciseInfo extends BaseOverlayActivity implements View.OnClickListener {
    /**
     * These are decoded once when the class is initialized; nothing in this class reads them.
     */
    public static final String VALUE_1 = StringDecoder.decode("", "");
    public static final String VALUE_2 = StringDecoder.decode("", "");
    public static final String VALUE_3 = StringDecoder.decode("", "");
    public static final String VALUE_4 = StringDecoder.decode("", "");
    public static final String VALUE_5 = StringDecoder.decode("", "");
    public static final String VALUE_6 = StringDecoder.decode("", "");
    public static final String VALUE_7 = StringDecoder.decode("", "");

    private View videoButton;
    private ScrollView scrollView;
    private TextView actionButton;
    /**
     * Tints both indicators, both arrows, the action button gradient and the time text whenever
     * currentTime differs from totalTime.
     */
    private int themeColor;
    /**
     * bindExerciseFrames looks this up by action id; it is null when the id has no entry, which
     * makes loadExerciseInfo and updateTitleText return early.
     */
    private ExerciseVo exerciseVo;

    private TextView titleView;
    private TextView subtitleView;
    private TextView timeView;
    private TextView indexView;
    private TextView totalView;
    private TextView tipView;

    private ImageView prevButton;
    private ImageView nextButton;

    private ActionPlayView actionPlayView;
    private RelativeLayout videoContainer;
    private Space buttonSpace;
    /**
     * Starts empty and is replaced as a whole when loading finishes; paging order is the iteration
     * order of the loader's key set.
     */
    private ArrayList<ActionListVo> actionList = new ArrayList<>();
    private LottiePlayer lottiePlayer;
    private ActionListVo currentAction;
    private WorkoutVo workoutVo;

    // 播放动作预览的位置
    private int currentIndex = 0;
    /**
     * Non-null only while a video player exists; playVideo relies on this so it never creates a
     * second player.
     */
    private YoutubeVideoUtil youtubeUtil;
    /**
     * Captured in getContentLayoutRes and not read anywhere else in this class.
     */
    private int screenWidth;

    // 总时间
    private int totalTime;
    /**
     * Reset to totalTime on each bind and by rule 4; updateTimeView uses the default color only
     * while the two are equal.
     */
    private int currentTime;
    /**
     * Set to either 1000 or 3600 by loadExerciseInfo; not read anywhere else in this class.
     */
    private int timeStep;
    // 1次或2次
    private int sideCount = 1;
    /**
     * When true, updateTimeView formats count exercises as elapsed time too.
     */
    private boolean isTimeHidden = false;
    /**
     * The rule code passed to dispatchAction when the action button is clicked; showActionButton
     * sets it to 2.
     */
    private int pendingStep = -1;

    /**
     * bindCurrentAction starts the video at once only when this equals 3.
     */
    private int playState;

    private LinearLayout actionButtonLayout;
    private ConstraintLayout contentLayout;
    private View dismissArea;
    private View videoIndicator;
    private View infoIndicator;
    private View infoTabButton;
    private View infoPanel;
    private View videoPanel;
    private TextView videoLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate runs first, then the event logger is initialized and
        // TamperChecker.verify is called with this activity.
        super.onCreate(savedInstanceState);
        EventLogger.init(this);
        TamperChecker.verify(this);
    }

    @Override
    public String getScreenName() {
        return StringDecoder.decode("", "");
    }

    @Override
    public void initLogic() {
        // Results arrive through a callback; until onLoaded runs, currentAction stays null and
        // onClick ignores every click.
        ExerciseFramesLoader.getInstance().setContext(this).load(new ExerciseFramesLoader.WorkoutLoadCallback() {
            @Override
            public void onError(String error) {
                // Only logs the error, so the overlay stays unpopulated.
                Log.d(StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + error);
            }

            @Override
            public void onLoaded(Map<Integer, ExerciseVo> voListMap, Map<Integer, ActionFrames> actionFramesMap) {
                Log.d(StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""));
                // Builds a new list instead of appending, so a repeated load does not duplicate
                // entries.
                actionList = new ArrayList<>();
                Set<Integer> actionIdSet = voListMap.keySet();
                for (Integer actionId : actionIdSet) {
                    ActionListVo actionListVo = new ActionListVo();
                    actionListVo.actionId = actionId;
                    actionList.add(actionListVo);
                }
                // bindExerciseFrames later reads both maps back through this object.
                workoutVo = new WorkoutVo(1L, actionList, actionFramesMap, voListMap);
                // Renders the exercise at currentIndex, which is the first one after a fresh
                // start.
                bindCurrentAction();
            }
        });
    }

    @Override
    public void onDestroy() {
        // The animation player is released before the base class tears down and the video player
        // after it; youtubeUtil is cleared so no later path reuses the released instance.
        if (lottiePlayer != null) {
            lottiePlayer.release();
        }
        super.onDestroy();
        if (youtubeUtil != null) {
            youtubeUtil.release();
            youtubeUtil = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (youtubeUtil != null) {
            // Pauses without releasing, so the player is kept and playVideo will not create a new
            // one.
            youtubeUtil.pause();
        }
    }

    @Override
    public int getContentLayoutRes() {
        // Records the screen width in pixels as a side effect before the layout is inflated.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        return LayoutRes.dialogExerciseInfo;
    }

    @Override
    public void onContentInflated() {
        // Caches every view that the binding methods use later without null checks.
        actionPlayView = (ActionPlayView) findViewById(ViewIds.actionPlayView);
        titleView = findViewById(ViewIds.titleText);
        subtitleView = findViewById(ViewIds.subtitleText);
        scrollView = findViewById(ViewIds.scrollView);
        videoButton = findViewById(ViewIds.videoButton);
        timeView = findViewById(ViewIds.timeText);
        actionButton = findViewById(ViewIds.actionButton);
        actionButtonLayout = findViewById(ViewIds.actionButtonLayout);
        indexView = findViewById(ViewIds.indexText);
        totalView = findViewById(ViewIds.totalText);
        prevButton = findViewById(ViewIds.prevButton);
        nextButton = findViewById(ViewIds.nextButton);
        buttonSpace = findViewById(ViewIds.buttonSpace);
        dismissArea = findViewById(ViewIds.dismissArea);
        videoContainer = findViewById(ViewIds.videoContainer);
        videoIndicator = findViewById(ViewIds.videoIndicator);
        infoIndicator = findViewById(ViewIds.infoIndicator);
        infoTabButton = findViewById(ViewIds.infoTabButton);
        infoPanel = findViewById(ViewIds.infoPanel);
        videoPanel = findViewById(ViewIds.videoPanel);
        contentLayout = findViewById(ViewIds.contentLayout);
        videoLabel = findViewById(ViewIds.videoLabel);
        tipView = findViewById(ViewIds.tipText);
    }

    /**
     * Re-renders everything for currentIndex, and the order matters: bindExerciseFrames must set
     * exerciseVo before loadExerciseInfo and updateTitleText read it. The listeners are set again
     * on every call, which replaces the earlier ones rather than adding more. For example, with 5
     * actions and currentIndex 5 it returns at once.
     */
    private void bindCurrentAction() {
        if (actionList == null || currentIndex >= actionList.size()) {
            return;
        }
        try {
            currentAction = actionList.get(currentIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        bindExerciseFrames();
        loadExerciseInfo();
        showActionButton();
        scrollView.setBackgroundResource(DrawableRes.scrollBackground);
        scrollView.scrollTo(0, 0);
        updateNavigationAlpha();
        // Returning true consumes every touch on the content, so only touches on the separate
        // dismiss area close the overlay.
        contentLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        dismissArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissWithAnimation();
            }
        });
        infoTabButton.setOnClickListener(this);
        // Release the player of the previously shown action
        if (youtubeUtil != null) {
            youtubeUtil.release();
            youtubeUtil = null;
        }
        applyThemeColor();
        // Each page opens on the info panel unless playState asks for the video right away.
        showResumeState();
        if (playState == 3) {
            playVideo();
        }
    }

    /**
     * Resets the timer for the new exercise; for example, an action time of 30 gives currentTime
     * 30 and totalTime 30, so the time shows in the default color. Alternating exercises get
     * sideCount 2, others get 1.
     */
    private void loadExerciseInfo() {
        if (currentAction == null || exerciseVo == null) {
            return;
        }
        if (exerciseVo.alternation) {
            sideCount = 2;
        } else {
            sideCount = 1;
        }
        currentTime = currentAction.time;
        totalTime = currentTime;

        // timeStep is 1000 when the unit differs from the decoded value; otherwise it is
        // TimeUnit.HOURS.toSeconds(1), which is 3600.
        if (!TextUtils.equals(exerciseVo.unit, StringDecoder.decode("", ""))) {
            timeStep = 1000;
        } else {
            timeStep = (int) TimeUnit.HOURS.toSeconds(1);
        }
        updateTimeView();
    }

    /**
     * Count exercises show the raw number. Time-unit exercises, or any exercise while isTimeHidden
     * is set, pass seconds times 1000 to formatElapsed, so 45 becomes 45000. With no exerciseVo
     * the text is cleared.
     */
    private void updateTimeView() {
        timeView.setTextColor(currentTime == totalTime ? getResources().getColor(ColorRes.timeTextDefault) : themeColor);
        String strTime = "";
        if (exerciseVo != null) {
            if (!exerciseVo.isTimeUnit() && !isTimeHidden) {
                strTime = "" + currentTime;
            } else {
                strTime = WorkoutUtils.formatElapsed(currentTime * 1000);
            }
        }
        timeView.setText(strTime);
    }

    private void showActionButton() {
        // The gradient runs from transparent into themeColor, which is repeated so that color
        // fills most of the button.
        int[] color = new int[]{Color.TRANSPARENT, themeColor, themeColor};
        int radius = (int) getResources().getDimension(DimenRes.actionButtonRadius);
        // A click on the button after this dispatches rule 2.
        pendingStep = 2;
        actionButtonLayout.setVisibility(View.VISIBLE);
        buttonSpace.setVisibility(View.VISIBLE);
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setTextColor(getResources().getColor(ColorRes.actionButtonText));
        actionButton.setText(StringRes.actionButtonLabel);
        GradientUtil.setGradient(actionButton, color, radius);
        actionButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Ignores every click until an action is bound. The prev and next arrows stop at the ends;
        // for example, next at index 4 of 5 items does nothing.
        if (actionList == null || currentAction == null) {
            return;
        }
        if (view.getId() == ViewIds.prevButton) {
            StubLogger.logEvent(this, StringDecoder.decode("", ""), StringDecoder.decode("", ""), "");
            if (currentIndex == 0) {
                return;
            }
            currentIndex--;
            updateNavigationAlpha();
            bindCurrentAction();
        } else if (view.getId() == ViewIds.nextButton) {
            StubLogger.logEvent(this, StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                    "");
            if (currentIndex >= actionList.size() - 1) {
                return;
            }
            currentIndex++;
            updateNavigationAlpha();
            bindCurrentAction();
        } else if (view.getId() == ViewIds.videoButton) {
            StubLogger.logEvent(this, StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""), "");
            // The text is sent before the video starts loading.
            ShareIntentHelper.sendText(this, StringDecoder.decode("", ""));
            playVideo();
        } else if (view.getId() == ViewIds.infoTabButton) {
            if (youtubeUtil != null) {
                youtubeUtil.pause();
            }
            // Returning to the info tab only pauses the player, keeping it for a later playVideo.
            showResumeState();
        }
        // This is a separate if rather than part of the else chain, so it is checked after the
        // others.
        if (view.getId() == ViewIds.actionButton) {
            dispatchAction(pendingStep);
        }
    }


    /**
     * Clamps currentIndex to the list ends and dims an arrow to half opacity at the matching end;
     * for example, with 3 items, index 2 dims next and leaves prev fully opaque.
     */
    private void updateNavigationAlpha() {
        if (currentIndex <= 0) {
            currentIndex = 0;
            prevButton.setAlpha(0.5f);
        } else {
            prevButton.setAlpha(1.0f);
        }
        int count = actionList.size() - 1;
        if (currentIndex >= count) {
            currentIndex = count;
            nextButton.setAlpha(0.5f);
        } else {
            nextButton.setAlpha(1.0f);
        }
    }

    /**
     * Rules 1 and 2 log, send a text and then fall through to dismiss. Rule 3 only dismisses. Rule
     * 4 logs, sends a text, resets the timer and redraws the button without dismissing. Any other
     * value, including -1, does nothing.
     */
    private void dispatchAction(int rule) {
        if (rule == 1 || rule == 2) {
            StubLogger.logEvent(this, StringDecoder.decode("", ""), StringDecoder.decode("", ""), "");
            ShareIntentHelper.sendText(this, StringDecoder.decode("", ""));
        } else if (rule == 4) {
            StubLogger.logEvent(this, StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                    "");
            ShareIntentHelper.sendText(this, StringDecoder.decode("", ""));
            currentTime = totalTime;
            updateTimeView();
            showActionButton();
            return;
        } else if (rule != 3) {
            return;
        }
        dismissWithAnimation();
    }

    private void applyThemeColor() {
        // Uses the current themeColor, so this must run after any change to that field to take
        // effect.
        infoIndicator.setBackgroundColor(themeColor);
        videoIndicator.setBackgroundColor(themeColor);
        prevButton.setColorFilter(themeColor);
        nextButton.setColorFilter(themeColor);
    }

    // 绑定动画
    private void bindExerciseFrames() {
        // Each early return leaves exerciseVo as it was, except a missing map entry, which sets it
        // to null.
        if (workoutVo == null) {
            return;
        }
        if (currentAction == null) {
            return;
        }
        Map<Integer, ExerciseVo> integerExerciseVoMap = workoutVo.getExerciseVoMap();
        Map<Integer, ActionFrames> actionFramesMap = workoutVo.getActionFramesMap();
        if (integerExerciseVoMap == null || actionFramesMap == null) {
            return;
        }
        this.exerciseVo = integerExerciseVoMap.get(currentAction.actionId);
        if (exerciseVo == null) {
            return;
        }
        // The previous animation player is released before a new one is created.
        if (lottiePlayer != null) {
            lottiePlayer.release();
        }
        ActionFrames frames = actionFramesMap.get(currentAction.actionId);
        // If this exercise has no frames, the title, counters, listeners and video button keep
        // their previous state.
        if (frames != null) {
            lottiePlayer = new LottiePlayer(this);
            lottiePlayer.attachView(actionPlayView);
            lottiePlayer.setFrames(frames);
            WorkoutUtils.setTextOrEmpty(titleView, exerciseVo.name);
            WorkoutUtils.setTextOrEmpty(subtitleView, exerciseVo.introduce);
            WorkoutUtils.setTextOrEmpty(indexView, "" + (currentIndex + 1));
            // The total is appended after a decoded prefix string.
            WorkoutUtils.setTextOrEmpty(totalView, StringDecoder.decode("", "") + actionList.size());
            videoButton.setOnClickListener(this);
            nextButton.setOnClickListener(this);
            prevButton.setOnClickListener(this);
            // The video button and its label are hidden when the exercise has no video URL.
            int videoVisibility = TextUtils.isEmpty(exerciseVo.videoUrl) ? View.GONE : View.VISIBLE;
            videoButton.setVisibility(videoVisibility);
            videoLabel.setVisibility(videoVisibility);
        }
        // Runs whether or not frames were found, so the tip always follows exerciseVo.
        updateTitleText();
    }

    /**
     * Uses the time tip for time-unit exercises and the count tip otherwise; for alternating
     * exercises it also appends the each-side text between decoded separators.
     */
    private void updateTitleText() {
        if (exerciseVo == null) {
            return;
        }
        String tips;
        if (exerciseVo.isTimeUnit()) {
            tips = getString(StringRes.tipTime);
        } else {
            if (exerciseVo.alternation) {
                tips = getString(StringRes.tipCount) + StringDecoder.decode("", "") + getString(StringRes.tipEachSide)
                        + StringDecoder.decode("", "");
            } else {
                tips = getString(StringRes.tipCount);
            }
        }
        tipView.setText(tips);

    }

    /**
     * Switches to the video panel first, then stops if a player already exists, so repeated clicks
     * never load twice. The player gets the current action id, or -1 when there is none.
     */
    public void playVideo() {
        showPlayingState();
        if (youtubeUtil != null) {
            return;
        }
        youtubeUtil = new YoutubeVideoUtil(this, exerciseVo.videoUrl, currentAction != null ? currentAction.actionId : -1);
        youtubeUtil.loadVideo(videoContainer, new YoutubeVideoUtil.VideoLoadListener() {
            @Override
            public void onFailed() {
                // On failure it falls back to the info panel, calls openVideo, and then releases
                // and clears the player so the next playVideo builds a fresh one.
                showResumeState();
                if (youtubeUtil != null) {
                    youtubeUtil.openVideo();
                    youtubeUtil.release();
                    youtubeUtil = null;
                }
            }

            @Override
            public void onStarted() {
                showPlayingState();
            }
        });
    }

    /**
     * The video panel and its indicator replace the info ones; showResumeState does the exact
     * reverse.
     */
    private void showPlayingState() {
        infoPanel.setVisibility(View.GONE);
        videoPanel.setVisibility(View.VISIBLE);
        videoIndicator.setVisibility(View.VISIBLE);
        infoIndicator.setVisibility(View.GONE);
    }

    private void showResumeState() {
        infoPanel.setVisibility(View.VISIBLE);
        videoPanel.setVisibility(View.GONE);
        videoIndicator.setVisibility(View.GONE);
        infoIndicator.setVisibility(View.VISIBLE);
    }

}
