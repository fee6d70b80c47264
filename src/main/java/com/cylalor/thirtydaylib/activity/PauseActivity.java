/*
 * Shows the pause screen of a workout: the position of the current exercise, its duration and
 * name, an animated preview, a segmented progress bar, and buttons to continue or quit. start
 * passes the workout, action list, index, color, info flag and secondary progress as extras with
 * request code 722. If initLogic finds the workout, the list, the current action or its exercise
 * missing, it finishes at once. Otherwise it fills the views and starts the frame player. Continue
 * sets result 723, which isPauseResult tests together with request 722. Quit, back and a failed
 * setup finish without setting any result. The player made in playActionFrames follows onPause,
 * onResume and onDestroy.
 */
package com.cylalor.thirtydaylib.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.actionflow.ActionDataManager;
import app.actionflow.LayoutRes;
import app.actionflow.StringRes;
import app.actionflow.ViewIds;
import app.exercise.model.ExerciseVo;
import app.ui.base.BaseActivity;

import com.google.android.ui.widget.play.ActionPlayView;
import com.google.gson.avo.ActionListVo;
import com.google.gson.avo.WorkoutVo;
import com.cytevex.widget.LottiePlayer;
import com.cylalor.thirtydaylib.dialog.DialogExerciseInfo;
import com.cylalor.thirtydaylib.utils.DayStateResources;
import com.cylalor.thirtydaylib.utils.DrawableFactory;
import com.cylalor.thirtydaylib.utils.WindowStatusBarUtil;
import com.cylalor.thirtydaylib.utils.WorkoutUtils;

import java.util.ArrayList;

import strings.StringDecoder;
import guard.IntegrityGuard;
import security.integrity.SignatureGuard;

public class PauseActivity extends BaseActivity {
    /**
     * start writes each of these keys and initLogic reads the same constant.
     */
    public static final String EXTRA_WORKOUT = StringDecoder.decode("", "");
    public static final String EXTRA_ACTION_LIST = StringDecoder.decode("", "");
    public static final String EXTRA_START_INDEX = StringDecoder.decode("", "");
    public static final String EXTRA_COLOR_INDEX = StringDecoder.decode("", "");
    public static final String EXTRA_IS_FIRST_ENTRY = StringDecoder.decode("", "");
    public static final String EXTRA_SECONDARY_PROGRESS = StringDecoder.decode("", "");
    private View rootView;
    private TextView titleView;
    private TextView durationView;
    private TextView descriptionView;
    private ActionPlayView actionPlayView;
    private View infoButton;
    private ImageView continueButton;
    private ImageView quitButton;
    private LinearLayout segmentContainer;
    private ProgressBar progressBar;
    private LinearLayout bottomContainer;

    /**
     * initLogic replaces this list with the extra, which can be null, so it is checked before use.
     */
    private ArrayList<ActionListVo> actionList = new ArrayList<ActionListVo>();
    private WorkoutVo workout;
    private int currentIndex;
    private boolean showInfo;
    private int colorIndex;
    private int secondaryProgress;
    private LottiePlayer lottiePlayer;

