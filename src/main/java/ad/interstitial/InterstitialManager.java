/*
 * Keeps at most one interstitial ad behind a lazily created singleton and decides when it may load
 * and show. loadAd skips purchased users and releases an ad that was already shown or whose load
 * outlived the retry interval. It then builds a request whose callbacks stamp timestamps, notify
 * the stored listener and release the ad on the error or close-notifying path. showAd serves the
 * ad only if isAdReady finds it loaded and fresh and it was not yet shown. A successful show sets
 * needClose, so the next load or show releases it first. Timing values and two switches are read
 * lazily from stored JSON preferences.
 */
package ad.interstitial;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.cylalor.thirtydaylib.utils.AdConfig;
import com.cylalor.thirtydaylib.utils.PreferenceHelper;
import com.cylalor.thirtydaylib.utils.PurchaseHelper;

import org.json.JSONObject;

import logging.Logger;
import prefs.AdsPrefs;
import strings.StringDecoder;
import interstitialads.InterstitialAd;
import adrequest.AdRequest;
import app.ads4.BannerAd;
import analytics.EventLogger;
import admodel.AdError;
import admodel.AdInfo;
import buildinfo.BuildFlags;
import app.ui.DebugSettings;
import mediation.AdShowOptions;

/**
 * 插页广告管理（单例）
 */
public class InterstitialManager {

    public static final String TAG = StringDecoder.decode("","");
    /**
     * Non-null from the start of a load until release; loadAd returns early while it is set.
     */
    private InterstitialAd interstitialAd;//插页广告
    /**
     * Read by the request callbacks each time they fire, so setListener or a later loadAd changes
     * who is notified; release clears it.
     */
    public AdCallback listener;
    /**
     * Stamped when the request's showBanner callback fires, reset to 0 by release and after a
     * successful show; isAdReady measures freshness from it.
     */
    private long lastShowTime;
    /**
     * Set when a load starts and cleared by the showBanner and error callbacks; release leaves it
     * untouched.
     */
    private long lastLoadTime;//上次加载时间
    /**
     * Created on the first getInstance call, with no locking.
     */
    private static InterstitialManager instance;

    /**
     * -1 means not yet read; loadConfig sets the stored value or 0, and it stays -1 when no config
     * text is stored.
     */
    private int firstSwitch=-1;
    /**
     * 0 means not yet read; loadConfig assigns 3500 before parsing, so it stays 0 only if the
     * stored value itself is 0.
     */
    private int timeoutMs=0;
    private int secondSwitch=-1;

    private InterstitialManager() {
    }

    public static InterstitialManager getInstance() {
        if (instance == null) {
            instance = new InterstitialManager();
        }
        return instance;
    }

