/*
 * Sets up the workout app's shared services when the process starts. attachBaseContext first swaps
 * in a locale-adjusted context. onCreate then stores the instance for getApplication and calls the
 * private init steps in a fixed order inside one try block. An exception in any step skips all
 * later steps in that block, but not the settings read and initCounting call that follow it. Most
 * steps hand callbacks to library singletons, so analytics, ads, reminders and purchase checks are
 * routed back into app classes.
 */
package loseweight.weightloss.buttlegsworkout.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.cytevex.widget.BaseActionPlayer;
import com.cylalor.thirtydaylib.activity.BLDoActionActivity;
import com.cylalor.thirtydaylib.utils.AdConfig;
import com.cylalor.thirtydaylib.utils.PreferenceHelper;
import com.cylalor.thirtydaylib.utils.LogHelper;
import com.cylalor.thirtydaylib.utils.PrefFlags;
import com.cylalor.thirtydaylib.utils.PurchaseHelper;
import com.cylalor.thirtydaylib.utils.SoundOptionsLauncher;
import com.cylalor.workouthelper.utils.WorkoutConfig;

import prefs.AdsPrefs;

import java.io.File;
import java.util.List;

import app.guide.ActivityStack;

import loseweight.weightloss.buttlegsworkout.LWIndexActivity;
import loseweight.weightloss.buttlegsworkout.activity.ExerciseResultActivity;
import loseweight.weightloss.buttlegsworkout.activity.LWActionIntroActivity;
import loseweight.weightloss.buttlegsworkout.utils.reminder.Reminder;

import org.json.JSONException;
import org.json.JSONObject;

import download.FeedbackConfig;

import app.fit.GoogleFitDataFetcher;
import app.fit.GoogleFitManager;
import app.fit.GoogleFitPrefs;
import app.fit.GoogleFitWorkout;

import app.actionflow.ActionDataManager;

import strings.StringDecoder;

import app.calendar2.FileLogger;
import app.calendar2.HashUtils;
import app.calendar2.IndexActivityHolder;
import app.calendar2.MemoryInfoUtils;
import app.calendar2.SettingsPrefs;
import app.calendar2.WorkoutUtils;

import app.watchdog.StallWatchdog;
import app.watchdog.ThreadStallError;

import appbase.BaseApplication;

import tracking.AppContextProvider;
import analytics.EventLogger;
import tracking.TrackingSetup;

import ad.interstitial.InterstitialAdManager;

import locale.AppContext;

import logging.ConsoleLogAdapter;
import logging.DiskLogAdapter;
import logging.DiskLogFormat;
import logging.LogFormat;
import logging.Logger;

import app.reminder.ReminderManager;
import app.auth.LoginLogger;
import logging.LogWriter;
import app.prefs.WorkoutDao;
import app.ads3.AdsManager;
import app.storage.StorageContextInitializer;
import audio.AudioConfig;
import buildinfo.BuildFlags;
import analytics.Analytics;
import fitness.model.WorkoutItem;
import app.share.ShareIntentHelper;
import app.mirevel.ResultBannerAd;
import billing.ProductRegistry;
import device.DeviceInfo;
import distribution.DistributionUrls;
import explore.ExploreConfig;
import com.google.android.gms.fitness.FitnessOptions;
import globals.GlobalConfig;
import hostapi.HostCallback;
import hostbridge.HostBridge;
import purchase.PurchaseConfig;
import startup.StartupInit;
import ttsverify.VerifyUrls;
import workoutres.ResourceConfig;
import workoutres.WorkoutResources;
import workoutsetup.CallbackDefaults;
import workoutsetup.WorkoutHelper;

public class App extends BaseApplication {

  /**
   * Set to this at the start of onCreate and read through getApplication, which returns null until
   * onCreate has run.
   */
  private static Application instance = null;
  public static ActivityStack activityStack;

