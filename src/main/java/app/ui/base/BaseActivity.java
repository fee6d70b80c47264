/*
 * Base for the app's screens. onCreate sets the content view, then calls initViews, initLogic and
 * initState in that order, and registers a local broadcast receiver that onDestroy removes. A
 * banner ad is created lazily from onResume through loadAdIfNeeded and kept in adHelper. adHelper
 * is paused, resumed and destroyed with the activity, and dropped when a broadcast arrives or the
 * impression limit is reached. The inBackground flag is set once state is saved or the activity
 * stops, and while it is set, back and key presses are ignored until the activity starts again.
 */
package app.ui.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import ad.interstitial.AbstractAdListener;

import app.actionflow.ActionDataManager;
import app.actionflow.ViewIds;
import app.share.ShareIntentHelper;

import com.cylalor.thirtydaylib.utils.ActivityStack;
import com.cylalor.thirtydaylib.utils.AdConfig;
import com.cylalor.thirtydaylib.utils.LogHelper;
import com.cylalor.thirtydaylib.utils.PurchaseHelper;
import com.cylalor.thirtydaylib.utils.StubLogger;

import com.cylalor.thirtydaylib.utils.AdUtils;

import adrequest.AdRequest;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import locale.AppContext;

import buildinfo.BuildFlags;
import ui.SessionHolder;

import strings.StringDecoder;

import admodel.AdInfo;