    /**
     * Returns the nested object under a fixed key as text, or empty when nothing is stored,
     * parsing fails or the key is missing.
     */
    private String readConfigJson(Context context){
        String json= AdsPrefs.getJson(context);
        if(!json.equals("")){
            try {
                JSONObject o=new JSONObject(json);
                return o.getJSONObject(StringDecoder.decode("","")).toString();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Because 3500 is assigned before reading, a missing or broken config still leaves a non-zero
     * timeout; the switches change only when config text exists and default to 0 when their keys
     * are absent.
     */
    private void loadConfig(Context context) {
        try {
            timeoutMs=3500;
            String data = readConfigJson(context);
            if(!TextUtils.isEmpty(data)){
                JSONObject jsonObject = new JSONObject(data);
                timeoutMs = jsonObject.optInt(StringDecoder.decode("",""),3500);
                firstSwitch = jsonObject.optInt(StringDecoder.decode("",""),0);
                secondSwitch =jsonObject.optInt(StringDecoder.decode("",""),0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 释放广告
     */
    public void release(Activity activity) {
        // Destroys and forgets the ad and clears needClose, lastShowTime and listener;
        // lastLoadTime is kept, and exceptions are printed, not thrown.
        try {
            Logger.tag(TAG).d(StringDecoder.decode("",""));
            if (interstitialAd != null) {
                interstitialAd.destroy(activity);
                interstitialAd = null;
            }
            needClose = false;
            lastShowTime = 0;
            listener = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a separate JSON preference: when its boolean is true or absent, returns its seconds
     * times 1000 (15 gives 15000; zero, negative or missing keeps 10, giving 10000); when false,
     * returns timeoutMs, loading config first if needed.
     */
    public int getIntervalMs(Context context){
        int intervalSeconds = 10;
        String json=AdsPrefs.getString(context,StringDecoder.decode("",""),"");
        boolean getRate=true;
        try {
            if(!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);
                getRate = jsonObject.optBoolean(StringDecoder.decode("",""),true);
                int second = jsonObject.optInt(StringDecoder.decode("",""),10);
                if(second>0){
                    intervalSeconds = second;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        if(getRate){
            return intervalSeconds*1000;
        }else{
            if(timeoutMs==0){
                loadConfig(context);
            }
            return timeoutMs;
        }
    }

    /**
     * A stored timeout of 0 makes every call reload the config.
     */
    public int getTimeoutMs(Context context){
        if(timeoutMs==0){
            loadConfig(context);
        }
        return timeoutMs;
    }

    /**
     * 广告是否准备好
     */
    public boolean isAdReady(Activity activity) {
        boolean loadAdSucc = interstitialAd != null && interstitialAd.isLoaded();
        if (!loadAdSucc) {
            return false;
        }
        //插页 检查是否超过有效时长
        boolean isReady = (System.currentTimeMillis() - lastShowTime) <= AdConfig.getRefreshIntervalMillis(activity);
        if (!isReady) {
            Logger.tag(TAG).d(StringDecoder.decode("",""));
            // A stale ad is released so the next loadAd can request a new one.
            release(activity);
        }
        return isReady;
    }

    /**
     * True unless the stored value is exactly 1: 0, 2 or a missing config (-1, which also reloads
     * on every call) all give true.
     */
    public boolean isFirstSwitchOn(Context context){
        if(firstSwitch==-1){
            loadConfig(context);
        }
        return firstSwitch!=1;
    }

    /**
     * Same rule as isFirstSwitchOn, for the second stored value.
     */
    public boolean isSecondSwitchOn(Context context){
        if(secondSwitch==-1){
            loadConfig(context);
        }
        return secondSwitch!=1;
    }


    /**
     * 加载广告
     */
    public void loadAd(final Activity activity, AdCallback adListener) {
        // The purchase check runs before the null activity check and returns without storing the
        // listener.
        boolean discount = PurchaseHelper.INSTANCE.isProUnlocked(activity);
        if (discount) {
            Logger.tag(TAG).w(StringDecoder.decode("",""));
            return;
        }
        //上下文
        if (activity == null) {
            Logger.tag(TAG).d(StringDecoder.decode("",""));
            return;
        }
        // An ad already shown is released first, so this call can load a fresh one.
        if (needClose) {
            Logger.tag(TAG).d(StringDecoder.decode("",""));
            release(activity);
            needClose = false;
        }
        // lastLoadTime stays non-zero after a load until the showBanner or error callback clears
        // it.
        if (lastLoadTime != 0) {
            //如果两次加载时间差大于重试间隔，释放
            boolean longTime = (System.currentTimeMillis() - lastLoadTime) > AdConfig.getRetryIntervalMillis(activity);
            if (longTime) {
                Logger.tag(TAG).d(StringDecoder.decode("",""));
                release(activity);
            }
        }

        // A pending or loaded ad is kept, and the new listener is dropped.
        if (interstitialAd != null) {
            Logger.tag(TAG).d(StringDecoder.decode("",""));
            return;
        }
        this.listener = adListener;

        // loadBanner notifies onAdClosed and releases, showBanner marks the ad fresh, the AdError
        // callback notifies and releases, and requestAd does nothing.
        AdRequest request = new AdRequest(new BannerAd() {
            @Override
            public void loadBanner(Context context) {
                Logger.tag(StringDecoder.decode("","")).d(StringDecoder.decode("",""));
                if (listener != null) {
                    listener.onAdClosed();
                }
                release(activity);
            }

            @Override
            public void showBanner(Context context, AdInfo adInfo) {
                // isAdReady compares this stamp with the refresh interval; clearing lastLoadTime
                // keeps loadAd from treating the load as overdue.
                lastShowTime = System.currentTimeMillis();
                lastLoadTime = 0;
                Logger.tag(StringDecoder.decode("","")).d(StringDecoder.decode("",""));
                if (listener != null) {
                    listener.onAdAlreadyShown();
                }
            }

            @Override
            public void setListener(AdError adError) {
                Logger.tag(StringDecoder.decode("","")).d(StringDecoder.decode("","") + adError);
                // The failure path also calls onAdAlreadyShown, then releases so a later loadAd
                // can try again.
                lastLoadTime = 0;
                if (listener != null) {
                    listener.onAdAlreadyShown();
                }
                release(activity);
            }

            @Override
            public void requestAd(Context context, AdInfo adInfo) {

            }
        });

        Logger.tag(TAG).d(StringDecoder.decode("",""));
        // Together with the non-null ad, this stamp blocks new loads until a callback clears it or
        // the retry interval passes.
        lastLoadTime = System.currentTimeMillis();
        interstitialAd = new InterstitialAd();
        interstitialAd.load(activity, AdConfig.addAdsWithLog(activity,request), BuildFlags.isDebug());
    }

    /**
     * Retargets the callbacks of the current request, since they read this field when they fire.
     */
    public void setListener(AdCallback adCallback){
        listener = adCallback;
    }

    /**
     * Set after a successful show; loadAd and showAd both release the ad when they see it, and
     * release clears it.
     */
    private boolean needClose = false;

    /**
     *显示广告
     */
    public void showAd(final Activity activity, String key, ResultCallback adCallback) {
        // Each early exit reports false to adCallback when one is given.
        if (activity == null) {
            //上下文
            Logger.tag(TAG).d(StringDecoder.decode("",""));
            if(adCallback!=null){
                adCallback.onResult(false);
            }
            return;
        }

        // isAdReady may itself release a stale ad before returning.
        if (!isAdReady(activity)) {
            Logger.tag(TAG).d(StringDecoder.decode("",""));
            if(adCallback!=null){
                adCallback.onResult(false);
            }
            return;
        }
        //检查是否展示过
        if (needClose) {
            Logger.tag(TAG).d(StringDecoder.decode("",""));
            if(adCallback!=null){
                adCallback.onResult(false);
            }
            release(activity);
            return;
        }
        // When this debug setting is on, a per-key boolean preference, default true, can suppress
        // the show for that key.
        if (DebugSettings.cachedSetting) {
            boolean isShow = PreferenceHelper.getBoolean2(activity, key, true);
            if(!isShow){
                if(adCallback!=null){
                    adCallback.onResult(false);
                }
                Logger.tag(TAG).d(StringDecoder.decode("","")+ AdDisplayHelper.getEventName(key) +StringDecoder.decode("",""));
                return;
            }
        }
        // interstitialAd is non-null here because isAdReady returned true.
        interstitialAd.show(activity, new AdShowOptions.Callback() {
            @Override
            public void onShown(boolean success) {
                // Each attempt is logged with the key and outcome; on success needClose is set and
                // lastShowTime cleared, so the ad is neither shown again nor counted as fresh.
                EventLogger.logEvent(activity, StringDecoder.decode("",""),key+StringDecoder.decode("","")+success);
                if (success) {
                    Logger.tag(StringDecoder.decode("","")).d(StringDecoder.decode("",""));
                    needClose = true;
                    lastShowTime = 0;
                }
                if(adCallback!=null){
                    adCallback.onResult(success);
                }
            }
        });
    }

}
