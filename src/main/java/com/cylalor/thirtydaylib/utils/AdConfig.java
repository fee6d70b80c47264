/*
 * Holds static ad configuration and builds ad requests. The timing getters turn stored preference
 * values into milliseconds and fall back to fixed defaults, and a debug setting switches them to
 * other sources. Each add*Ads method asks AdUnits for one group of ads using a cached key from
 * this class, appends those ads to the AdRequest it was given, and returns that same request so
 * calls can be chained. The first three groups also set the result's JSON array on the request.
 * The cached keys and enabled-flag arrays are public, mutable statics that every caller shares.
 */
package com.cylalor.thirtydaylib.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.actionflow.LayoutRes;
import adrequest.AdRequest;
import adconfig.AdResult;
import adconfig.AdUnits;
import buildinfo.BuildFlags;
import strings.StringDecoder;
import prefs.AdsPrefs;
import app.ui.DebugSettings;

import java.util.ArrayList;

public class AdConfig {
    public static String requestTimeoutSeconds = StringDecoder.decode("", "");

    /**
     * Reads a count of seconds from AdsPrefs and scales it to milliseconds. When nothing is stored
     * the default of 30 gives 30,000 ms.
     */
    public static int getRequestTimeoutMillis(Activity activity) {
        int second = AdsPrefs.getInt(activity, StringDecoder.decode("", ""), 30);
        return second * 1000;
    }

