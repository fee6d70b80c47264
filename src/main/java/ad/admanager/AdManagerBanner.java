/*
 * Loads one banner view for the mediation layer. load checks its arguments, copies options from
 * the request extras into fields, then waits for AdsLoader.initSdk. The init result is posted to
 * the UI thread, where it either builds and requests the view or reports a failure. The view uses
 * the application context, is sized from the screen width in dp, and gets a listener that logs
 * events and forwards failures, impressions and opens to the stored mediation listener. destroy,
 * pause and resume act only while a view exists.
 */
package ad.admanager;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import mediation.BaseBanner;
import mediation.MediationListeners;

import com.google.android.gms.ads.admanager.AdManagerAdView;

import w6.c_2;
import w6.g_2;
import w6.h_2;
import w6.l_2;
import w6.v_2;

import ads.AdsLoader;
import app.ads3.AdsManager;
import com.cylalor.workouthelper.utils.NetworkUtils;
import analytics.Analytics;
import admodels.AdError;
import admodels.AdInfo;
import admodels.AdParams;
import admodels.AdRequest;

public final class AdManagerBanner extends BaseBanner {

    public static final Companion Companion = new Companion();
    /**
     * Null until loadAdView runs and again after destroy; each use checks for null first.
     */
    private AdManagerAdView adView;
    private final String tag;
    /**
     * Value of the common_config extra, or empty when the key is absent; stays null on a fresh
     * instance whose request had no extras.
     */
    private String commonConfig;
    private MediationListeners.Listener listener;
    private String adUnitId;
    private AdParams adConfig;
    private boolean forChild;
    private boolean skipInit;
    /**
     * Height cap: -1 from the constructor, 0 when extras lack max_height; any value at or below 0
     * selects the width-only size path in createAdSize.
     */
    private int maxHeight;

    public AdManagerBanner() {
        this.tag = "AdManagerBanner";
        this.adUnitId = "";
        this.maxHeight = -1;
    }

    // 按屏幕宽度（dp）计算广告尺寸，maxHeight > 0 时限制高度
    private final g_2 createAdSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Width in dp, truncated: a 1080 px display at density 2.75 gives 392.7, stored as 392.
        int adWidth = (int) (widthPixels / density);

        g_2 adSize;
        if (this.maxHeight <= 0) {
            adSize = g_2.a(activity, adWidth);
        } else {
            adSize = g_2.d(adWidth, this.maxHeight);
        }

        // The chosen size is logged twice, once as two values computed against the activity and
        // once as two values read without it; the log output is not used otherwise.
        Analytics analytics = Analytics.getInstance();
        analytics.log(activity, adSize.f(activity) + " # " + adSize.c(activity));

        analytics = Analytics.getInstance();
        analytics.log(activity, adSize.e() + " # " + adSize.b());

