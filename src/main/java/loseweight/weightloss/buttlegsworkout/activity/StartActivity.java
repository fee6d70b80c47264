/*
 * Runs the launch screen: it starts ad, analytics and notification services, animates two title
 * images over a background, and then opens the index screen or a guide flow. The next screen opens
 * either straight from onCreate via tryOpenNext, or after uiHandler message 1001 calls
 * scheduleJumpWithAds. That method runs only while canProceed holds and posts jumpRunnable after a
 * delay picked from ad and purchase state. showGuide, read once in onCreate, swaps the timed jump
 * for a start button. A login sheet plus a sync status observer form a second exit path.
 */
package loseweight.weightloss.buttlegsworkout.activity;

import android.animation.Animator;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cylalor.thirtydaylib.utils.PreferenceHelper;
import com.cylalor.thirtydaylib.utils.LogHelper;
import com.cylalor.thirtydaylib.utils.PurchaseHelper;
import com.cylalor.thirtydaylib.utils.SoundOptionsLauncher;
import com.cylalor.thirtydaylib.utils.StubLogger;

import adconfig.AdUnits;
import app.ads3.AdsManager;
import analytics.EventLogger;
import locale.AppContext;
import tracking.AppContextProvider;
import app.calendar2.IndexActivityHolder;
import app.calendar2.SettingsPrefs;
import app.calendar2.ViewUtils;
import app.calendar2.WorkoutUtils;
import app.auth.AuthUtilsKt;
import app.auth.LoginManager;
import buildinfo.BuildFlags;
import buttocksworkout.hipsworkouts.forwomen.legworkout.R;
import callback.ResultCallback;
import consent.ConsentChecker;
import app.debugmenu.DebugMenu;
import files.FileUtils;
import guard.first.SignatureGuardFirst;
import ad.interstitial.AdCallback;
import ad.interstitial.InterstitialManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.ads.ActionLookup;
import app.ads.LanguageSettings;
import logging.Logger;
import app.calendar.LoginBottomSheet;
import state.SyncState;
import logging.LogWriter;
import loseweight.weightloss.buttlegsworkout.LWIndexActivity;
import loseweight.weightloss.buttlegsworkout.dialog.NoSpaceDialog;
import loseweight.weightloss.buttlegsworkout.guide.GuideMotivatesActivity;
import loseweight.weightloss.buttlegsworkout.utils.reminder.Reminder;
import app.guide.ActivityStack;
import notification.NotificationSettings;
import permissions.PermissionHelper;
import app.prefs.AppSettings;
import app.prefs.JsonFlagReader;
import screen.ScreenUtils;
import app.share.ShareHelper;
import app.share.ShareIntentHelper;
import strings.StringDecoder;
import app.sync.SyncManager;
import tasks.Scheduler;
import app.ui.DebugSettings;
import ui.ThrottledClickListener;

public class StartActivity extends AppCompatActivity {
 
    private LinearLayout startLayout;
    private TextView loginDesc;
 
    /**
     * Read from shouldShowGuide in onCreate. When true, the timed jump in tryOpenNext is ignored,
     * the start layout fades in after 3 s, and openNextActivity goes to the guide instead of the
     * index.
     */
    private Boolean showGuide = false;
    /**
     * Gate checked by uiHandler when message 1001 arrives. It starts false on restricted devices
     * (see isReleaseRestricted) and then follows window focus; on other devices
     * onWindowFocusChanged sets it true.
     */
    private Boolean canProceed = false;
    /**
     * Set in onRequestPermissionsResult for request 1002 whatever the grant results were. On
     * unrestricted devices the next focus gain consumes it to send message 1001 once.
     */
    private Boolean permissionGranted = false;
    
    /**
     * Resting Y positions of the two titles, captured before the entry animation displaces them.
     */
    private float titleOneY = 0;
    private float titleTwoY = 0;

    
    /**
     * Kept so onSaveInstanceState can record whether the sheet is visible and onCancel can dismiss
     * it.
     */
    private LoginBottomSheet agreementFragment;

    /**
     * Minimum time the splash stays up when an interstitial is ready or still loading; the ad
     * callbacks subtract the elapsed load time from it.
     */
    private long splashDelayMs = 2700; 

