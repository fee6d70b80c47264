/*
 * Shows an overlay dialog with details for one exercise in a workout's action list: its animation,
 * name, description, rep count or duration, an optional video, and arrows to step to the previous
 * or next action. Launch extras carry the workout, the action list, the start index, a theme
 * index, a custom-time flag and a mode. initLogic reads them, then bindAction redraws everything
 * for the action at actionIndex. The arrow clicks change actionIndex and call bindAction again. A
 * video loader is created on demand and released when the action changes, on load failure or on
 * destroy. The views looked up in onContentInflated must exist before initLogic runs, because
 * bindAction uses them directly.
 */
package com.cylalor.thirtydaylib.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.actionflow.ColorRes;
import app.actionflow.DimenRes;
import app.actionflow.DrawableRes;
import app.actionflow.LayoutRes;
import app.actionflow.StringRes;
import app.actionflow.ViewIds;
import app.exercise.model.ExerciseVo;
import app.share.ShareIntentHelper;
import com.google.android.ui.widget.play.ActionPlayView;
import com.google.gson.avo.ActionFrames;
import com.google.gson.avo.ActionListVo;
import com.google.gson.avo.WorkoutVo;
import com.cytevex.widget.LottiePlayer;
import com.cylalor.thirtydaylib.utils.DayStateResources;
import com.cylalor.thirtydaylib.utils.StubLogger;
import com.cylalor.thirtydaylib.utils.WorkoutUtils;
import com.cylalor.thirtydaylib.utils.YoutubeVideoUtil;
import feedback.ui.BaseOverlayActivity;
import graphics.GradientUtil;
import strings.StringDecoder;
import startup.StartupInit;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The keys below name the intent extras that start2 writes and initLogic reads, so both sides must
 * use the same constants.
 */
public class DialogExerciseInfo extends BaseOverlayActivity implements View.OnClickListener {
    public static final String TAG = StringDecoder.decode("", "");
    public static final String EXTRA_WORKOUT = StringDecoder.decode("", "");
    public static final String EXTRA_ACTION_LIST = StringDecoder.decode("", "");
    public static final String EXTRA_INDEX = StringDecoder.decode("", "");
    public static final String EXTRA_COLOR_INDEX = StringDecoder.decode("", "");
    public static final String EXTRA_CUSTOM_TIME = StringDecoder.decode("", "");
    public static final String EXTRA_MODE = StringDecoder.decode("", "");

    /**
     * Replaced by the list from the intent, which may be null; bindAction and onClick check for
     * null before using it.
     */
    private ArrayList<ActionListVo> actionList = new ArrayList<>();
    private ActionListVo currentAction;
    private WorkoutVo workoutVo;
    private ExerciseVo currentExercise;

    private int actionIndex;
    private boolean customTime;
    private LottiePlayer lottiePlayer;
    /**
     * Launch mode read from EXTRA_MODE, defaulting to 1. Mode 1 shows the tips preview and spacer
     * under the start button, and mode 3 starts the video as soon as an action is bound.
     */
    private int mode;
    private ActionPlayView actionPlayView;
    private TextView nameText;
    private TextView descText;
    private ScrollView scrollView;
    private View videoButton;
    private TextView timeText;
    private TextView startButton;
    private LinearLayout tipsLayout;
    private TextView indexText;
    private TextView totalText;
    private CardView prevCard;
    private CardView nextCard;
    private ImageView prevIcon;
    private ImageView nextIcon;
    private Space spacer;
    private View closeArea;

    private int screenWidth;
    private int currentTime;
    /**
     * Set to 2 for alternating exercises and to 1 otherwise when initTimer runs.
     */
    private int defaultStep = 1;
    private int totalTime;
    /**
     * Set in initTimer to either the number of seconds in one hour (3600) or 1000, depending on
     * the exercise unit.
     */
    private int timeStep;
    private YoutubeVideoUtil youtubeUtil;

