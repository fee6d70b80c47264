/*
 * Configures the application once at process start: `onCreate` runs a fixed sequence of
 * initialisers for ad flags, an ANR watchdog, the shared app config, the ad library, the
 * thirty-day workout library, analytics, logging, workout and explore helpers, and Google Fit.
 * Most initialisers register anonymous callbacks with singletons, which call back into this
 * application later. Several of these callbacks read `AppConfig.debug` or preferences each time
 * they run, not once at setup. Two short-lived background threads do slower work: setting the
 * analytics user id and deciding whether exercise counting is enabled.
 */
package loseweight.weightloss.buttlegsworkout.base;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import androidx.multidex.MultiDexApplication;

import tracking.AppContextProvider;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.cylalor.explore.ExploreHelper;
import com.cylalor.fit.FitData;
import com.cylalor.fit.FitDataSource;
import com.cylalor.fit.FitHelper;
import com.cylalor.fit.FitPrefs;
import com.cylalor.thirtydaylib.ThirtyDayLib;
import com.cylalor.thirtydaylib.activity.BLDoActionActivity;
import com.cylalor.thirtydaylib.config.AppConfig;
import com.cylalor.thirtydaylib.data.WorkoutData;
import com.cylalor.thirtydaylib.manager.ActionManager;
import com.cylalor.thirtydaylib.utils.AdUtils;
import com.cylalor.thirtydaylib.utils.DeviceUtils;
import com.cylalor.thirtydaylib.utils.ExerciseBookingUtil;
import com.cylalor.thirtydaylib.utils.LocaleUtils;
import com.cylalor.thirtydaylib.utils.PreferenceHelper;
import com.cylalor.thirtydaylib.vo.ActionVo;
import com.cylalor.workouthelper.WorkoutHelper;
import com.cylalor.workouthelper.utils.WorkoutHelperConfig;
import com.obrobex.baseadlib.BaseAdLib;
import com.obrobex.baseadlib.config.RemoteConfig;
import com.obrobex.baseadlib.log.AdLogger;
import com.obrobex.config.utils.ConfigUtils;
import analytics.EventLogger;

import logging.ConsoleLogAdapter;
import logging.DiskLogAdapter;
import logging.DiskLogFormat;
import logging.LogFormat;
import logging.Logger;

import java.io.File;
import java.util.List;
import java.util.Locale;

import loseweight.weightloss.buttlegsworkout.LWIndexActivity;
import loseweight.weightloss.buttlegsworkout.activity.ExerciseResultActivity;
import loseweight.weightloss.buttlegsworkout.activity.LWActionIntroActivity;
import loseweight.weightloss.buttlegsworkout.helper.DoActionHelper;
import loseweight.weightloss.buttlegsworkout.utils.CpuInfoUtils;
import app.calendar2.FileLogger;
import loseweight.weightloss.buttlegsworkout.utils.SpUtils;
import loseweight.weightloss.buttlegsworkout.utils.UserIdUtils;
import loseweight.weightloss.buttlegsworkout.utils.WorkoutProgressUtils;
import loseweight.weightloss.buttlegsworkout.utils.anr.AnrError;
import loseweight.weightloss.buttlegsworkout.utils.anr.BlockDetector;
import loseweight.weightloss.buttlegsworkout.utils.reminder.Reminder;
import loseweight.weightloss.buttlegsworkout.utils.reminder.ReminderHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Application subclass declared on the multidex base, so its `onCreate` is the first app code to
 * run in the process.
 */
public class BaseApp extends MultiDexApplication {