  /**
   * Runs only while the enable_counting preference reads 3, which is also its default, so a
   * missing value triggers it too. The work happens on a new thread so the caller does not wait.
   * Example: a config value of 1 makes the thread check whether workout 417 is a free day and pass
   * that result to SoundOptionsLauncher.setSoundEnabled.
   */
  public static void initCounting(Context context) {
    if (PreferenceHelper.readInt(context, "enable_counting", 3) == 3) {
      new Thread(
              new Runnable() {
                @Override
                public void run() {
                  boolean enable;
                  // config values 0, 1 and 2 stand for workout ids 23, 417 and 418
                  int configValue = WorkoutDao.getFirstIntValue(context);
                  if (configValue == 0) {
                    enable = WorkoutUtils.isFreeDay(context, 23);
                  } else if (configValue == 1) {
                    enable = WorkoutUtils.isFreeDay(context, 417);
                  } else if (configValue == 2) {
                    enable = WorkoutUtils.isFreeDay(context, 418);
                  } else if (configValue == 419) {
                    enable = WorkoutUtils.isFreeDay(context, 419);
                  } else if (configValue == 420) {
                    enable = WorkoutUtils.isFreeDay(context, 420);
                  } else {
                    // 默认直接是开启
                    enable = true;
                  }
                  SoundOptionsLauncher.setSoundEnabled(context, enable);
                }
              })
          .start();
    }
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    int lang = AppContext.getLanguageIndex();
    String country = "";
    Context config = AppContext.updateLocale(newBase, country, AppContext.getLocale(newBase, lang));
    super.attachBaseContext(config);
  }

