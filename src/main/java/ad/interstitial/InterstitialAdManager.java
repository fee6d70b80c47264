/*
 * Loads and shows one interstitial at a time through a process-wide singleton, only for users
 * without the pro unlock. loadAd starts a request unless the other manager has an ad, a fresh ad
 * is held, or a recent load is still inside the retry window. Its callbacks update the timestamps,
 * notify the current AdCallback and tear down on error. showAd checks the same state, shows the ad
 * and reports the outcome to a ResultCallback. closeAd is the shared reset path.
 */
package ad.interstitial;

import android.app.Activity;
import android.content.Context;

import com.cylalor.thirtydaylib.utils.AdConfig;
import com.cylalor.thirtydaylib.utils.PreferenceHelper;
import com.cylalor.thirtydaylib.utils.PurchaseHelper;

import app.ads4.BannerAd;
import admodel.AdError;
import admodel.AdInfo;
import adrequest.AdRequest;
import mediation.AdShowOptions;
import interstitialads.InterstitialAd;
import analytics.EventLogger;
import app.ui.DebugSettings;
import buildinfo.BuildFlags;
import logging.Logger;
import strings.StringDecoder;

public class InterstitialAdManager {
    public static final String LOG_TAG = StringDecoder.decode("", "");

    private InterstitialAd interstitialAd;
    private AdCallback listener;
    private boolean isAdShowing;
    /**
     * When the current load started; 0 means no load is pending, which turns off the retry
     * throttle.
     */
    private long lastLoadTime;
    /**
     * Stamped in the showBanner callback and zeroed after a successful show; isAdValid measures
     * the ad's age from it.
     */
    private long lastShownTime;

    private static InterstitialAdManager instance;

    /**
     * Exceptions are printed and swallowed. If destroy throws, the resets after it are skipped.
     * lastLoadTime is never touched here.
     */
    private void closeAd(Activity activity) {
        try {
            if (interstitialAd != null) {
                Logger.tag(LOG_TAG).d(StringDecoder.decode("", ""));
                interstitialAd.destroy(activity);
                interstitialAd = null;
            }
            isAdShowing = false;
            lastShownTime = 0L;
            listener = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }
    /**
     * A loaded ad expires once more time than the refresh interval has passed since lastShownTime,
     * and expiry destroys it as a side effect. When lastShownTime is 0, as after a successful
     * show, the difference is the full epoch time in milliseconds, so the ad counts as expired
     * unless the interval is that large.
     */
    public boolean isAdValid(Activity activity) {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            long timeDifference = System.currentTimeMillis() - lastShownTime;
            if (timeDifference > AdConfig.getRefreshIntervalMillis(activity)) {
                closeAd(activity);

                Logger.tag(LOG_TAG).d(StringDecoder.decode("", ""));
                return false;
            }
            return true;
        }
        return false;
    }
    public void loadAd(Activity activity) {
        boolean isPro = PurchaseHelper.INSTANCE.isProUnlocked(activity);
        if (isPro) {
            Logger.tag(LOG_TAG).i(StringDecoder.decode("", ""));
            return;
        }

        if (activity == null) {
            Logger.tag(LOG_TAG).d(StringDecoder.decode("", ""));
            return;
        }

        // When the other manager already has an ad, no second one is loaded, and the listener
        // hears onAdAlreadyShown.
        if (InterstitialManager.getInstance().isAdReady(activity)) {
            Logger.tag(LOG_TAG).d(StringDecoder.decode("", ""));
            if (listener != null) {
                listener.onAdAlreadyShown();
            }
            return;
        }

        // An ad still marked as showing is torn down before deciding whether to load. The flag is
        // cleared again because closeAd skips that step if destroy throws.
        if (isAdShowing) {
            Logger.tag(LOG_TAG).d(StringDecoder.decode("", ""));
            closeAd(activity);
            isAdShowing = false;
        }

        if (isAdValid(activity)) {
            Logger.tag(LOG_TAG).d(StringDecoder.decode("", ""));
            return;
        }

        // A pending load blocks new ones until the retry interval passes. For example, with 30000
        // ms, a load started 10 s ago returns here, while one started 40 s ago is discarded and
        // replaced.
        if (lastLoadTime != 0L) {
            long timeDifference = System.currentTimeMillis() - lastLoadTime;
            if (timeDifference > AdConfig.getRetryIntervalMillis(activity)) {
                Logger.tag(LOG_TAG).d(StringDecoder.decode("", ""));
                closeAd(activity);
            } else {
                return;
            }
        }

        BannerAd bannerAd = new BannerAd() {
            @Override
            public void requestAd(Context context, AdInfo adInfo) {

            }

            // lastLoadTime stays set on this path, so the retry interval still gates the next
            // load.
            @Override
            public void loadBanner(Context context) {
                Logger.tag(StringDecoder.decode("", "")).d(StringDecoder.decode("", ""));
                if (listener != null) {
                    listener.onAdClosed();
                }
                closeAd(activity);
            }

            @Override
            public void showBanner(Context context, AdInfo adInfo) {
                Logger.tag(StringDecoder.decode("", "")).d(StringDecoder.decode("", ""));
                if (listener != null) {
                    listener.onAdClosed();
                }
                // Clearing lastLoadTime lets the next loadAd go ahead at once, and the new stamp
                // starts the refresh window that isAdValid checks.
                lastLoadTime = 0L;
                lastShownTime = System.currentTimeMillis();
            }

            @Override
            public void setListener(AdError adError) {
                Logger.tag(StringDecoder.decode("", "")).d(StringDecoder.decode("", "") + adError);
                if (listener != null) {
                    listener.onAdFailed();
                }
                // On error the throttle is cleared and the ad is destroyed, so the next loadAd can
                // request immediately.
                lastLoadTime = 0L;
                closeAd(activity);
            }
        };

        AdRequest adRequest = new AdRequest(bannerAd);
        Logger.tag(LOG_TAG).d(StringDecoder.decode("", ""));
        // Stamped before load so that calls arriving while the request runs hit the throttle
        // above.
        lastLoadTime = System.currentTimeMillis();
        interstitialAd = new InterstitialAd();
        interstitialAd.load(activity, AdConfig.addQuaternaryAds(activity, adRequest), BuildFlags.isDebug());
    }