    /**
     * Returns true only for request 722, set in start, together with result 723, set by
     * finishWithResult(true). The data argument is not read.
     */
    public static boolean isPauseResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 722 && resultCode == 723) {
            return true;
        }
        return false;
    }

    /**
     * Divides the screen width evenly among the exercises and gives the rounding remainder to the
     * last segment. For example, with a width of 1080 and 7 exercises each segment gets
     * (int)154.28 = 154, and the last gets 1080 - 6*154 = 156, so the row fills the width exactly.
     * When BLDoActionActivity.currentWorkout exists and isFirstAction is false, every segment's
     * highlight is dimmed to 0x44FFFFFF.
     */
    private void addProgressSegments() {
        int totalExercises = actionList.size();
        int segmentWidth = (int) ((float) this.getResources().getDisplayMetrics().widthPixels / totalExercises);
        for (int i = 0; i < totalExercises; i++) {
            // The segment is inflated with a null parent, so each branch below sets its layout
            // params explicitly.
            View segmentView = LayoutInflater.from(this).inflate(LayoutRes.progressSegment, null);
            View highlightView = segmentView.findViewById(ViewIds.segmentHighlight);
            if (BLDoActionActivity.currentWorkout != null){
                if (! BLDoActionActivity.currentWorkout.isFirstAction()){
                    highlightView.setBackgroundColor(0x44FFFFFF);
                }
            }
            // The first-segment test runs before the last-segment test, so a one-exercise list
            // takes this branch. Its width is then the full screen width and its dot is hidden.
            if (i == 0) {
                // Leftmost segment: hide dot
                segmentView.setLayoutParams(new ViewGroup.LayoutParams(segmentWidth, ViewGroup.LayoutParams.MATCH_PARENT));
                View dotView = segmentView.findViewById(ViewIds.segmentDot);
                dotView.setVisibility(View.GONE);
            } else if (i == totalExercises - 1) {
                // Rightmost segment: fill remaining width
                int remainingWidth = this.getResources().getDisplayMetrics().widthPixels - (totalExercises - 1) * segmentWidth;
                segmentView.setLayoutParams(new ViewGroup.LayoutParams(remainingWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                segmentView.setLayoutParams(new ViewGroup.LayoutParams(segmentWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            segmentContainer.addView(segmentView);
        }
    }


    /**
     * Request code 722 is what isPauseResult checks for, and both transition animations are
     * switched off.
     */
    public static void start(Activity context, int colorIndex, WorkoutVo workoutVo, ArrayList<ActionListVo> actionListVos, int startIndex, boolean showInfo, int secondaryProgress) {
        Intent intent = new Intent(context, PauseActivity.class);
        intent.putExtra(EXTRA_WORKOUT, workoutVo);
        intent.putExtra(EXTRA_ACTION_LIST, actionListVos);
        intent.putExtra(EXTRA_START_INDEX, startIndex);
        intent.putExtra(EXTRA_COLOR_INDEX, colorIndex);
        intent.putExtra(EXTRA_IS_FIRST_ENTRY, showInfo);
        intent.putExtra(EXTRA_SECONDARY_PROGRESS, secondaryProgress);
        context.startActivityForResult(intent, 722);
        context.overridePendingTransition(0, 0);
    }

    @Override
    public void initViews() {
        rootView = findViewById(ViewIds.pauseRoot);
        titleView = findViewById(ViewIds.pauseTitle);
        durationView = findViewById(ViewIds.pauseDuration);
        descriptionView = findViewById(ViewIds.pauseDescription);
        actionPlayView = findViewById(ViewIds.actionPlayView);
        infoButton = findViewById(ViewIds.infoButton);
        continueButton = findViewById(ViewIds.continueButton);
        quitButton = findViewById(ViewIds.quitButton);
        segmentContainer = findViewById(ViewIds.segmentContainer);
        progressBar = findViewById(ViewIds.progressBar);
        bottomContainer = findViewById(ViewIds.bottomContainer);
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.activityPause;
    }

    @Override
    public String getScreenName() {
        return StringDecoder.decode("", "");
    }

    @Override
    public void initLogic() {
        Intent intent = this.getIntent();
        if (intent != null) {
            // The unchecked casts assume the same serializable types that start put into the
            // intent.
            workout = (WorkoutVo) intent.getSerializableExtra(EXTRA_WORKOUT);
            actionList = (ArrayList<ActionListVo>) intent.getSerializableExtra(EXTRA_ACTION_LIST);
            currentIndex = intent.getIntExtra(EXTRA_START_INDEX, 0);
            showInfo = intent.getBooleanExtra(EXTRA_IS_FIRST_ENTRY, false);
            colorIndex = intent.getIntExtra(EXTRA_COLOR_INDEX, 0);
            secondaryProgress = intent.getIntExtra(EXTRA_SECONDARY_PROGRESS, 0);
        }

        // Finishing without setResult leaves the default result, which isPauseResult treats as not
        // resuming.
        if (workout == null || actionList == null) {
            finishWithResult(false);
            return;
        }
        ActionListVo currentAction = null;
        ExerciseVo exerciseVo = null;
        // An out-of-range index, or a missing or null map, throws here and leaves currentAction or
        // exerciseVo null, so the next check closes the screen.
        try {
            currentAction = actionList.get(currentIndex);
            exerciseVo = workout.getExerciseVoMap().get(currentAction.actionId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (currentAction == null || exerciseVo == null) {
            finishWithResult(false);
            return;
        }

        // Builds the progress label, the position (currentIndex + 1), a separator and the total
        // count, so index 2 of a 10-item list reads as position 3 of 10.
        WorkoutUtils.setTextOrEmpty(titleView, getString(StringRes.progressLabel) + " " + (currentIndex + 1) + StringDecoder.decode("", "") + actionList.size());

        String durationText;
        // When the unit differs from the decoded constant, the raw time is shown after a prefix.
        // Otherwise the time is treated as seconds and scaled to milliseconds for formatElapsed,
        // so 30 becomes 30000.
        if (!TextUtils.equals(currentAction.unit, StringDecoder.decode("", ""))) {
            durationText = StringDecoder.decode("", "") + currentAction.time;
        } else {
            durationText = WorkoutUtils.formatElapsed(currentAction.time * 1000);
        }
        WorkoutUtils.setTextOrEmpty(durationView, durationText);

        WorkoutUtils.setTextOrEmpty(descriptionView, exerciseVo.name);

        playActionFrames(currentAction.actionId);

        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<ActionListVo> allActions = new ArrayList<ActionListVo>();
                allActions.addAll(actionList);
                // Opens the info dialog with the same workout state and mode 2. The copied list is
                // not passed.
                DialogExerciseInfo.start2(PauseActivity.this, colorIndex, workout, actionList, currentIndex, showInfo, 2);
            }
        });

        continueButton.setBackground(DayStateResources.getStateDrawable(this,colorIndex));
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult(true);
            }
        });

        quitButton.setBackground(DayStateResources.getStateDrawableAlt(this,colorIndex));
        quitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult(false);
            }
        });

        rootView.setBackgroundColor(DayStateResources.getStateBackgroundColor(this,colorIndex));

        addProgressSegments();
        progressBar.setProgressDrawable(DrawableFactory.createProgressLayer(0xFFFFFF, 0x66FFFFFF));
        // Each exercise spans 100 units. With 10 exercises and index 3, the bar shows 300 of 1000,
        // and the secondary progress is passed in on the same scale.
        progressBar.setMax(actionList.size() * 100);
        progressBar.setProgress(currentIndex * 100);
        progressBar.setSecondaryProgress(secondaryProgress);
        // When a finish listener exists and showBanner returns false, the info button's bottom
        // margin drops to 0. This cast needs the button's parent to be a ConstraintLayout. Any
        // exception is only printed, and the screen stays open.
        try {
            if ((ActionDataManager.getInstance(this).finishListener != null)
                    && (!ActionDataManager.getInstance(this).finishListener.showBanner(this,bottomContainer))) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) infoButton.getLayoutParams();
                layoutParams.bottomMargin = 0;
                infoButton.setLayoutParams(layoutParams);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void initState() {
        // Making the status bar transparent lets the content draw under it, so the root is padded
        // down by the status bar height.
        WindowStatusBarUtil.setTransparentStatusBar(this, true);
        int statusBarHeight = WindowStatusBarUtil.getStatusBarHeight(this);
        if (rootView != null) {
            rootView.setPadding(0, statusBarHeight, 0, 0);
        }
    }

    /**
     * Only true sets 723. false finishes with the default result.
     */
    public void finishWithResult(boolean resumeWorkout) {
        if (resumeWorkout) {
            this.setResult(723);
        }
        finish();
    }

    public void playActionFrames(int actionId) {
        if (actionPlayView == null) {
            return;
        }
        // Posting defers creation until the view's message queue runs it. The player is kept in a
        // field so the lifecycle methods can pause, resume and release it. Frames are looked up by
        // actionId, and failures are only printed.
        actionPlayView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    lottiePlayer = new LottiePlayer(PauseActivity.this);
                    lottiePlayer.attachView(actionPlayView);
                    lottiePlayer.setFrames(workout.getActionFramesMap().get(actionId));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SignatureGuard.verifyIntegrity(this);
        IntegrityGuard.verifyIntegrity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling after release keeps a later call from touching a released player.
        if (lottiePlayer != null) {
            lottiePlayer.release();
            lottiePlayer = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back acts like quit: it is consumed and finishes without the resume result.
            case KeyEvent.KEYCODE_BACK:
                finishWithResult(false);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null check covers a pause that comes before the posted runnable has created the
        // player.
        if (lottiePlayer != null) {
            lottiePlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (lottiePlayer != null) {
            lottiePlayer.resume();
        }
    }
}