        return adSize;
    }

    /**
     * Defers the result to the activity's UI thread, so view creation and the failure callback run
     * there whatever thread initSdk reports from.
     */
    private static final void notifyInitResult(final Activity activity, final AdManagerBanner banner, final MediationListeners.Listener listener, final boolean success) {
        activity.runOnUiThread(() -> onInitResult(success, banner, activity, listener));
    }

    /**
     * On success it reuses the AdParams stored by load; on failure it reports the SDK as not
     * ready, and does nothing if the listener is null.
     */
    private static final void onInitResult(boolean success, AdManagerBanner banner, Activity activity, MediationListeners.Listener listener) {
        if (success) {
            AdParams adParams = banner.adConfig;
            banner.loadAdView(activity, adParams);
        } else {
            if (listener != null) {
                listener.onLoadFailed(activity, new AdError(banner.tag + ":Admob has not been inited or is initing"));
            }
        }
    }

    /**
     * Any Throwable during setup is caught, reported through the stored listener as a load
     * exception, and sent to analytics.
     */
    private final void loadAdView(Activity activity, AdParams adConfig) {
        Activity activity2 = activity;
        // The view is bound to the application context, and every listener callback below captures
        // that same context.
        Context context = activity.getApplicationContext();

        try {
            this.adView = new AdManagerAdView(context);
            AdManagerAdView adView = this.adView;
            if (adView != null) {
                adView.setAdSizes(this.createAdSize(activity2));
            }
            String adUnitId = adConfig.getAdUnitId();
            // In test mode the ad unit id is written to the error log after the tag.
            if (AdsManager.testMode) {
                Log.e("ad_log", this.tag + "" + adUnitId);
            }

            String id = adUnitId;
            // Kept so getTagWithAdUnit and createAdInfo can name the unit after loading.
            this.adUnitId = id;
            AdManagerAdView adView2 = this.adView;
            if (adView2 != null) {
                adView2.setAdUnitId(id);
            }

            x6.a_2.a_3 requestBuilder = new x6.a_2.a_3();
            // AdsLoader is told, with false, to mark consent pending only when consent is not
            // required and there is no network connection; otherwise this step is skipped.
            if (!AdsManager.isConsentRequired(context) && !NetworkUtils.isNetworkConnected(context)) {
                AdsLoader.markConsentPending(context, false);
            }

            AdManagerAdView adView3 = this.adView;
            if (adView3 != null) {
                adView3.e(requestBuilder.c());
            }

            AdManagerAdView adView4 = this.adView;
            if (adView4 != null) {
                // Callbacks read AdManagerBanner.this.listener when they fire, so they reach
                // whichever listener the latest load stored.
                adView4.setAdListener(new c_2() {
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdFailedToLoad(l_2 loadAdError) {
                        super.onAdFailedToLoad(loadAdError);

                        MediationListeners.Listener listener = AdManagerBanner.this.listener;

                        // The error code and message are joined into one text that goes both to
                        // the listener and to analytics.
                        listener.onLoadFailed(context, new AdError(AdManagerBanner.this.tag + ":onAdFailedToLoad, errorCode : " + loadAdError.a() + " -> " + loadAdError.c()));
                        Analytics analytics = Analytics.getInstance();
                        analytics.log(context, AdManagerBanner.this.tag + ":onAdFailedToLoad errorCode:" + loadAdError.a() + " -> " + loadAdError.c());
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();

                        MediationListeners.Listener listener = AdManagerBanner.this.listener;

                        listener.onImpression(context);
                        Analytics analytics = Analytics.getInstance();
                        analytics.log(context, AdManagerBanner.this.tag + ":onAdImpression");
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        Analytics analytics = Analytics.getInstance();
                        analytics.log(context, AdManagerBanner.this.tag + ":onAdOpened");

                        MediationListeners.Listener listener = AdManagerBanner.this.listener;

                        // The open is logged before the listener is told, and the ad info carries
                        // the unit id stored in loadAdView.
                        listener.onOpened(context, AdManagerBanner.this.createAdInfo());
                    }

                    // Clicks and closes are only logged; the mediation listener is not notified of
                    // either.
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();

                        Analytics analytics = Analytics.getInstance();
                        analytics.log(context, AdManagerBanner.this.tag + ":onAdClicked");
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Analytics analytics = Analytics.getInstance();
                        analytics.log(context, AdManagerBanner.this.tag + ":onAdClosed");
                    }
                });
            }
        } catch (Throwable throwable) {
            MediationListeners.Listener listener = this.listener;

            listener.onLoadFailed(context, new AdError(this.tag + ":load exception, please check log"));
            Analytics analytics = Analytics.getInstance();
            analytics.logException(context, throwable);
        }
    }

    // 上报广告收益信息
    private static void onPaidEvent(Context context, AdManagerBanner banner, h_2 adValue) {
        String adUnitId = banner.adUnitId;
        AdManagerAdView adView = banner.adView;
        v_2 responseInfo;
        String adapterName;
        if (adView != null && (responseInfo = adView.getResponseInfo()) != null) {
            adapterName = responseInfo.a();
        } else {
            adapterName = null;
        }
        AdsLoader.reportPaidEvent(context, adValue, adUnitId, adapterName, banner.tag, banner.commonConfig);
    }

    @Override
    public void destroy(Activity activity) {
        // Releases the view through its a() call, then drops the reference so later pause and
        // resume calls do nothing until another view is built.
        AdManagerAdView adView = this.adView;
        if (adView != null) {
            adView.a();
        }

        this.adView = null;
        Analytics analytics = Analytics.getInstance();
        analytics.log(activity, this.tag + ":destroy");
    }

    @Override
    public String getTagWithAdUnit() {
        // Result is the tag, an @ sign, then whatever formatAdUnitId returns for the stored unit
        // id.
        String tag = this.tag;
        return tag + "@" + this.formatAdUnitId(this.adUnitId);
    }

    @Override
    public void load(Activity activity, AdRequest request, MediationListeners.Listener listener) {
        Analytics analytics = Analytics.getInstance();
        analytics.log(activity, this.tag + ":load");
        MediationListeners.Listener listener2 = listener;
        // Activity, request, its AdParams and listener must all be non-null; otherwise a null
        // listener throws IllegalArgumentException and any other gap is reported through
        // onLoadFailed.
        if (activity != null && request != null && request.getAdConfig() != null && listener != null) {
            this.listener = listener;

            AdParams requestConfig = request.getAdConfig();
            this.adConfig = requestConfig;

            AdParams adConfig = this.adConfig;


            AdParams config;
            // Options are read only when extras exist; without them forChild, skipInit,
            // commonConfig and maxHeight keep their earlier values.
            if (adConfig.getExtras() != null) {
                adConfig = this.adConfig;

                this.forChild = adConfig.getExtras().getBoolean("ad_for_child");
                adConfig = this.adConfig;

                this.commonConfig = adConfig.getExtras().getString("common_config", "");

                adConfig = this.adConfig;

                this.skipInit = adConfig.getExtras().getBoolean("skip_init");
                config = this.adConfig;

                // getInt yields 0 when max_height is absent, which createAdSize treats as no cap.
                this.maxHeight = config.getExtras().getInt("max_height");
            }

            // The global configuration is updated before the SDK init and before the view is
            // requested.
            if (this.forChild) {
                AdClassNames.configureRequest();
            }
            AdManagerBanner banner = this;
            // The lambda's listener is the same object just stored in the field, so the init
            // failure path and the view callbacks notify one listener.
            AdsLoader.initSdk(activity, this.skipInit, (success) -> notifyInitResult(activity, banner, listener, success));
        } else {
            if (listener == null) {
                throw new IllegalArgumentException(this.tag + ":Please check MediationListener is right.");
            } else {
                listener2.onLoadFailed(activity, new AdError(this.tag + ":Please check params is right."));
            }

        }
    }

    @Override
    public void pause() {
        // Calls made before a view is built or after destroy are ignored here and in resume.
        AdManagerAdView adView = this.adView;
        if (adView != null) {
            adView.c();
        }
    }

    @Override
    public void resume() {
        AdManagerAdView adView = this.adView;
        if (adView != null) {
            adView.d();
        }
    }

    public AdInfo createAdInfo() {
        // Only the ad unit id is filled in; the other fields are empty strings or null.
        return new AdInfo("", "", adUnitId, null);
    }

    /**
     * Empty holder with a private constructor; the static Companion field holds the instance
     * created here.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
