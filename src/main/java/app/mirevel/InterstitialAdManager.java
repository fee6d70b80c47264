/*
 * Holds one interstitial ad at a time and passes its lifecycle events to an optional
 * InterstitialListener. loadAd builds a request whose callbacks update the loaded and loading
 * flags, send text through ShareIntentHelper and notify the listener. releaseAd destroys the ad
 * and clears the field, which is what lets the next loadAd run. pauseAd, resumeAd and showAd act
 * only while an ad object exists.
 */
package app.mirevel;

import android.app.Activity;
import android.content.Context;

import com.cylalor.thirtydaylib.utils.AdConfig;

import admodel.AdError;
import admodel.AdInfo;
import adrequest.AdRequest;
import adunits.InterstitialAd2;
import buildinfo.BuildFlags;
import strings.StringDecoder;
import app.ads4.NativeAd;
import app.share.ShareIntentHelper;

public class InterstitialAdManager {
    private static InterstitialAdManager instance;
    private InterstitialAd2 interstitialAd;
    private boolean loaded = false;
    private boolean loading = false;
    private InterstitialListener listener;

    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    /**
     * Does nothing while an ad object exists, even one that is still loading. Only releaseAd
     * clears it, and two of the callbacks call releaseAd.
     */
    public void loadAd(Activity activity) {
        if (interstitialAd != null) {
            return;
        }
        loading = true;
        loaded = false;
        // The loadNative callback releases the ad and calls onAdFailed, and the AdError callback
        // releases it and calls onAdClosed. destroyNative sets loaded and calls onAdShown. The
        // listener is read when each callback fires, so a setListener call made after loadAd still
        // takes effect.
        AdRequest request = new AdRequest(new NativeAd() {
            @Override
            public void loadNative(Context context) {
                releaseAd(activity);
                if (listener != null) {
                    listener.onAdFailed();
                }
            }

            @Override
            public void showNative(Context context, AdInfo adInfo) {
                loading = false;
                ShareIntentHelper.sendTextTo(context, StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""));
            }

            @Override
            public void setListener(AdError errorCode) {
                ShareIntentHelper.sendTextTo(activity, StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""));
                loading = false;
                releaseAd(activity);
                if (listener != null) {
                    listener.onAdClosed();
                }
            }

            @Override
            public void requestAd(Context context, AdInfo adInfo) {
                ShareIntentHelper.sendTextTo(context, StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""));
            }

            @Override
            public void destroyNative(Context context) {
                loaded = true;
                ShareIntentHelper.sendTextTo(context, StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""));
                if (listener != null) {
                    listener.onAdShown();
                }
            }
        });

        // The ad object is assigned before load, so a second loadAd during loading returns early.
        interstitialAd = new InterstitialAd2();
        interstitialAd.load(activity, AdConfig.addQuinaryAds(activity, request), BuildFlags.isDebug());
    }

    /**
     * Once the field is null, repeated calls do nothing. Clearing the field lets loadAd run again.
     */
    public void releaseAd(Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.destroy(activity);
            interstitialAd = null;
        }
    }

    public void pauseAd(Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.pause(activity);
        }
    }

    public void resumeAd(Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.resume(activity);
        }
    }

    public void setListener(InterstitialListener listener) {
        this.listener = listener;
    }


    /**
     * Returns false when no ad object exists; otherwise it returns the ad's own result and sends
     * text only when that result is true. The field is not cleared here, so the ad must be
     * released before another loadAd can run.
     */
    public boolean showAd(Activity activity) {
        if (interstitialAd != null) {
            boolean shown = interstitialAd.show(activity);
            if (shown) {
                ShareIntentHelper.sendTextTo(activity, StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""));
            }
            return shown;
        }
        return false;
    }

    public interface InterstitialListener {
        void onAdClosed();

        void onAdShown();

        void onAdFailed();
    }
}