    private RelativeLayout videoContainer;
    private View loadingView;
    private View background1View;
    private View videoCloseView;
    private View playerView;
    private View previewView;
    private ConstraintLayout rootLayout;
    private TextView titleText;
    private TextView videoLabel;
    /**
     * Index passed to DayStateResources to pick the state and card colours used by applyTheme, the
     * start button and the time text.
     */
    private int themeIndex;

    /**
     * Chooses the branch of handleStartAction on a start-button tap; setupStartButton sets it to
     * 2.
     */
    private int actionTypeValue = -1;

    @Override
    public String getScreenName() {
        return TAG;
    }

    @Override
    public void initLogic() {
        Intent intent = getIntent();
        if (intent != null) {
            workoutVo = (WorkoutVo) intent.getSerializableExtra(EXTRA_WORKOUT);
            actionList = (ArrayList<ActionListVo>) intent.getSerializableExtra(EXTRA_ACTION_LIST);
            actionIndex = intent.getIntExtra(EXTRA_INDEX, 0);
            customTime = intent.getBooleanExtra(EXTRA_CUSTOM_TIME, false);
            mode = intent.getIntExtra(EXTRA_MODE, 1);
            themeIndex = intent.getIntExtra(EXTRA_COLOR_INDEX, 0);
        }

        bindAction();
    }