    /**
     * The id, key and enabled arrays of each group have matching lengths: three entries in this
     * group and six in the secondary group.
     */
    public static final String[] adUnitIdsPrimary = new String[]{StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", "")};
    public static final String[] adUnitKeysPrimary = new String[]{StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", "")};
    /**
     * These flags are not final, so other code can flip single entries. Every flag starts as
     * false.
     */
    public static boolean[] adEnabledPrimary = new boolean[]{false, false, false};
    public static String cachedAdKey = StringDecoder.decode("", "");

    /**
     * Turns the decoded sentinel into an empty string so callers never see the sentinel. Any other
     * value, null included, is returned unchanged.
     */
    public static String getCachedAdKey() {
        if (TextUtils.equals(cachedAdKey, StringDecoder.decode("", ""))) {
            return "";
        }
        return cachedAdKey;
    }

    /**
     * Fetches the grade-page group for the main layout. The result's JSON array is stored on the
     * request before its ads are appended, and the request object passed in is the one returned.
     */
    public static AdRequest addPrimaryAds(Context context, AdRequest paramAdRequest) {
        AdResult adResult = AdUnits.getGradePageAds(context, LayoutRes.layoutMain, getCachedAdKey());
        paramAdRequest.setJsonArray(adResult.getJsonArray());
        paramAdRequest.addAll(adResult.getAds());
        return paramAdRequest;
    }

    public static final String[] adUnitIdsSecondary = new String[]{StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", "")};
    public static final String[] adUnitKeysSecondary = new String[]{StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", "")};
    public static boolean[] adEnabledSecondary = new boolean[]{false, false, false, false, false, false};
    public static String cachedAdKey2 = StringDecoder.decode("", "");

    /**
     * Applies the same sentinel-to-empty rule as getCachedAdKey to the second cached key.
     */
    public static String getCachedAdKey2() {
        if (TextUtils.equals(cachedAdKey2, StringDecoder.decode("", ""))) {
            return "";
        }
        return cachedAdKey2;
    }

    /**
     * Works like addPrimaryAds, but asks AdUnits for the home-bottom group.
     */
    public static AdRequest addSecondaryAds(Context context, AdRequest request) {
        AdResult adResult = AdUnits.getHomeBottomAds(context, LayoutRes.layoutMain, getCachedAdKey());
        request.setJsonArray(adResult.getJsonArray());
        request.addAll(adResult.getAds());
        return request;
    }

    private static String pendingAdKey = "";
    private static int primaryAdIndex = -1;
    private static int secondaryAdIndex = -1;
    private static int tertiaryAdIndex = -1;
    public static int defaultIntervalMinutes = 30;

    /**
     * With the debug setting on, the minutes come from PreferenceHelper. A missing or non-positive
     * value there falls back to 30 minutes (1,800,000 ms). Otherwise AdsPrefs is read, with
     * defaultIntervalMinutes as its default. A stored 10 gives 600,000 ms.
     */
    public static int getRefreshIntervalMillis(Activity activity) {
        int i;

        if (DebugSettings.cachedSetting) {
            i = PreferenceHelper.readInt(activity, StringDecoder.decode("", ""), -1);
            if (i <= 0) {
                return 30 * 60 * 1000;
            }
        } else {
            i = AdsPrefs.getInt(activity, StringDecoder.decode("", ""), defaultIntervalMinutes);
        }
        return i * 60 * 1000;
    }

    /**
     * The debug setting forces a fixed 3 minutes (180,000 ms). Otherwise the minutes come from
     * AdsPrefs, defaulting to defaultIntervalMinutes, and are converted to milliseconds.
     */
    public static int getRetryIntervalMillis(Activity activity) {
        if (DebugSettings.cachedSetting) {
            return (3 * 60 * 1000);
        }
        int i = AdsPrefs.getInt(activity, StringDecoder.decode("", ""), defaultIntervalMinutes);
        return i * 60 * 1000;
    }

    public static final String[] adUnitIdsTertiary = new String[]{StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", "")};
    public static final String[] adUnitKeysTertiary = new String[]{StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", "")};
    public static boolean[] adEnabledTertiary = new boolean[]{false, false, false};
    public static String cachedAdKey3 = StringDecoder.decode("", "");

    /**
     * Applies the same sentinel-to-empty rule to the third cached key.
     */
    public static String getCachedAdKey3() {
        if (TextUtils.equals(cachedAdKey3, StringDecoder.decode("", ""))) {
            return "";
        }
        return cachedAdKey3;
    }

    /**
     * Works like addPrimaryAds, but asks AdUnits for the rest group.
     */
    public static AdRequest addTertiaryAds(Context context, AdRequest request) {
        AdResult adResult = AdUnits.getRestAds(context, LayoutRes.layoutMain, getCachedAdKey());
        request.setJsonArray(adResult.getJsonArray());
        request.addAll(adResult.getAds());
        return request;
    }

    public static final String[] adUnitIdsQuaternary = new String[]{StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", "")};
    public static final String[] adUnitKeysQuaternary = new String[]{StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", "")};
    public static boolean[] adEnabledQuaternary = new boolean[]{false, false, false};

    /**
     * Only appends the interstitial ads; unlike the first three groups, it sets no JSON array on
     * the request.
     */
    public static AdRequest addQuaternaryAds(Context context, AdRequest request) {
        request.addAll(AdUnits.getInterstitialAds(context, getCachedAdKey2()));
        return request;
    }

    /**
     * Only appends the unlock-exercise ads, selected by the third cached key.
     */
    public static AdRequest addQuinaryAds(Context context, AdRequest request) {
        request.addAll(AdUnits.getUnlockExerciseAds(context, getCachedAdKey3()));
        return request;
    }

    public static AdRequest addAdsWithLog(Context context, AdRequest request) {
        ArrayList<request.AdRequest> requests = AdUnits.getSplashAds(context, getCachedAdKey2());
        // outside release builds, log the name of the first configured ad
        if (!BuildFlags.isRelease()) {
            // Checks for a null or empty list before it reads the first element's extras.
            if (requests != null && requests.size() > 0) {
                String adName = requests.get(0).getAd().getExtras().getString(StringDecoder.decode("", ""));
                Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + adName);
            }
        }
        request.addAll(AdUnits.getSplashAds(context, getCachedAdKey2()));
        return request;
    }
}