    /**
     * showNow commits the fragment synchronously, and committing after onSaveInstanceState throws
     * IllegalStateException, so a saved state only logs and returns. When consent has not been
     * given, the activity is also registered with IndexActivityHolder.
     */
    private void showAgreementDialog() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.isStateSaved()) {
            LogHelper.logInfo(StringDecoder.decode("", ""));
            return;
        }
        agreementFragment = new LoginBottomSheet();
        agreementFragment.setListener(new ConsentCallback());
        agreementFragment.showNow(fm, StringDecoder.decode("", ""));

        if (!ConsentChecker.isConsentGiven()) {
            showAdConsent();
        }
    }

    /**
     * Only one dialog is tracked; showLoadingDialog dismisses the old one before creating a new
     * one.
     */
    private ProgressDialog loadingDialog = null;

    /**
     * Shows a cancelable progress dialog with the sync message; any failure while showing is only
     * printed, so the sync flow carries on.
     */
    private void showLoadingDialog() {
        dismissLoading();
        try {
            loadingDialog = ProgressDialog.show(
                    this,
                    null,
                    getString(R.string.sync_user_data)
            );
            loadingDialog.setCancelable(true);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The reference is cleared only when the dialog was showing; exceptions from dismissing are
     * printed and swallowed.
     */
    private void dismissLoading() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used only in guide mode. Alpha is reset to 0 before the layout is made visible, so it fades
     * from transparent to opaque over 2 s instead of appearing at once.
     */
    private void fadeInStartLayout() {
        startLayout.setAlpha(0f);
        startLayout.setVisibility(View.VISIBLE);
        startLayout.animate()
                .alpha(1f)
                .setDuration(2000)
                .start();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        Context wrapped = AppContext.wrap(newBase);
        super.attachBaseContext(wrapped);
    }

    /**
     * 预加载广告 SDK 及 Ads 配置
     */
    private void initSdks() {
        // Any exception from ad initialisation is printed and swallowed, so onCreate continues if
        // the ad SDK fails. debugMode is on for every non-release build.
        try {
            AdsManager.InitParams params = new AdsManager.InitParams();
            params.appTitle = StringDecoder.decode("", "");
            params.debugMode = !BuildFlags.isRelease();
            params.buildVersion = 71;

            AdsManager.initAds(this,
                    params
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Message code shared by the sends in onCreate and onWindowFocusChanged and by the removals in
     * onPause and onDestroy.
     */
    private final int messageId = 1001;
    /**
     * Runs on the main looper, so the ad scheduling and jump it triggers happen on the UI thread.
     * Other codes are ignored. A 1001 that arrives while canProceed is false is dropped rather
     * than retried, so a later focus gain has to send a new one.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what != messageId) return;
            if (canProceed) {
                scheduleJumpWithAds();
            }
        }
    };

    /**
     * Set once in tryOpenNext. scheduleJumpWithAds can post jumpRunnable twice, through the
     * fallback delay and an ad callback, and this flag turns the second run into a no-op.
     */
    private boolean jumpStarted = false;

    /**
     * Removed in onDestroy so a pending jump cannot open a screen after the activity is gone.
     */
    private Runnable jumpRunnable = () -> onSplashTimeout();
    /**
     * Set once ivTitle2's animator has reported three ends; it lets the ad callbacks skip the
     * remaining splash wait.
     */
    private boolean animationDone = false;

    /**
     * Debug builds only: tapping the today label opens the debug menu, with repeated taps
     * throttled.
     */
    private void setupChangeStartListener() {
        if (BuildFlags.isRelease()) return;

        findViewById(R.id.tv_change_start_today).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                DebugMenu.showDebugMenu(StartActivity.this);
            }
        });
    }

    /**
     * requestWindowFeature must run before setContentView, because the framework throws once
     * content exists, and that throw is caught and printed here. initViews then needs the inflated
     * layout.
     */
    private void initWindowAndContent() {
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        setContentView(getLayoutId());
        initViews();
    }

    private ImageView splashBg;
    private ImageView ivTitle1, ivTitle2;
    private View viewLine;

    /**
     * Binds the views and wires their listeners. Logged-out users also see the login text and get
     * an observer on the sync status, which is the path that later leaves this screen after a
     * login.
     */
    private void initViews() {
        setupChangeStartListener();
        ivTitle1 = (ImageView) this.findViewById(R.id.iv_Title1);
        ivTitle2 = (ImageView) this.findViewById(R.id.iv_Title2);
        viewLine = (View) this.findViewById(R.id.view_line);
        splashBg = findViewById(R.id.image_splash_bg);
        startLayout = findViewById(R.id.ll_start);
        loginDesc = findViewById(R.id.tv_login_desc);
        TextView tvStart = findViewById(R.id.tv_start);

        // Keeps the start layout above the keyboard by copying the reported bottom inset into its
        // bottom padding; a null inset leaves the padding unchanged.
        ViewUtils.observeKeyboardInset(this, new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer bottom) {
                if (bottom != null) {
                    startLayout.setPadding(startLayout.getPaddingLeft(),
                            startLayout.getPaddingTop(),
                            startLayout.getPaddingRight(),
                            bottom);
                }
                return null;
            }
        });

        if (tvStart != null) {
            tvStart.setOnClickListener(this::onStartClicked);
        }

        // The agreement string has two decoded substrings replaced before it is parsed as HTML.
        String agreement = getString(R.string.login_agreement)
                .replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        if (loginDesc != null) {
            loginDesc.setText(Html.fromHtml(agreement));
        }

        if (loginDesc != null) {
            loginDesc.setOnClickListener(this::onLoginClicked);
        }
        if (splashBg != null && viewLine != null) {
            splashBg.setImageResource(R.drawable.bg_start);
            // Deferred 100 ms to give the first layout pass time to run, since getY, getWidth and
            // getHeight read in playLogoAnimation are 0 before layout.
            splashBg.postDelayed(this::startAnimationDelayed, 100);
        }

        boolean loggedIn = AuthUtilsKt.isLoggedIn();
        if (!loggedIn) {
            loginDesc.setVisibility(View.VISIBLE);
            // Observed with this activity as lifecycle owner, so LiveData drops the observer when
            // the activity is destroyed.
            SyncManager.getInstance().getStatusLiveData().observe(this, this::onLoginStatusChanged);
        }
    }

    /**
     * The start button goes through the storage check first; on low storage the no-space dialog
     * appears and nothing opens.
     */
    private void onStartClicked(View v) {
        if (!checkStorageLow()) {
            try {
                openNextActivity();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A logged-in user only triggers a sync when the status code is not 1. A logged-out user gets
     * the agreement sheet, whose ConsentCallback starts the sync.
     */
    private void onLoginClicked(View v) {
        if (checkStorageLow()) return;
        if (AuthUtilsKt.isLoggedIn()) {
            if (AuthUtilsKt.getSyncStatus().getStatus() != 1) {
                SyncManager.getInstance().startSyncAndCheck(this, true);
            }
        } else {
            showAgreementDialog();
        }
    }

    private void startAnimationDelayed() {
        playLogoAnimation(splashBg);
    }

    /**
     * STARTED shows the progress dialog. Any other state, success or failure alike, dismisses it
     * and leaves via goToNextScreen.
     */
    private void onLoginStatusChanged(SyncState status) {
        if (status == SyncState.STARTED) {
            showLoadingDialog();
        } else {
            dismissLoading();
            goToNextScreen();
        }
    }

    /**
     * After a recent login the guide opens and this activity stays in the back stack. Otherwise a
     * decoded flag is stored as true, the index opens and this activity finishes.
     */
    private void goToNextScreen() {
        boolean openGuide = LoginBottomSheet.Companion.isRecentLogin();
        if (openGuide) {
            Intent intent = new Intent(this, GuideMotivatesActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right_true, R.anim.slide_out_left_true);
        } else {
            SettingsPrefs.putBool(this, StringDecoder.decode("", ""), true);
            Intent intent = new Intent(this, LWIndexActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right_true, R.anim.slide_out_left_true);
            finish();
        }
    }

    

    /**
     * Runs initAdsSdk on a plain background thread so the voice pack work does not block onCreate.
     */
    private void startBackgroundInit() {
        new Thread(this::initAdsSdk).start();
    }

    /**
     * Only registers this activity with IndexActivityHolder; it is called from onCreate and from
     * showAgreementDialog.
     */
    private void showAdConsent() {
        IndexActivityHolder.INSTANCE.registerActivity(this);
    }

    /**
     * Each vendor check lowercases Build.MANUFACTURER and compares it for equality with decoded
     * names; isVendorB accepts any of three.
     */
    private Boolean isVendorA() {
        String manufacturer = Build.MANUFACTURER;
        return manufacturer.toLowerCase().equals(StringDecoder.decode("", ""));
    }

    private Boolean isVendorB() {
        String manufacturer = Build.MANUFACTURER;
        return manufacturer.toLowerCase().equals(StringDecoder.decode("", ""))
                || manufacturer.toLowerCase().equals(StringDecoder.decode("", ""))
                || manufacturer.toLowerCase().equals(StringDecoder.decode("", ""));
    }

    private Boolean isVendorC() {
        String manufacturer = Build.MANUFACTURER;
        return manufacturer.toLowerCase().equals(StringDecoder.decode("", ""));
    }

    /**
     * Modes 1 and 2 fetch a voice pack whose name is formatted from a string resource, using the
     * Pro file name for mode 2. The language mode is applied when the fetch callback succeeds or
     * fails, and applied at once for any other mode. Exceptions are printed because this runs off
     * the main thread.
     */
    private void initAdsSdk() {
        try {
            LanguageSettings languageSettings = LanguageSettings.INSTANCE;
            int mode = languageSettings.getLanguageMode(this);
            if (mode == 1 || mode == 2) {
                boolean isPro = mode == 2;

                ActionLookup.fetchVoicePack(getApplicationContext(), String.format(getString(R.string.longboard_version), isPro ? getString(R.string.img_file_Pro) : getString(R.string.running_version)), isPro);

                ActionLookup.registerCallback(getApplicationContext(), new ResultCallback() {
                    @Override
                    public void onSuccess(String version) {
                        LanguageSettings.INSTANCE.applyLanguageMode(getApplicationContext());
                    }

                    @Override
                    public void onFail(String reason, String detail) {
                        LanguageSettings.INSTANCE.applyLanguageMode(getApplicationContext());
                    }

                    @Override
                    public void onProgress(String url, int progress) {
                    }
                }, isPro);
            } else {
                languageSettings.applyLanguageMode(getApplicationContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decides how long to wait before jumpRunnable runs. With the first switch off, or with Pro
     * unlocked, the wait is getTimeoutMs. With an ad already loaded it is splashDelayMs. Otherwise
     * the ad is loaded and getIntervalMs is used as a fallback. Whichever of the fallback or an ad
     * callback fires first opens the next screen, and jumpStarted blocks the other.
     */
    private void scheduleJumpWithAds() {
        Runnable r = this.jumpRunnable;
        long delay;
        if (!InterstitialManager.getInstance().isFirstSwitchOn(this)) {
            delay = InterstitialManager.getInstance().getTimeoutMs(this);
        } else {
            if (PurchaseHelper.INSTANCE.isProUnlocked(this)) {
                delay = InterstitialManager.getInstance().getTimeoutMs(this);
            } else if (InterstitialManager.getInstance().isAdReady(this)) {
                delay = splashDelayMs;
            } else {
                long start = System.currentTimeMillis();
                InterstitialManager.getInstance().loadAd(this, new AdCallback() {
                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdAlreadyShown() {
                        // Remaining splash time measured from the load start. After 1000 ms of
                        // loading the jump is posted 2700 - 1000 = 1700 ms later, or at once if
                        // the title animation has finished. If loading took longer than 2700 ms,
                        // the negative delay makes the handler run it immediately.
                        long rest = animationDone ? 0 : (splashDelayMs - (System.currentTimeMillis() - start));
                        uiHandler.postDelayed(jumpRunnable, rest);
                    }

                    @Override
                    public void onAdFailed() {
                        long rest = animationDone ? 0 : (splashDelayMs - (System.currentTimeMillis() - start));
                        uiHandler.postDelayed(jumpRunnable, rest);
                    }
                });
                // Fallback in case neither ad callback arrives.
                delay = InterstitialManager.getInstance().getIntervalMs(this);
            }
        }
        uiHandler.postDelayed(r, delay);
    }
    /**
     * Static, so it holds no reference to the activity. It forwards each notification's title and
     * message through ShareIntentHelper using the provider's context, and logs them joined by a
     * decoded separator.
     */
    static class LogCallback implements NotificationSettings.Listener {
        @Override
        public void onMessage(String title, String message) {
            Context ctxProxy = AppContextProvider.getContext();
            ShareIntentHelper.sendTextTo(ctxProxy, title, message);
            LogHelper.logEvent(title + StringDecoder.decode("", "") + message);
        }
    }

    /**
     * Titles start displaced by their own height, the first below and the second above, and
     * transparent, then slide back over 1.5 s. At 800 ms the line slides in from one title width
     * off the left while both titles fade in. At 1200 ms the titles, line and background zoom 5 %
     * over 3 s.
     */
    private void playLogoAnimation(ImageView logo) {
        animationDone = false;
        titleOneY = ivTitle1.getY();
        titleTwoY = ivTitle2.getY();
        int titleWidth = ivTitle1.getWidth();
        viewLine.setX(-titleWidth);

        int titleOneFromHeight = ivTitle1.getHeight();
        ivTitle1.setY(titleOneY + titleOneFromHeight);
        ivTitle1.setAlpha(0);
        ivTitle1.setVisibility(View.VISIBLE);
        ivTitle1.animate().translationYBy(-titleOneFromHeight).setDuration(1500).start();

        int titleTwoFromHeight = ivTitle2.getHeight();
        ivTitle2.setY(titleTwoY - titleTwoFromHeight);
        ivTitle2.setAlpha(0);
        ivTitle2.setVisibility(View.VISIBLE);
        ivTitle2.animate().translationYBy(titleTwoFromHeight).setDuration(1500).start();

        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewLine.setVisibility(View.VISIBLE);
                viewLine.animate().translationX(0).setDuration(500).start();
                ivTitle1.animate().alpha(1).setDuration(1500).start();
                ivTitle2.animate().alpha(1).setDuration(1500).start();
            }
        }, 800);

        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ivTitle1.animate().scaleX(1.05f).scaleY(1.05f).setDuration(3000).start();
                ivTitle2.animate().scaleX(1.05f).scaleY(1.05f).setDuration(3000).start();
                viewLine.animate().scaleX(1.05f).scaleY(1.05f).setDuration(3000).start();
                logo.animate().scaleX(1.05f).scaleY(1.05f).setDuration(3000).start();
            }
        }, 1200);

        // Counts the end callbacks from ivTitle2's animator across its chained animations; the
        // third one marks animationDone for the ad callbacks.
        ivTitle2.animate().setListener(new Animator.AnimatorListener() {
            int count = 0;

            @Override
            public void onAnimationStart(@NonNull Animator animator) {
            }

            @Override
            public void onAnimationEnd(@NonNull Animator animator) {
                count++;
                if (count >= 3) animationDone = true;
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animator) {
            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animator) {
            }
        });

        // Without the guide the start layout stays invisible because the timed jump leaves the
        // screen; with the guide it fades in after 3 s.
        if (!showGuide) {
            startLayout.setVisibility(View.INVISIBLE);
        } else {
            uiHandler.postDelayed(this::fadeInStartLayout, 3000);
        }
    }

    private void onSplashTimeout() {
        tryOpenNext();
    }

    /**
     * Does nothing in guide mode, where the user taps start instead. jumpStarted is set before
     * opening, so a failed open is not retried; only ActivityNotFoundException is caught.
     */
    private void tryOpenNext() {
        if (showGuide) return;
        try {
            if (jumpStarted) return;
            jumpStarted = true;
            openNextActivity();
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The threshold is 10 in the units getAvailableStorage returns, so 9.5 shows the dialog and
     * returns true while 10 returns false. The dialog's button finishes the activity and ends the
     * process.
     */
    private boolean checkStorageLow() {
        float storage = WorkoutUtils.getAvailableStorage();
        float threshold = 10f;
        boolean isLow = storage < threshold;
        if (isLow) {
            new NoSpaceDialog.Builder().setCallback(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        StartActivity.this.finish();
                        Process.killProcess(Process.myPid());
                        System.exit(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).build(this);
            return true;
        } else {
            return false;
        }
    }

    public int getLayoutId() {
        return R.layout.splash;
    }

    /**
     * Without the guide, the index replaces this activity. With it, this activity is added to
     * ActivityStack and kept open under the guide.
     */
    public void openNextActivity() {
        if (!showGuide) {
            Intent intent = new Intent(this, LWIndexActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right_true, R.anim.slide_out_left_true);
            finish();
        } else {
            ActivityStack.getInstance().add(this);
            Intent intent = new Intent(this, GuideMotivatesActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Release builds show the guide until a decoded flag becomes true. Debug builds with
     * DebugSettings.cachedSetting invert this and show it only when the flag is true.
     */
    public boolean shouldShowGuide() {
        if (!BuildFlags.isRelease() && DebugSettings.cachedSetting) {
            return SettingsPrefs.getBool(this, StringDecoder.decode("", ""), false);
        } else {
            return !SettingsPrefs.getBool(this, StringDecoder.decode("", ""), false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Login results reach LoginManager before the normal dispatch.
        LoginManager.INSTANCE.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (showGuide) {
            ShareHelper.sendTextFallback(this, StringDecoder.decode("", ""));
        }
    }

    
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // showGuide and canProceed are settled first because handler messages and tryOpenNext read
        // them.
        showGuide = shouldShowGuide();
        if (savedInstanceState != null) {
            restored = true;
        }
        canProceed = !isReleaseRestricted();
        // If storage verification fails, everything below is skipped, including setContentView.
        if (!FileUtils.verifyStorage(this, StringDecoder.decode("", ""))) return;

        ScreenUtils.initStatusBar(this);
        ScreenUtils.setLayoutFlag(this, false);
        EventLogger.init(this);
        SignatureGuardFirst.verify(this);

        // When checkAndMarkDone returns true, the shared isPaused setting is forced on before the
        // sound option is saved from it.
        if (PreferenceHelper.checkAndMarkDone(this)) {
            AppSettings.getInstance().isPaused = true;
        }
        SoundOptionsLauncher.saveSoundOption(this, AppSettings.getInstance().isPaused);

        StubLogger.logEventWithCount(this, StringDecoder.decode("", ""), StringDecoder.decode("", ""), "", 1);

        initSdks();

        // With low storage the layout is still inflated so the no-space dialog has a screen behind
        // it, but no jump is scheduled.
        if (checkStorageLow()) {
            initWindowAndContent();
            return;
        }
        boolean secondSwitchOn = InterstitialManager.getInstance().isSecondSwitchOn(this);
        // With the second switch on, either the permission is requested, whose result leads to
        // 1001 on the next focus gain, or 1001 is sent now. With it off, the next screen opens
        // right away.
        if (secondSwitchOn) {
            initWindowAndContent();
            if (PermissionHelper.shouldRequestPermission(this)) {
                PermissionHelper.requestPermission(this);
                PermissionHelper.incrementRequestCount(this);
            } else {
                uiHandler.sendEmptyMessage(messageId);
            }
        } else {
            initWindowAndContent();
            tryOpenNext();
        }

        if (JsonFlagReader.isNotBlocked(this)) {
            Logger.log(StringDecoder.decode("", "") + (getResources().getConfiguration().locale));
            Context c = AppContext.wrap(getApplicationContext());
            NotificationSettings.getInstance().init(c);
            NotificationSettings.getInstance().schedule(c, c.getPackageName(), StartActivity.class, new LogCallback());
        }

        PreferenceHelper.saveBoolean(this, StringDecoder.decode("", ""), false);

        int rewardCount = JsonFlagReader.getRewardCount(this);
        int streakDays = JsonFlagReader.getStreakDays(this);
        int lastReward = SettingsPrefs.getInt2(this, StringDecoder.decode("", ""), -1);
        int lastStreak = SettingsPrefs.getInt2(this, StringDecoder.decode("", ""), -1);
        // The stored values default to -1, so the first run counts as changed unless a reader
        // returns -1. A change re-rolls the random flags and stores the new pair.
        boolean changed = rewardCount != lastReward || streakDays != lastStreak;

        if (changed) {
            setRandomPrefs();
            SettingsPrefs.putInt2(this, StringDecoder.decode("", ""), rewardCount);
            SettingsPrefs.putInt2(this, StringDecoder.decode("", ""), streakDays);
        }
        Reminder reminder = new Reminder(this);
        reminder.cancelAllNotifications();
        Scheduler.getInstance().init(getApplicationContext());

        // A recreated agreement sheet is found by tag and given a fresh ConsentCallback, so it
        // reports back to this activity instance.
        if (savedInstanceState != null) {
            boolean showing = savedInstanceState.getBoolean(StringDecoder.decode("", ""), false);
            if (showing) {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(StringDecoder.decode("", ""));
                if (fragment != null && fragment instanceof LoginBottomSheet) {
                    agreementFragment = (LoginBottomSheet) fragment;
                    agreementFragment.setListener(new ConsentCallback());
                }
            }
        }
        startBackgroundInit();

        showAdConsent();
    }

    /**
     * Draws two values with randomInt(100) + 1 and writes each decoded flag false when its draw is
     * at most the threshold from JsonFlagReader, true otherwise. With rewardCount 30, a draw of 25
     * writes false and 31 writes true. A threshold of 0 or below always writes true, because the
     * draw must also be positive.
     */
    private void setRandomPrefs() {
        int random = WorkoutUtils.randomInt(100) + 1;
        int random2 = WorkoutUtils.randomInt(100) + 1;
        int rewardCount = JsonFlagReader.getRewardCount(this);
        int streakDays = JsonFlagReader.getStreakDays(this);
        if (random > 0 && random <= rewardCount) {
            SettingsPrefs.putBool(this, StringDecoder.decode("", ""), false);
        } else {
            SettingsPrefs.putBool(this, StringDecoder.decode("", ""), true);
        }
        if (random2 > 0 && random2 <= streakDays) {
            SettingsPrefs.putBool(this, StringDecoder.decode("", ""), false);
        } else {
            SettingsPrefs.putBool(this, StringDecoder.decode("", ""), true);
        }
    }

    /**
     * Clears the pending jump and any queued 1001 so neither fires after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        uiHandler.removeCallbacks(jumpRunnable);
        uiHandler.removeMessages(messageId);
    }

    /**
     * On restricted devices, leaving the screen cancels the queued 1001 and closes the gate until
     * focus returns.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (isReleaseRestricted()) {
            canProceed = false;
            uiHandler.removeMessages(messageId);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1002 is taken as the permission request made in onCreate.
        if (requestCode == 1002) {
            permissionGranted = true;
        }
    }

    /**
     * In guide mode each resume calls ShareHelper.sendTextFallback with a decoded text. Any
     * exception, including one from super.onResume, goes to the tagged log instead of crashing.
     */
    @Override
    protected void onResume() {
        try {
            super.onResume();
            if (showGuide) {
                ShareHelper.sendTextFallback(this, StringDecoder.decode("", ""));
            }
        } catch (Exception e) {
            LogWriter.writeTagged(StringDecoder.decode("", "") + e.getMessage(), StringDecoder.decode("", ""));
        }
    }

    /**
     * Records whether the agreement sheet was visible so onCreate can reattach its listener.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (agreementFragment != null) {
            outState.putBoolean(StringDecoder.decode("", ""), agreementFragment.isVisible());
        }
    }

    /**
     * On restricted devices, every focus change cancels the queued 1001 and mirrors focus into
     * canProceed; on gain, 1001 is resent after getDelayMillis. On other devices canProceed
     * becomes true, and a pending permission result triggers one 1001.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (isReleaseRestricted()) {
            uiHandler.removeMessages(messageId);
            super.onWindowFocusChanged(hasFocus);
            canProceed = hasFocus;
            if (hasFocus) {
                uiHandler.sendEmptyMessageDelayed(messageId, getDelayMillis());
            }
        } else {
            canProceed = true;
            if (permissionGranted) {
                uiHandler.sendEmptyMessage(messageId);
                permissionGranted = false;
            }
        }
    }

    /**
     * 2500 ms for vendor C and 1000 ms for vendors A and B, which are the only others that reach
     * this on restricted devices.
     */
    private Long getDelayMillis() {
        return isVendorC() ? 2500L : 1000L;
    }

    // API 30-32 on specific manufacturers only
    private Boolean isReleaseRestricted() {
        // SDK 31 on a vendor B device gives true; SDK 33 gives false whatever the vendor.
        int sdkVersion = Build.VERSION.SDK_INT;
        return sdkVersion >= 30 && sdkVersion <= 32 && (isVendorB() || isVendorC() || isVendorA());
    }

    private Boolean restored = false;

    /**
     * Consent starts a sync, which the status observer from initViews turns into the progress
     * dialog and the exit; refusal shows a tip toast.
     */
    private class ConsentCallback implements LoginBottomSheet.Listener {
        @Override
        public void onResult(boolean consent) {
            if (consent) {
                SyncManager.getInstance().startSync(StartActivity.this);
            } else {
                Toast.makeText(StartActivity.this, getString(R.string.login_tip), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onCancel() {
            // dismissAllowingStateLoss avoids the exception a plain dismiss throws once state is
            // saved.
            agreementFragment.dismissAllowingStateLoss();
        }
    }
}
