/*
 * Runs one workout step by step, swapping a rest/countdown fragment and an exercise fragment in a
 * single container as those fragments report progress codes to onProgress. The run's data lives in
 * the inner WorkoutState, kept in two static fields so the fragments and pages opened from here
 * can read it. onCreate builds that state from the intent's serialized WorkoutVo only when no
 * state exists yet, so a new activity continues an old run until resetState is called. The wake
 * lock is held from onResume to onPause. Results with request code 730 are read as quit choices in
 * onActivityResult, and every path that closes the screen goes through the overridden finish,
 * which stores the history row first.
 */
package com.cylalor.thirtydaylib.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.avo.ActionFrames;
import com.google.gson.avo.ActionListVo;
import com.google.gson.avo.ActionVo;
import com.google.gson.avo.WorkoutVo;
import com.cylalor.thirtydaylib.dialog.DialogExerciseInfo;
import com.cylalor.thirtydaylib.utils.DateUtils;
import com.cylalor.thirtydaylib.utils.DayStateResources;
import com.cylalor.thirtydaylib.utils.LogHelper;
import com.cylalor.thirtydaylib.utils.SoundOptionsLauncher;
import com.cylalor.thirtydaylib.utils.StubLogger;
import com.cylalor.thirtydaylib.utils.WindowStatusBarUtil;
import com.cylalor.thirtydaylib.utils.WorkoutUtils;
import com.cylalor.thirtydaylib.utils.PreferenceHelper;

import app.actionflow.ActionDataManager;
import app.exercise.model.ExerciseVo;
import app.exercise.model.GuideTip;
import app.prefs.WorkoutDao;
import fitness.model.WorkoutLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import core.Layouts;
import core.Strings;

import app.workout.countdown.ActionFragment;
import app.workout.countdown.BaseActionFragment;
import app.workout.countdown.CountdownFragment;

/**
 * The workout player: alternates the countdown/rest page and the exercise page over the steps of a
 * workout, keeps the screen on, and on finish saves the history row and opens the result screen.
 */
public class BLDoActionActivity extends app.ui.base.BaseActivity implements BaseActionFragment.ProgressListener {
    public static final String KEY_ACTION = strings.StringDecoder.decode("", "");
    public static final String KEY_INFO = strings.StringDecoder.decode("", "");
    public static final String KEY_STATE = strings.StringDecoder.decode("", "");
    /**
     * Boolean extra; when true, quitting and completing a run each log an analytics event, and
     * completion forwards the flag to the result screen.
     */
    public static final String EXTRA_REPORT_EVENT = strings.StringDecoder.decode("", "");
    /** The running workout; the countdown page knows it as {@link #workoutState}. */
    public static WorkoutState currentWorkout;
    /**
     * Always assigned together with currentWorkout in onCreate and cleared together in resetState,
     * so both fields hold the same object or both are null.
     */
    public static WorkoutState workoutState;
    /**
     * No messages are posted to it here; onDestroy still removes any pending callbacks so none run
     * after the screen is gone.
     */
    private Handler handler = new Handler();
    /**
     * Created in onCreate, acquired in onResume and released in onPause, so the screen is held
     * bright only while this activity is in front.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * The rest and exercise fragments are created once and reused for every step; they are
     * replaced in the container, not rebuilt, as the run moves on.
     */
    private CountdownFragment restFragment;
    private ActionFragment actionFragment;
    /**
     * Whichever of the two fragments is showing; it receives pause, resume, back-key and
     * activity-result forwarding.
     */
    private BaseActionFragment currentFragment;
    /**
     * Set in onPause so that onResume re-runs the fragment's initListeners only after a real
     * pause, not on the first resume.
     */
    private boolean paused = false;
    /**
     * Read from EXTRA_IS_FREE_ACTION at the top of onCreate, before WorkoutState.init copies it
     * into the run.
     */
    private boolean modeFlag = false;
    /**
     * Key of the serializable WorkoutVo read by WorkoutState.init; without it the activity closes
     * straight away.
     */
    public static String EXTRA_WORKOUT_RESULT = strings.StringDecoder.decode("", "");
    public static String EXTRA_IS_FREE_ACTION = "is_free_action";
    public static String EXTRA_START_INFO = "start_info";
    /**
     * True from onCreate until onDestroy.
     */
    public static boolean isRunning = false;
    /**
     * Key under which the run's elapsed time is passed to the result screen.
     */
    public static String EXTRA_TOTAL_TIME = strings.StringDecoder.decode("", "");
    public static String KEY_RESULT = strings.StringDecoder.decode("", "");
    public View statusBarView;
    /** The status bar and toolbar strip, hidden by the first countdown. */
    public View headerView;
    private SoundOptionsLauncher.ResultCallback soundCallback;

