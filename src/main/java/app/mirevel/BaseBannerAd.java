/*
 * Shared banner lifecycle; subclasses supply only the ad sources, a log tag and a way to drop
 * their singleton. loadAd starts a request held in pendingAd. The listener stores the returned
 * view in pendingView and, if a container is known, calls showAd, which moves pendingView and
 * pendingAd into adView and currentAd and attaches the view. Loading is throttled by a reload
 * interval and blocked while a request or an unshown view is pending, and a stale request is
 * discarded after the retry interval. A close or impression-limit event sets adsDisabled, which
 * nothing here clears until destroy lets the subclass build a new instance.
 */
package app.mirevel;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cylalor.thirtydaylib.utils.AdConfig;
import com.cylalor.thirtydaylib.utils.PurchaseHelper;

import admodel.AdError;
import admodel.AdInfo;
import adrequest.AdRequest;
import adholder.AdHolder;
import buildinfo.BuildFlags;
import ad.interstitial.AbstractAdListener;
import strings.StringDecoder;
import logging.Logger;

public abstract class BaseBannerAd {
    protected abstract AdRequest configureRequest(Activity activity, AdRequest request);
    public abstract String getAdTag();
    protected abstract void clearInstance();

    /**
     * currentAd owns the displayed ad, and pendingAd owns the ad being loaded or loaded but not
     * yet shown. showAd destroys the old currentAd when it swaps the new one in.
     */
    private AdHolder currentAd;
    private AdHolder pendingAd;
    /**
     * adView is the view attached to the container, and pendingView is a loaded view waiting for
     * showAd.
     */
    private View adView;
    private View pendingView;

    /**
     * lastLoadTime is set when a view arrives and drives the reload throttle. requestStartTime is
     * nonzero while a request is outstanding.
     */
    private long lastLoadTime = 0;
    private long requestStartTime = 0;
    private boolean adsDisabled = false;
    /**
     * Cleared when the latest ad maps to PRIMARY. After that every loadAd returns early, so this
     * instance keeps its banner and never requests another.
     */
    private boolean autoReload = true;

    private ViewGroup adContainer;

    /**
     * True when an ad is waiting to be shown or is already shown.
     */
    public boolean hasAd() {
        return pendingView != null || adView != null;
    }

    /**
     * Minimum number of milliseconds between loads; subclasses may override it.
     */
    public int getReloadInterval(Activity activity) {
        return AdConfig.getRequestTimeoutMillis(activity);
    }

    /**
     * Releases both ad holders, detaches the shown view by clearing its whole parent, and nulls
     * every ad field. requestStartTime and lastLoadTime are left untouched.
     */
    private void destroyAd(Activity activity) {
        if (currentAd != null) {
            currentAd.destroy(activity);
            currentAd = null;
        }
        if (pendingAd != null) {
            pendingAd.destroy(activity);
            pendingAd = null;
        }
        if (adView != null) {
            if (adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeAllViews();
            }
            adView = null;
        }
        pendingView = null;
    }

