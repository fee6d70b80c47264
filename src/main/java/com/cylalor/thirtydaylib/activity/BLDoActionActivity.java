package com.cylalor.thirtydaylib.activity;

import resource.ResourceState;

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
import com.cylalor.thirtydaylib.utils.StatusBarUtils;
import com.cylalor.thirtydaylib.utils.WorkoutUtils;
import com.cylalor.thirtydaylib.utils.ThemeUtils;
import com.cylalor.thirtydaylib.utils.ResourcePaths;
import com.cylalor.thirtydaylib.utils.EventUtils;
import com.cylalor.thirtydaylib.utils.LogUtils;
import com.cylalor.thirtydaylib.utils.FeatureHelper;
import com.cylalor.thirtydaylib.utils.PrefsUtils;

import tracking.PageTracker;
import tracking.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import core.Layouts;
import core.Strings;
import core.WorkoutConfig;

import app.workout.countdown.ActionFragment;
import app.workout.countdown.BaseActionFragment;
import fragment.RestFragment;

public class BLDoActionActivity extends app.ui.base.BaseActivity implements BaseActionFragment.Listener {
    public static final String KEY_ACTION = codec.StringDecoder.decode("", "");
    public static final String KEY_INFO = codec.StringDecoder.decode("", "");
    public static final String KEY_STATE = codec.StringDecoder.decode("", "");
    public static final String EXTRA_REPORT_EVENT = codec.StringDecoder.decode("", "");
    public static WorkoutData workoutData;
    private Handler handler = new Handler();
    private PowerManager.WakeLock wakeLock;
    private RestFragment restFragment;
    private ActionFragment actionFragment;
    private BaseActionFragment currentFragment;
    private boolean paused = false;
    private boolean modeFlag = false;
    public static String EXTRA_WORKOUT = codec.StringDecoder.decode("", "");
    public static boolean isRunning = false;
    public static String EXTRA_TOTAL_TIME = codec.StringDecoder.decode("", "");
    public static String EXTRA_FLAG = codec.StringDecoder.decode("", "");
    public static String KEY_RESULT = codec.StringDecoder.decode("", "");
    public static String EXTRA_FINISH_PARAMS = codec.StringDecoder.decode("", "");
    private model.FinishParams finishParams = null;
    private FeatureHelper featureHelper = null;
    public View statusBarView;

    public interface ActivityCallback {
        void run(Activity activity);
    }

    public interface ContextCallback {
        void run(Context context);
    }

    public interface ActionCallbacks {
        void onExit(Activity activity);

        void onProgress(Activity activity);

        void onStart(Activity activity);

        boolean showAd(Activity activity, ViewGroup viewGroup);
    }

    private void exitWorkout(boolean withResult, boolean userAction) {
        WorkoutData data = workoutData;
        if (!(data == null || data.getWorkout() == null)) {
            data = workoutData;
            workoutprogress.ProgressStore.saveProgress(this, data.getWorkout().getWorkoutId(), data.index - data.startIndex);
        }
        boolean openFinish = WorkoutConfig.getInstance(this).finishHandler == null
                || !WorkoutConfig.getInstance(this).finishHandler.handle(this, this.finishParams, userAction, withResult);
        if (openFinish) {
            Intent intent = new Intent(this, WorkoutConfig.getInstance(this).finishActivity);
            intent.putExtra(codec.StringDecoder.decode("", ""), withResult);
            startActivity(intent);
        }
        overridePendingTransition(core.Anims.enter, core.Anims.exit);
        if (withResult) {
            setResult(341);
        }
        if (WorkoutConfig.getInstance(this).actionCallbacks != null) {
            WorkoutConfig.getInstance(this).actionCallbacks.onExit(this);
        }
        finish();
    }

    public static void clearData() {
        workoutData = null;
    }

    private void preloadResources(WorkoutData data, int day) {
        int workoutType = data.workoutType;
        settings.AppSettings appSettings = settings.AppSettings.INSTANCE;
        resource.ResourceHelper.prepare(this, workoutType, day, data.index, appSettings.getOptions());
    }

    private void initFragments() {
        if (this.actionFragment == null) {
            this.actionFragment = new ActionFragment();
        }
        this.actionFragment.setListener(this);
        if (this.restFragment == null) {
            this.restFragment = new RestFragment();
        }
        this.restFragment.setListener(this);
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
        showFragment(current, codec.StringDecoder.decode(str, str2));
    }