    /** Shows an interstitial near the end of a workout (set by the app). */
    public interface ActivityCallback {
        void showInterstitial(Activity activity);
    }

    /** Schedules the next workout reminder when a workout is left (set by the app). */
    public interface ContextCallback {
        void scheduleReminder(Context context);
    }

    /** The banner of the rest and pause pages (set by the app). */
    public interface ActivityLifecycleCallback {
        void loadBanner(Activity activity);

        void reloadBanner(Activity activity);

        boolean showBanner(Activity activity, ViewGroup layout);

        void destroyBanner(Activity activity);
    }

    /**
     * Leaves the run: opens the registered doActionClass, if any, with withResult as a boolean
     * extra, sets result code 341 when withResult is true, lets the registered pauseListener
     * schedule a reminder, then finishes. The transition override comes after startActivity so it
     * applies to that launch.
     */
    private void exitWorkout(boolean withResult, boolean userAction) {
        ActionDataManager manager = ActionDataManager.getInstance(this);
        if (manager.doActionClass != null) {
            Intent intent = new Intent(this, manager.doActionClass);
            intent.putExtra(strings.StringDecoder.decode("", ""), withResult);
            startActivity(intent);
        }
        overridePendingTransition(core.Anims.enter, core.Anims.exit);
        if (withResult) {
            setResult(341);
        }
        if (manager.pauseListener != null) {
            manager.pauseListener.scheduleReminder(this);
        }
        // finish is overridden, so the history row is saved here before the activity closes.
        finish();
    }

    /** The back button of the exercise page: asks whether to quit. */
    public void exitWorkout() {
        onBackClicked();
    }

    /** The back button of the countdown page: asks whether to quit. */
    public void onBackClicked() {
        showBackPage();
    }

    /**
     * Clearing the statics is what makes the next onCreate build a fresh WorkoutState from its
     * intent instead of continuing this run.
     */
    public static void resetState() {
        currentWorkout = null;
        workoutState = null;
    }

    public static void clearCurrentWorkout() {
        resetState();
    }

    /**
     * Reuses fragments restored in onCreate and creates only the missing ones. The progress
     * listener is set every time, because restored instances get it nowhere else. On a first
     * launch the rest fragment is shown, and the tag passed to showFragment depends on the type of
     * the current fragment.
     */
    private void initFragments() {
        if (this.actionFragment == null) {
            this.actionFragment = new ActionFragment();
        }
        this.actionFragment.setProgressListener(this);
        if (this.restFragment == null) {
            this.restFragment = new CountdownFragment();
        }
        this.restFragment.setProgressListener(this);
        BaseActionFragment current = this.currentFragment;
        String str;
        String str2;
        if (current == null) {
            current = this.restFragment;
            this.currentFragment = current;
            str = "";
            str2 = "";
        } else if (current instanceof ActionFragment) {
            str = "";
            str2 = "";
        } else {
            str = "";
            str2 = "";
        }
        showFragment(current, strings.StringDecoder.decode(str, str2));
    }

    /**
     * Logs the quit event with the saved level and day value when the intent asked for reporting,
     * then leaves through exitWorkout.
     */
    private void quitWorkout(boolean withResult) {
        if (getIntent().getBooleanExtra(EXTRA_REPORT_EVENT, false)) {
            analytics.EventLogger.logEvent(this, strings.StringDecoder.decode("", ""),
                    WorkoutUtils.getSavedLevel(this)
                    + strings.StringDecoder.decode("", "") + WorkoutUtils.getLastValue(this));
        }
        exitWorkout(withResult, true);
    }

    /**
     * Stores a history row only when the run moved past the step it started on. For example, a run
     * resumed at step 3 and quit still at step 3 stores nothing. totalTime adds up the time of
     * every step in the list and is stored both as a string in the row and as coins.
     */
    private void saveRecord(long duration) {
        WorkoutState data = currentWorkout;
        if (data != null && data.actionIndex - data.startIndex != 0) {
            long dayStart = DateUtils.getStartOfDayInZone(System.currentTimeMillis());
            long periodStart = DateUtils.getCurrentMillisInZone();
            int totalTime = 0;
            int size = data.actionList != null ? data.actionList.size() : 0;
            for (ActionListVo actionListVo : data.actionList) {
                totalTime += actionListVo.time;
            }
            // The row takes the start of today, the current time in the zone, the duration, the
            // saved level and day value, the steps reached, the step count and the summed step
            // time.
            WorkoutDao.insertRecord(this, new WorkoutLog(dayStart, periodStart, duration,
                    WorkoutUtils.getStubValue(this), WorkoutUtils.getSavedLevel(this), WorkoutUtils.getLastValue(this),
                    data.actionIndex, size, totalTime + ""));
            PreferenceHelper.addTime(this, duration);
            PreferenceHelper.incrementCounter(this);
            PreferenceHelper.addCoins(this, totalTime);
            PreferenceHelper.saveLong(this, strings.StringDecoder.decode("", ""), -1L);
        }
    }