    public void setAdShowListener(AdCallback adShowListener) {
        this.listener = adShowListener;
    }

    /**
     * Unlike the later guards, the pro check returns without calling resultCallback.
     */
    public void showAd(Activity activity, String placement, ResultCallback resultCallback) {
        boolean isPro = PurchaseHelper.INSTANCE.isProUnlocked(activity);
        if (isPro) {
            Logger.tag(LOG_TAG).d(StringDecoder.decode("", ""));
            return;
        }

        if (activity == null) {
            Logger.tag(LOG_TAG).d(StringDecoder.decode("", ""));
            if (resultCallback != null) {
                resultCallback.onResult(false);
            }
            return;
        }

        // isAdValid may destroy an expired ad here before false is reported.
        if (!isAdValid(activity)) {
            Logger.tag(LOG_TAG).d(StringDecoder.decode("", ""));
            if (resultCallback != null) {
                resultCallback.onResult(false);
            }
            return;
        }

        // A previous ad still flagged as showing makes this call report false and reset
        // everything, so the next call starts from cleared state.
        if (isAdShowing) {
            Logger.tag(LOG_TAG).d(StringDecoder.decode("", ""));
            if (resultCallback != null) {
                resultCallback.onResult(false);
            }
            closeAd(activity);
            return;
        }

        // When the cached debug setting is on, a per-placement preference that defaults to true
        // can block the show.
        if (DebugSettings.cachedSetting) {
            boolean enabled = PreferenceHelper.getBoolean2(activity, placement, true);
            if (!enabled) {
                if (resultCallback != null) {
                    resultCallback.onResult(false);
                }
                Logger.tag(LOG_TAG).d(StringDecoder.decode("", "") + AdDisplayHelper.getEventName(placement) + StringDecoder.decode("", ""));
                return;
            }
        }

        interstitialAd.show(activity, new AdShowOptions.Callback() {
            @Override
            public void onShown(boolean isShown) {
                EventLogger.logEvent(activity, StringDecoder.decode("", ""), placement + StringDecoder.decode("", "") + isShown);
                // A successful show zeroes lastShownTime, so the next isAdValid treats this ad as
                // expired.
                if (isShown) {
                    Logger.tag(StringDecoder.decode("", "")).d(StringDecoder.decode("", ""));
                    isAdShowing = true;
                    lastShownTime = 0L;
                } else {
                    Logger.tag(StringDecoder.decode("", "")).d(StringDecoder.decode("", ""));
                }

                if (resultCallback != null) {
                    resultCallback.onResult(isShown);
                }
            }
        });
    }
}