import adholder.AdHolder;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Each instance pushes itself in onCreate and removes itself in onDestroy.
     */
    private ActivityStack tracker = ActivityStack.getInstance();

    protected String screenName;

    protected AdHolder adHelper;
    private BroadcastReceiver receiver;

    /**
     * Cleared in onCreate when the screen is 480 pixels wide or less; this class never sets it
     * back to true.
     */
    public boolean canShowAd = true;

    /**
     * Its text goes out with the delayed-resume event in onResume.
     */
    public StringBuffer messageBuffer = new StringBuffer();

    /**
     * Set to the creation time in onCreate. onResume logs an event once more than 3000 ms have
     * passed, then zeroes it, so the event is sent at most once after each onCreate.
     */
    public long backgroundTime = 0L;

    protected Toolbar toolbar;

    public LinearLayout container;
    private View adView;

    public boolean isEnabled = false;
    public boolean isResumed = false;
    /**
     * True after onSaveInstanceState or onStop; false again in onCreate, onStart and onResume.
     */
    private boolean inBackground;

    public abstract int getLayoutId();

    /**
     * A subclass that returns a View here takes priority over getLayoutId.
     */
    protected View getContentView() {
        return null;
    }

    public abstract void initViews();

    public abstract void initLogic();

    public abstract void initState();

    public abstract String getScreenName();

    public BaseActivity() {
        this.screenName = "";
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Every Context obtained from this activity goes through AppContext.wrap.
        super.attachBaseContext(AppContext.wrap(base));
    }

    @Override
    public void onBackPressed() {
        // Back presses are dropped while the activity is in the background or after its state has
        // been saved.
        if (!inBackground) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so getScreenName must not depend on views or restored state;
        // null becomes an empty string.
        screenName = getScreenName();
        if (screenName == null)
            screenName = "";
        super.onCreate(savedInstanceState);
        LogHelper.logPlain(getClass().getSimpleName() + StringDecoder.decode("", ""));
        tracker.push(this);
        backgroundTime = System.currentTimeMillis();
        try {
            SessionHolder.getInstance().lastScreenName = getClass().getSimpleName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (getContentView() != null) {
            setContentView(getContentView());
        } else {
            setContentView(getLayoutId());
        }
        // Must follow setContentView, because the toolbar is looked up in the layout just set; a
        // layout without one keeps the default action bar.
        toolbar = findViewById(ViewIds.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        if (getResources().getDisplayMetrics().widthPixels <= 480) {
            canShowAd = false;
        }
        // The three hooks run after the layout exists, so subclasses can find their views in them.
        initViews();
        initLogic();
        initState();
        inBackground = false;
        // Created after the init hooks; any local broadcast with the action set below tears down
        // the current ad through onReceiveBroadcast.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onReceiveBroadcast(context, intent);
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode("", ""));
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the activity leaves the stack and its ad holder is released.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this)
                    .unregisterReceiver(receiver);
        }
        tracker.remove(this);
        if (adHelper != null) {
            adHelper.onDestroy(this);
            adHelper = null;
        }
        super.onDestroy();
        LogHelper.logPlain(getClass().getSimpleName() + StringDecoder.decode("", ""));
    }

    /**
     * Drops the ad holder and empties the container; a later loadAdIfNeeded call builds a new
     * holder.
     */
    protected void onReceiveBroadcast(Context context, Intent intent) {
        if (adHelper != null) {
            adHelper.onDestroy(this);
            adHelper = null;
            container.removeAllViews();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true without calling super consumes the key while in the background.
        if (!inBackground) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    protected void onPause() {
        if (adHelper != null) {
            adHelper.onPause();
        }
        super.onPause();
        isResumed = false;
        LogHelper.logPlain(getClass().getSimpleName() + StringDecoder.decode("", ""));
    }

    /**
     * Returns without loading when pro is unlocked, when notifyEnabled in ActionDataManager is
     * false, when the screen is too narrow, when ads are disabled, or when the layout has no ad
     * container. An existing holder is reused, so only the first call after each reset makes a
     * request.
     */
    public void loadAdIfNeeded() {
        if (PurchaseHelper.INSTANCE.isProUnlocked(this))
            return;
        if (!ActionDataManager.getInstance(getApplicationContext()).notifyEnabled)
            return;
        if (!canShowAd)
            return;
        if (AdUtils.isAdsDisabled(this))
            return;

        container = findViewById(ViewIds.adLayout);

        if (container == null)
            return;

        if (adHelper == null) {
            AdRequest adRequest = new AdRequest(new AbstractAdListener() {
                @Override
                public void showAd(Context context, View adView, AdInfo generalAdInfo) {
                    super.showAd(context, adView, generalAdInfo);

                    // The container may already have been cleared by the impression-limit callback
                    // before this runs.
                    if (adView == null || container == null)
                        return;

                    BaseActivity.this.adView = adView;
                    container.removeAllViews();
                    container.addView(adView);
                }

                @Override
                public void onAdClosed() {
                }

                @Override
                public void onImpressionLimitReached(Context context) {
                    // Removes the shown view, then releases the holder only when the given context
                    // is an activity. The container is cleared in both cases, and the next
                    // loadAdIfNeeded looks it up again.
                    removeAdView();
                    if (!(context instanceof Activity))
                        return;
                    if (adHelper != null) {
                        adHelper.onDestroy((Activity) context);
                        adHelper = null;
                    }
                    container = null;
                }
            });
            adHelper = new AdHolder();
            // The holder is stored before load is called, so a repeat call skips this block even
            // while the first ad is still loading.
            adHelper.load(this, AdConfig.addPrimaryAds(BaseActivity.this, adRequest), BuildFlags.isDebug());
        }
    }

    /**
     * Empties whatever parent the ad view was added to and forgets the view.
     */
    private void removeAdView() {
        if (adView != null) {
            ViewGroup parent = (ViewGroup) adView.getParent();
            if (parent != null)
                parent.removeAllViews();
        }
        adView = null;
    }

    @Override
    protected void onResume() {
        // Runs before adHelper.onResume, so a holder created here is resumed straight away.
        loadAdIfNeeded();
        if (adHelper != null) {
            adHelper.onResume();
        }
        super.onResume();
        isResumed = true;
        inBackground = false;
        if (backgroundTime > 0) {
            // Example: created at t and first resumed at t + 500, nothing happens; a later resume
            // at t + 4000 logs the event and sets backgroundTime to 0.
            if ((System.currentTimeMillis() - backgroundTime) > 3000) {
                backgroundTime = 0L;
                StubLogger.logEventWithCount(this, StringDecoder.decode("", ""), StringDecoder.decode("", ""), messageBuffer.toString(), 10);
            }
        }
        LogHelper.logPlain(getClass().getSimpleName() + StringDecoder.decode("", ""));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Set after saving, so back and key presses are ignored once the state is stored.
        inBackground = true;
    }

    @Override
    protected void onStart() {
        // An exception from super.onStart is printed and ignored, so the rest of onStart still
        // runs.
        try {
            super.onStart();
        } catch (Exception e) {
            e.printStackTrace();
        }
        inBackground = false;
        // Any Exception or Error from the share helper or the log call is caught, so starting
        // continues.
        try {
            Class clazz = getClass();
            String simpleName = clazz.getSimpleName();
            ShareIntentHelper.sendTextDefault(this, simpleName);
            String simpleName2 = clazz.getSimpleName();
            LogHelper.logPlain(simpleName2 + StringDecoder.decode("", ""));
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Class clazz = getClass();
        String simpleName = clazz.getSimpleName();
        LogHelper.logPlain(simpleName + StringDecoder.decode("", ""));
        inBackground = true;
    }

}