    /**
     * Re-entered on every arrow tap, so each step must fully reset state from the previous action,
     * including the video loader.
     */
    private void bindAction() {
        // An index past the end, or a null list, leaves the screen as it is; a negative index is
        // not checked here.
        if (actionList == null || actionIndex >= actionList.size()) return;

        // If get throws, the error is printed and currentAction keeps its previous value, so the
        // remaining steps render whatever action was bound before.
        try {
            currentAction = actionList.get(actionIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // bindExerciseView must run before initTimer, because initTimer needs the currentExercise
        // it looks up.
        bindExerciseView();
        initTimer();
        setupStartButton();
        scrollView.setBackgroundResource(DrawableRes.bg_action_info_sign_white);
        scrollView.scrollTo(0, 0);
        updateNavButtons();

        // Consumes every touch on the root layout, so only closeArea and the explicit buttons
        // react to taps.
        rootLayout.setOnTouchListener((v, event) -> true);
        closeArea.setOnClickListener(v -> dismissWithAnimation());
        videoCloseView.setOnClickListener(this);

        // Any loader from the previous action is released so the next playYoutubeVideo call builds
        // one for the new exercise's URL.
        if (youtubeUtil != null) {
            youtubeUtil.release();
            youtubeUtil = null;
        }

        applyTheme();
        // Resets to the player state; in mode 3 playYoutubeVideo then switches straight to the
        // loading view.
        showPlayerView();

        if (mode == 3) {
            playYoutubeVideo();
        }
    }

    private void updateNavButtons() {
        // Besides dimming an arrow to half opacity at either end, this clamps actionIndex into the
        // range from 0 to size minus 1. With 5 actions, index 4 dims the right card and index 0
        // dims the left one.
        if (actionIndex <= 0) {
            actionIndex = 0;
            prevCard.setAlpha(0.5F);
        } else {
            prevCard.setAlpha(1.0F);
        }

        if (actionIndex >= actionList.size() - 1) {
            actionIndex = actionList.size() - 1;
            nextCard.setAlpha(0.5F);
        } else {
            nextCard.setAlpha(1.0F);
        }
    }

    /**
     * Both the current action and its exercise are needed; otherwise the time text keeps its last
     * value.
     */
    private void initTimer() {
        if (currentAction == null || currentExercise == null) return;
        defaultStep = currentExercise.alternation ? 2 : 1;
        // Starting with currentTime equal to totalTime makes updateTimeText pick the fixed
        // highlight colour rather than the theme colour.
        currentTime = currentAction.time;
        totalTime = currentTime;
        timeStep = TextUtils.equals(currentExercise.unit,
                StringDecoder.decode("", "")) ?
                (int) TimeUnit.HOURS.toSeconds(1L) : 1000;
        updateTimeText();
    }

    private void updateTimeText() {
        // The fixed colour is used while the value is unchanged from its start, and the theme
        // state colour once they differ, for example after handleStartAction type 4 resets it.
        int textColor = (currentTime == totalTime) ?
                getResources().getColor(ColorRes.color_1eddde) :
                DayStateResources.getStateColor(getApplicationContext(), themeIndex);
        timeText.setTextColor(textColor);

        String displayTime = "";
        if (currentExercise != null) {
            // Rep-based exercises without custom time show the bare number, for example 12.
            // Otherwise the value is treated as seconds and scaled to milliseconds for
            // formatElapsed, so 30 is passed as 30000.
            displayTime = !currentExercise.isTimeUnit() && !customTime ?
                    String.valueOf(currentTime) :
                    WorkoutUtils.formatElapsed(currentTime
                            * 1000);
        }
        timeText.setText(displayTime);
    }

    /**
     * Each missing piece (workout, action, either map, exercise) stops binding early, leaving
     * currentExercise as it was before.
     */
    private void bindExerciseView() {
        if (workoutVo == null) {
            return;
        }

        if (currentAction == null) {
            return;
        }

        Map<Integer, ExerciseVo> exerciseVoMap = workoutVo.getExerciseVoMap();
        Map<Integer, ActionFrames> actionFramesMap = workoutVo.getActionFramesMap();
        if (exerciseVoMap == null || actionFramesMap == null) {
            return;
        }

        currentExercise = exerciseVoMap.get(currentAction.actionId);
        if (currentExercise == null) {
            return;
        }

        // The old animation player is released before any new one is built, so stepping through
        // actions does not stack players.
        if (lottiePlayer != null) {
            lottiePlayer.release();
        }

        ActionFrames actionFrames = actionFramesMap.get(currentAction.actionId);
        // Text, click listeners and video-button visibility are set only when frames exist for
        // this action; without frames the previous action's text remains.
        if (actionFrames != null) {
            lottiePlayer = new LottiePlayer(this);
            lottiePlayer.attachView(actionPlayView);
            lottiePlayer.setFrames(actionFrames);

            WorkoutUtils.setTextOrEmpty(nameText, currentExercise.name);
            WorkoutUtils.setTextOrEmpty(descText, currentExercise.introduce);
            // Shown one-based, so actionIndex 0 displays 1.
            WorkoutUtils.setTextOrEmpty(indexText, String.valueOf(actionIndex + 1));
            WorkoutUtils.setTextOrEmpty(totalText, StringDecoder.decode("", "") + actionList.size());

            videoButton.setOnClickListener(this);
            nextIcon.setOnClickListener(this);
            prevIcon.setOnClickListener(this);

            // The video button and its label are hidden together when the exercise has no video
            // URL.
            int visibility = TextUtils.isEmpty(currentExercise.videoUrl) ?
                    View.GONE : View.VISIBLE;
            videoButton.setVisibility(visibility);
            videoLabel.setVisibility(visibility);
        }

        updateTitle();
    }

    /**
     * Time-unit exercises get the duration label. Alternating rep exercises get the repeats and
     * each-side labels joined with decoded separators. All others get the repeats label alone.
     */
    private void updateTitle() {
        if (currentExercise != null) {
            String title = currentExercise.isTimeUnit() ?
                    getString(StringRes.label_duration) :
                    currentExercise.alternation ?
                            getString(StringRes.label_repeats)
                                    + StringDecoder.decode("", "") +
                                    getString(StringRes.label_each_side) + StringDecoder.decode("", "") :
                            getString(StringRes.label_repeats);
            titleText.setText(title);
        }
    }

    private void applyTheme() {
        int bgColor = DayStateResources.getStateColor(getApplicationContext(), themeIndex);
        int cardColor = DayStateResources.getCardBackgroundColor(getApplicationContext(), themeIndex);
        background1View.setBackgroundColor(bgColor);
        loadingView.setBackgroundColor(bgColor);
        prevCard.setCardBackgroundColor(bgColor);
        nextCard.setCardBackgroundColor(bgColor);
        prevIcon.setColorFilter(cardColor);
        nextIcon.setColorFilter(cardColor);
    }

    private void setupStartButton() {

        // Gradient runs from transparent into the theme state colour, with the state colour
        // repeated so the solid part covers more of the button.
        int[] colors = new int[]{Color.TRANSPARENT,
                DayStateResources.getStateColor(getApplicationContext(), themeIndex),
                DayStateResources.getStateColor(getApplicationContext(), themeIndex)};
        int radius = (int) getResources().getDimension(DimenRes.dp_100);
        // Fixed at 2, so a start tap logs, sends the share text and then closes the dialog through
        // the fall-through in handleStartAction.
        actionTypeValue = 2;
        tipsLayout.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        spacer.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        startButton.setVisibility(View.VISIBLE);
        startButton.setTextColor(DayStateResources.getCardBackgroundColor(getApplicationContext(), themeIndex));
        startButton.setText(StringRes.start);
        GradientUtil.setGradient(startButton,
                colors, radius);
        startButton.setOnClickListener(this);
    }

    /**
     * Packs every argument into the matching extra and opens the dialog with no transition
     * animation, because both animation resources are 0.
     */
    public static void start2(Activity context, int themeIndex,
                              WorkoutVo workoutVo,
                              ArrayList<ActionListVo> actionList,
                              int index, boolean customTime, int mode) {
        Intent intent = new Intent(context, DialogExerciseInfo.class);
        intent.putExtra(EXTRA_WORKOUT, workoutVo);
        intent.putExtra(EXTRA_ACTION_LIST, actionList);
        intent.putExtra(EXTRA_INDEX, index);
        intent.putExtra(EXTRA_COLOR_INDEX, themeIndex);
        intent.putExtra(EXTRA_CUSTOM_TIME, customTime);
        intent.putExtra(EXTRA_MODE, mode);
        context.startActivity(intent);
        context.overridePendingTransition(0, 0);
    }

    @Override
    public void onContentInflated() {
        actionPlayView = (ActionPlayView) findViewById(ViewIds.action_play_view);
        nameText = (TextView) findViewById(ViewIds.exercise_name);
        descText = (TextView) findViewById(ViewIds.exercise_desc);
        scrollView = (ScrollView) findViewById(ViewIds.sv_exercise_dialog);
        videoButton = findViewById(ViewIds.btn_play_video);
        timeText = (TextView) findViewById(ViewIds.tv_action_time_bottom);
        startButton = (TextView) findViewById(ViewIds.btn_start);
        tipsLayout = (LinearLayout) findViewById(ViewIds.view_tips_preview);
        indexText = (TextView) findViewById(ViewIds.tv_preview_index);
        totalText = (TextView) findViewById(ViewIds.tv_preview_total);
        prevCard = (CardView) findViewById(ViewIds.cv_left);
        nextCard = (CardView) findViewById(ViewIds.cv_right);
        prevIcon = (ImageView) findViewById(ViewIds.iv_left);
        nextIcon = (ImageView) findViewById(ViewIds.iv_right);
        spacer = (Space) findViewById(ViewIds.space1);
        closeArea = findViewById(ViewIds.view_close);
        videoContainer = (RelativeLayout) findViewById(ViewIds.fl_video);
        loadingView = findViewById(ViewIds.ll_loading);
        background1View = findViewById(ViewIds.v_bg1);
        videoCloseView = findViewById(ViewIds.iv_video_close);
        playerView = findViewById(ViewIds.player_control);
        previewView = findViewById(ViewIds.preview_control);
        rootLayout = (ConstraintLayout) findViewById(ViewIds.cl_root);
        videoLabel = (TextView) findViewById(ViewIds.tv_video_label);
        titleText = (TextView) findViewById(ViewIds.tv_title);
    }

    @Override
    public int getContentLayoutRes() {
        // Caches the screen width in pixels as a side effect of supplying the layout resource.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        return LayoutRes.dialog_exercise_info;
    }

    /**
     * The loading view is shown first even when a loader already exists. In that case the method
     * returns without building a second one, which lets a paused video be shown again.
     */
    public void playYoutubeVideo() {
        showLoadingView();
        if (youtubeUtil != null) {
            return;
        }
        // Uses -1 as the action id when no action is bound.
        youtubeUtil = new YoutubeVideoUtil(this, currentExercise.videoUrl,
                currentAction != null ? currentAction.actionId : -1);
        youtubeUtil.loadVideo(videoContainer, new YoutubeVideoUtil.VideoLoadListener() {
            @Override
            public void onStarted() {
                showLoadingView();
            }

            @Override
            public void onFailed() {
                showPlayerView();
                if (youtubeUtil != null) {
                    youtubeUtil.openVideo();
                    youtubeUtil.release();
                    youtubeUtil = null;
                }
            }
        });
    }

    private void showPlayerView() {
        playerView.setVisibility(View.VISIBLE);
        previewView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        background1View.setVisibility(View.VISIBLE);
    }

    private void showLoadingView() {
        playerView.setVisibility(View.GONE);
        previewView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        background1View.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored until an action has been bound.
        if (actionList == null || currentAction == null) {
            return;
        }

        if (v.getId() == ViewIds.iv_left) {
            StubLogger.logEvent(this, TAG,
                    StringDecoder.decode("", ""), "");
            // The extra bound check here, and for the right arrow, avoids rebinding when already
            // at an end; updateNavButtons would clamp the index anyway.
            if (actionIndex == 0) {
                return;
            }
            actionIndex--;
            updateNavButtons();
            bindAction();
        } else if (v.getId() == ViewIds.iv_right) {
            StubLogger.logEvent(this, TAG,
                    StringDecoder.decode("", ""), "");
            if (actionIndex >= actionList.size() - 1) {
                return;
            }
            actionIndex++;
            updateNavButtons();
            bindAction();
        } else if (v.getId() == ViewIds.btn_play_video) {
            StubLogger.logEvent(this, TAG,
                    StringDecoder.decode("", ""), "");
            ShareIntentHelper.sendText(this,
                    StringDecoder.decode("", ""));
            playYoutubeVideo();
        } else if (v.getId() == ViewIds.iv_video_close) {
            // Only pauses, keeping the loader alive so playing again reuses it instead of
            // reloading.
            if (youtubeUtil != null) {
                youtubeUtil.pause();
            }
            showPlayerView();
        }


        // Checked outside the chain above; the start button's id matches none of those branches.
        if (v.getId() == ViewIds.btn_start) {
            handleStartAction(actionTypeValue);
        }
    }

    /**
     * Types 1 and 2 log and send text before falling into type 3's dismiss. Type 4 logs, sends
     * text, restores the full time and rebuilds the start button without closing.
     */
    private void handleStartAction(int actionType) {
        switch (actionType) {
            case 1:
            case 2:
                StubLogger.logEvent(this, TAG,
                        StringDecoder.decode("", ""), "");
                ShareIntentHelper.sendText(this,
                        StringDecoder.decode("", ""));
                // falls through: these types close the dialog as well
            case 3:
                dismissWithAnimation();
                break;
            case 4:
                StubLogger.logEvent(this, TAG,
                        StringDecoder.decode("", ""), "");
                ShareIntentHelper.sendText(this,
                        StringDecoder.decode("", ""));
                currentTime = totalTime;
                updateTimeText();
                setupStartButton();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the base onCreate has finished.
        StartupInit.init(this);
    }

    @Override
    public void onDestroy() {
        // The animation player is released before the base teardown and the video loader after it;
        // only the loader reference is cleared.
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
        // Pauses any loaded video when the dialog leaves the foreground; it is not released, so it
        // can resume later.
        if (youtubeUtil != null) {
            youtubeUtil.pause();
        }
    }
}
