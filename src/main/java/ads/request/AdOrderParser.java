package ads.request;

import adunit.BannerAdUnit;
import adunit.InterstitialAdUnit;
import adunit.NativeAdUnit;
import adunit.ServerKey;
import adunit.VideoAdUnit;

import android.content.Context;

import ek.f_2;

import java.util.ArrayList;

import model.AdRequest;

import openad.OpenAdUnit;

import org.json.JSONArray;
import org.json.JSONException;

import params.AdParams;

import vj.l_2;

public final class AdOrderParser {
    public static final AdOrderParser INSTANCE = new AdOrderParser();

    private AdOrderParser() {
    }

    /**
     * addOrders, addOrdersForNative and addOrdersForVideo all pass a null server key. Only
     * addOrdersWithPositionKey can attach "ad_position_key", and only to interstitial requests.
     */
    public static final void addOrders(Context context, ArrayList<AdRequest> requestList, String serverOrder, AdParams adParam) {
        l_2.e(context, "context");
        l_2.e(requestList, "requestList");
        l_2.e(serverOrder, "serverOrder");
        l_2.e(adParam, "adParam");
        INSTANCE.parseOrders(context, requestList, serverOrder, adParam, null);
    }

    public static final void addOrdersWithPositionKey(Context context, ArrayList<AdRequest> requestList, String serverOrder, ServerKey serverKey, AdParams adParam) {
        l_2.e(context, "context");
        l_2.e(requestList, "requestList");
        l_2.e(serverOrder, "serverOrder");
        l_2.e(serverKey, "serverKey");
        l_2.e(adParam, "adParam");
        INSTANCE.parseOrders(context, requestList, serverOrder, adParam, serverKey);
    }

    public static final void addOrdersForNative(Context context, ArrayList<AdRequest> requestList, String serverOrder, AdParams adParam) {
        l_2.e(context, "context");
        l_2.e(requestList, "requestList");
        l_2.e(serverOrder, "serverOrder");
        l_2.e(adParam, "adParam");
        INSTANCE.parseOrders(context, requestList, serverOrder, adParam, null);
    }

    public static final void addOrdersForVideo(Context context, ArrayList<AdRequest> requestList, String serverOrder, AdParams adParam) {
        l_2.e(context, "context");
        l_2.e(requestList, "requestList");
        l_2.e(serverOrder, "serverOrder");
        l_2.e(adParam, "adParam");
        INSTANCE.parseOrders(context, requestList, serverOrder, adParam, null);
    }

    // Each entry of the JSON array is an order whose prefix selects the ad type; the rest is the ad id.
    private final void parseOrders(Context context, ArrayList<AdRequest> requestList, String serverOrder, AdParams adParam, ServerKey serverKey) {
        try {
            // A serverOrder that is not a JSON array throws here and adds nothing.
            JSONArray jsonArray = new JSONArray(serverOrder);
            int length = jsonArray.length();
            // Entries are appended to requestList in array order, after anything already in it. An
            // entry matching no branch is skipped without error.
            for (int i = 0; i < length; i++) {
                String order = jsonArray.getString(i);
                l_2.d(order, "order");
                if (f_2.r(order, "ad_m-b-", false, 2, null)) {
                    AdRequestBuilder.addBannerRequest(requestList, new BannerAdUnit(context, f_2.n(order, "ad_m-b-", "", false, 4, null)), order, adParam);
                } else if (f_2.r(order, "ad_m-i-", false, 2, null)) {
                    // Interstitial is the only type that receives serverKey. The other builders
                    // take no key.
                    AdRequestBuilder.addInterstitialRequest(requestList, new InterstitialAdUnit(context, f_2.n(order, "ad_m-i-", "", false, 4, null)), order, serverKey, adParam);
                } else if (f_2.r(order, "ad_m-v-", false, 2, null)) {
                    AdRequestBuilder.addVideoRequest(requestList, new VideoAdUnit(context, f_2.n(order, "ad_m-v-", "", false, 4, null)), order, adParam);
                } else if (f_2.r(order, "ad_m-o-", false, 2, null)) {
                    AdRequestBuilder.addSplashRequest(requestList, new OpenAdUnit(context, f_2.n(order, "ad_m-o-", "", false, 4, null)), order, adParam);
                } else if (f_2.r(order, "ad_m-n-", false, 2, null)) {
                    AdRequestBuilder.addNativeRequest(requestList, new NativeAdUnit(context, f_2.n(order, "ad_m-n-", "", false, 4, null)), order, adParam);
                } else if (f_2.r(order, "ad_m-nb-", false, 2, null)) {
                    AdRequestBuilder.addNativeBannerRequest(requestList, new NativeAdUnit(context, f_2.n(order, "ad_m-nb-", "", false, 4, null)), order, adParam);
                }
            }
        } catch (JSONException e) {
            // A JSONException ends the loop. Requests built from earlier entries stay in
            // requestList, so the list can be partly filled.
            e.printStackTrace();
        }
    }
}
