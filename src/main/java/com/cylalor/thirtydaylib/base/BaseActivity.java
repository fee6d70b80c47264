/*
 * Base activity that applies the saved locale, builds layout and toolbar, tracks foreground state
 * and shows a banner ad on each screen. onCreate registers the activity on a shared stack and
 * inflates getLayoutId, then calls initViews, initData and initStatusBar in that order. An
 * inBackground flag is set by onSaveInstanceState or onStop and cleared on create, start and
 * resume; while set, back and key presses are swallowed. onResume tries to load a banner into the
 * ad_layout container, and the lifecycle callbacks forward pause, resume and destroy to the ad
 * manager.
 */
package com.cylalor.thirtydaylib.base;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import ads.core.request.AdRequest;

import com.zj.lib.tts.AdSwitch;
import com.cylalor.thirtydaylib.LibConfig;
import com.cylalor.thirtydaylib.R;
import com.cylalor.thirtydaylib.ads.BannerAdListener;
import com.cylalor.thirtydaylib.common.AdConfig;
import com.cylalor.thirtydaylib.common.PageTracker;
import com.cylalor.thirtydaylib.utils.ActivityStack;
import com.cylalor.thirtydaylib.utils.AdUtils;
import com.cylalor.thirtydaylib.utils.LocaleUtils;
import com.cylalor.thirtydaylib.utils.PreferenceHelper;
import com.cylalor.thirtydaylib.utils.StubLogger;
import com.obrobex.baseadlib.ads.AdErrorMessage;
import com.obrobex.baseadlib.ads.banner.BannerAdManager;
import analytics.EventLogger;

public abstract class BaseActivity extends AppCompatActivity {

  private ActivityStack activityTracker = ActivityStack.getInstance();
  protected Toolbar toolbar;
  // 是否处于后台，处于后台时不响应返回键
  private boolean inBackground;
  public boolean showAds = true;
  public StringBuffer log = new StringBuffer();
  public long createTime = 0;

  protected String pageName = "";

  public boolean resumed = false;

  // ---------------------------AD---------------------------------//
  protected BannerAdManager adManager;
  // 记录adview的引用
  private View adView;
  // 广告界面
  public LinearLayout adContainer;

  @Override
  protected void attachBaseContext(Context newBase) {
    // The base context is wrapped with the language index stored under "langage_index", or -1 if
    // unset, before any resources are read through it.
    super.attachBaseContext(
        LocaleUtils.wrapContext(newBase, PreferenceHelper.readInt(newBase, "langage_index", -1)));
  }

  public abstract int getLayoutId();

  public abstract void initViews();

  public abstract void initData();

  public abstract String getPageName();

  public abstract void initStatusBar();

