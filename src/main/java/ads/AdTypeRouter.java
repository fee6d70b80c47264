/*
 * Turns one configured ad key string into an AdRequest through AdRequestFactory and appends it to
 * a caller-supplied list. Each of the four methods handles one ad kind: it compares the key with
 * three exact keys, which pass only their last letter to the factory, then with two prefixes,
 * which pass the whole key. The factory receives the first list, while the result goes into the
 * second; no state is kept between calls.
 */
package ads;

import java.util.ArrayList;

import request.AdRequest;
import factory.AdRequestFactory;

/**
 * Maps a configured ad key to a request of the matching ad type and adds it to the target list.
 */
public class AdTypeRouter {

    /**
     * Checks the exact banner keys first, then the two prefix families; a key matching none leaves
     * adRequest null and realList unchanged. A null key throws NullPointerException at the first
     * equals call.
     */
    public static void addBanner(final String custom_ad,
                                 final ArrayList<AdRequest> array,
                                 final ArrayList<AdRequest> realList) {
        AdRequest adRequest = null;
        if (custom_ad.equals("a-b-h")) {
            // Exact keys forward only their trailing letter, e.g. "a-b-m" becomes
            // obtain(AD_TYPE_BANNER_ADMOB, "m", array).
            adRequest = AdRequestFactory.obtain(AdTypes.AD_TYPE_BANNER_ADMOB, "h", array);
        } else if (custom_ad.equals("a-b-m")) {
            adRequest = AdRequestFactory.obtain(AdTypes.AD_TYPE_BANNER_ADMOB, "m", array);
        } else if (custom_ad.equals("a-b-r")) {
            adRequest = AdRequestFactory.obtain(AdTypes.AD_TYPE_BANNER_ADMOB, "r", array);

        } else if (custom_ad.equals("a-n-h")) {
            adRequest = AdRequestFactory.obtain(AdTypes.AD_TYPE_BANNER_FAN, "h", array);
        } else if (custom_ad.equals("a-n-m")) {
            adRequest = AdRequestFactory.obtain(AdTypes.AD_TYPE_BANNER_FAN, "m", array);
        } else if (custom_ad.equals("a-n-r")) {
            adRequest = AdRequestFactory.obtain(AdTypes.AD_TYPE_BANNER_FAN, "r", array);
        } else if (custom_ad.startsWith("am1-b-") || custom_ad.startsWith("admob-b-")) {
            adRequest = AdRequestFactory.obtain(AdTypes.AD_TYPE_BANNER_ADMOB, custom_ad, array);
        } else if (custom_ad.startsWith("am1-nb-") || custom_ad.startsWith("admob-nb-")) {
            // The -nb- prefixes select the same type as the exact a-n-* keys.
            adRequest = AdRequestFactory.obtain(AdTypes.AD_TYPE_BANNER_FAN, custom_ad, array);
        }
        // Only a non-null request is appended, so realList grows by at most one element per call.
        if (adRequest != null)
            realList.add(adRequest);
    }

    /**
     * Same scheme as addBanner: three exact a-i-* keys, then the am1-i- and admob-i- prefixes, all
     * mapped to AD_TYPE_INTERSTITIAL_ADMOB.
     */
    public static void addInterstitial(final String custom_ad, final ArrayList<AdRequest> array,
                                       final ArrayList<AdRequest> realList) {
        AdRequest adRequest = null;
        if (custom_ad.equals("a-i-h")) {
            adRequest = AdRequestFactory.obtain(AdTypes.AD_TYPE_INTERSTITIAL_ADMOB, "h", array);
        } else if (custom_ad.equals("a-i-m")) {
            adRequest = AdRequestFactory.obtain(AdTypes.AD_TYPE_INTERSTITIAL_ADMOB, "m", array);
        } else if (custom_ad.equals("a-i-r")) {
            adRequest = AdRequestFactory.obtain(AdTypes.AD_TYPE_INTERSTITIAL_ADMOB, "r", array);
        } else if (custom_ad.startsWith("am1-i-") || custom_ad.startsWith("admob-i-")) {
            adRequest = AdRequestFactory.obtain(AdTypes.AD_TYPE_INTERSTITIAL_ADMOB, custom_ad, array);
        }
        if (adRequest != null)
            realList.add(adRequest);
    }

    /**
     * Same scheme for video: exact a-v-* keys, then the am1-v- and admob-v- prefixes, all mapped
     * to AD_TYPE_VIDEO.
     */
    public static void addVideo(final String custom_ad, final ArrayList<AdRequest> array,
                                final ArrayList<AdRequest> realList) {
        AdRequest adRequest = null;
        if (custom_ad.equals("a-v-h")) {
            adRequest = AdRequestFactory.obtain(AdTypes.AD_TYPE_VIDEO, "h", array);
        } else if (custom_ad.equals("a-v-m")) {
            adRequest = AdRequestFactory.obtain(AdTypes.AD_TYPE_VIDEO, "m", array);
        } else if (custom_ad.equals("a-v-r")) {
            adRequest = AdRequestFactory.obtain(AdTypes.AD_TYPE_VIDEO, "r", array);
        } else if (custom_ad.startsWith("am1-v-") || custom_ad.startsWith("admob-v-")) {
            adRequest = AdRequestFactory.obtain(AdTypes.AD_TYPE_VIDEO, custom_ad, array);
        }
        if (adRequest != null)
            realList.add(adRequest);
    }

    /**
     * The exact splash keys use the letter s, but the prefixes use o (am1-o-, admob-o-); every
     * match yields AD_TYPE_SPLASH_ADMOB.
     */
    public static void addSplash(final String custom_ad, final ArrayList<AdRequest> array,
                                 final ArrayList<AdRequest> realList) {
        AdRequest adRequest = null;
        if (custom_ad.equals("a-s-h")) {
            adRequest = AdRequestFactory.obtain(AdTypes.AD_TYPE_SPLASH_ADMOB, "h", array);
        } else if (custom_ad.equals("a-s-m")) {
            adRequest = AdRequestFactory.obtain(AdTypes.AD_TYPE_SPLASH_ADMOB, "m", array);
        } else if (custom_ad.equals("a-s-r")) {
            adRequest = AdRequestFactory.obtain(AdTypes.AD_TYPE_SPLASH_ADMOB, "r", array);
        } else if (custom_ad.startsWith("am1-o-") || custom_ad.startsWith("admob-o-")) {
            adRequest = AdRequestFactory.obtain(AdTypes.AD_TYPE_SPLASH_ADMOB, custom_ad, array);
        }
        if (adRequest != null)
            realList.add(adRequest);
    }
}
