package ads.request;

import ad.admanager.AdClassNames;

import ek.f_2;

import java.util.ArrayList;

import model.AdRequest;

import util.AdRequestFactory;

import vj.l_2;

/**
 * Maps one order string to at most one request per call. An order that matches no branch leaves
 * tempList unchanged, and list is only handed to the factory here.
 */
public final class AdRequestRouter {
    public static final AdRequestRouter INSTANCE = new AdRequestRouter();

    private AdRequestRouter() {
    }

    public static final void addSplashRequests(String order, ArrayList<AdRequest> list, ArrayList<AdRequest> tempList) {
        l_2.e(order, "order");
        l_2.e(list, "list");
        l_2.e(tempList, "tempList");
        AdRequest request = null;
        // The three fixed "am-" orders pass only their trailing letter ("h", "m" or "r") on as the
        // order, while the "ad_m-" branch passes the whole order string.
        if (l_2.a(order, "am-s-h")) {
            request = AdRequestFactory.create(AdClassNames.openAdClassName, "h", list);
        } else if (l_2.a(order, "am-s-m")) {
            request = AdRequestFactory.create(AdClassNames.openAdClassName, "m", list);
        } else if (l_2.a(order, "am-s-r")) {
            request = AdRequestFactory.create(AdClassNames.openAdClassName, "r", list);
        } else if (f_2.r(order, "ad_m-o-", false, 2, null)) {
            request = AdRequestFactory.create(AdClassNames.openAdClassName, order, list);
        }
        if (request != null) {
            tempList.add(request);
        }
    }

    /**
     * Banner and native banner share this entry point: "am-b-" orders build banner requests and
     * "am-n-" orders build native banner requests.
     */
    public static final void addBannerRequests(String order, ArrayList<AdRequest> list, ArrayList<AdRequest> tempList) {
        l_2.e(order, "order");
        l_2.e(list, "list");
        l_2.e(tempList, "tempList");
        AdRequest request = null;
        if (l_2.a(order, "am-b-h")) {
            request = AdRequestFactory.create(AdClassNames.bannerClassName, "h", list);
        } else if (l_2.a(order, "am-b-m")) {
            request = AdRequestFactory.create(AdClassNames.bannerClassName, "m", list);
        } else if (l_2.a(order, "am-b-r")) {
            request = AdRequestFactory.create(AdClassNames.bannerClassName, "r", list);
        } else if (l_2.a(order, "am-n-h")) {
            request = AdRequestFactory.create(AdClassNames.nativeBannerClassName, "h", list);
        } else if (l_2.a(order, "am-n-m")) {
            request = AdRequestFactory.create(AdClassNames.nativeBannerClassName, "m", list);
        } else if (l_2.a(order, "am-n-r")) {
            request = AdRequestFactory.create(AdClassNames.nativeBannerClassName, "r", list);
        } else if (f_2.r(order, "ad_m-b-", false, 2, null)) {
            // Both "ad_m-" branches keep the full order string, as in the other add methods.
            request = AdRequestFactory.create(AdClassNames.bannerClassName, order, list);
        } else if (f_2.r(order, "ad_m-nb-", false, 2, null)) {
            request = AdRequestFactory.create(AdClassNames.nativeBannerClassName, order, list);
        }
        // A null from the factory is dropped, so this method never adds a null entry to tempList.
        if (request != null) {
            tempList.add(request);
        }
    }

    public static final void addInterstitialRequests(String order, ArrayList<AdRequest> list, ArrayList<AdRequest> tempList) {
        l_2.e(order, "order");
        l_2.e(list, "list");
        l_2.e(tempList, "tempList");
        AdRequest request = null;
        if (l_2.a(order, "am-i-h")) {
            request = AdRequestFactory.create(AdClassNames.interstitialClassName, "h", list);
        } else if (l_2.a(order, "am-i-m")) {
            request = AdRequestFactory.create(AdClassNames.interstitialClassName, "m", list);
        } else if (l_2.a(order, "am-i-r")) {
            request = AdRequestFactory.create(AdClassNames.interstitialClassName, "r", list);
        } else if (f_2.r(order, "ad_m-i-", false, 2, null)) {
            request = AdRequestFactory.create(AdClassNames.interstitialClassName, order, list);
        }
        if (request != null) {
            tempList.add(request);
        }
    }

    /**
     * This follows the same pattern as the other add methods, with only the video class name and
     * "am-v-" orders.
     */
    public static final void addVideoRequests(String order, ArrayList<AdRequest> list, ArrayList<AdRequest> tempList) {
        l_2.e(order, "order");
        l_2.e(list, "list");
        l_2.e(tempList, "temp_list");
        AdRequest request = null;
        if (l_2.a(order, "am-v-h")) {
            request = AdRequestFactory.create(AdClassNames.videoClassName, "h", list);
        } else if (l_2.a(order, "am-v-m")) {
            request = AdRequestFactory.create(AdClassNames.videoClassName, "m", list);
        } else if (l_2.a(order, "am-v-r")) {
            request = AdRequestFactory.create(AdClassNames.videoClassName, "r", list);
        } else if (f_2.r(order, "ad_m-v-", false, 2, null)) {
            request = AdRequestFactory.create(AdClassNames.videoClassName, order, list);
        }
        if (request != null) {
            tempList.add(request);
        }
    }
}