  public static Application getApplication() {
    return instance;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Assigned before the try block so getApplication works even if an init step throws.
    instance = this;

    // An exception in any of these steps is printed and every later step in the block is skipped.
    // AppContextProvider.init comes before initBackendConfig and initGoogleFit, which fetch their
    // context through AppContextProvider.getContext().
    try {
      initAnrMonitor();
      AppContextProvider.init(getApplicationContext());
      StartupInit.init(getApplicationContext());
      initBackendConfig();
      initAdsConfig();
      StorageContextInitializer.instance.initialize(this);
      GlobalConfig.load(this);
      initAdsManager();
      initActionCallbacks();
      initLogging();
      initWorkoutHelper();
      initTtsConfig();
      initGoogleFit();
      initDownloadUrls();
      initPremiumProducts();
      initPlatformCallbacks();

      // LogWriter is initialised with level -1, the same level given to statsConfig in
      // initBackendConfig.
      LogWriter.init(this, -1);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // These lines sit outside the try, so they run even when initialization above failed part way.
    GlobalConfig.notConfigured = PrefFlags.isNotConfigured(this);

    initCounting(this);
    // Login debug logging follows GlobalConfig.debugMode as it stands after all the steps above.
    LoginLogger.instance.setDebugEnabled(GlobalConfig.debugMode);
  }

  /**
   * Returns one flag per key, set when value contains that key as a substring. A null value yields
   * all false, and an empty key matches any non-null value. Example: keys {"a", "b"} against the
   * string ["a"] gives {true, false}.
   */
  private boolean[] matchSubstrings(String[] keys, String value) {
    boolean[] result = new boolean[keys.length];
    for (int i = 0; i < keys.length; i++) {
      String key = keys[i];
      if (value != null && value.contains(key)) {
        result[i] = true;
      } else {
        result[i] = false;
      }
    }
    return result;
  }

  /**
   * Configures a stall watchdog from the JSON stored under anr_config. An empty or unparsable
   * string keeps all defaults (on, 2000 ms interval, 8 s block, main thread only), because only
   * the JSONObject constructor can throw here, before any field is read.
   */
  private void initAnrMonitor() {
    // ANR监控
    String anr_config = AdsPrefs.getString(this, "anr_config", "");
    boolean switchOn = true;
    int timeout_interval = 2000;
    int block_duration = 8;
    boolean report_main_only = true;
    if (!TextUtils.isEmpty(anr_config)) {
      try {
        JSONObject data = new JSONObject(anr_config);
        switchOn = data.optBoolean("switch", true);
        timeout_interval = data.optInt("timeout_interval", 2000);
        block_duration = data.optInt("block_duration", 8);
        report_main_only = data.optBoolean("report_main_only", true);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    // Turning switch off in the config means no watchdog is created or started.
    if (!switchOn) return;
    StallWatchdog catcher = new StallWatchdog(timeout_interval);
    catcher.matchAllThreads();

    // Copied into a final local so the anonymous DelayPolicy can capture it.
    final int blockSeconds = block_duration;
    catcher
        .setStallHandler(
            new StallWatchdog.StallHandler() {
              @Override
              public void onStall(ThreadStallError error) {
                // Reporting failures are caught and printed so they do not propagate out of the
                // handler into the watchdog.
                try {
                  String nowtime = System.currentTimeMillis() + "";
                  EventLogger.logEvent(
                      App.this,
                      StringDecoder.decode("", ""),
                      "" + nowtime);
                  String memory = MemoryInfoUtils.getMemoryReport(App.this);
                  Analytics.getInstance().log(App.this, StringDecoder.decode("", "") + memory);
                  Analytics.getInstance().logException(App.this, error);
                } catch (Exception e) {
                  e.printStackTrace();
                }
              }
            })
        .setDelayPolicy(
            new StallWatchdog.DelayPolicy() {
              @Override
              public long nextDelay(long prevDelay) {
                // Converts block_duration seconds to milliseconds and subtracts the previous
                // delay; with the defaults this gives 8000 - 2000 = 6000.
                return blockSeconds * 1000 - prevDelay;
              }
            });
    // matchAllThreads has already been applied, and report_main_only then adds the useMainThread
    // call on top of it.
    if (report_main_only) {
      catcher.useMainThread();
    }
    catcher.setIgnoreDebugger(true);
    catcher.setDaemon(true);
    catcher.start();
  }

  private void initTtsConfig() {
    // Audio debug output is on for every non-release build.
    AudioConfig.setDebug(!BuildFlags.isRelease());
    VerifyUrls.INSTANCE.setTestUrl("https://ttsverify.fitapp.example/tts/test/md5verify");
    VerifyUrls.INSTANCE.setReleaseUrl("https://ttsverify.fitapp.example/tts/release/md5verify");
    AudioConfig.setResourceHost("resource.fitapp.example");
    App app = App.this;
    // Audio events are routed through trackEvent, which passes code and result unchanged to
    // EventLogger.
    AudioConfig.setEventTracker(
        (code, result) ->
            app.trackEvent(code, result));
    AudioConfig.setPreload(false);
    FeedbackConfig.INSTANCE.setFeedbackUrl("https://ttsverify.fitapp.example/tts/feedback");
  }

  /**
   * Builds the three option objects for TrackingSetup.init, logs the ab_show_explore value, and
   * makes sure a user id exists before passing it along.
   */
  private void initBackendConfig() {
    PurchaseConfig.Options purchaseConfig = new PurchaseConfig.Options();
    purchaseConfig.setTestMode(false);
    purchaseConfig.setAppName("Butt");
    purchaseConfig.setMode(0);
    purchaseConfig.setDebug(!BuildFlags.isRelease());
    EventLogger.Options eventConfig = new EventLogger.Options();
    eventConfig.setDebug(!BuildFlags.isRelease());
    LogWriter.Options statsConfig = new LogWriter.Options();
    statsConfig.setLevel(-1);
    String showExplore = AdsPrefs.getString(AppContextProvider.getContext(), "ab_show_explore", "");
    EventLogger.logEvent(App.this, "testConfigSuccess", showExplore);
    String uid = PreferenceHelper.getName(AppContextProvider.getContext());
    // When the stored name is empty, a fresh id is generated and saved under sp_user_id. The same
    // id then goes to the log and to TrackingSetup.
    if (TextUtils.isEmpty(uid)) {
      uid = HashUtils.generateUniqueId();
      PreferenceHelper.saveString(AppContextProvider.getContext(), "sp_user_id", uid);
    }
    Logger.log("userId=" + uid);

    // The release flag is passed here as well, so tracking is told the same build type that set
    // the debug options above.
    TrackingSetup.init(this, BuildFlags.isRelease(), purchaseConfig, eventConfig, statsConfig, uid, true);
  }

  /**
   * Only non-release builds get past the first line. Each of the four stored ad configs,
   * defaulting to the string [], is read into AdConfig and then checked against its own key list,
   * leaving one boolean per ad unit key.
   */
  private void initAdsConfig() {
    if (BuildFlags.isRelease()) return;
    AdConfig.requestTimeoutSeconds = SettingsPrefs.getString3(this, "CardAds Config", "[]");
    AdConfig.cachedAdKey = SettingsPrefs.getString3(this, "BannerAds Config", "[]");
    AdConfig.cachedAdKey2 = SettingsPrefs.getString3(this, "FullAds Config", "[]");
    AdConfig.cachedAdKey3 = SettingsPrefs.getString3(this, "VideoAds Config", "[]");

    // Each flag array has the length of its key list; a key is marked when its text occurs
    // anywhere in the stored config string.
    AdConfig.adEnabledPrimary = matchSubstrings(AdConfig.adUnitKeysPrimary, AdConfig.requestTimeoutSeconds);
    AdConfig.adEnabledSecondary =  matchSubstrings(AdConfig.adUnitKeysSecondary, AdConfig.cachedAdKey);
    AdConfig.adEnabledTertiary = matchSubstrings(AdConfig.adUnitKeysTertiary, AdConfig.cachedAdKey2);
    AdConfig.adEnabledQuaternary = matchSubstrings(AdConfig.adUnitKeysQuaternary, AdConfig.cachedAdKey3);
  }

  private void initDownloadUrls() {
    DistributionUrls.setDownloadUrl("https://fitapp.example/api/dis/download");
    DistributionUrls.setRemoteConfigUrl("https://fitapp.example/api/dis/remoteconfig");
  }

  /**
   * The host callback reports device info and logs events with Log.i. It always answers false for
   * test mode and defers the pro check to PurchaseHelper. The index activity holder is reset after
   * the callback is registered.
   */
  private void initPlatformCallbacks() {
    HostBridge.INSTANCE.setCallback(
        new HostCallback() {
          @Override
          public String getDeviceInfo(Context context) {
            return DeviceInfo.describe(context);
          }

          @Override
          public void log(Context context, String eventName) {
            Log.i(StringDecoder.decode("", ""), eventName);
          }

          @Override
          public boolean isTestMode(Context context) {
            return false;
          }

          @Override
          public boolean isPro(Context context) {
            return PurchaseHelper.INSTANCE.isProUnlocked(context);
          }
        });

    IndexActivityHolder.resetActivity();
  }

  private void initGoogleFit() {
    // moves the old Google Fit preferences over once
    if (!PreferenceHelper.getBoolean2(this, "check_google_fit_old_sp", false)) {
      GoogleFitPrefs.setAuthed(this, PreferenceHelper.getBoolean2(this, "google_fit_authed", false));
      GoogleFitPrefs.setOptionEnabled(this, PreferenceHelper.getBoolean2(this, "google_fit_option", false));
      GoogleFitPrefs.setLastUpdateTime(
          this, PreferenceHelper.getLong2(this, "google_fit_last_update_time", 0L));
      // The marker is written only after all three values are copied, so later launches skip the
      // copy and keep any newer values.
      PreferenceHelper.saveBoolean(this, "check_google_fit_old_sp", true);
    }
    // The fetcher always reports itself enabled and supplies workouts from ActionDataManager's day
    // items, read through the shared application context.
    GoogleFitManager.setDataFetcher(
        new GoogleFitDataFetcher() {
          @Override
          public boolean isEnabled() {
            return true;
          }

          @Override
          public List<GoogleFitWorkout> getWorkouts() {
            return ActionDataManager.getInstance(AppContextProvider.getContext()).getDayItems();
          }

          @Override
          public FitnessOptions getFitOptions() {
            return null;
          }
        });
  }

  /**
   * Registers ten subscription product ids through chained calls, each add returning an object
   * that accepts the next add.
   */
  private void initPremiumProducts() {
    ProductRegistry.INSTANCE.add("premium.yearly1")
        .add("premium.quarterly")
        .add("premium.monthly")
        .add("premium.yearly")
        .add("premium.monthly1")
        .add("premium.quarterly1")
        .add("premium.yearly5")
        .add("premium.yearly3")
        .add("premium.yearly2")
        .add("premium.yearly4");
  }

  /**
   * The console adapter is installed for every build, but its isLoggable lets messages through
   * only when the build is not a release. A disk adapter is added only in debug mode.
   */
  private void initLogging() {
    LogFormat config = LogFormat.newBuilder().setThreadInfo(false)
            .setOffset(0)
            .setDepth(7)
            .setTag("Butt1")
            .build();
    Logger.addAdapter(new ConsoleLogAdapter(config) {
      @Override
      public boolean isLoggable(int logLevel, String tag) {
        return !BuildFlags.isRelease();
      }
    });
    if (GlobalConfig.debugMode) {
      // The public Documents directory is preferred. When it is null or missing, the first
      // external media directory is used instead, and an empty array leaves the original value in
      // place.
      File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
      if (folder == null || !folder.exists()) {
        File[] mediaDirs = getExternalMediaDirs();
        if (mediaDirs.length > 0) {
          folder = mediaDirs[0];
        }
      }
      DiskLogFormat logConfig =
          DiskLogFormat.newBuilder()
              .setTag("Butt1")
              .setStrategy(FileLogger.createFileLogger(folder.getAbsolutePath()))
              .build();
      Logger.addAdapter(new DiskLogAdapter(logConfig));
    }
  }

  private void initAdsManager() {
    AdsManager.initData2(this);
  }

  /**
   * Registers the app's side of the workout flow on the ActionDataManager singleton: first the
   * index and result activity classes, then one listener per hook.
   */
  private void initActionCallbacks() {
    ActionDataManager.getInstance(this)
        .configure(
            App.this,
            "YOUR_ANALYTICS_ID",
            LWIndexActivity.class,
            ExerciseResultActivity.class,
            true);
    // The current day is reset to 0 on every app start.
    ActionDataManager.getInstance(this).currentDay = 0;
    ActionDataManager.getInstance(this)
        .setCallback(
            new ActionDataManager.DoneListener() {
              @Override
              public void onDone() {
                // After a workout is done, the reminder day settings are updated with day 1 and
                // the flags true, false and false.
                ReminderManager.getInstance()
                    .updateDaySettings(App.this, 1, true, false, false);
              }
            });
    ActionDataManager.getInstance(this)
        .setStepListener(
            new BLDoActionActivity.ActivityCallback() {
              @Override
              public void showInterstitial(final Activity activity) {
                // no interstitial for premium users
                if (!PurchaseHelper.INSTANCE.isProUnlocked(App.this.getApplicationContext())) {
                  InterstitialAdManager m = InterstitialAdManager.getInstance();
                  m.loadAd(activity);
                }
              }
            });

    ActionDataManager.getInstance(this)
        .setFinishListener(
            new BLDoActionActivity.ActivityLifecycleCallback() {
              // Loading and reloading the result banner make the same call with a null second
              // argument, so both behave alike from this side.
              @Override
              public void loadBanner(Activity activity) {
                ResultBannerAd.getInstance().loadAd(activity, null);
              }

              @Override
              public void reloadBanner(Activity activity) {
                ResultBannerAd.getInstance().loadAd(activity, null);
              }

              @Override
              public boolean showBanner(Activity activity, ViewGroup layout) {
                // The boolean from ResultBannerAd.showAd is passed back to the caller unchanged.
                return ResultBannerAd.getInstance().showAd(activity, layout);
              }

              @Override
              public void destroyBanner(Activity activity) {
                ResultBannerAd.getInstance().destroy(activity);
              }
            });

    ActionDataManager.getInstance(this)
        .setPermissionChecker(
            new ActionDataManager.PermissionChecker() {
              @Override
              public boolean check(Activity activity, WorkoutItem item, boolean isThirtyDay, boolean showFaqMessage) {
                // Returns false without launching anything when either argument is null. Otherwise
                // it starts the intro screen with the item's position, workout and count and
                // reports true.
                if (item == null || activity == null) return false;
                LWActionIntroActivity.launch(
                    activity, item.position, item.workout, item.count, true, isThirtyDay, showFaqMessage);
                return true;
              }
            });
    ActionDataManager.getInstance(this)
        .setResumeListener(
            new ActionDataManager.ResumeListener() {
              @Override
              public void onResume() {
                // On resume the secondary reminder notification is cancelled; on pause, below, an
                // alarm is scheduled again with a fresh Reminder for the given context.
                new Reminder(App.this).cancelSecondaryNotification();
              }
            });
    ActionDataManager.getInstance(this)
        .setPauseListener(
            new BLDoActionActivity.ContextCallback() {
              @Override
              public void scheduleReminder(Context context) {
                new Reminder(context).scheduleAlarm(true);
              }
            });
  }

  /**
   * Points workout data and speech resources at the same host and turns off three player features.
   * It then maps workout ids to folders before WorkoutHelper.init receives the built config.
   */
  private void initWorkoutHelper() {
    ResourceConfig.setDomainName("resource.fitapp.example");
    ResourceConfig.setTtsDomainName("resource.fitapp.example");
    ResourceConfig.setLocalRawFolder("workout_config_android");
    ResourceConfig.setRemoteRawFolder("workouts_android");
    BaseActionPlayer.companion.setCacheEnabled(false);
    BaseActionPlayer.companion.setAoeEnabled(false);
    BaseActionPlayer.companion.setFileReadEnabled(false);
    WorkoutConfig.Builder config = new WorkoutConfig.Builder();
    config.setWorkoutDir("workout");
    config.setLanguageDir("language");
    config.setActionDir("action_pl/");
    // workout id to its resource folder
    config.addWorkout(23L, "beginner1");
    config.addWorkout(418L, "s1");
    config.addWorkout(417L, "b1");
    config.addWorkout(419L, "bigger_booty_advanced");
    config.addWorkout(420L, "booty_burning_advanced");
    config.addWorkout(4L, "m");
    config.addWorkout(5L, "s");
    config.addWorkout(24L, "7mc");
    config.setCheckUpdate(false);
    // The WorkoutHelper and ExploreConfig callbacks report events the same way. The text is shared
    // through ShareIntentHelper and also traced through LogHelper, with log and error joined by a
    // StringDecoder.decode result.
    config.setCallback(
        new WorkoutHelper.Callback() {
          @Override
          public boolean isDebug() {
            return GlobalConfig.debugMode;
          }

          @Override
          public void onEvent(String log, String error) {
            ShareIntentHelper.sendTextTo(App.this, log, error);
            LogHelper.logTrace(log + StringDecoder.decode("", "") + error);
          }

          @Override
          public boolean isEnabled() {
            // isEnabled defers to CallbackDefaults, passing the callback itself.
            return CallbackDefaults.isEnabled(this);
          }
        });
    WorkoutResources.setVersion(1);
    WorkoutHelper.init(this, config.build());
    // Explore content uses the explore_default key, never runs in debug mode, and wraps every
    // context it is given through AppContext.wrap.
    ExploreConfig.init(
        this,
        "explore_default",
        new ExploreConfig.Callback() {

          @Override
          public void onEvent(String log, String error) {
            ShareIntentHelper.sendTextTo(App.this, log, error);
            LogHelper.logTrace(log + StringDecoder.decode("", "") + error);
          }

          @Override
          public boolean isDebug() {
            return false;
          }

          @Override
          public Context wrapContext(Context context) {
            return AppContext.wrap(context);
          }
        });
  }

  /**
   * Receives events from the audio event tracker set in initTtsConfig and forwards them to
   * EventLogger, with this Application as the context.
   */
  private void trackEvent(String code, String result) {
    EventLogger.logEvent(this, code, result);
  }
}
