/*
 * Main screen that hosts four tab fragments (workout, report, mine, explore) in one container and
 * switches between them by hiding every tagged fragment and then showing or adding the chosen one
 * in a single transaction. A startup sequence is spread across onCreate, onResult and onResume:
 * startState, levelState and pendingResult decide whether to show a medal screen, open
 * ChooseLevelActivity, or go straight to continueStartup, which starts sync and requests ads once.
 * The activity also drives an animated bulb menu icon, seeds reminder and locale preferences on
 * first use, and, on a background thread, recomputes a daily total from workout logs whenever sync
 * reports success.
 */
package loseweight.weightloss.buttlegsworkout;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import com.cylalor.thirtydaylib.utils.ActivityStack;
import com.cylalor.thirtydaylib.utils.DateUtils;
import com.cylalor.thirtydaylib.utils.LocaleUtils;
import com.cylalor.thirtydaylib.utils.PurchaseHelper;
import com.cylalor.thirtydaylib.utils.RecordTimeUtils;
import com.cylalor.thirtydaylib.utils.WindowStatusBarUtil;
import com.cylalor.thirtydaylib.utils.WorkoutUtils;
import com.cylalor.thirtydaylib.utils.PreferenceHelper;

import ad.interstitial.AdDisplayHelper;
import ad.interstitial.InterstitialManager;
import ad.interstitial.ResultCallback;

import analytics.EventLogger;

import app.auth.AuthUtilsKt;
import app.auth.LoginManager;

import app.mirevel.ExitBannerAd;

import app.ui.base.BaseActivity;

import locale.AppContext;

import app.prefs.AppSettings;
import app.prefs.WorkoutDao;

import app.debugmenu.ConfirmBottomSheetFragment;

import app.fit.GoogleFitManager;
import app.fit.GoogleFitPrefs;

import app.calendar.ExploreFragment;
import app.calendar.LoginBottomSheet;
import app.calendar.ProgressFragment;
import app.calendar.SettingsFragment;
import app.calendar.WorkoutPagerFragment;

import kotlin.jvm.functions.Function0;

import guard.first.SignatureGuardFirst;

import app.calendar2.IndexActivityHolder;
import app.calendar2.PromptPolicy;
import app.share.ShareHelper;
import app.calendar2.SettingsPrefs;
import app.calendar2.ZipValidatorHelper;

import imagecache.ImageCacheManager;

import kotlin.Unit;

import logging.Logger;

import loseweight.weightloss.buttlegsworkout.activity.ChooseLevelActivity;
import loseweight.weightloss.buttlegsworkout.activity.StartActivity;
import loseweight.weightloss.buttlegsworkout.activity.TipsActivity;
import loseweight.weightloss.buttlegsworkout.activity.WorkoutListActivity;
import loseweight.weightloss.buttlegsworkout.activity.achievement.UnlockOneMedalActivity;
import loseweight.weightloss.buttlegsworkout.utils.MedalStore;
import loseweight.weightloss.buttlegsworkout.utils.reminder.Reminder;
import loseweight.weightloss.buttlegsworkout.views.GuideUserView;

import app.medal.MedalUtils;

import metrics.MetricsHelper;

import fitness.model.WorkoutLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import permission.PermissionChecker;

import platform.AdLoader;
import notification.NotificationSettings;

import play.PlayServicesChecker;




import app.reminder.ReminderManager;
import app.reminder.ReminderState;

import tasks.Scheduler;

import startup.StartupInit;

import state.SyncState;

import strings.StringDecoder;

import app.sync.SyncManager;

import java.util.List;

/**
 * Implements ResultCallback so that InterstitialManager.showAd in checkPermissionAndStart can
 * report its outcome through onResult. That outcome is only stored there and is acted on later by
 * onResume's startup branching.
 */
public class LWIndexActivity extends BaseActivity implements ResultCallback {

    /**
     * Tab code: 0 workout, 2 report, 3 mine, 4 explore. No tab uses 1, so selectCurrentTab ignores
     * it. The value is saved in onSaveInstanceState and restored in setupTabs.
     */
    private int currentTab = 0;
    /**
     * Cached fragment instances. selectTab rebinds these fields from the fragment manager by tag
     * on every switch, so fragments restored after recreation are reused rather than added a
     * second time.
     */
    private WorkoutPagerFragment workoutFragment;
    private ProgressFragment reportFragment;
    private SettingsFragment mineFragment;
    private ExploreFragment exploreFragment;

    private TextView tabWorkout;
    private TextView tabReport;
    private TextView tabMine;
    private TextView tabExplore;
    /**
     * The savedInstanceState from onCreate, kept so setupTabs can restore the last tab before it
     * falls back to the launch intent.
     */
    private Bundle bundle;

    /**
     * Tab code read from the launch intent in setupTabs and from later intents in onNewIntent.
     */
    public static final String EXTRA_TAB_INDEX = StringDecoder.decode("","");
    /**
     * Read into launchedFromSplash in onCreate. It changes finish() and the login branch in
     * continueStartup.
     */
    public static final String EXTRA_FROM_SPLASH = StringDecoder.decode("","");

