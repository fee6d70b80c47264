/*
 * Chooses which interstitial source shows an ad for a placement, and builds analytics event names
 * for placements. showAd asks InterstitialManager first and InterstitialAdManager second, and
 * hands the chosen manager the caller's AdCallback before the show call. If neither manager has an
 * ad, it logs an event built from the placement. resetListeners detaches the caller's AdCallback
 * from both managers.
 */
package ad.interstitial;

import android.app.Activity;

import com.cylalor.thirtydaylib.utils.PurchaseHelper;

import logging.Logger;
import strings.StringDecoder;

public class AdDisplayHelper {

    public static final String PLACEMENT_KEY_1 = StringDecoder.decode("", "");
    public static final String PLACEMENT_KEY_2 = StringDecoder.decode("", "");
    public static final String PLACEMENT_KEY_3 = StringDecoder.decode("", "");
    public static final String PLACEMENT_KEY_4 = StringDecoder.decode("", "");
    public static final String PLACEMENT_KEY_5 = StringDecoder.decode("", "");
    public static final String PLACEMENT_KEY_6 = StringDecoder.decode("", "");
    public static final String PLACEMENT_KEY_7 = StringDecoder.decode("", "");
    public static final String PLACEMENT_KEY_8 = StringDecoder.decode("", "");

    public static boolean isEnabled = false;

    /**
     * Maps each of the eight placement keys to its decoded event name. Any other key, including
     * null, returns an empty string without decoding.
     */
    public static String getEventName(String placementKey) {
        String eventPrefix;
        String eventSuffix;

        if (PLACEMENT_KEY_1.equals(placementKey)) {
            eventPrefix = "";
            eventSuffix = "";
        } else if (PLACEMENT_KEY_8.equals(placementKey)) {
            eventPrefix = "";
            eventSuffix = "";
        } else if (PLACEMENT_KEY_7.equals(placementKey)) {
            eventPrefix = "";
            eventSuffix = "";
        } else if (PLACEMENT_KEY_2.equals(placementKey)) {
            eventPrefix = "";
            eventSuffix = "";
        } else if (PLACEMENT_KEY_3.equals(placementKey)) {
            eventPrefix = "";
            eventSuffix = "";
        } else if (PLACEMENT_KEY_4.equals(placementKey)) {
            eventPrefix = "";
            eventSuffix = "";
        } else if (PLACEMENT_KEY_5.equals(placementKey)) {
            eventPrefix = "";
            eventSuffix = "";
        } else if (PLACEMENT_KEY_6.equals(placementKey)) {
            eventPrefix = "";
            eventSuffix = "";
        } else {
            return "";
        }

        return StringDecoder.decode(eventPrefix, eventSuffix);
    }
    /**
     * Returns true once a show has started, not once the ad appears; whether it displayed arrives
     * later through resultCallback.
     */
    public static boolean showAd(Activity activity, String placementKey, AdCallback adShowListener, ResultCallback resultCallback) {
        boolean isProUnlocked = PurchaseHelper.INSTANCE.isProUnlocked(activity);
        // Pro users get false, with no logging and no callback.
        if (isProUnlocked) {
            return false;
        }

        boolean isAdShowing = false;

        if (InterstitialManager.getInstance().isAdReady(activity)) {
            // The listener is attached before showAd so that events raised during the show reach
            // it.
            InterstitialManager.getInstance().setListener(adShowListener);
            InterstitialManager.getInstance().showAd(activity, placementKey, resultCallback);
            isAdShowing = true;
        }
        else if (InterstitialAdManager.getInstance().isAdValid(activity)) {
            InterstitialAdManager.getInstance().setAdShowListener(adShowListener);
            InterstitialAdManager.getInstance().showAd(activity, placementKey, resultCallback);
            isAdShowing = true;
        }

        // Reached only when neither manager had an ad. An unknown placement adds an empty suffix
        // to the event name.
        if(!isAdShowing){
            String eventName = StringDecoder.decode("", "") + getEventName(placementKey);
            Logger.log(eventName);
        }

        return isAdShowing;
    }

    /**
     * Detaches the current AdCallback from both managers by setting null.
     */
    public static void resetListeners() {
        InterstitialAdManager.getInstance().setAdShowListener(null);
        InterstitialManager.getInstance().setListener(null);
    }
}