    /**
     * getSupportActionBar returns null when no action bar is set; the resulting exception is
     * caught and printed rather than ending the run.
     */
    private void setToolbarTitle(String title) {
        try {
            getSupportActionBar().setTitle(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initViews() {
        // headerView points at the same container view, so hiding the header hides this whole
        // strip.
        this.container = (LinearLayout) findViewById(core.Ids.containerLayout);
        this.statusBarView = findViewById(core.Ids.statusBar);
        this.headerView = this.container;
    }

    @Override
    public int getLayoutId() {
        return Layouts.activityDoAction;
    }

    @Override
    public String getScreenName() {
        return strings.StringDecoder.decode("", "");
    }

    @Override
    public void initLogic() {
    }

    /**
     * Makes the status bar transparent and pads statusBarView by the bar's height, so the coloured
     * strip fills the area under the system icons.
     */
    @Override
    public void initState() {
        WindowStatusBarUtil.setTransparentStatusBar(this, true);
        int height = WindowStatusBarUtil.getStatusBarHeight(this);
        if (this.statusBarView != null) {
            this.statusBarView.setPadding(0, height, 0, 0);
        }
    }

    /**
     * Replaces whatever is in the fragment container. commit throws once the state has been saved,
     * for example after onSaveInstanceState, and that exception is caught and printed, so the swap
     * is simply skipped.
     */
    public void showFragment(Fragment fragment, String tag) {
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(core.Ids.fragmentContainer, fragment, tag);
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setStatusBarColor(int color) {
        if (this.statusBarView != null) {
            this.statusBarView.setBackgroundColor(color);
        }
    }

    /** The background behind the pages (the exercise page sets its tint). */
    public void setRootBackground(int color) {
        View root = findViewById(core.Ids.fragmentContainer);
        if (root != null) {
            root.setBackgroundColor(color);
        }
    }

    /** Colours the header in the level's colour. */
    public void applyThemeColor(int color) {
        setStatusBarColor(color);
        if (this.toolbar != null) {
            this.toolbar.setBackgroundColor(color);
        }
    }

    /**
     * Opens the quit page with the workout id, the day value, the current step index and its
     * action id. Nothing opens while the activity is finishing or when there is no loaded workout.
     */
    public void showBackPage() {
        try {
            if (!isFinishing()) {
                WorkoutState data = currentWorkout;
                if (data != null && data.workout != null) {
                    long workoutId = data.workout.getWorkoutId();
                    int day = WorkoutUtils.getLastValue(this);
                    WorkoutBackActivity.launch(this, workoutId, day, data.actionIndex, data.getCurrentActionList().actionId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes a copy of the step list with the level, workout, step index, mode flag and the
     * caller's position to the exercise detail dialog.
     */
    public void openExerciseInfo(int position) {
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(currentWorkout.actionList);
        int level = WorkoutUtils.getSavedLevel(this);
        WorkoutState data = currentWorkout;
        DialogExerciseInfo.start2(this, level, data.getWorkoutVo(), arrayList, data.actionIndex, data.modeFlag, position);
    }

    /** Opens a page over the countdown: the exercise details. */
    public void openPage(int position) {
        openExerciseInfo(position);
    }

    /**
     * Same arguments as openExerciseInfo, sent to the pause page; its result is recognised by
     * PauseActivity.isPauseResult, after which the countdown resumes its animations.
     */
    public void openPauseScreen(int position) {
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(currentWorkout.actionList);
        int level = WorkoutUtils.getSavedLevel(this);
        WorkoutState data = currentWorkout;
        PauseActivity.start(this, level, data.getWorkoutVo(), arrayList, data.actionIndex, data.modeFlag, position);
    }

    /** Opens the sound options with the sound section; the callback hears the page's answer. */
    public void showSoundOptions(SoundOptionsLauncher.ResultCallback callback) {
        new SoundOptionsLauncher().setForceFlag(true).openSoundOptions(this, callback);
    }

    /** Opens the sound options without the sound section (the voice coach switch). */
    public void showVoiceDialog(SoundOptionsLauncher.ResultCallback callback) {
        new SoundOptionsLauncher().setForceFlag(false).openSoundOptions(this, callback);
    }

    /**
     * Every call while a run exists stores a history row using the run's elapsedTime, before the
     * normal finish.
     */
    @Override
    public void finish() {
        WorkoutState data = currentWorkout;
        if (data != null) {
            saveRecord(data.elapsedTime);
        }
        super.finish();
    }

    /**
     * Progress codes from the fragments. 0 and 6 show the exercise page, and only 6 enables its
     * skip control. 1 ends the run or shows the rest page between steps. 4 shows the rest page
     * with a 10 or 30 count. 5 finishes. Any other code is ignored. phase is set to 2 for
     * exercise, 1 for rest and 0 when the run is done.
     */
    @Override
    public void onProgress(int step) {
        WorkoutState data = currentWorkout;
        if (data != null) {
            BaseActionFragment target;
            String str2;
            switch (step) {
                case 0:
                case 6:
                    this.actionFragment.setSkipEnabledFlag(step == 6);
                    // When the last pick returned the intro tip, tips are picked again before the
                    // exercise page is shown.
                    if (currentWorkout.isTipFirstShown()) {
                        currentWorkout.refreshTips();
                    }
                    BaseActionFragment action = this.actionFragment;
                    this.currentFragment = action;
                    currentWorkout.phase = 2;
                    showFragment(action, strings.StringDecoder.decode("", ""));
                    setToolbarTitle(currentWorkout.getCurrentAction().name);
                    return;
                case 1:
                    // The index equals the list size only after the last step is done; for
                    // example, with 8 steps the run ends when actionIndex reaches 8.
                    if (data.actionIndex == data.actionList.size()) {
                        currentWorkout.phase = 0;
                        // finish runs first so the history row is stored before the result screen
                        // opens; when no homeClass is registered, nothing else opens.
                        finish();
                        Class resultActivity = ActionDataManager.getInstance(this).homeClass;
                        if (resultActivity == null) {
                            return;
                        }
                        Intent intent = new Intent(this, resultActivity);
                        intent.putExtra(EXTRA_TOTAL_TIME, currentWorkout.elapsedTime);
                        if (getIntent().getBooleanExtra(EXTRA_REPORT_EVENT, false)) {
                            analytics.EventLogger.logEvent(this, strings.StringDecoder.decode("", ""),
                                    WorkoutUtils.getSavedLevel(this)
                                    + strings.StringDecoder.decode("", "") + WorkoutUtils.getLastValue(this));
                            intent.putExtra(EXTRA_REPORT_EVENT, true);
                        }
                        startActivity(intent);
                        return;
                    } else {
                        this.currentFragment = this.restFragment;
                        currentWorkout.phase = 1;
                        // Between steps the rest fragment gets a count of -1 and a reset, while
                        // code 4 sets 10 or 30 instead.
                        this.restFragment.setStartCount(-1);
                        this.restFragment.reset();
                        // Tips are picked again for the next step before the rest page shows them.
                        currentWorkout.refreshTips();
                        target = this.restFragment;
                        str2 = "";
                    }
                    break;
                case 4:
                    this.currentFragment = this.restFragment;
                    this.restFragment.setStartCount(data.shortRest ? 10 : 30);
                    target = this.restFragment;
                    str2 = "";
                    break;
                case 5:
                    finish();
                    return;
                default:
                    return;
            }
            // Both rest paths end here: the rest fragment is shown and the toolbar gets the rest
            // title.
            showFragment(target, strings.StringDecoder.decode("", str2));
            setToolbarTitle(getString(Strings.restTitle));
            return;
        }
        return;
    }

    /**
     * The current fragment gets the result first and stops further handling when it reports it
     * handled it. Next come the sound options, then the pause page. Request 730 is read as the
     * quit page's answer: 731 and 732 quit without a result, 734 quits with one, and any other
     * code keeps the run going.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        BaseActionFragment current = this.currentFragment;
        // Equivalent to: return when a current fragment exists and it handled the result.
        if (!(current == null || !current.handleActivityResult(requestCode, resultCode, intent))) {
            return;
        }
        if (!SoundOptionsLauncher.handleResult(requestCode, resultCode, intent)) {
            if (PauseActivity.isPauseResult(requestCode, resultCode, intent)) {
                if (this.currentFragment instanceof CountdownFragment) {
                    ((CountdownFragment) this.currentFragment).resumeAnimations();
                }
            } else if (requestCode == 730) {
                boolean withResult = false;
                if (resultCode == 731 || resultCode == 734) {
                    if (resultCode == 734) {
                        withResult = true;
                    }
                } else if (resultCode != 732) {
                    return;
                }
                quitWorkout(withResult);
            }
        }
    }

    /**
     * modeFlag is read before the state is created because init copies it. The state is built only
     * when none exists, so an earlier run's state is reused.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        this.modeFlag = getIntent().getBooleanExtra(EXTRA_IS_FREE_ACTION, false);
        isRunning = true;
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A bright screen lock; ON_AFTER_RELEASE resets the user-activity timer on release, so the
        // screen stays on a little longer after a pause.
        this.wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, strings.StringDecoder.decode("", ""));
        if (currentWorkout == null) {
            WorkoutState state = new WorkoutState();
            currentWorkout = state;
            workoutState = state;
            state.init();
        }
        currentWorkout.phase = 1;
        PreferenceHelper.saveLong(this, strings.StringDecoder.decode("", ""), System.currentTimeMillis());
        String language = getResources().getConfiguration().locale.getLanguage();
        StubLogger.logEventWithCount(this, strings.StringDecoder.decode("", ""), strings.StringDecoder.decode("", ""),
                strings.StringDecoder.decode("", "") + language + strings.StringDecoder.decode("", ""), 10);
        super.onCreate(bundle);
        // init leaves workout null when the extra is missing or has no steps; the activity then
        // closes without a result.
        if (currentWorkout == null || currentWorkout.workout == null) {
            exitWorkout(false, false);
            return;
        }
        // Restored fragments are taken from the saved bundle before initFragments, so the fragment
        // manager's existing instances are reused instead of new ones being added beside them.
        if (bundle != null) {
            this.actionFragment = (ActionFragment) getSupportFragmentManager().getFragment(bundle, strings.StringDecoder.decode("", ""));
            this.restFragment = (CountdownFragment) getSupportFragmentManager().getFragment(bundle, strings.StringDecoder.decode("", ""));
            this.currentFragment = (BaseActionFragment) getSupportFragmentManager().getFragment(bundle, strings.StringDecoder.decode("", ""));
        }
        initFragments();
    }

    /**
     * Releases the animations of the current fragment and then of both kept fragments, and drops
     * the references. The static run state is left in place; only resetState clears it.
     */
    @Override
    protected void onDestroy() {
        isRunning = false;
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
        BaseActionFragment current = this.currentFragment;
        if (current instanceof ActionFragment) {
            ((ActionFragment) current).releaseLottie();
        } else if (current instanceof CountdownFragment) {
            ((CountdownFragment) current).releaseAnimations();
        }
        this.currentFragment = null;
        if (this.actionFragment != null) {
            this.actionFragment.releaseLottie();
            this.actionFragment = null;
        }
        if (this.restFragment != null) {
            this.restFragment.releaseAnimations();
            this.restFragment = null;
        }
    }

    /**
     * The back key goes first to the exercise fragment when it is paused, then to the countdown
     * fragment's own handling. Only when neither takes it does the quit page open. The back key is
     * always reported as consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        BaseActionFragment current = this.currentFragment;
        boolean handled = true;
        if (!(current instanceof ActionFragment) || !((ActionFragment) current).handlePausedState()) {
            current = this.currentFragment;
            if (!(current instanceof CountdownFragment) || !((CountdownFragment) current).handleBackPressed()) {
                handled = false;
            }
        }
        if (handled) {
            return true;
        }
        showBackPage();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            showBackPage();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Releasing a lock that is not held throws a runtime exception, so the release is wrapped and
     * the exception only printed. The fragment is then told the host paused.
     */
    @Override
    protected void onPause() {
        try {
            this.wakeLock.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.paused = true;
        BaseActionFragment current = this.currentFragment;
        if (current != null) {
            current.onHostPause();
        }
        super.onPause();
    }

    /**
     * Reacquires the screen lock and re-attaches the fragment's listeners after a pause, then
     * notifies the registered resumeListener, if any. Errors are printed so super.onResume still
     * runs.
     */
    @Override
    protected void onResume() {
        try {
            if (this.wakeLock != null) {
                this.wakeLock.acquire();
            }
            if (this.currentFragment != null && this.paused) {
                this.paused = false;
                this.currentFragment.initListeners();
            }
            if (ActionDataManager.getInstance(this).resumeListener != null) {
                ActionDataManager.getInstance(this).resumeListener.onResume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    /**
     * putFragment throws for a fragment that is not in the manager, so only added fragments are
     * saved. The current one is also saved under its own key so onCreate can tell which page was
     * showing.
     */
    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        try {
            if (this.actionFragment != null && this.actionFragment.isAdded()) {
                getSupportFragmentManager().putFragment(bundle, strings.StringDecoder.decode("", ""), this.actionFragment);
            }
            if (this.restFragment != null && this.restFragment.isAdded()) {
                getSupportFragmentManager().putFragment(bundle, strings.StringDecoder.decode("", ""), this.restFragment);
            }
            if (this.currentFragment != null && this.currentFragment.isAdded()) {
                getSupportFragmentManager().putFragment(bundle, strings.StringDecoder.decode("", ""), this.currentFragment);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The running workout: its steps, the current step and its exercise, tips, time and level. */
    public class WorkoutState {
        /** The last tip index shown per step, so that tips rotate across rests. */
        private final Map<Integer, Integer> tipIndexes = new HashMap<>();
        /**
         * 0-based position of the current step in actionList; it equals the list size once all
         * steps are done.
         */
        public int actionIndex;
        /**
         * Duration used both for the history row in saveRecord and for the result screen extra.
         */
        public long elapsedTime;
        /**
         * Saved level; it picks the colours, the accent, the drawable and the intro tip text.
         */
        public int level;
        /**
         * Plain tip texts of the current step; guideTips holds every tip and specialTips only the
         * advanced ones, all rebuilt by loadTips.
         */
        public ArrayList<String> textTips = new ArrayList();
        public ArrayList<GuideTip> guideTips = new ArrayList();
        public ArrayList<GuideTip> specialTips = new ArrayList();
        public List<ActionListVo> actionList = new ArrayList();
        /**
         * Text of an advanced tip chosen by refreshTips, or empty when none was chosen this time.
         */
        public String tipTextShown = "";
        public String tipText = "";
        /**
         * True only when pickTip returned the intro tip instead of a step tip.
         */
        public boolean firstTip = false;
        /**
         * Advanced tips already shown, keyed by tip type, so each type appears at most once per
         * run.
         */
        public HashMap<Integer, GuideTip> shownTips = new HashMap();
        public HashMap<Integer, ActionVo> actionMap = new HashMap();
        /**
         * 0 when done, 1 on a rest page, 2 on an exercise page.
         */
        public int phase = 0;
        /**
         * True when init resumed from a saved percentage; isFirstAction then treats the resumed
         * step as the first.
         */
        public boolean hasStartPosition = false;
        /**
         * Picks the rest count for code 4: 10 when true, 30 otherwise.
         */
        public boolean shortRest = false;
        public boolean isRestart = false;
        public boolean modeFlag = false;
        public String videoUrl = "";
        /**
         * Step the run began at; saveRecord compares it with actionIndex.
         */
        public int startIndex = 0;
        /**
         * Caches of the current step and its action, filled by the getters and reloaded by
         * refresh.
         */
        public ActionListVo actionListVo = null;
        public ActionVo actionVo = null;
        public ExerciseVo currentExercise = new ExerciseVo();
        private WorkoutVo workout = null;

        public WorkoutState() {
        }

        /**
         * The first call for a step picks a random index; later calls take the next index and wrap
         * to 0 at the end. With withIntro, an odd millisecond clock skips one more. Example: size
         * 5 and last index 3 give 4; with odd millis they give 5, which wraps to 0. Any exception
         * yields an empty string.
         */
        private String nextTip(ArrayList<String> tips, boolean withIntro) {
            int index;
            WorkoutState data = this;
            try {
                int size;
                if (data.tipIndexes.containsKey(Integer.valueOf(data.actionIndex))) {
                    index = data.tipIndexes.get(Integer.valueOf(data.actionIndex)).intValue() + 1;
                    if (withIntro) {
                        long currentTimeMillis = System.currentTimeMillis();
                        long divisor = (long) 2;
                        if (currentTimeMillis % divisor == 1) {
                            index++;
                        }
                    }
                    size = tips.size();
                    if (index >= size) {
                        index = 0;
                    }
                } else {
                    size = tips.size();
                    index = WorkoutUtils.randomInt(size);
                }
                data.tipIndexes.put(Integer.valueOf(data.actionIndex), Integer.valueOf(index));
                // With withIntro the last two entries are the intro texts pickTip appended, so
                // landing on either of them records the current time.
                if (withIntro && index >= tips.size() - 2) {
                    PreferenceHelper.saveLong(BLDoActionActivity.this, strings.StringDecoder.decode("", ""), System.currentTimeMillis());
                }
                return tips.get(index).trim();
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        /**
         * Rebuilds the three tip lists for the current step. Advanced tips go to specialTips and
         * the text of every other tip goes to textTips, while all of them go to guideTips. Nothing
         * is added when the workout has no tips.
         */
        private void loadTips() {
            try {
                this.textTips.clear();
                this.guideTips.clear();
                this.specialTips.clear();
                ActionListVo action = getCurrentActionList();
                if (this.workout != null && this.workout.isHasTips()) {
                    for (GuideTip tip : this.workout.getTip(action.actionId)) {
                        this.guideTips.add(tip);
                        if (GuideTip.isAdvancedType(tip.getType())) {
                            this.specialTips.add(tip);
                        } else {
                            this.textTips.add(tip.getTips());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Chooses one random advanced tip and keeps its text only if its type has not been shown
         * yet in this run. A plain tip is picked only when the step has plain tips.
         */
        private void refreshTips() {
            WorkoutState data = this;
            loadTips();
            data.tipTextShown = "";
            data.tipText = "";
            if (data.specialTips.size() > 0) {
                GuideTip tip = data.specialTips.get(WorkoutUtils.randomInt(data.specialTips.size()));
                if (tip != null && data.shownTips.get(Integer.valueOf(tip.getType())) == null) {
                    data.tipTextShown = tip.getTips();
                    data.shownTips.put(Integer.valueOf(tip.getType()), tip);
                }
            }
            if (data.textTips.size() > 0) {
                data.tipText = pickTip();
            }
        }

        /** True when the voice coach is on. */
        public boolean isSoundOn() {
            return SoundOptionsLauncher.isSoundEnabled(BLDoActionActivity.this);
        }

        public int getLevelColor() {
            return DayStateResources.getStateColor(BLDoActionActivity.this, this.level);
        }

        public int getPrimaryColor() {
            return DayStateResources.getStateColor(BLDoActionActivity.this, this.level);
        }

        /**
         * Looks up the animation frames by the resolved action's id; null until getCurrentAction
         * has set actionVo or when there is no workout.
         */
        public ActionFrames getActionFrames() {
            if (!(this.actionVo == null || this.workout == null)) {
                return this.workout.getActionFramesMap().get(this.actionVo.id);
            }
            return null;
        }

        public ActionListVo getCurrentActionList() {
            return getCurrentActionList(false);
        }

        /**
         * Returns the cached step unless reload is set. An out-of-range index keeps the previous
         * cache, and when nothing is cached an empty ActionListVo is used, so callers get an
         * object rather than null unless an exception is thrown first.
         */
        public ActionListVo getCurrentActionList(boolean reload) {
            try {
                if (this.actionListVo == null || reload) {
                    if (!(this.actionList == null || this.actionIndex >= this.actionList.size())) {
                        this.actionListVo = this.actionList.get(this.actionIndex);
                    }
                    if (this.actionListVo == null) {
                        this.actionListVo = new ActionListVo();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return this.actionListVo;
        }

        /** The current step (its time or repeats). */
        public ActionListVo getActionDetail() {
            return getCurrentActionList();
        }

        public ActionVo getCurrentAction() {
            return getCurrentAction(false);
        }

        /**
         * Resolves the action by the current step's actionId when there is no cache or reload is
         * set, falling back to an empty ActionVo. Each call also refreshes currentExercise from
         * the workout's exercise map, using an empty one when the id is absent.
         */
        public ActionVo getCurrentAction(boolean reload) {
            if (!(this.actionMap == null || (this.actionVo != null && !reload))) {
                this.actionVo = this.actionMap.get(Integer.valueOf(getCurrentActionList().actionId));
            }
            if (this.actionVo == null) {
                this.actionVo = new ActionVo();
            }
            if (this.workout != null) {
                ExerciseVo exercise = this.workout.getExerciseVoMap().get(this.actionVo.id);
                this.currentExercise = exercise != null ? exercise : new ExerciseVo();
            }
            return this.actionVo;
        }

        public int getTipColor() {
            return DayStateResources.getStateAccentColor(BLDoActionActivity.this, this.level);
        }

        /**
         * A stored value of -1 means no tip time was recorded: the intro tip for the level's state
         * is returned and the time saved. On the same day the plain tips are rotated. On a later
         * day the two intro texts are appended and may come up.
         */
        public String pickTip() {
            this.firstTip = false;
            Long lastTime = Long.valueOf(PreferenceHelper.getLong2(BLDoActionActivity.this, strings.StringDecoder.decode("", ""), -1L));
            if (lastTime.longValue() == -1) {
                this.firstTip = true;
                PreferenceHelper.saveLong(BLDoActionActivity.this, strings.StringDecoder.decode("", ""), System.currentTimeMillis());
                return DayStateResources.isSpecialState(this.level) ? BLDoActionActivity.this.getResources().getString(Strings.introTip) : BLDoActionActivity.this.getResources().getString(Strings.introTipAlt);
            } else if (WorkoutUtils.isSameDay(System.currentTimeMillis(), lastTime.longValue())) {
                return nextTip(this.textTips, false);
            } else {
                ArrayList arrayList = new ArrayList();
                arrayList.addAll(this.textTips);
                arrayList.add(BLDoActionActivity.this.getResources().getString(Strings.introTip));
                arrayList.add(BLDoActionActivity.this.getResources().getString(Strings.introTipAlt));
                return nextTip(arrayList, true);
            }
        }

        /** The level's button background. */
        public Drawable getIconDrawable() {
            return DayStateResources.getStateDrawable(BLDoActionActivity.this, this.level);
        }

        public String getVideoUrl() {
            if (this.workout == null) {
                return "";
            }
            return this.workout.getVideoUrl(getCurrentActionList().actionId);
        }

        public WorkoutVo getWorkoutVo() {
            return this.workout;
        }

        /**
         * Loads the workout from the intent. When there are no steps, workout is cleared so
         * onCreate closes the screen. The progress record is keyed by level and day value, and its
         * seconds field is used as a percentage.
         */
        public void init() {
            BLDoActionActivity activity = BLDoActionActivity.this;
            this.workout = (WorkoutVo) activity.getIntent().getSerializableExtra(BLDoActionActivity.EXTRA_WORKOUT_RESULT);
            int i = 0;
            if (this.workout == null) {
                return;
            }
            this.level = WorkoutUtils.getSavedLevel(activity);
            this.actionList = this.workout.getDataList();
            this.modeFlag = activity.modeFlag;
            if (this.actionList == null || this.actionList.size() <= 0) {
                this.workout = null;
                return;
            }
            fitness.model.ActionRecord dayProgress = WorkoutUtils.loadRecords(activity, this.level)
                    .get(this.level + strings.StringDecoder.decode("", "") + WorkoutUtils.getLastValue(activity));
            if (dayProgress == null || dayProgress.seconds >= 100) {
                this.actionIndex = 0;
                this.hasStartPosition = false;
            } else {
                // continue from the action matching the saved percentage
                i = (int) Math.rint((((double) this.actionList.size()) * dayProgress.seconds) / 100.0d);
                if (i > this.actionList.size() - 1) {
                    i = this.actionList.size() - 1;
                }
                if (i < 0) {
                    i = 0;
                }
                this.startIndex = i;
                this.actionIndex = i;
                this.hasStartPosition = true;
            }
            // The index is set before tips and video are loaded, so both belong to the step the
            // run starts on.
            this.actionMap = this.workout.getActionMap();
            refreshTips();
            this.videoUrl = getVideoUrl();
        }

        /**
         * True on the final step; for example, 8 steps with actionIndex 7.
         */
        public boolean isLastAction() {
            return this.actionList.size() == this.actionIndex + 1;
        }

        /**
         * Compares the current action's unit with a fixed unit string.
         */
        public boolean isRepsUnit() {
            return TextUtils.equals(strings.StringDecoder.decode("", ""), getCurrentAction().unit);
        }

        /** The first step of this run (or the step a resumed run starts at). */
        public boolean isFirstAction() {
            return this.actionIndex == 0 || this.hasStartPosition;
        }

        public boolean isTipFirstShown() {
            return this.firstTip;
        }

        public boolean isDurationUnit() {
            return TextUtils.equals(strings.StringDecoder.decode("", ""), getCurrentAction().unit);
        }

        /** Alternating exercises count two beats per repeat. */
        public boolean isTwoStepMode() {
            return getCurrentAction().alternation;
        }

        /**
         * Call after actionIndex changes; without it the cached step, action and video URL still
         * belong to the previous step.
         */
        public void refresh(Context context) {
            getCurrentActionList(true);
            getCurrentAction(true);
            this.videoUrl = getVideoUrl();
        }
    }
}
