/*
 * Loads and shows one full-screen ad that can grant a reward, relaying its stages to an
 * AdMediation listener and to Analytics. load checks its inputs, reads flags from the config
 * extras and asks AdsManager to initialise; on success it runs loadAd on the UI thread. loadAd
 * settles whether the user is ad-free and starts the request, and the loaded callback stores the
 * ad in rewardedAd with the full-screen callback attached. show presents that stored ad and
 * forwards earned rewards. Dismissal or a failure to show closes the listener and calls destroy,
 * which clears rewardedAd so isLoaded turns false.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import admodel.AdConfig;
import admodel.AdError;
import admodel.AdInfo;
import admodel.AdRequest;
import adsettings.AdSettings;
import analytics.Analytics;
import mediation.AdMediation;
import mediation.BaseAd;
import tracker.AdTracker;
import w6.p_2;
import w6.q_2;

public class AdmobVideoAd extends BaseAd {
    /**
     * Taken from the config in loadAd and reused for the tag, AdInfo and paid-event reports, so it
     * stays null until a load reaches loadAd.
     */
    String adId;

    /**
     * Non-null only between a successful load and destroy; isLoaded and show both depend on it.
     */
    k7.c_2 rewardedAd;
    AdConfig config;
    AdMediation.AdListener listener;
    boolean forChild;
    /**
     * Read from extras key skip_init and passed straight to AdsManager.initWithCallback.
     */
    boolean skipInit;
    /**
     * Set in loadAd from consent or premium status; when true, AdTracker is not told about showing
     * or dismissal.
     */
    boolean isAdFree = false;
    /**
     * From extras key common_config, default empty string, and forwarded with each paid-event
     * report.
     */
    String commonConfig;

    /**
     * Must run only after AdsManager initialisation succeeds; any throwable while building or
     * starting the request becomes an onFailed call instead of propagating.
     */
    final void loadAd(final Activity activity, final AdConfig config) {
        final Context context = activity.getApplicationContext();
        try {
            adId = config.getAdId();
            if (AdSettings.testMode) {
                Log.e("ad_log", "AdmobVideo:id " + adId);
            }
            final w6.k callback = new w6.k() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    if (listener != null) {
                        listener.onClicked(context, createAdInfo());
                    }
                    Analytics.getInstance().log(context, "AdmobVideo:onAdClicked");
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    Analytics.getInstance().log(context, "AdmobVideo:onAdDismissedFullScreenContent");
                    if (!isAdFree) {
                        AdTracker.getInstance().onAdDismissed(context);
                    }

                    if (listener != null) {
                        listener.onClosed(context);
                    }
                    // Releases the ad after it closes, so show returns false until another load
                    // completes.
                    destroy(activity);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(w6.a_2 adError) {
                    super.onAdFailedToShowFullScreenContent(adError);

                    // Handled like a dismissal: tracking, onClosed and destroy all run, so the
                    // listener sees a close rather than a failure.
                    if (!isAdFree) {
                        AdTracker.getInstance().onAdDismissed(context);
                    }

                    Analytics.getInstance().log(context, "AdmobVideo:onAdFailedToShowFullScreenContent:" + adError.a() + " -> " + adError.c());
                    if (listener != null) {
                        listener.onClosed(context);
                    }
                    destroy(activity);
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    Analytics.getInstance().log(context, "AdmobVideo:onAdImpression");
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    Analytics.getInstance().log(context, "AdmobVideo:onAdShowedFullScreenContent");
                    if (listener != null) {
                        listener.onShown(context);
                    }
                }
            };
            w6.f_2.a_2 builder = new w6.f_2.a_2();
            // Computed before the request so the flag stored by AdsManager and the tracking
            // branches agree for this load.
            isAdFree = AdSettings.isConsentRequired(context) || AdTracker.isPremium(context);
            AdsManager.setAdFree(context, isAdFree);
            k7.c_2.load(activity, adId, builder.c(), new k7.d_2() {
                @Override
                public void onAdLoaded(Object rewardedInterstitialAd) {

                }

                // Stores the ad and attaches the callback before notifying the listener, so a
                // listener that calls show from onLoaded finds it ready.
                public void a(k7.c_2 ad) {
                    super.onAdLoaded(ad);
                    rewardedAd = ad;
                    rewardedAd.setFullScreenContentCallback(callback);
                    Analytics.getInstance().log(context, "AdmobVideo:onAdLoaded");
                    if (listener != null) {
                        listener.onLoaded(context, null, createAdInfo());
                        // Paid events are wired only when a listener exists; each reports the
                        // value, adId, the response info's a() value (or an empty string without
                        // response info) and commonConfig through AdsManager.openPolicy.
                        if (rewardedAd != null) {
                            rewardedAd.setOnPaidEventListener(new p_2() {
                                @Override
                                public void a(w6.h_2 adValue) {
                                    AdsManager.openPolicy(context, adValue, adId, rewardedAd.getResponseInfo() != null ? rewardedAd.getResponseInfo().a() : "", "AdmobVideo", commonConfig);
                                }
                            });
                        }
                    }
                }

                @Override
                public void onAdFailedToLoad(w6.l_2 loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    Analytics.getInstance().log(context, "AdmobVideo:onAdFailedToLoad:" + loadAdError.a() + " -> " + loadAdError.c());
                    if (listener != null) {
                        // The AdError text carries the error object's a() and c() values for
                        // diagnosis.
                        listener.onFailed(context, new AdError("AdmobVideo:onAdFailedToLoad errorCode:" + loadAdError.a() + " -> " + loadAdError.c()));
                    }
                }
            });


        } catch (Throwable t) {
            if (listener != null) {
                listener.onFailed(context, new AdError("AdmobVideo:load exception, please check log"));
            }
            Analytics.getInstance().logException(context, t);
        }
    }

    @Override
    public void destroy(Activity activity) {
        try {
            if (rewardedAd != null) {
                rewardedAd.setFullScreenContentCallback(null);
                rewardedAd = null;
            }
            Analytics.getInstance().log(activity, "AdmobVideo:destroy");
        } catch (Throwable t) {
            Analytics.getInstance().logException(activity, t);
        }

    }

    @Override
    public String getAdTag() {
        // formatAdTag is applied to adId, which is still null if no load has reached loadAd.
        return "AdmobVideo@" + formatAdTag(adId);
    }

    @Override
    public void load(final Activity activity, AdRequest adRequest, AdMediation.AdListener listener) {
        Analytics.getInstance().log(activity, "AdmobVideo:load");
        if (activity != null && adRequest != null && adRequest.getConfig() != null && listener != null) {
            this.listener = listener;
            config = adRequest.getConfig();
            // Flags are read only when extras exist; otherwise forChild and skipInit keep earlier
            // values, false on a fresh instance.
            if (config.getExtras() != null) {
                forChild = config.getExtras().getBoolean("ad_for_child");
                commonConfig = config.getExtras().getString("common_config", "");
                skipInit = config.getExtras().getBoolean("skip_init");
            }

            if (forChild) {
                AdsManager.enableChildMode();
            }

            AdsManager.initWithCallback(activity, skipInit, new FlagCallback() {
                @Override
                public void onResult(final boolean success) {
                    // Whatever thread delivers the result, loading and failure reporting run on
                    // the activity's UI thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (success) {
                                loadAd(activity, config);
                            } else {
                                if (listener != null) {
                                    listener.onFailed(activity, new AdError("AdmobVideo:Admob has not been inited or is initing"));
                                }
                            }
                        }
                    });
                }
            });
            // Returning here keeps the valid-input path away from the error handling below.
            return;
        }

        if (listener == null) {
            throw new IllegalArgumentException("AdmobVideo:Please check MediationListener is right.");
        } else {
            listener.onFailed(activity, new AdError("AdmobVideo:Please check params is right."));
        }
    }

    @Override
    public boolean isLoaded() {
        synchronized (this) {
            return rewardedAd != null;
        }
    }

    @Override
    public void onPause(Context context) {

    }

    @Override
    public void onResume(Context context) {

    }

    @Override
    public synchronized boolean show(final Activity activity) {
        try {
            if (rewardedAd != null) {
                // AdTracker hears of the show only for users who are not ad-free, matching the
                // dismissal branches.
                if (!isAdFree) {
                    AdTracker.getInstance().onAdShowing(activity);
                }

                final Context context = activity.getApplicationContext();
                rewardedAd.show(activity, new q_2() {
                    @Override
                    public void onUserEarnedReward(k7.b_2 rewardItem) {
                        Analytics.getInstance().log(context, "AdmobVideo:onRewarded");
                        if (listener != null) {
                            listener.onRewarded(context);
                        }
                    }
                });
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Uses fixed labels A and RV with the current adId; the fourth argument is left null.
     */
    public AdInfo createAdInfo() {
        return new AdInfo("A", "RV", adId, null);
    }
}