    private void quitWorkout(boolean withResult) {
        if (getIntent().getBooleanExtra(EXTRA_REPORT_EVENT, false)) {
            analytics.EventReporter.report(this, codec.StringDecoder.decode("", ""),
                    com.cylalor.thirtydaylib.utils.TypeUtils.getName(WorkoutUtils.getWorkoutType(this))
                    + codec.StringDecoder.decode("", "") + WorkoutUtils.getDay(this));
        }
        exitWorkout(withResult, true);
    }

    private void saveRecord(long duration) {
        WorkoutData data = workoutData;
        if (data != null && data.index - data.startIndex != 0) {
            long dayStart = com.cylalor.thirtydaylib.utils.TimeUtils.getDayStart(System.currentTimeMillis());
            long periodStart = com.cylalor.thirtydaylib.utils.TimeUtils.getPeriodStart();
            int totalTime = 0;
            int size = data.actions != null ? data.actions.size() : 0;
            for (ActionListVo actionListVo : workoutData.actions) {
                totalTime += actionListVo.time;
            }
            history.HistoryStore.add(this, new model.WorkoutRecord(dayStart, periodStart, duration,
                    WorkoutUtils.getLevel(this), WorkoutUtils.getWorkoutType(this), WorkoutUtils.getDay(this),
                    workoutData.index, size, totalTime + ""));
            PrefsUtils.addDuration(this, duration);
            PrefsUtils.increaseCount(this);
            PrefsUtils.addSeconds(this, totalTime);
            PrefsUtils.putLong(this, codec.StringDecoder.decode("", ""), -1);
        }
    }

    private void checkResources() {
        WorkoutVo workoutVo = workoutData.workout;
        settings.AppSettings appSettings = settings.AppSettings.INSTANCE;
        info.ResourceInfo resourceInfo = resource.ResourceHelper.getResourceInfo(workoutVo, WorkoutUtils.getDay(this), appSettings.getOptions());
        if (resourceInfo != null) {
            boolean ready = false;
            boolean enabled = PrefsUtils.getInt(this, codec.StringDecoder.decode("", ""), -1) != 0;
            if (enabled) {
                List fileNames = resourceInfo.getFiles();
                ResourcePaths resourcePaths = ResourcePaths.INSTANCE;
                ready = files.FileChecker.exists(this, resourcePaths.getDirectory(appSettings.getOptions()), fileNames);
            }
            ResourceState.setReady(ready);
        }
    }