    /**
     * Synchronized so that two callers cannot both pass the pendingAd check and start overlapping
     * requests. The checks run in order: pro unlock, disabled flag, stale request, pending view,
     * pending request, then the reload throttle.
     */
    public synchronized void loadAd(Activity activity, ViewGroup container) {
        if (PurchaseHelper.INSTANCE.isProUnlocked(activity)) {
            Logger.tag(getAdTag()).d(StringDecoder.decode("", ""));
            return;
        }
        if (adsDisabled) {
            Logger.tag(getAdTag()).d(StringDecoder.decode("", ""));
            return;
        }

        // The container is stored even when the call returns early, so a view that arrives later
        // from an earlier request is shown in the latest container.
        adContainer = container;

        // A request that has been pending too long is dropped
        if (requestStartTime != 0 && Math.abs(System.currentTimeMillis() - requestStartTime) > AdConfig.getRetryIntervalMillis(activity)) {
            Logger.tag(getAdTag()).d(StringDecoder.decode("", ""));
            // Destroying here also drops any unshown view and the current banner, so the pending
            // checks below pass and a new request can start.
            destroyAd(activity);
        }
        if (pendingView != null) {
            Logger.tag(getAdTag()).d(getAdTag(), StringDecoder.decode("", ""));
            return;
        }
        if (pendingAd != null) {
            Logger.tag(getAdTag()).d(StringDecoder.decode("", ""));
            return;
        }
        // Math.abs treats a clock moved backwards as elapsed time. lastLoadTime starts at 0, so
        // the first load passes. With a 30000 ms interval and a view received 10000 ms ago, the
        // call returns without loading.
        if (!autoReload || Math.abs(System.currentTimeMillis() - lastLoadTime) < getReloadInterval(activity)) {
            Logger.tag(getAdTag()).d(StringDecoder.decode("", ""));
            return;
        }

        // The error callback clears the outstanding request so that the next loadAd can retry.
        // pendingView and lastLoadTime are left unchanged.
        AbstractAdListener listener = new AbstractAdListener() {
            @Override
            public void setListener(AdError error) {
                Logger.tag(getAdTag()).d(StringDecoder.decode("", "") + error);
                requestStartTime = 0;
                pendingAd = null;
            }

            @Override
            public void requestAd(Context context, AdInfo info) {
                super.requestAd(context, info);
            }

            @Override
            public void showAd(Context context, View adView, AdInfo info) {
                Logger.tag(getAdTag()).d(StringDecoder.decode("", "") + info.getAdMeta());
                requestStartTime = 0;
                // Only a non-null view advances lastLoadTime. autoReload below is recomputed even
                // when the view is null.
                if (adView != null) {
                    pendingView = adView;
                    if (adContainer != null) {
                        BaseBannerAd.this.showAd(activity, adContainer);
                    }
                    lastLoadTime = System.currentTimeMillis();
                }
                // A PRIMARY name turns autoReload off. Any other type, or null from an
                // unrecognised name, keeps it on.
                AdType adType = AdTypeMapper.toAdType(info.getAdMeta());
                autoReload = adType != AdType.PRIMARY;
            }

            @Override
            public void onAdImpression() {
            }

            @Override
            public void onAdClosed() {
                Logger.tag(getAdTag()).d(StringDecoder.decode("", ""));
                // Closing disables this instance and tears down every ad. Reaching the impression
                // limit takes the same path.
                adsDisabled = true;
                destroyAd(activity);
            }

            @Override
            public void onImpressionLimitReached(Context context) {
                onAdClosed();
            }
        };
        // pendingAd is assigned before the request starts, so repeated loadAd calls return early
        // until a callback clears it or showAd swaps it in.
        pendingAd = new AdHolder();
        AdRequest req = configureRequest(activity, new AdRequest(listener));
        pendingAd.load(activity, req, BuildFlags.isDebug());
        requestStartTime = System.currentTimeMillis();
        Logger.tag(getAdTag()).d(StringDecoder.decode("", ""));
    }

    /**
     * Returns true only when a view ends up attached to the container. A disabled instance or a
     * missing view returns false, and any exception during attachment is logged and reported as
     * false.
     */
    public boolean showAd(Activity activity, ViewGroup container) {
        if (adsDisabled) {
            Logger.tag(getAdTag()).d(StringDecoder.decode("", ""));
            return false;
        }
        adContainer = container;

        if (!hasAd()) {
            return false;
        }
        try {
            // Promote a freshly loaded ad to the displayed one
            if (pendingView != null) {
                adView = pendingView;
                pendingView = null;
                // The holders are swapped only while pendingAd is still set. The previous
                // currentAd is destroyed first, so one shown ad is owned at a time.
                if (pendingAd != null) {
                    if (currentAd != null) {
                        currentAd.destroy(activity);
                        currentAd = null;
                    }
                    currentAd = pendingAd;
                    pendingAd = null;
                }
            }
            if (adView != null) {
                // addView throws for a view that still has a parent, so the view is detached
                // first. Clearing the target container keeps a single banner in it.
                if (adView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) adView.getParent()).removeAllViews();
                }
                adContainer.removeAllViews();
                adContainer.addView(adView);
                adContainer.setVisibility(View.VISIBLE);
                Logger.tag(getAdTag()).d(StringDecoder.decode("", "") + adContainer);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Releases the ads and forgets the container. clearInstance lets the subclass's getInstance
     * build a fresh object, which resets adsDisabled and autoReload.
     */
    public void destroy(Activity activity) {
        Logger.tag(getAdTag()).d(StringDecoder.decode("", ""));
        destroyAd(activity);
        adContainer = null;
        clearInstance();
    }
}