    /**
     * View id of the selected tab, or 0 before the first selection. The tab listener, onKeyDown,
     * onActivityResult and refreshTabAndBulb compare against it.
     */
    private int selectedTabId;
    private final int mode = 2;

    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // An ad is requested only when the user taps a different tab. Tapping the selected tab
            // again skips the ad but still reruns selectTab, which commits another hide/show
            // transaction.
            if (selectedTabId != v.getId()) {
                AdDisplayHelper.showAd(LWIndexActivity.this, StringDecoder.decode("",""), null, null);
            }
            selectTab(v);
        }
    };

    /**
     * Static, so it is shared by every instance of this activity. initLogic sets it true and
     * onDestroy sets it false.
     */
    public static boolean isActive = false;
    private boolean launchedFromSplash = false;

    private RelativeLayout rootLayout; // 相对布局

    private ViewGroup adLayout;
    private GuideUserView guideUserView;
    /**
     * Overwritten in initLogic from the EXTRA_SHOW_GUIDE intent extra, which defaults to true.
     */
    private boolean showGuide = true;


    /**
     * Created at field initialisation, so it is bound to the looper of the thread that builds the
     * activity. Message 2 is sent two seconds after each onResume and cancels all reminder
     * notifications. Message startMessage (1), sent by initLogic, gets no action here. The handler
     * also runs the delayedRestart runnable.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == startMessage) {
            } else if (msg.what == 2) {
                Reminder reminder = new Reminder(LWIndexActivity.this);
                reminder.cancelAllNotifications();
            }
        }
    };
    private int startMessage = 1;
    /**
     * Startup stage: -1 nothing pending, 0 medal screen still to show, 1 medal screen shown, 2
     * choose-level step done. From 2 on, startChooseLevelIfNeeded goes straight to
     * continueStartup.
     */
    private int startState = -1;
    /**
     * -1 initially. It becomes 0 once ChooseLevelActivity has been launched, which blocks a second
     * launch. onResume moves it to 1 when it resumes startup after that screen.
     */
    private int levelState = -1;

    /**
     * Held so onDestroy can remove a pending restart prompt. Each scheduleRestart call replaces
     * it, so only the latest runnable can be removed.
     */
    private Runnable delayedRestart;

    public static String EXTRA_KEY = StringDecoder.decode("","");
    public static String EXTRA_SHOW_GUIDE = StringDecoder.decode("","");
    public static String KEY_START_STATE = StringDecoder.decode("","");
    /**
     * Set in onCreateOptionsMenu and null until the menu exists. updateBulbAnimation checks all of
     * these before touching them.
     */
    private MenuItem chooseMenuItem;
    private View bulbActionView = null;
    private ImageView bulbBgView = null;

    private ImageView bulbIconView = null;

    /**
     * onActivityResult handles this request code: a result of 101 finishes this screen and opens
     * StartActivity.
     */
    private int restartRequestCode = 1000;
    public boolean restarting = false;

    /**
     * Chooses the next startup step. Past stage 1 it continues startup directly. While a level
     * screen is already open (levelState 0) it does nothing. Otherwise it reads a stored level: 1,
     * or 0 while AppSettings is paused, launches ChooseLevelActivity. For example, level 2, or
     * level 0 when not paused, goes straight to continueStartup.
     */
    private void startChooseLevelIfNeeded() {
        if (startState > 1) {
            continueStartup();
            return;
        }

        // Prevents a second ChooseLevelActivity while the first is open. onResume clears this
        // state after the screen returns.
        if (levelState == 0) {
            return;
        }

        int level = PreferenceHelper.readInt(this,StringDecoder.decode("",""), 0);
        if ((level == 0 && AppSettings.getInstance().isPaused)
                || level == 1) {
            // Marks the level screen as launched before starting it, so that calls arriving before
            // the result do not start another one.
            levelState = 0;
            PreferenceHelper.saveIntValue(this,StringDecoder.decode("",""), 1);
            Intent intent = new Intent(this, ChooseLevelActivity.class);
            intent.putExtra(StringDecoder.decode("",""), true);
            // Request 666 returns to onActivityResult, which stores the result code in levelResult
            // and moves the workout pager to that page.
            startActivityForResult(intent, 666);
        } else {
            continueStartup();
        }
    }

    /**
     * Entry point into startup once onResume decides to proceed: stage 0 shows the medal screen,
     * and any other stage goes to the level check.
     */
    private void handleStartState() {
        if (startState == 0) {
            showUnlockMedal();
        } else {
            startChooseLevelIfNeeded();
        }
    }

    /**
     * Runs the login-guide step at most once per stored flag, then requests ads. When the activity
     * was not launched from the splash and the user is logged out or has no recent login, it
     * starts sync and posts the restart prompt (0 ms if already resumed, 500 ms otherwise), then
     * returns before any ad request. Otherwise it starts sync and falls through to the ad
     * requests.
     */
    private void continueStartup() {
        boolean loginGuideShown = SettingsPrefs.getBool(this, StringDecoder.decode("",""), false);
        if (!loginGuideShown) {
            if (!launchedFromSplash && (!AuthUtilsKt.isLoggedIn()
                    || !LoginBottomSheet.Companion.isRecentLogin())) {
                SettingsPrefs.markShown(this);
                SyncManager.getInstance().startSyncAndCheck(this, false);
                scheduleRestart(isResumed ? 0L : 500L);
                return;
            }
            SettingsPrefs.markShown(this);
            SyncManager.getInstance().startSyncAndCheck(this, false);
        }

        // Each request is guarded by its own flag, so repeated continueStartup calls from onResume
        // load each ad type at most once per activity instance.
        requestAdOnce();

        loadInterstitialOnce();
    }

    /**
     * On stage 0 it opens the medal screen for the login medal and advances to stage 1. The next
     * non-first onResume then runs the level check and sets stage 2. Any other stage skips the
     * medal screen.
     */
    private void showUnlockMedal() {
        if (startState == 0) {
            UnlockOneMedalActivity.launcher.start(this, MedalUtils.INSTANCE.getLoginMedalType(this).getId(), true);
            startState = 1;
        } else {
            startChooseLevelIfNeeded();
        }
    }

    /**
     * Only ever set to true here, so the banner-style request in requestAdOnce happens at most
     * once for this instance.
     */
    private boolean isAdLoading = false;
    private void requestAdOnce() {
        if (isAdLoading) return;
        isAdLoading = true;
        AdLoader.getInstance(AppContext.wrap(getApplicationContext()))
                .requestAd(this);
    }

    /**
     * Back-key exit path. It stops notification settings, releases the shared workout manager, and
     * resets ad listeners and medal state, then calls the overridden finish(), which adds the
     * splash-launch handling.
     */
    private void exitApp() {
        NotificationSettings.getInstance().stop(this);

        ReminderState.companion.obtain();
        app.calendar2.WorkoutUtils.releaseManager();

        AdDisplayHelper.resetListeners();
        MedalUtils.INSTANCE.reset();

        finish();
    }

    private int getBulbOffIcon() {
        return R.drawable.lightbulb_no_white;
    }

    /**
     * Loads the drawable for tabId and tints it black when it is the selected tab, or light grey
     * 0xFFD8D8D8 otherwise. An id that matches no tab returns null, which leaves that TextView
     * with no top icon.
     */
    private Drawable getTabIcon(int selectedId, int tabId) {
        Drawable tabIcon = null;
        switch (tabId) {
            default:
                break;
            case R.id.tab_explore:
                tabIcon = ContextCompat.getDrawable(this, R.drawable.ic_main_tab_discover);
                Drawable exploreWrapped = DrawableCompat.wrap(tabIcon);
                if (selectedId == R.id.tab_explore) {
                    DrawableCompat.setTint(exploreWrapped, Color.BLACK);
                } else {
                    DrawableCompat.setTint(exploreWrapped, 0xFFD8D8D8);
                }
                break;
            case R.id.tab_mine:
                tabIcon = ContextCompat.getDrawable(this, R.drawable.ic_main_tab_mine);
                Drawable mineWrapped = DrawableCompat.wrap(tabIcon);
                if (selectedId == R.id.tab_mine) {
                    DrawableCompat.setTint(mineWrapped, Color.BLACK);
                } else {
                    DrawableCompat.setTint(mineWrapped, 0xFFD8D8D8);
                }
                break;
            case R.id.tab_report:

                tabIcon = ContextCompat.getDrawable(this, R.drawable.ic_main_tab_report);
                Drawable reportWrapped = DrawableCompat.wrap(tabIcon);
                if (selectedId == R.id.tab_report) {
                    DrawableCompat.setTint(reportWrapped, Color.BLACK);
                } else {
                    DrawableCompat.setTint(reportWrapped, 0xFFD8D8D8);
                }
                break;
            case R.id.tab_workout:
                tabIcon = ContextCompat.getDrawable(this, R.drawable.ic_main_tab_training);
                Drawable workoutWrapped = DrawableCompat.wrap(tabIcon);
                if (selectedId == R.id.tab_workout) {
                    DrawableCompat.setTint(workoutWrapped, Color.BLACK);
                } else {
                    DrawableCompat.setTint(workoutWrapped, 0xFFD8D8D8);
                }
                break;
        }

        return tabIcon;
    }

    private int getBulbAnimFrame() {
        return R.drawable.ani_lightbulb1_white;
    }

    private int getBulbBgFrame() {
        return R.drawable.ani_lightbulb_bg_white;
    }

    private boolean isInterstitialLoading = false;
    private void loadInterstitialOnce() {
        if (isInterstitialLoading) return;
        isInterstitialLoading = true;
        AdLoader.getInstance(AppContext.wrap(getApplicationContext()))
                .requestInterstitial(this);
    }

    /**
     * Wires the four tabs to one listener and restores the tab from the saved bundle, or otherwise
     * from the intent, defaulting to 0 (workout). It then selects that tab and shrinks label sizes
     * for certain languages. Locale.getLanguage returns a lowercase language code, which is what
     * the comparisons use.
     */
    private void setupTabs() {
        tabWorkout.setOnClickListener(tabClickListener);
        tabReport.setOnClickListener(tabClickListener);
        tabMine.setOnClickListener(tabClickListener);
        tabExplore.setOnClickListener(tabClickListener);

        if (bundle != null) {
            currentTab = bundle.getInt(StringDecoder.decode("",""), 0);
        } else {
            currentTab = getIntent().getIntExtra(EXTRA_TAB_INDEX, 0);
        }
        selectCurrentTab();
        String language = getResources().getConfiguration().locale.getLanguage();
        if (language.equals(StringDecoder.decode("","") )) {
            float mineTabTextSize = 10;

            tabWorkout.setTextSize(TypedValue.COMPLEX_UNIT_SP, mineTabTextSize);
            tabReport.setTextSize(TypedValue.COMPLEX_UNIT_SP, mineTabTextSize);
            tabMine.setTextSize(TypedValue.COMPLEX_UNIT_SP, mineTabTextSize);
            tabExplore.setTextSize(TypedValue.COMPLEX_UNIT_SP, mineTabTextSize);
        }
        // widthPixels is in physical pixels, not dp. This extra shrinking therefore depends on the
        // pixel width of the screen, not its density.
        if (getResources().getDisplayMetrics().widthPixels <= 480) {
            if (language.equals(StringDecoder.decode("","") )) {
                tabWorkout.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.5f);
            }
            if (language.equals(StringDecoder.decode("","") )
                    || language.equals(StringDecoder.decode("",""))) {
                tabMine.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            }
        }
    }

    /**
     * Only a successful sync triggers a recount. Other states leave the last total in place.
     */
    private void onStatusChanged(SyncState status) {
        if (status == SyncState.SUCCESS) {
            runCalorieUpdate();
        }

    }

    /**
     * Runs on a worker thread started by runCalorieUpdate. It stores the current time in
     * PromptPolicy, reads it back, and takes the start of that day as the lower bound. It then
     * sums calculateScore over the records from then until now. Records whose duration passes
     * RecordTimeUtils.isCode31 are capped at 100, so scores 80, 130 (capped) and 50 give 230. The
     * sum goes to MedalUtils.setProgress.
     */
    private void updateCalorieTotal() {
        PromptPolicy.PromptRules rules = PromptPolicy.instance;
        rules.saveValue(this,String.valueOf(System.currentTimeMillis()), false);
        long startMillis = DateUtils.getStartOfDayInZone(Long.parseLong(rules.getStoredValue(this)));
        List<WorkoutLog> logs = WorkoutDao.loadRecords(this, false,
                true, startMillis, System.currentTimeMillis());
        double calorieTotal = 0.0D;
        if (!logs.isEmpty()) {
            for (WorkoutLog log : logs) {
                double score = log.calculateScore(this);
                if (RecordTimeUtils.isCode31(log.getDuration())
                        && score > 100.0D) {
                    score = 100.0D;
                }
                calorieTotal += score;
            }
        }

        MedalUtils.INSTANCE.setProgress(calorieTotal);
    }

    /**
     * Returns early until every tab view is bound. It repaints all four icons and labels (black if
     * selected, 0xFF999999 otherwise), hides every tagged fragment, then shows or adds the chosen
     * one in the same transaction. Toolbar and status-bar changes are deferred until the
     * transaction commits.
     */
    private void selectTab(View selectedTab) {
        if (selectedTab == null || tabWorkout == null || tabReport == null
                || tabMine == null || tabExplore == null ) {
            return;
        }
        this.selectedTabId = selectedTab.getId();
        tabWorkout.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                getTabIcon(selectedTab.getId(), R.id.tab_workout),
                null,
                null);
        tabExplore.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                getTabIcon(selectedTab.getId(), R.id.tab_explore),
                null,
                null);
        tabReport.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                getTabIcon(selectedTab.getId(), R.id.tab_report),
                null,
                null);
        tabMine.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                getTabIcon(selectedTab.getId(), R.id.tab_mine),
                null,
                null);

        tabWorkout.setTextColor(
                selectedTab.getId() == R.id.tab_workout ? Color.BLACK : 0xFF999999);
        tabExplore.setTextColor(
                selectedTab.getId() == R.id.tab_explore ? Color.BLACK : 0xFF999999);
        tabReport.setTextColor(
                selectedTab.getId() == R.id.tab_report ? Color.BLACK : 0xFF999999);
        tabMine.setTextColor(
                selectedTab.getId() == R.id.tab_mine ? Color.BLACK : 0xFF999999);

        // 隐藏Fragment
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // Hiding all four first guarantees that only one fragment is visible. Hiding and then
        // showing the chosen fragment in one transaction leaves it shown.
        Fragment workoutFragment = getSupportFragmentManager().findFragmentByTag(
        StringDecoder.decode("",""));
        if (workoutFragment != null) {
            transaction.hide(this.workoutFragment = (WorkoutPagerFragment) workoutFragment);
        }

        Fragment reportFragment = getSupportFragmentManager().findFragmentByTag(
        StringDecoder.decode("",""));
        if (reportFragment != null) {
            transaction.hide(this.reportFragment = (ProgressFragment) reportFragment);
        }

        Fragment mineFragment = getSupportFragmentManager().findFragmentByTag(
        StringDecoder.decode("",""));
        if (mineFragment != null) {
            transaction.hide(this.mineFragment = (SettingsFragment) mineFragment);
        }

        Fragment exploreFragment = getSupportFragmentManager().findFragmentByTag(
        StringDecoder.decode("",""));
        if (exploreFragment != null) {
            transaction.hide(this.exploreFragment = (ExploreFragment) exploreFragment);
        }

        boolean isWhiteBackground = true;
        int rootColor = ContextCompat.getColor(this, R.color.white);
        int toolbarVisibility = View.VISIBLE;

        switch (selectedTab.getId()) {
            default:
                break;
            case R.id.tab_explore:
                currentTab = 4;
                // Visiting explore applies one stored flag to MetricsHelper and writes false to a
                // stored flag.
                MetricsHelper.setEnabled(this, SettingsPrefs.getBool(this, StringDecoder.decode("",""), false));
                SettingsPrefs.putBool(this, StringDecoder.decode("",""), false);
                if (this.exploreFragment == null) {
                    this.exploreFragment = new ExploreFragment();
                    transaction.add(R.id.fragment_layout, this.exploreFragment,
                    StringDecoder.decode("",""));
                } else {
                    transaction.show(this.exploreFragment);
                }
                toolbarVisibility = View.GONE;
                isWhiteBackground = true;
                break;
            case R.id.tab_report:
                currentTab = 2;
                if (this.reportFragment == null) {
                    this.reportFragment = new ProgressFragment();
                    transaction.add(R.id.fragment_layout, this.reportFragment,
                    StringDecoder.decode("",""));
                } else {
                    transaction.show(this.reportFragment);
                }
                // Report is the only tab with a dark status bar. The false here makes the commit
                // callback call setStatusBarColor2 with 0xFF232323 instead of making the bar
                // transparent.
                rootColor = 0xFF232323;
                toolbarVisibility = View.GONE;
                isWhiteBackground = false;


                break;
            case R.id.tab_mine:
                currentTab = 3;
                if (this.mineFragment == null) {
                    this.mineFragment = new SettingsFragment();
                    transaction.add(R.id.fragment_layout, this.mineFragment,
                    StringDecoder.decode("",""));
                } else {
                    transaction.show(this.mineFragment);
                }
                // Mine keeps the toolbar but hides the choose-level item. The workout branch below
                // shows it. Both update the bulb state.
                updateBulbAnimation(true, false);
                setActionBarTitle(getString(R.string.tab_my));
                break;
            case R.id.tab_workout:
                currentTab = 0;
                // Shadows the bundle field. It carries levelResult and is attached as arguments
                // only when the launch intent had the matching extra set to something other than
                // -1.
                Bundle bundle = new Bundle();
                bundle.putInt(StringDecoder.decode("",""), this.levelResult);
                if (this.workoutFragment == null) {
                    this.workoutFragment = new WorkoutPagerFragment();
                    try {
                        if (this.getIntent() != null &&
                                this.getIntent().getIntExtra(StringDecoder.decode("",""), -1) != -1) {
                            this.workoutFragment.setArguments(bundle);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    transaction.add(R.id.fragment_layout, this.workoutFragment,
                    StringDecoder.decode("",""));
                } else {
                    // Fragment.setArguments throws IllegalStateException once an added fragment's
                    // state has been saved. The catch lets the tab switch still commit in that
                    // case.
                    try {
                        if (this.getIntent() != null &&
                                this.getIntent().getIntExtra(StringDecoder.decode("",""), -1) != -1) {
                            this.workoutFragment.setArguments(bundle);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    transaction.show(this.workoutFragment);
                }

                updateBulbAnimation(true, true);
                setActionBarTitle(getString(R.string.CT_Workouts));
                break;
        }

        // Copied into finals so the commit callback sees the values chosen by the switch.
        final int viewVisibility = toolbarVisibility;
        final boolean transparentStatusBar = isWhiteBackground;
        final int statusColor = rootColor;
        final boolean darkIcon = isWhiteBackground;
        try {
            // runOnCommit runs after the hide/show has been applied, so the toolbar and status bar
            // match the visible fragment. commit() throws IllegalStateException after
            // onSaveInstanceState, and the catch then drops the whole switch, including these UI
            // changes.
            transaction.runOnCommit(new Runnable() {
                @Override
                public void run() {
                    // Without a toolbar the status bar is also left unchanged, because both
                    // updates sit inside this check.
                    if (toolbar != null) {
                        toolbar.setVisibility(viewVisibility);
                        if (transparentStatusBar) {
                            app.calendar2.WorkoutUtils.setTransparentStatusBar(LWIndexActivity.this);
                        } else {
                            WindowStatusBarUtil.setStatusBarColor2(
                                    LWIndexActivity.this, statusColor, darkIcon);
                        }
                    }
                }
            });
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the tab code to its view. Any code other than 0, 2, 3 or 4 selects nothing and leaves
     * the previous tab in place.
     */
    private void selectCurrentTab() {
        TextView tab;
        switch (currentTab) {
            case 0:
                tab = tabWorkout;
                break;
            case 2:
                tab = tabReport;
                break;
            case 3:
                tab = tabMine;
                break;
            case 4:
                tab = tabExplore;
                break;
            default:
                tab = null;
                break;
        }
        if (tab != null) {
            selectTab(tab);
        }
    }

    /**
     * After the delay, shows a confirm bottom sheet. Its callback relaunches this activity with an
     * int extra of 4 and no transition animation. The posted runnable is cancelled in onDestroy if
     * it has not run yet.
     */
    private void scheduleRestart(long delay) {
        delayedRestart = new Runnable() {
            @Override
            public void run() {
                ConfirmBottomSheetFragment sheet = new ConfirmBottomSheetFragment(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        Intent intent = new Intent(LWIndexActivity.this,
                                LWIndexActivity.class);
                        intent.putExtra(
                        StringDecoder.decode("",""), 4);
                        LWIndexActivity.this.startActivity(intent);
                        LWIndexActivity.this.overridePendingTransition(R.anim.no_anim,
                                R.anim.no_anim);
                        return null;
                    }
                });
                sheet.show(getSupportFragmentManager(),
                StringDecoder.decode("",""));
            }
        };
        handler.postDelayed(delayedRestart, delay);
    }

    /**
     * Runs once, only while AppSettings is paused and a stored flag is still false. It sets that
     * flag and derives two preferences from the lowercased device country. Countries outside the
     * first list get 0 and the rest get 3 (resetStartDay). Countries outside the second list get 1
     * and the rest get 0 (saveStartDay). The current time is stored at the end.
     */
    private void initLocaleSettings() {
        if (AppSettings.getInstance().isPaused
                && !SettingsPrefs.getBool(this, StringDecoder.decode("",""), false)) {
            SettingsPrefs.putBool(this, StringDecoder.decode("",""), true);
            PreferenceHelper.saveBoolean(this,StringDecoder.decode("",""), true);

            String country = getResources().getConfiguration().locale
                    .getCountry().toLowerCase();
            if (!country.equals(StringDecoder.decode("","")) 
                && !country.equals(StringDecoder.decode("",""))
                 && !country.equals(StringDecoder.decode("","")) 
                 && !country.equals(StringDecoder.decode("",""))
                  && !country.equals(StringDecoder.decode("","")) 
                  && !country.equals(StringDecoder.decode("",""))
                   && !country.equals(StringDecoder.decode("","")) 
                   && !country.equals(StringDecoder.decode("",""))
                    && !country.equals(StringDecoder.decode("","")) 
                    && !country.equals(StringDecoder.decode("",""))
            ) {
                SettingsPrefs.putInt2(this,StringDecoder.decode("",""), 0);
                PreferenceHelper.resetStartDay(this, 0);
            } else {
                SettingsPrefs.putInt2(this,StringDecoder.decode("",""), 3);
                PreferenceHelper.resetStartDay(this, 3);
            }

            if (!country.equals(StringDecoder.decode("","")) 
                && !country.equals(StringDecoder.decode("",""))
                 && !country.equals(StringDecoder.decode("","")) 
                 && !country.equals(StringDecoder.decode("",""))
                  && !country.equals(StringDecoder.decode("","")) 
                  && !country.equals(StringDecoder.decode("",""))
                   && !country.equals(StringDecoder.decode("","")) 
                   && !country.equals(StringDecoder.decode("",""))
                    && !country.equals(StringDecoder.decode("","")) 
                    && !country.equals(StringDecoder.decode("",""))
            ) {
                SettingsPrefs.putInt2(this,StringDecoder.decode("",""), 1);
                PreferenceHelper.saveStartDay(this, 1);
            } else {
                SettingsPrefs.putInt2(this,StringDecoder.decode("",""), 0);
                PreferenceHelper.saveStartDay(this,  0);
            }

            SettingsPrefs.putLong2(this,StringDecoder.decode("",""),
                System.currentTimeMillis());
        }
    }


    /**
     * Makes the whole title bold with one span over [0, length). Nothing happens if there is no
     * support action bar.
     */
    private void setActionBarTitle(String title) {
        if (getSupportActionBar() != null) {
            SpannableStringBuilder builder = new SpannableStringBuilder(title);
            StyleSpan span = new StyleSpan(Typeface.BOLD);
            builder.setSpan(span, 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            getSupportActionBar().setTitle(builder);
        }
    }

    /**
     * Seeds reminders once, controlled by two stored flags. If the first flag is already set,
     * nothing happens. If the second flag is unset, a default reminder string is saved when none
     * exists, and both flags are then set. Otherwise the stored array is extended with two entries
     * built from 8/0/false/-2 and 22/0/false/-3, each with a seven-entry all-true array.
     */
    private void initDefaultReminders(Context context) {
        boolean def1Init = PreferenceHelper.getBoolean2(context,StringDecoder.decode("",""), false);
        if (def1Init)
            return;

        boolean def2Init = PreferenceHelper.getBoolean2(context,StringDecoder.decode("",""), false);
        if (!def2Init) {
            String remJson = PreferenceHelper.getString2(context,StringDecoder.decode("",""), "");
            if (TextUtils.isEmpty(remJson)) {
                PreferenceHelper.saveString(context,StringDecoder.decode("",""),
                        StringDecoder.decode("",""));

                ReminderManager.getInstance()
                        .refreshReminders(context, true, 0);
            }
            PreferenceHelper.saveBoolean(context,StringDecoder.decode("",""), true);
            PreferenceHelper.saveBoolean(context,StringDecoder.decode("",""), true);
        } else {
            String remJson = PreferenceHelper.getString2(context,StringDecoder.decode("",""), "");
            try {
                // An empty or malformed stored string makes JSONArray throw. The catch then skips
                // both saves, so this branch runs again on the next launch.
                JSONArray array = new JSONArray(remJson);
                JSONObject o = new JSONObject();
                o.put(StringDecoder.decode("",""), 8);
                o.put(StringDecoder.decode("",""), 0);
                o.put(StringDecoder.decode("",""), false);
                o.put(StringDecoder.decode("",""), -2);
                JSONArray daysOfWeek = new JSONArray();
                for (int i = 0; i < 7; i++) {
                    daysOfWeek.put(true);
                }
                o.put(StringDecoder.decode("",""), daysOfWeek);
                array.put(o);

                o = new JSONObject();
                o.put(StringDecoder.decode("",""), 22);
                o.put(StringDecoder.decode("",""), 0);
                o.put(StringDecoder.decode("",""), false);
                o.put(StringDecoder.decode("",""), -3);
                daysOfWeek = new JSONArray();
                for (int i = 0; i < 7; i++) {
                    daysOfWeek.put(true);
                }
                o.put(StringDecoder.decode("",""), daysOfWeek);
                array.put(o);

                ReminderManager.getInstance().refreshReminders(
                    context, true, 2);
                PreferenceHelper.saveString(context,
                    StringDecoder.decode("",""), array.toString());
                PreferenceHelper.saveBoolean(context,
                    StringDecoder.decode("",""), true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Starts a new thread on every call, once from onCreate and again for each successful sync.
     */
    private void runCalorieUpdate() {
        new Thread(() -> this.updateCalorieTotal()).start();
    }

    /**
     * Shows or hides the choose-level item only when updateMenu is true. The bulb is turned off
     * when a stored day equals today or a stored tips value is negative, and is animated
     * otherwise. For example, selectTab passes (true, false) for mine and (true, true) for
     * workout, while onResume passes (false, false) and leaves the item alone.
     */
    private void updateBulbAnimation(boolean updateMenu, boolean showChoose) {
        try {
            if (updateMenu && chooseMenuItem != null) {
                chooseMenuItem.setVisible(showChoose);
            }

            Long lastDay = PreferenceHelper.getLong2(this,StringDecoder.decode("",""), 0L);
            int tipsDefaultValue = PreferenceHelper.readIntSetting(this,StringDecoder.decode("",""), 0);
            boolean isSameDay = WorkoutUtils
                    .isSameDay(lastDay, System.currentTimeMillis());
            if (isSameDay || tipsDefaultValue < 0) {
                if (bulbBgView != null && bulbIconView != null) {
                    bulbBgView.setVisibility(View.GONE);
                    bulbBgView.clearAnimation();
                    bulbIconView.setImageResource(getBulbOffIcon());
                }
            } else if (bulbIconView != null && bulbBgView != null) {
                bulbIconView.setImageResource(this.getBulbAnimFrame());
                bulbBgView.setImageResource(this.getBulbBgFrame());
                bulbBgView.setVisibility(View.VISIBLE);
                bulbBgView.clearAnimation();
                // Posting defers the start until the view's next message-loop pass. The animation
                // then repeats indefinitely until clearAnimation is called here or in onDestroy.
                bulbBgView.post(new Runnable() {
                    @Override
                    public void run() {
                        Animation anim = AnimationUtils.loadAnimation(
                                LWIndexActivity.this,
                                R.anim.index_bulb);
                        anim.setRepeatMode(Animation.RESTART);
                        anim.setRepeatCount(Animation.INFINITE);
                        bulbBgView.startAnimation(anim);
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Called from every onResume. It reloads the workout pager's current page only while the
     * workout tab is selected, then refreshes the bulb without changing menu item visibility.
     */
    private void refreshTabAndBulb() {
        if (selectedTabId == tabWorkout.getId() && tabWorkout != null) {
            workoutFragment.refreshCurrentPage();
        }

        updateBulbAnimation(false, false);
    }

    @Override
    public void initViews() {
        // Binds the layout views. selectTab returns early until all four tab views are set.
        rootLayout = (RelativeLayout) findViewById(R.id.rl_lw_root);
        adLayout = (ViewGroup) findViewById(R.id.ad_main_layout);

        tabWorkout = (TextView) findViewById(R.id.tab_workout);
        tabReport = (TextView) findViewById(R.id.tab_report);
        tabMine = (TextView) findViewById(R.id.tab_mine);
        tabExplore = findViewById(R.id.tab_explore);
        guideUserView = (GuideUserView) findViewById(
                R.id.guideUserView);

    }

    @Override
    public int getLayoutId() {
        return R.layout.lw_activity_main;
    }

    @Override
    public String getScreenName() {
        return StringDecoder.decode("","");
    }

    /**
     * One-time setup. It applies locale defaults, shows the exit banner, and cancels pending
     * notifications. It then checks Play services (a result of 0 means available, and any
     * Exception or Error means unavailable) and requests a fitness sync only when the option is
     * on, services are available and access is authorised. Finally it seeds reminders, queues
     * message 1 for 1.5 s later, selects the initial tab and initialises the image cache.
     */
    @Override
    public void initLogic() {
        this.canShowAd = false;
        initLocaleSettings();

        ExitBannerAd.getInstance().showAd(this, adLayout);

        this.showGuide = getIntent()
                .getBooleanExtra(EXTRA_SHOW_GUIDE, true);

        isActive = true;

        Reminder reminder = new Reminder(this);
        reminder.cancelAllNotifications();

        boolean playServicesAvailable;
        try {
            playServicesAvailable = PlayServicesChecker.checkAvailability(this) == 0;
        } catch (Exception | Error error) {
            playServicesAvailable = false;
            error.printStackTrace();
        }

        if (GoogleFitPrefs.isOptionEnabled(this) && playServicesAvailable) {
            try {
                if (GoogleFitPrefs.isAuthed(this)) {
                    GoogleFitManager.requestSync(this);
                }
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
        }

        initDefaultReminders(this);

        this.handler.sendEmptyMessageDelayed(startMessage, 1500);

        setupTabs();

        ImageCacheManager imageCacheManager = ImageCacheManager.getInstance();
        imageCacheManager.init(this.getApplicationContext());
    }

    /**
     * Any broadcast delivered to this activity also tears down the exit banner.
     */
    @Override
    protected void onReceiveBroadcast(Context context, Intent intent) {
        super.onReceiveBroadcast(context, intent);
        ExitBannerAd.getInstance().destroy(this);
    }

    @Override
    public void initState() {

    }

    /**
     * Public entry that lets other components switch to the explore tab through the normal
     * selectTab path.
     */
    public void selectExploreTab() {
        selectTab(tabExplore);
    }

    /**
     * Every finish() of this screen goes through here, including exitApp and the restart path in
     * onActivityResult. When launched from the splash, it sends a text fallback first.
     */
    @Override
    public void finish() {
        if (launchedFromSplash) {
            ShareHelper.sendTextFallback(this, StringDecoder.decode("",""));
        }
        super.finish();
    }

    /**
     * Every result is forwarded to the login manager and the ad loader. The mine fragment gets
     * results only while its tab is selected.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LoginManager.INSTANCE.onActivityResult(requestCode, resultCode, data);

        AdLoader.getInstance(AppContext.wrap(getApplicationContext()))
                .handleActivityResult(this, requestCode, resultCode, data);

        if (selectedTabId == tabMine.getId() && mineFragment != null) {
            mineFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == restartRequestCode) {
            if (resultCode == 101) {
                finish();
                restarting = true;
                startActivity(new Intent(this, StartActivity.class));
            }
        }

        if (workoutFragment != null) {
            // 666 is ChooseLevelActivity's result. The result code is treated as the page index,
            // and it is also saved in levelResult for later workout fragment arguments.
            if (requestCode == 666) {
                levelResult = resultCode;
                workoutFragment.setCurrentPage(resultCode);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Page passed to a newly shown workout fragment. onCreate overwrites it from the launch intent
     * (default -1), and a 666 result overwrites it again.
     */
    private int levelResult = 0;

    /**
     * Most setup runs before super.onCreate. bundle and the startup stages are in place before any
     * base-class initialisation, and the sync observer is attached afterwards.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        app.guide.ActivityStack.getInstance().finishAll();
        ZipValidatorHelper.INSTANCE.clearZipCallback();
        ShareHelper.shareTextWithTracking(this, StringDecoder.decode("",""));
        Logger.log(StringDecoder.decode("","") + savedInstanceState);

        bundle = savedInstanceState;

        StartupInit.init(this);
        SignatureGuardFirst.verify(this);

        launchedFromSplash = getIntent()
                .getBooleanExtra(EXTRA_FROM_SPLASH, launchedFromSplash);
        if (launchedFromSplash) {
            ShareHelper.sendTextFallback(this, StringDecoder.decode("",""));
            ShareHelper.sendTextViaChannel(this, StringDecoder.decode("",""));

            SettingsPrefs.markShown(this);
        }

        MedalStore.INSTANCE.loadRecords(this);
        if (savedInstanceState == null) {
            // A fresh start asks PromptPolicy whether to show the medal prompt (stage 0) or not
            // (-1). A restored start reads both stages back from the saved bundle, defaulting to
            // -1.
            startState = PromptPolicy.instance.shouldShowPrompt(this, false) ? 0 : -1;
        } else {
            levelState = savedInstanceState.getInt(StringDecoder.decode("",""), -1);
            startState = savedInstanceState.getInt(KEY_START_STATE, -1);
        }

        // Pro users go straight to the medal/level path. Everyone else may see an interstitial
        // first, and only when consent is not required. With consent required, nothing here starts
        // the flow, and onResume's branches decide what runs.
        if (!PurchaseHelper.INSTANCE.isProUnlocked(this)) {
            IndexActivityHolder.setActivity(this);

            if (!PermissionChecker.instance.isConsentRequired(this)) {
                checkPermissionAndStart(false);
            }
        } else {
            showUnlockMedal();
        }

        if (getIntent() != null
         && getIntent()
         .getBooleanExtra(StringDecoder.decode("",""), false)) {
            AppSettings.getInstance().isPaused = true;
        }

        if (getIntent() != null) {
            this.levelResult = getIntent().getIntExtra(StringDecoder.decode("",""), -1);
        }

        // LiveData observation is bound to this activity's lifecycle, so status callbacks arrive
        // only while it is at least started and stop when it is destroyed.
        super.onCreate(savedInstanceState);
        this.runCalorieUpdate();
        SyncManager.getInstance()
            .getStatusLiveData()
            .observe(this, (status) -> {
                onStatusChanged(status);
        });
    }

    /**
     * Builds the menu and the bulb action view. The choose-level item is visible only on the
     * workout tab. The bulb item is hidden when a language config exists. In paused mode the bulb
     * is attached but hidden, and its views are nulled so that updateBulbAnimation leaves it
     * alone. Otherwise a tap opens TipsActivity, and the on/off rule matches updateBulbAnimation.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean handled = true;

        try {
            MenuInflater inflater = this.getMenuInflater();
            inflater.inflate(R.menu.lw_menu_bulb, menu);
            int tipsValue = PreferenceHelper.readIntSetting(this,
                StringDecoder.decode("",""), 0);
            MenuItem appWallItem = menu.findItem(R.id.action_appwall);

            chooseMenuItem = menu.findItem(R.id.action_choose);
            chooseMenuItem.setOnMenuItemClickListener(
                new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    openChooseLevel();
                    return true;
                }
            });

            if (currentTab == 0) {
                chooseMenuItem.setVisible(true);
            } else {
                chooseMenuItem.setVisible(false);
            }

            if (LocaleUtils.hasLanguageConfig(this)) {
                appWallItem.setVisible(false);
            } else {
                bulbActionView = this.getLayoutInflater()
                        .inflate(R.layout.light_house_bulb_animation,
                            null);
                if (bulbActionView != null) {
                    bulbBgView =
                        bulbActionView.findViewById(R.id.ani_bg);
                    bulbIconView =
                        bulbActionView.findViewById(R.id.ani_icon);
                    if (bulbBgView != null && bulbIconView != null) {
                        if (AppSettings.getInstance().isPaused) {
                            bulbBgView.setVisibility(View.GONE);
                            bulbIconView.setVisibility(View.GONE);
                            appWallItem.setActionView(bulbActionView);
                            bulbBgView = null;
                            bulbIconView = null;
                        } else {
                            appWallItem.setActionView(bulbActionView);

                            bulbActionView.setOnClickListener(
                                    new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(
                                        LWIndexActivity.this,
                                            TipsActivity.class);
                                    intent.putExtra(
                                        StringDecoder.decode("",""), 1);
                                    startActivity(intent);
                                    EventLogger
                                        .logEvent(LWIndexActivity.this,
                                            StringDecoder.decode("",""),
                                            StringDecoder.decode("",""));
                                }
                            });

                            boolean thisDay = WorkoutUtils.isSameDay(
                                PreferenceHelper.getLong2(
                                    this,StringDecoder.decode("",""),
                                    0L), System.currentTimeMillis());

                            if (thisDay || tipsValue < 0) {
                                bulbBgView.setVisibility(View.GONE);
                                bulbBgView.clearAnimation();
                                bulbIconView.setImageResource(getBulbOffIcon());
                            } else {
                                bulbIconView.setImageResource(getBulbAnimFrame());
                                bulbBgView.clearAnimation();
                                bulbBgView.setImageResource(getBulbBgFrame());
                                bulbBgView.setVisibility(View.VISIBLE);
                                Animation animation = AnimationUtils.loadAnimation(this,
                                        R.anim.index_bulb);
                                animation.setRepeatMode(Animation.RESTART);
                                animation.setRepeatCount(Animation.INFINITE);
                                bulbBgView.startAnimation(animation);
                            }
                        }
                    }
                }
            }

            // Returns true even after an exception, so a partly built menu is still displayed.
            return handled;
        } catch (Exception e) {
            e.printStackTrace();
            return handled;
        }
    }

    /**
     * Clears the static flag, stops the bulb animation, destroys the banner and cancels scheduled
     * tasks. It also removes a pending restart runnable so the confirm sheet is not shown on a
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        Logger.log(StringDecoder.decode("",""));
        isActive = false;
        if (bulbBgView != null) {
            bulbBgView.clearAnimation();
        }

        ExitBannerAd.getInstance().destroy(this);
        Scheduler.getInstance().cancelAll();
        if (this.delayedRestart != null) {
            handler.removeCallbacks(delayedRestart);
        }
        super.onDestroy();
    }

    /**
     * Back is consumed in three stages: close the guide overlay if visible, otherwise return to
     * the workout tab with an ad, otherwise exit. For example, on the report tab the first press
     * goes to workout and the second press exits.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (guideUserView != null
             && guideUserView.getVisibility() == View.VISIBLE) {
                guideUserView.setVisibility(View.GONE);
                return true;
            }
            if (selectedTabId != R.id.tab_workout
             && tabWorkout != null) {
                selectTab(tabWorkout);
                AdDisplayHelper.showAd(this, StringDecoder.decode("",""), null, null);
                return true;
            }
            // The paused flag is cleared before exit, so the next launch starts unpaused unless
            // its intent sets the flag again.
            AppSettings.getInstance().isPaused = false;

            exitApp();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Set in onMenuOpened so that onPanelClosed rebuilds the menu only after a menu it actually
     * saw open.
     */
    private boolean menuOpened;

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        menuOpened = true;
        return super.onMenuOpened(featureId, menu);
    }

    /**
     * Only codes 0, 2, 3 and 4 switch tabs. A missing extra (-1) or any other value is ignored.
     * setIntent is not called, so getIntent() still returns the original launch intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int tab = intent.getIntExtra(EXTRA_TAB_INDEX, -1);
        if (tab == 0 || tab == 2 || tab == 3 || tab == 4) {
            currentTab = tab;
            selectCurrentTab();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        super.onPanelClosed(featureId, menu);
        // 108: 支持库 ActionBar 的 feature id
        if (featureId == 108
            && menu != null
                && menuOpened) {
            // Rebuilding the menu re-runs onCreateOptionsMenu, which recreates the bulb views and
            // their current state.
            invalidateOptionsMenu();
            menuOpened = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Per-resume work first: close workout list screens, refresh the pager and bulb, queue
     * notification cancelling, show a one-shot ad if flagged, and load the banner. Then the
     * startup state machine runs on pendingResult, startState and levelState.
     */
    @Override
    protected void onResume() {
        ActivityStack.getInstance().finishActivities(WorkoutListActivity.class);
        refreshTabAndBulb();

        if (handler != null) {
            handler.sendEmptyMessageDelayed(2, 2000);
        }
        if (AdDisplayHelper.isEnabled) {
            AdDisplayHelper.showAd(this, StringDecoder.decode("",""), null, null);
            AdDisplayHelper.isEnabled = false;
        }

        ExitBannerAd.getInstance().loadAd(this, adLayout);

        super.onResume();

        // 根据插屏回调结果与启动状态继续启动流程
        if (firstResume || pendingResult == null || !pendingResult) {
            // First resume after checkPermissionAndStart skipped the interstitial (false): the
            // flag is consumed and startup begins. A null or true value on the first resume does
            // nothing here, because true is handled on the next resume by the else branch.
            if (firstResume && pendingResult != null && !pendingResult) {
                pendingResult = null;
                handleStartState();
            } else if (!firstResume && startState == 1) {
                startChooseLevelIfNeeded();
                startState = 2;
            } else if (levelState == 0) {
                levelState = 1;
                continueStartup();
            } else if (pendingResult != null && !pendingResult) {
                continueStartup();
            }
        } else {
            // An interstitial reported success and this is a later resume, typically after the ad
            // closes. The flag is consumed and startup begins.
            pendingResult = null;
            handleStartState();
        }

        // Cleared only after the branching, so the first pass through onResume still sees true.
        if (firstResume) {
            firstResume = false;
        }
    }

    /**
     * Saves the tab and both startup stages. setupTabs and onCreate read them back on recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(StringDecoder.decode("",""), this.currentTab);
        outState.putInt(StringDecoder.decode("",""), this.levelState);
        outState.putInt(KEY_START_STATE, startState);
    }

    private boolean firstResume = true;
    /**
     * null means no outcome is waiting. false means the interstitial was skipped or reported
     * failure. true means it reported success. onResume consumes it.
     */
    private Boolean pendingResult = null;

    /**
     * Only records the outcome. Acting on it is deferred to onResume so that startup continues
     * with this activity in front.
     */
    @Override
    public void onResult(boolean success) {
        pendingResult = success;
    }

    /**
     * Passes the pager's current page and items when the workout fragment exists. The chosen level
     * comes back as request 666.
     */
    public void openChooseLevel() {
        Intent intent = new Intent(this, ChooseLevelActivity.class);
        if (workoutFragment != null) {
            intent.putExtra(StringDecoder.decode("",""),
                    workoutFragment.getCurrentPage());
            intent.putExtra(StringDecoder.decode("",""),
                    workoutFragment.collectPageItems());
        }
        startActivityForResult(intent, 666);
    }

    /**
     * Pro users get the medal/level path at once. Otherwise a ready interstitial is shown when its
     * first switch is on, and its outcome arrives in onResult. If no ad is shown, pendingResult
     * becomes false so onResume starts the flow. The medal path runs immediately only when v is
     * true, and onCreate passes false.
     */
    public void checkPermissionAndStart(boolean v) {
        if (PurchaseHelper.INSTANCE.isProUnlocked(this)) {
            showUnlockMedal();
        } else if (InterstitialManager.getInstance().isAdReady(this)
                && InterstitialManager.getInstance().isFirstSwitchOn(this)) {
            InterstitialManager.getInstance().showAd(this,
                StringDecoder.decode("",""), this);
        } else {
            pendingResult = false;
            if (v) {
                showUnlockMedal();
            }
        }
    }
}
