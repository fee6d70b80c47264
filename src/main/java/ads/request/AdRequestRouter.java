/*
 * Looks up an AdRequest for one order string and appends it to a working list. Each method maps an
 * order to an ad class name and a key. Short codes ending in "-h", "-m" or "-r" use that single
 * letter as the key. Prefixed orders such as "ad_m-b-123" pass the whole order, the same string
 * AdRequestBuilder stores on each request it creates. AdRequestFactory.obtain does the lookup over
 * list, and only a non-null result is added to tempList.
 */
package ads.request;

import ad.admanager.AdClassNames;

import kotlin.text.StringsKt;

import java.util.ArrayList;

import request.AdRequest;

import factory.AdRequestFactory;

import kotlin.jvm.internal.Intrinsics;

public final class AdRequestRouter {
    public static final AdRequestRouter INSTANCE = new AdRequestRouter();

    private AdRequestRouter() {
    }

    /**
     * Splash orders use the open ad class name; an order matching none of the four cases leaves
     * tempList unchanged.
     */
    public static final void addSplashRequests(String order, ArrayList<AdRequest> list, ArrayList<AdRequest> tempList) {
        Intrinsics.checkNotNullParameter(order, "order");
        Intrinsics.checkNotNullParameter(list, "list");
        Intrinsics.checkNotNullParameter(tempList, "tempList");
        AdRequest request = null;
        if (Intrinsics.areEqual(order, "am-s-h")) {
            request = AdRequestFactory.obtain(AdClassNames.openAdClassName, "h", list);
        } else if (Intrinsics.areEqual(order, "am-s-m")) {
            request = AdRequestFactory.obtain(AdClassNames.openAdClassName, "m", list);
        } else if (Intrinsics.areEqual(order, "am-s-r")) {
            request = AdRequestFactory.obtain(AdClassNames.openAdClassName, "r", list);
        } else if (StringsKt.startsWith(order, "ad_m-o-", false)) {
            // The key is the full order, for example "ad_m-o-123", not the id with the prefix
            // stripped.
            request = AdRequestFactory.obtain(AdClassNames.openAdClassName, order, list);
        }
        if (request != null) {
            tempList.add(request);
        }
    }

    /**
     * This method handles two ad types. "am-b-*" and "ad_m-b-" orders go to the banner class name,
     * while "am-n-*" and "ad_m-nb-" orders go to the native banner class name.
     */
    public static final void addBannerRequests(String order, ArrayList<AdRequest> list, ArrayList<AdRequest> tempList) {
        Intrinsics.checkNotNullParameter(order, "order");
        Intrinsics.checkNotNullParameter(list, "list");
        Intrinsics.checkNotNullParameter(tempList, "tempList");
        AdRequest request = null;
        if (Intrinsics.areEqual(order, "am-b-h")) {
            request = AdRequestFactory.obtain(AdClassNames.bannerClassName, "h", list);
        } else if (Intrinsics.areEqual(order, "am-b-m")) {
            request = AdRequestFactory.obtain(AdClassNames.bannerClassName, "m", list);
        } else if (Intrinsics.areEqual(order, "am-b-r")) {
            request = AdRequestFactory.obtain(AdClassNames.bannerClassName, "r", list);
        } else if (Intrinsics.areEqual(order, "am-n-h")) {
            request = AdRequestFactory.obtain(AdClassNames.nativeBannerClassName, "h", list);
        } else if (Intrinsics.areEqual(order, "am-n-m")) {
            request = AdRequestFactory.obtain(AdClassNames.nativeBannerClassName, "m", list);
        } else if (Intrinsics.areEqual(order, "am-n-r")) {
            request = AdRequestFactory.obtain(AdClassNames.nativeBannerClassName, "r", list);
        } else if (StringsKt.startsWith(order, "ad_m-b-", false)) {
            request = AdRequestFactory.obtain(AdClassNames.bannerClassName, order, list);
        } else if (StringsKt.startsWith(order, "ad_m-nb-", false)) {
            request = AdRequestFactory.obtain(AdClassNames.nativeBannerClassName, order, list);
        }
        if (request != null) {
            tempList.add(request);
        }
    }

    /**
     * Interstitials use the same scheme: "am-i-h", "am-i-m" and "am-i-r" become keys "h", "m" and
     * "r", and "ad_m-i-" orders use the full order as the key.
     */
    public static final void addInterstitialRequests(String order, ArrayList<AdRequest> list, ArrayList<AdRequest> tempList) {
        Intrinsics.checkNotNullParameter(order, "order");
        Intrinsics.checkNotNullParameter(list, "list");
        Intrinsics.checkNotNullParameter(tempList, "tempList");
        AdRequest request = null;
        if (Intrinsics.areEqual(order, "am-i-h")) {
            request = AdRequestFactory.obtain(AdClassNames.interstitialClassName, "h", list);
        } else if (Intrinsics.areEqual(order, "am-i-m")) {
            request = AdRequestFactory.obtain(AdClassNames.interstitialClassName, "m", list);
        } else if (Intrinsics.areEqual(order, "am-i-r")) {
            request = AdRequestFactory.obtain(AdClassNames.interstitialClassName, "r", list);
        } else if (StringsKt.startsWith(order, "ad_m-i-", false)) {
            request = AdRequestFactory.obtain(AdClassNames.interstitialClassName, order, list);
        }
        // A null result, whether from an unrecognized order or from obtain, adds nothing, so these
        // methods never put null into tempList.
        if (request != null) {
            tempList.add(request);
        }
    }

    /**
     * Video follows the same scheme with the "am-v-" codes and the "ad_m-v-" prefix, all under the
     * video class name.
     */
    public static final void addVideoRequests(String order, ArrayList<AdRequest> list, ArrayList<AdRequest> tempList) {
        Intrinsics.checkNotNullParameter(order, "order");
        Intrinsics.checkNotNullParameter(list, "list");
        Intrinsics.checkNotNullParameter(tempList, "temp_list");
        AdRequest request = null;
        if (Intrinsics.areEqual(order, "am-v-h")) {
            request = AdRequestFactory.obtain(AdClassNames.videoClassName, "h", list);
        } else if (Intrinsics.areEqual(order, "am-v-m")) {
            request = AdRequestFactory.obtain(AdClassNames.videoClassName, "m", list);
        } else if (Intrinsics.areEqual(order, "am-v-r")) {
            request = AdRequestFactory.obtain(AdClassNames.videoClassName, "r", list);
        } else if (StringsKt.startsWith(order, "ad_m-v-", false)) {
            request = AdRequestFactory.obtain(AdClassNames.videoClassName, order, list);
        }
        if (request != null) {
            tempList.add(request);
        }
    }
}