    /**
     * Fills the static ad settings in `AdUtils` from local preferences, and only when remote
     * config is disabled; otherwise the fields are left as they are. Each config defaults to the
     * literal "[]" when its key is missing.
     */
    private void initAdsConfig() {
        if (!ConfigUtils.isRemoteConfigEnabled()) {
            AdUtils.cardAdsConfig = SpUtils.getString(this, "CardAds Config", "[]");
            AdUtils.bannerAdsConfig = SpUtils.getString(this, "BannerAds Config", "[]");
            AdUtils.fullAdsConfig = SpUtils.getString(this, "FullAds Config", "[]");
            AdUtils.videoAdsConfig = SpUtils.getString(this, "VideoAds Config", "[]");

            // Each flags array lines up index by index with its names array, so a flag is true
            // exactly when that ad name appears in the stored config text.
            AdUtils.cardAdsFlags = containsEach(AdUtils.cardAdsNames, AdUtils.cardAdsConfig);
            AdUtils.bannerAdsFlags = containsEach(AdUtils.bannerAdsNames, AdUtils.bannerAdsConfig);
            AdUtils.fullAdsFlags = containsEach(AdUtils.fullAdsNames, AdUtils.fullAdsConfig);
            AdUtils.videoAdsFlags = containsEach(AdUtils.videoAdsNames, AdUtils.videoAdsConfig);
        }
    }

    /**
     * Builds one boolean per entry of `array` by plain substring search in `name`, not by parsing
     * JSON. For example, names {"x","y"} against "[\"x\"]" gives {true,false}. A null `name` gives
     * all false, and an empty array gives an empty result.
     */
    private boolean[] containsEach(String[] array, String name) {
        boolean[] isShowNextIconPacket = new boolean[array.length];
        for (int i = 0; i < array.length; i++) {
            String item = array[i];
            if (name != null && name.contains(item)) {
                isShowNextIconPacket[i] = true;
            } else {
                isShowNextIconPacket[i] = false;
            }
        }
        return isShowNextIconPacket;
    }