  @Override
  public void onBackPressed() {
    if (!inBackground) {
      super.onBackPressed();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // A null page name is replaced with an empty string so later uses need no null check.
    pageName = getPageName();
    if (pageName == null) {
      pageName = "";
    }

    // The locale from "td_locale", or the LocaleUtils default, is applied before super.onCreate
    // builds the activity.
    LocaleUtils.setLocale(this, PreferenceHelper.getString2(this, "td_locale",
        LocaleUtils.getDefaultLocale(this)));

    super.onCreate(savedInstanceState);

    activityTracker.push(this);

    createTime = System.currentTimeMillis();
    try {
      PageTracker.getInstance().currentPage = BaseActivity.this.getClass().getSimpleName();
    } catch (Exception e1) {
      e1.printStackTrace();
    }
    // The subclass layout must be set before findViewById. The toolbar is optional and becomes the
    // action bar only when the layout has R.id.toolbar.
    setContentView(getLayoutId());
    toolbar = findViewById(R.id.toolbar);
    if (toolbar != null) {
      setSupportActionBar(toolbar);
    }
    // 屏幕宽度不超过480像素时不显示广告
    int screenWidthPx = getResources().getDisplayMetrics().widthPixels;
    if (screenWidthPx <= 480) {
      showAds = false;
    }
    // Views are set up before data, the status bar last, and the background flag is cleared once
    // setup is done.
    initViews();
    initData();
    initStatusBar();
    inBackground = false;
  }

  @Override
  protected void onDestroy() {
    // Removes the activity from the shared stack and releases the banner manager. Nulling the
    // manager lets a later loadAd create a new one.
    activityTracker.remove(this);
    // 结束广告
    if (adManager != null) {
      adManager.destroy(this);
      adManager = null;
    }
    super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (!inBackground) {
      return super.onKeyDown(keyCode, event);
    } else {
      // Returning true consumes the key, so nothing else handles it while the activity is in the
      // background.
      return true;
    }
  }

  @Override
  protected void onPause() {
    if (adManager != null) {
      adManager.pause();
    }
    super.onPause();
    resumed = false;
  }

  @Override
  protected void onResume() {
    // loadAd runs before the manager is resumed, so a manager created on this pass is resumed
    // right away.
    loadAd();

    if (adManager != null) {
      adManager.resume();
    }
    super.onResume();
    resumed = true;
    // 判断当前是否在后台，如果不在后台判断返回键是否响应
    inBackground = false;

    // 耗时检测
    if (createTime > 0) {
      // Measures the time from onCreate to this resume. Above 3000 ms it logs once with the
      // collected log text and zeroes createTime, so it is not reported again. At 2000 ms nothing
      // is logged and the check runs again on the next resume.
      long time = System.currentTimeMillis() - createTime;
      if (time > 3 * 1000) {
        createTime = 0;
        StubLogger.logEventWithCount(BaseActivity.this,
            "耗时检查 - 1/100", "界面加载", log.toString(), 10);
      }
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // On API 11 and above, saving state marks the activity as backgrounded, so keys are ignored
    // until onStart or onResume clears the flag.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      inBackground = true;
    }
  }

  @Override
  protected void onStart() {
    // An exception from super.onStart is printed instead of thrown, so the flag reset and screen
    // logging below still run.
    try {
      super.onStart();
    } catch (Exception e) {
      e.printStackTrace();
    }
    inBackground = false;
    // Both Exception and Error are caught, so a failure in the analytics call does not stop
    // onStart.
    try {
      EventLogger.logScreen(this, BaseActivity.this.getClass().getSimpleName());
    } catch (Exception e1) {
      e1.printStackTrace();
    } catch (Error e2) {
      e2.printStackTrace();
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    inBackground = true;
  }

  public void loadAd() {
    // The empty branch means "continue". Loading stops early if ads are removed, showAds is false,
    // the ad switch refuses, or the layout has no ad_layout.
    if (!LibConfig.getInstance(getApplicationContext()).adsRemoved) {
      // 需要显示广告
    } else {
      return;
    }
    if (!showAds) {
      return;
    }
    if (!AdSwitch.getInstance().canShowAd(this)) {
      return;
    }

    adContainer = findViewById(R.id.ad_layout);

    if (adContainer == null) {
      return;
    }

    // A banner is requested only while no manager exists. onAdClosed nulls the manager, so a later
    // onResume requests a new one.
    if (adManager == null) {
      AdRequest adHelper = new AdRequest(
          new BannerAdListener() {

            @Override
            public void onAdLoaded(Context context, View view) {
              super.onAdLoaded(context, view);
              // Replaces the container's contents with the loaded view and keeps a reference to it
              // so removeAdView can detach it later.
              if (view != null) {
                if (adContainer != null) {
                  adView = view;
                  adContainer.removeAllViews();
                  adContainer.addView(view);
                }
              }
            }

            @Override
            public void onAdLoadFailed(Context context,
                AdErrorMessage loadAdErrorMsg) {
            }

            @Override
            public void onAdClosed(Context activity) {
              removeAdView();
              // Cleanup of the manager and container runs only when the callback's context is an
              // Activity.
              if (activity instanceof Activity) {
                if (adManager != null) {
                  adManager.destroy((Activity) activity);
                  adManager = null;
                }
                adContainer = null;
              }
            }
          });

      adManager = new BannerAdManager();
      AdUtils.setupBannerAd(this, adHelper);
      adManager.load(this, adHelper,
          AdConfig.banner);
    }
  }

  private void removeAdView() {
    if (adView != null) {
      // Removes every child of the ad view's parent, not only the ad view, and then clears the
      // reference.
      ViewGroup parent = (ViewGroup) adView.getParent();
      if (parent != null) {
        parent.removeAllViews();
      }
    }
    adView = null;
  }
}