    private void setToolbarTitle(String str) {
        try {
            getSupportActionBar().v(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void findViews() {
        this.toolbar = (Toolbar) findViewById(core.Ids.toolbar);
        this.containerLayout = (LinearLayout) findViewById(core.Ids.containerLayout);
        this.statusBarView = findViewById(core.Ids.statusBar);
    }

    @Override
    public int getLayoutId() {
        return Layouts.activityDoAction;
    }

    @Override
    public String getPageName() {
        return codec.StringDecoder.decode("", "");
    }

    @Override
    public void initViews() {
    }

    @Override
    public void setupStatusBar() {
        StatusBarUtils.setTranslucent(this, true);
        int height = StatusBarUtils.getHeight(this);
        View view = this.statusBarView;
        if (view != null) {
            view.setPadding(0, height, 0, 0);
        }
    }

    public void showFragment(Fragment fragment, String str) {
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(core.Ids.fragmentContainer, fragment, str);
            transaction.i();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setStatusBarColor(int color) {
        View view = this.statusBarView;
        if (view != null) {
            view.setBackgroundColor(color);
        }
    }

    public void showBackPage() {
        try {
            if (!isFinishing()) {
                WorkoutData data = workoutData;
                if (data != null && data.workout != null) {
                    long workoutId = workoutData.workout.getWorkoutId();
                    int day = WorkoutUtils.getDay(this);
                    WorkoutData current = workoutData;
                    WorkoutBackActivity.start(this, workoutId, day, current.index, current.getAction().actionId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showExerciseInfo(int position) {
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(workoutData.actions);
        int workoutType = WorkoutUtils.getWorkoutType(this);
        WorkoutVo workout = workoutData.getWorkout();
        WorkoutData data = workoutData;
        DialogExerciseInfo.show(this, workoutType, workout, arrayList, data.index, data.modeFlag, position);
    }

    public void openPause(int position) {
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(workoutData.actions);
        int workoutType = WorkoutUtils.getWorkoutType(this);
        WorkoutVo workout = workoutData.getWorkout();
        WorkoutData data = workoutData;
        PauseActivity.start(this, workoutType, workout, arrayList, data.index, data.modeFlag, position);
    }

    public void startFeature(FeatureHelper.Callback callback) {
        if (this.featureHelper == null) {
            this.featureHelper = new FeatureHelper();
        }
        this.featureHelper.setEnabled(WorkoutUtils.isSpecialType(WorkoutUtils.getWorkoutType(this)));
        this.featureHelper.start(this, callback);
    }

    @Override
    public void finish() {
        WorkoutData data = workoutData;
        if (data != null) {
            saveRecord(data.totalTime);
        }
        super.finish();
    }

    @Override
    public void onStep(int step) {
        WorkoutData data = workoutData;
        if (data != null) {
            BaseActionFragment target;
            String str2;
            switch (step) {
                case 0:
                case 6:
                    if (step != 6) {
                        this.actionFragment.setPaused(false);
                    } else {
                        this.actionFragment.setPaused(true);
                    }
                    if (workoutData.isFirstTip()) {
                        workoutData.refreshTips();
                    }
                    BaseActionFragment action = this.actionFragment;
                    this.currentFragment = action;
                    workoutData.state = 2;
                    showFragment(action, codec.StringDecoder.decode("", ""));
                    setToolbarTitle(workoutData.getActionVo().name);
                    return;
                case 1:
                    if (data.index == data.actions.size()) {
                        workoutData.state = 0;
                        finish();
                        Intent intent = new Intent(this, WorkoutConfig.getInstance(this).resultActivity);
                        intent.putExtra(EXTRA_TOTAL_TIME, workoutData.totalTime);
                        if (getIntent().getBooleanExtra(EXTRA_REPORT_EVENT, false)) {
                            analytics.EventReporter.report(this, codec.StringDecoder.decode("", ""),
                                    com.cylalor.thirtydaylib.utils.TypeUtils.getName(WorkoutUtils.getWorkoutType(this))
                                    + codec.StringDecoder.decode("", "") + WorkoutUtils.getDay(this));
                            intent.putExtra(EXTRA_REPORT_EVENT, true);
                        }
                        startActivity(intent);
                        return;
                    } else {
                        // every third action notifies the callbacks
                        if (!(data.index == 0 || data.index % 3 != 0 || WorkoutConfig.getInstance(this).actionCallbacks == null)) {
                            WorkoutConfig.getInstance(this).actionCallbacks.onProgress(this);
                        }
                        this.currentFragment = this.restFragment;
                        workoutData.state = 1;
                        this.restFragment.setRestTime(-1);
                        this.restFragment.reset();
                        workoutData.refreshTips();
                        target = this.restFragment;
                        str2 = "";
                    }
                    break;
                case 4:
                    this.currentFragment = this.restFragment;
                    this.restFragment.setRestTime(data.restTime);
                    target = this.restFragment;
                    str2 = "";
                    break;
                case 5:
                    finish();
                    return;
                default:
                    return;
            }
            showFragment(target, codec.StringDecoder.decode("", str2));
            setToolbarTitle(getString(Strings.restTitle));
            return;
        }
        return;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        BaseActionFragment current = this.currentFragment;
        if (!(current == null || !current.handleActivityResult(requestCode, resultCode, intent))) {
            return;
        }
        if (this.featureHelper == null || !this.featureHelper.handleResult(requestCode, resultCode, intent)) {
            if (PauseActivity.isResumeResult(requestCode, resultCode, intent)) {
                Object obj = this.currentFragment;
                if (obj instanceof ActionFragment) {
                    ((ActionFragment) obj).onResumeFromPause();
                } else if (obj instanceof RestFragment) {
                    ((RestFragment) obj).onResumeFromPause();
                }
            } else if (requestCode == 730) {
                boolean withResult = false;
                if (resultCode == 731 || resultCode == 734) {
                    BaseActionFragment fragmentToUnlock = this.currentFragment;
                    if (fragmentToUnlock != null) {
                        fragmentToUnlock.locked = false;
                    }
                    if (resultCode == 734) {
                        withResult = true;
                    }
                } else if (resultCode == 732) {
                    BaseActionFragment fragmentToUnlock = this.currentFragment;
                    if (fragmentToUnlock != null) {
                        fragmentToUnlock.locked = false;
                    }
                    if (WorkoutConfig.getInstance(this).quitCallback != null) {
                        WorkoutConfig.getInstance(this).quitCallback.run(this);
                    }
                } else {
                    return;
                }
                quitWorkout(withResult);
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        display.DisplayAdapter.apply(this);
        localization.LanguageAdapter.apply(this);
        logging.PageLogger.log(this, codec.StringDecoder.decode("", ""));
        this.modeFlag = getIntent().getBooleanExtra(EXTRA_FLAG, false);
        this.finishParams = (model.FinishParams) getIntent().getSerializableExtra(EXTRA_FINISH_PARAMS);
        isRunning = true;
        PowerManager powerManager = (PowerManager) getSystemService(codec.StringDecoder.decode("", ""));
        this.wakeLock = powerManager.newWakeLock(536870922, codec.StringDecoder.decode("", ""));
        if (workoutData == null) {
            workoutData = new WorkoutData();
            workoutData.init();
        }
        workoutData.state = 1;
        PrefsUtils.putLong(this, codec.StringDecoder.decode("", ""), System.currentTimeMillis());
        String language = getResources().getConfiguration().locale.getLanguage();
        EventUtils.send(this, codec.StringDecoder.decode("", ""), codec.StringDecoder.decode("", ""),
                codec.StringDecoder.decode("", "") + language + codec.StringDecoder.decode("", ""), 10);
        try {
            if (WorkoutConfig.getInstance(this).actionCallbacks != null) {
                WorkoutConfig.getInstance(this).actionCallbacks.onStart(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                preload.Preloader.getInstance().load(BLDoActionActivity.this);
            }
        }, 2000);
        super.onCreate(bundle);
        if (bundle != null) {
            this.actionFragment = (ActionFragment) getSupportFragmentManager().getFragment(bundle, codec.StringDecoder.decode("", ""));
            this.restFragment = (RestFragment) getSupportFragmentManager().getFragment(bundle, codec.StringDecoder.decode("", ""));
            this.currentFragment = (BaseActionFragment) getSupportFragmentManager().getFragment(bundle, codec.StringDecoder.decode("", ""));
        }
        initFragments();
        if (bundle == null) {
            checkResources();
        }
    }

    @Override
    protected void onDestroy() {
        isRunning = false;
        com.bumptech.glide.b_2.c(this).b();
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        ResourceState.INSTANCE.release(this);
        super.onDestroy();
        BaseActionFragment current = this.currentFragment;
        if (current != null) {
            current.release();
            this.currentFragment = null;
        }
        current = this.actionFragment;
        if (current != null) {
            current.release();
            this.actionFragment = null;
        }
        current = this.restFragment;
        if (current != null) {
            current.release();
            this.restFragment = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode != 4) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        BaseActionFragment current = this.currentFragment;
        boolean handled = true;
        if (!(current instanceof ActionFragment) || !((ActionFragment) current).handleBack()) {
            current = this.currentFragment;
            if (!(current instanceof RestFragment) || !((RestFragment) current).handleBack()) {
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
        if (menuItem.getItemId() == 16908332) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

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
            current.onPageHidden();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        SessionManager.get(this).active = true;
        Context context = locale.LocaleHelper.wrap(getApplicationContext());
        PageTracker.getInstance().register(context, locale.LocaleHelper.INSTANCE.getLanguage(), BLDoActionActivity.class, new PageTracker.Listener() {
            @Override
            public void onEvent(String str, String str2) {
                logging.EventLogger.log(BLDoActionActivity.this, str, str2);
                LogUtils.log(str + codec.StringDecoder.decode("", "") + str2);
            }
        });
        try {
            if (this.wakeLock != null) {
                this.wakeLock.acquire();
            }
            if (this.currentFragment != null && this.paused) {
                this.paused = false;
                this.currentFragment.onPageShown();
            }
            if (WorkoutConfig.getInstance(this).resumeListener != null) {
                WorkoutConfig.getInstance(this).resumeListener.onResume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        try {
            if (this.actionFragment != null && this.actionFragment.i0()) {
                getSupportFragmentManager().putFragment(bundle, codec.StringDecoder.decode("", ""), this.actionFragment);
            }
            if (this.restFragment != null && this.restFragment.i0()) {
                getSupportFragmentManager().putFragment(bundle, codec.StringDecoder.decode("", ""), this.restFragment);
            }
            if (this.currentFragment != null && this.currentFragment.i0()) {
                getSupportFragmentManager().putFragment(bundle, codec.StringDecoder.decode("", ""), this.currentFragment);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class WorkoutData {
        public int index;
        public long totalTime;
        public int workoutType;
        public ArrayList<String> textTips = new ArrayList();
        public ArrayList<tips.Tip> specialTips = new ArrayList();
        public List<ActionListVo> actions = new ArrayList();
        public String specialTipText = "";
        public String tipText = "";
        public boolean firstTip = false;
        public HashMap<Integer, tips.Tip> shownTips = new HashMap();
        public HashMap<Integer, ActionVo> actionMap = new HashMap();
        public ArrayList<String> extraTexts = new ArrayList();
        public boolean extraFlag = false;
        public int state = 0;
        public boolean resumed = false;
        public int restTime = 0;
        public boolean modeFlag = false;
        public String videoUrl = "";
        public int startIndex = 0;
        public ActionListVo currentAction = null;
        public ActionVo currentActionVo = null;
        private WorkoutVo workout = null;
        public WorkoutConfig config = null;

        public WorkoutData() {
        }

        private String nextTip(ArrayList<String> arrayList, boolean withIntro) {
            int intValue;
            WorkoutData data = this;
            try {
                int size;
                if (data.config.tipIndexes.containsKey(Integer.valueOf(data.index))) {
                    intValue = ((Integer) data.config.tipIndexes.get(Integer.valueOf(data.index))).intValue() + 1;
                    if (withIntro) {
                        long currentTimeMillis = System.currentTimeMillis();
                        long divisor = (long) 2;
                        if (currentTimeMillis % divisor == 1) {
                            intValue++;
                        }
                    }
                    size = arrayList.size();
                    if (intValue >= size) {
                        intValue = 0;
                    }
                } else {
                    size = arrayList.size();
                    intValue = WorkoutUtils.randomIndex(size);
                }
                data.config.tipIndexes.put(Integer.valueOf(data.index), Integer.valueOf(intValue));
                if (withIntro && intValue >= arrayList.size() - 2) {
                    PrefsUtils.putLong(BLDoActionActivity.this, codec.StringDecoder.decode("", ""), System.currentTimeMillis());
                }
                return ((String) arrayList.get(intValue)).trim();
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        private void loadTips() {
            try {
                this.textTips.clear();
                this.specialTips.clear();
                ActionListVo action = getAction();
                if (this.workout != null && this.workout.isHasTips()) {
                    for (tips.Tip tip : this.workout.getTip(action.actionId)) {
                        if (tips.Tip.isSpecial(tip.getId())) {
                            this.specialTips.add(tip);
                        } else {
                            this.textTips.add(tip.getText());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void refreshTips() {
            WorkoutData data = this;
            loadTips();
            data.specialTipText = "";
            data.tipText = "";
            if (data.specialTips.size() > 0) {
                tips.Tip tip = (tips.Tip) data.specialTips.get(WorkoutUtils.randomIndex(data.specialTips.size()));
                if (tip != null && data.shownTips.get(Integer.valueOf(tip.getId())) == null) {
                    data.specialTipText = tip.getText();
                    data.shownTips.put(Integer.valueOf(tip.getId()), tip);
                }
            }
            if (data.textTips.size() > 0) {
                data.tipText = pickTip();
            }
            BLDoActionActivity.this.preloadResources(BLDoActionActivity.workoutData, WorkoutUtils.getDay(BLDoActionActivity.this));
        }

        public boolean isTipsEnabled() {
            return PrefsUtils.getBoolean(BLDoActionActivity.this, codec.StringDecoder.decode("", ""), true);
        }

        public int getPrimaryColor() {
            return ThemeUtils.getPrimaryColor(BLDoActionActivity.this, this.workoutType);
        }

        public ActionFrames getActionFrames() {
            if (!(this.currentActionVo == null || this.workout == null)) {
                return (ActionFrames) this.workout.getActionFramesMap().get(this.currentActionVo.id);
            }
            return null;
        }

        public ActionListVo getAction() {
            return getAction(false);
        }

        public ActionListVo getAction(boolean reload) {
            try {
                if (this.currentAction == null || reload) {
                    if (!(this.actions == null || this.index >= this.actions.size())) {
                        this.currentAction = (ActionListVo) this.actions.get(this.index);
                    }
                    if (this.currentAction == null) {
                        this.currentAction = new ActionListVo();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return this.currentAction;
        }

        public ActionVo getActionVo() {
            return getActionVo(false);
        }

        public ActionVo getActionVo(boolean reload) {
            if (!(this.actionMap == null || (this.currentActionVo != null && !reload))) {
                this.currentActionVo = (ActionVo) this.actionMap.get(Integer.valueOf(getAction().actionId));
            }
            if (this.currentActionVo == null) {
                this.currentActionVo = new ActionVo();
            }
            return this.currentActionVo;
        }

        public int getAccentColor() {
            return ThemeUtils.getAccentColor(BLDoActionActivity.this, this.workoutType);
        }

        public String pickTip() {
            this.firstTip = false;
            Long lastTime = Long.valueOf(PrefsUtils.getLong(BLDoActionActivity.this, codec.StringDecoder.decode("", ""), -1));
            if (lastTime.longValue() == -1) {
                this.firstTip = true;
                PrefsUtils.putLong(BLDoActionActivity.this, codec.StringDecoder.decode("", ""), System.currentTimeMillis());
                return isFeatureAvailable() ? BLDoActionActivity.this.getResources().getString(Strings.introTip) : BLDoActionActivity.this.getResources().getString(Strings.introTipAlt);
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

        public int getTitleColor() {
            if (ThemeUtils.isLightTheme(this.workoutType)) {
                return androidx.core.content.ContextCompat.getColor(BLDoActionActivity.this, core.Colors.titleLight);
            }
            return getAccentColor();
        }

        public Drawable getBackground() {
            return ThemeUtils.getBackground(BLDoActionActivity.this, this.workoutType);
        }

        public String getVideoUrl() {
            if (this.workout == null) {
                return "";
            }
            return this.workout.getVideoUrl(getAction().actionId);
        }

        public WorkoutVo getWorkout() {
            return this.workout;
        }

        public void init() {
            BLDoActionActivity activity = BLDoActionActivity.this;
            this.workout = (WorkoutVo) activity.getIntent().getSerializableExtra(BLDoActionActivity.EXTRA_WORKOUT);
            int i = 0;
            if (this.workout == null) {
                activity.exitWorkout(false, false);
                return;
            }
            this.workoutType = WorkoutUtils.getWorkoutType(activity);
            this.actions = this.workout.getDataList();
            this.modeFlag = activity.modeFlag;
            this.config = WorkoutConfig.getInstance(activity);
            if (this.actions == null || this.actions.size() <= 0) {
                activity.exitWorkout(false, false);
                return;
            }
            model.DayProgress dayProgress = (model.DayProgress) WorkoutUtils.getProgressMap(activity, this.workoutType)
                    .get(this.workoutType + codec.StringDecoder.decode("", "") + WorkoutUtils.getDay(activity));
            if (dayProgress == null || dayProgress.progress >= 100) {
                this.index = 0;
                this.resumed = false;
            } else {
                // continue from the action matching the saved percentage
                i = (int) Math.rint((((double) this.actions.size()) * dayProgress.progress) / 100.0d);
                if (i > this.actions.size() - 1) {
                    i = this.actions.size() - 1;
                }
                if (i < 0) {
                    i = 0;
                }
                this.startIndex = i;
                this.index = i;
                this.resumed = true;
            }
            refreshTips();
            this.videoUrl = getVideoUrl();
            this.actionMap = this.workout.getActionMap();
        }

        public boolean isFeatureAvailable() {
            return WorkoutUtils.isSpecialType(this.workoutType) && FeatureHelper.isAvailable(BLDoActionActivity.this);
        }

        public boolean isLastAction() {
            return this.actions.size() == this.index + 1;
        }

        public boolean hasTimedUnit() {
            return TextUtils.equals(codec.StringDecoder.decode("", ""), getActionVo().unit);
        }

        public boolean isFirstOrResumed() {
            return this.index == 0 || this.resumed;
        }

        public boolean isFirstTip() {
            return this.firstTip;
        }

        public boolean hasRepeatUnit() {
            return TextUtils.equals(codec.StringDecoder.decode("", ""), getActionVo().unit);
        }

        public void refresh(Context context) {
            getAction(true);
            getActionVo(true);
            this.videoUrl = getVideoUrl();
        }
    }
}