    @Override
    public void onCreate() {
        // The ad flags are set before any library init, so every later initialiser already sees
        // them.
        super.onCreate();
        initAdsConfig();
        // Stores the application so later code, including background threads here, can fetch a
        // context through `AppContextProvider`.
        AppContextProvider.init(this);
        // A failure while starting the watchdog is printed and ignored, so the rest of start-up
        // still runs.
        try {
            initAnrMonitor();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // `AppConfig.debug` is read by the logger, several listeners and the last line of this
        // method, and all of them come after this init.
        AppConfig.init(this);
        BaseAdLib.init(this);
        initThirtyDayLib();
        initAnalytics();
        initLogger();
        initWorkoutHelper();
        initGoogleFit();
        // Reads the device state only after the libraries above are set up.
        AppConfig.deviceState = DeviceUtils.getDeviceState(this);
        updateCountingState(this);
        androidx.core.lg.g.b.c(AppConfig.debug);
    }

    /**
     * Starts a background watcher for main-loop stalls, tuned by the remote "anr_config" JSON. The
     * defaults are a 2000 ms check interval, an 8-second report threshold and main-thread-only
     * reporting.
     */
    private void initAnrMonitor() {
        boolean switchOpen = true;
        int timeoutInterval = 2 * 1000;
        int blockDuration = 8;
        boolean reportMainOnly = true;

        String configString = RemoteConfig.getString(this, "anr_config", "");
        if (!TextUtils.isEmpty(configString)) {
            // The `opt*` getters never throw, so a JSONException can only come from a malformed
            // string, and then every default is kept.
            try {
                JSONObject configObj = new JSONObject(configString);
                switchOpen = configObj.optBoolean("switch", true);
                timeoutInterval = configObj.optInt("timeout_interval", 2 * 1000);
                blockDuration = configObj.optInt("block_duration", 8);
                reportMainOnly = configObj.optBoolean("report_main_only", true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A config with "switch": false turns the watcher off and skips creating the detector.
        if (!switchOpen) {
            return;
        }

        final BlockDetector blockDetectByPrinter = new BlockDetector(timeoutInterval);
        blockDetectByPrinter.prepare();
        blockDetectByPrinter.setAnrListener(new BlockDetector.AnrListener() {
            @Override
            public void onAnr(AnrError anrError) {
                try {
                    EventLogger.logEvent(BaseApp.this, "anr_trigger", "" + System.currentTimeMillis());
                    String cpuInfo = CpuInfoUtils.getCpuInfo(BaseApp.this);
                    AdLogger.getInstance().log(BaseApp.this, "ANR May be happend" + cpuInfo);
                    AdLogger.getInstance().logAnr(BaseApp.this, anrError);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Copied into a final local so the anonymous interceptor can capture it.
        final int duration = blockDuration;
        // remaining time before a block counts as an ANR
        blockDetectByPrinter.setInterceptor(new BlockDetector.Interceptor() {
            @Override
            public long intercept(long sinceBlock) {
                // With the default 8 seconds and a block seen for 3000 ms, this returns 8000 -
                // 3000 = 5000. Once the block passes 8000 ms the result is zero or negative.
                return duration * 1000 - sinceBlock;
            }
        });
        if (reportMainOnly)
            blockDetectByPrinter.setReportMainThreadOnly();
        blockDetectByPrinter.setIgnoreDebugger(true);
        // A daemon thread does not keep the process alive on its own.
        blockDetectByPrinter.setDaemon(true);
        blockDetectByPrinter.start();
    }

    /**
     * Makes sure a default Firebase app exists, wires event logging to debug output and a
     * debug-based on/off switch, then sets the user id off the main thread.
     */
    private void initAnalytics() {
        try {
            // `getInstance()` throws when no default app has been set up, which is the only path
            // that calls `initializeApp`.
            FirebaseApp.getInstance();
        } catch (Exception e) {
            try {
                FirebaseApp.initializeApp(this);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        EventLogger.setLogListener(new EventLogger.LogListener() {
            @Override
            public void onLog(String eventType, String tag, String message) {
                // print log
                if (AppConfig.debug) {
                    // Logs at error level, probably so events stand out in logcat; an empty
                    // message is shown as "print success".
                    Log.e(tag, TextUtils.isEmpty(message) ? "print success" : message);
                }

            }
        });
        EventLogger.setEnabledChecker(new EventLogger.EnabledChecker() {
            @Override
            public boolean isEnabled() {
                // Events are sent only while the ad library does not report debug mode.
                return !BaseAdLib.isDebug(BaseApp.this);
            }
        });

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String configString = RemoteConfig.getString(AppContextProvider.getContext(), "ab_show_explore", "");
                    EventLogger.logEvent(BaseApp.this, "testConfigSuccess", configString);
                    String userId = PreferenceHelper.getName(AppContextProvider.getContext());
                    // A user id is created and saved under "sp_user_id" only when none is found,
                    // so it stays stable across launches once stored.
                    if (TextUtils.isEmpty(userId)) {
                        userId = UserIdUtils.createUserId();
                        PreferenceHelper.saveString(AppContextProvider.getContext(), "sp_user_id", userId);
                    }
                    Logger.log("userId=" + userId);
                    // Crashlytics and Analytics get the same id, so crash reports and events can
                    // be matched per user.
                    FirebaseCrashlytics.getInstance().setUserId(userId);
                    FirebaseAnalytics.getInstance(AppContextProvider.getContext()).setUserId(userId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, "SetUserId").start();
    }

    /**
     * Copies the old Google Fit preference values into `FitPrefs` once, then registers the source
     * of workout data for syncing.
     */
    private void initGoogleFit() {
        // 迁移旧版sp参数
        if (!PreferenceHelper.getBoolean2(this, "check_google_fit_old_sp", false)) {
            FitPrefs.setAuthed(this, PreferenceHelper.getBoolean2(this, "google_fit_authed", false));
            FitPrefs.setOption(this, PreferenceHelper.getBoolean2(this, "google_fit_option", false));
            FitPrefs.setLastUpdateTime(this, PreferenceHelper.getLong2(this, "google_fit_last_update_time", 0L));
            // The done flag is written last, so if start-up stops before this line the copy runs
            // again on the next launch.
            PreferenceHelper.saveBoolean(this, "check_google_fit_old_sp", true);
        }
        FitHelper.setDataSource(new FitDataSource() {
            @Override
            public List<FitData> getFitDataList() {
                // Looked up on every call, so the list reflects the library's current records.
                return ThirtyDayLib.getInstance(AppContextProvider.getContext()).getFitDataList();
            }

            @Override
            public boolean isSyncEnabled() {
                return true;
            }

            @Override
            public com.google.android.gms.fitness.c_2 getOptions() {
                return null;
            }
        });
    }

    /**
     * Sets up a console adapter that checks the debug flag on each log call. A disk adapter is
     * added only when the app is already in debug at start-up.
     */
    private void initLogger() {
        LogFormat config = LogFormat.newBuilder()
                .setThreadInfo(false)
                .setOffset(0)
                .setDepth(7)
                .setTag("Butt1").build();
        Logger.addAdapter(new ConsoleLogAdapter(config) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return AppConfig.debug;
            }
        });
        if (AppConfig.debug) {
            // Falls back to the first external media directory when the public Documents directory
            // is unavailable.
            File defaultPublicDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
            if (defaultPublicDir == null || !defaultPublicDir.exists()) {
                File[] files = getExternalMediaDirs();
                if (files.length > 0) {
                    defaultPublicDir = files[0];
                }
            }

            DiskLogFormat csvLogConfig = DiskLogFormat.newBuilder()
                    .setTag("Butt1")
                    .setStrategy(FileLogger.createFileLogger(defaultPublicDir.getAbsolutePath()))
                    .build();
            Logger.addAdapter(new DiskLogAdapter(csvLogConfig));
        }

    }

    /**
     * Starts the thirty-day library with the saved language and the index and result activities,
     * then registers the callbacks it uses for reminders, the action pages, locale, intro screens
     * and resume.
     */
    private void initThirtyDayLib() {
        // language
        Locale locale = LocaleUtils.getLocale(this, PreferenceHelper.readInt(this, "langage_index", -1));
        ThirtyDayLib.getInstance(this).init(this,
                LocaleUtils.getLanguage(this, locale), "UA-000000000-0", LWIndexActivity.class, ExerciseResultActivity.class, true);
        // Set after `init`, so it replaces whatever mode the library starts in.
        ThirtyDayLib.getInstance(this).mode = 0;
        ThirtyDayLib.getInstance(this).setReminderResetter(new ThirtyDayLib.ReminderResetter() {
            @Override
            public void reset() {
                ReminderHelper.getInstance().schedule(BaseApp.this, 1, true, false, false);
            }
        });
        ThirtyDayLib.getInstance(this).setActivityHook(new BLDoActionActivity.ActivityHook() {
            @Override
            public void onActivity(Activity activity) {
                ActionManager.getInstance().attach(activity);
            }
        });
        ThirtyDayLib.getInstance(this).setPageListener(new BLDoActionActivity.PageListener() {
            @Override
            public void onFirstShow(Activity context) {
                // The first show resets the helper before loading. Later shows only load again,
                // and hiding destroys what was loaded for that activity.
                DoActionHelper.getInstance().reset();
                DoActionHelper.getInstance().load(context);
            }

            @Override
            public void onShowInLayout(Activity context, ViewGroup onLayout) {
                DoActionHelper.getInstance().show(context, onLayout);
            }

            @Override
            public void onShow(Activity context) {
                DoActionHelper.getInstance().load(context);
            }

            @Override
            public void onHide(Activity context) {
                DoActionHelper.getInstance().destroy(context);
            }

        });
        ThirtyDayLib.getInstance(this).setLocaleProvider(new ThirtyDayLib.LocaleProvider() {
            @Override
            public Locale getLocale(Context context) {
                // Reads "langage_index" again on every call, so a language changed after start-up
                // is picked up.
                int langugeid = SpUtils.getInt(context, "langage_index", -1);
                Locale locale = LocaleUtils.getLocale(context, langugeid);
                return locale;
            }
        });
        ThirtyDayLib.getInstance(this).setActionIntroLauncher(new ThirtyDayLib.ActionIntroLauncher() {
            @Override
            public boolean launch(Activity context, ActionVo action, boolean repeat, boolean removePreOnRepeat) {
                // Returns false without launching when either argument is null, and true once the
                // intro activity has been started.
                if (action == null || context == null) {
                    return false;
                }
                LWActionIntroActivity.launch(context, action.workoutId, action.day, action.index, true, repeat, removePreOnRepeat);
                return true;
            }
        });
        ThirtyDayLib.getInstance(this).setResumeListener(new ThirtyDayLib.ResumeListener() {
            @Override
            public void onResume() {
                // A new `Reminder` is built for each resume, so nothing is kept between calls.
                new Reminder(BaseApp.this).refresh();
            }
        });
        ThirtyDayLib.getInstance(this).setReminderUpdater(new BLDoActionActivity.ReminderUpdater() {
            @Override
            public void update(Context context) {
                Reminder reminder = new Reminder(context);
                reminder.update(true);
            }
        });
    }

    /**
     * Registers the workout numbers with their data keys and sends helper and explore events to
     * `EventLogger`, where they pass the same on/off switch set in `initAnalytics`.
     */
    private void initWorkoutHelper() {
        WorkoutHelperConfig.Builder builder = new WorkoutHelperConfig.Builder();
        builder.setFolder("workout");
        builder.setLanguageKey("language");
        builder.setActionLogPath("td_action_log/");
        builder.setActionLogCachePath("td_action_log/");
        // Numbers 23, 417 and 418 are also the ones checked in `updateCountingState`.
        builder.addWorkout(23, "beginner1");
        builder.addWorkout(418, "s1");
        builder.addWorkout(417, "b1");
        builder.addWorkout(4, "m");
        builder.addWorkout(5, "s");
        builder.addWorkout(24, "7mc");
        builder.setDebug(false);
        builder.setListener(new WorkoutHelper.HelperListener() {
            @Override
            public boolean isDebug() {
                return AppConfig.debug;
            }

            @Override
            public void onEvent(String tag, String message) {
                EventLogger.logEvent(BaseApp.this, tag, message);
            }
        });
        WorkoutHelper.init(this, builder.build());
        ExploreHelper.init(this, "explore_default", new ExploreHelper.ExploreListener() {
            @Override
            public boolean isDebug() {
                return false;
            }

            @Override
            public Context wrapContext(Context context) {
                return context;
            }

            @Override
            public void onEvent(String tag, String message) {
                EventLogger.logEvent(BaseApp.this, tag, message);
            }
        });
    }

    /**
     * Public and static, so callers other than `onCreate` can refresh the counting setting. It
     * acts only while "enable_counting" still holds 3, which is also its default.
     */
    public static void updateCountingState(Context context) {
        final int showCounting = PreferenceHelper.readInt(context, "enable_counting", 3);
        if (showCounting == 3) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Maps workout type 0 to number 23, type 1 to 417 and type 2 to 418. Any other
                    // type leaves counting off. For example, type 1 with number 417 started
                    // enables counting.
                    int v = WorkoutData.getWorkoutType(context);
                    boolean b = false;
                    if (v == 0) {
                        b = WorkoutProgressUtils.isStarted(context, 23);
                    } else if (v == 1) {
                        b = WorkoutProgressUtils.isStarted(context, 417);
                    } else if (v == 2) {
                        b = WorkoutProgressUtils.isStarted(context, 418);
                    }
                    // Written from the background thread, so the stored value may change a little
                    // after `onCreate` has already returned.
                    ExerciseBookingUtil.setEnableCounting(context, b);
                }
            }).start();
        }
    }
}
