/*
 * Turns a JSON array of order strings into ad requests appended to the caller's list. Each public
 * entry point checks its arguments for null and hands off to parseOrders. That method reads every
 * entry, picks the ad unit type from its prefix, builds the unit from the remaining id, and passes
 * it with the full order string to the matching AdRequestBuilder method. Only
 * addOrdersWithPositionKey supplies a ServerKey, and only interstitial orders use it.
 */
package ads.request;

import adunits.PublisherBannerAd;
import adunits.PublisherInterstitialAd;
import adunits.PublisherNativeAd;
import adunits.ServerKey;
import adunits.PublisherVideoAd;

import android.content.Context;

import kotlin.text.StringsKt;

import java.util.ArrayList;

import request.AdRequest;

import openad.OpenAdUnit;

import org.json.JSONArray;
import org.json.JSONException;

import adparams.AdParams;

import kotlin.jvm.internal.Intrinsics;

public final class AdOrderParser {
    /**
     * The static entry points reach parseOrders through this shared instance; the private
     * constructor keeps it the only one.
     */
    public static final AdOrderParser INSTANCE = new AdOrderParser();

    private AdOrderParser() {
    }

    /**
     * A null argument makes the Kotlin check throw NullPointerException. Parsing runs with no
     * ServerKey, so interstitials get no position key.
     */
    public static final void addOrders(Context context, ArrayList<AdRequest> requestList, String serverOrder, AdParams adParam) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(requestList, "requestList");
        Intrinsics.checkNotNullParameter(serverOrder, "serverOrder");
        Intrinsics.checkNotNullParameter(adParam, "adParam");
        INSTANCE.parseOrders(context, requestList, serverOrder, adParam, null);
    }

    /**
     * The ServerKey reaches addInterstitialRequest as "ad_position_key"; every other ad type
     * ignores it.
     */
    public static final void addOrdersWithPositionKey(Context context, ArrayList<AdRequest> requestList, String serverOrder, ServerKey serverKey, AdParams adParam) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(requestList, "requestList");
        Intrinsics.checkNotNullParameter(serverOrder, "serverOrder");
        Intrinsics.checkNotNullParameter(serverKey, "serverKey");
        Intrinsics.checkNotNullParameter(adParam, "adParam");
        INSTANCE.parseOrders(context, requestList, serverOrder, adParam, serverKey);
    }

    /**
     * Behaves exactly like addOrders: entries of every prefix are parsed, not only native ones.
     */
    public static final void addOrdersForNative(Context context, ArrayList<AdRequest> requestList, String serverOrder, AdParams adParam) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(requestList, "requestList");
        Intrinsics.checkNotNullParameter(serverOrder, "serverOrder");
        Intrinsics.checkNotNullParameter(adParam, "adParam");
        INSTANCE.parseOrders(context, requestList, serverOrder, adParam, null);
    }

    /**
     * Also identical to addOrders, so banner or interstitial entries in serverOrder are still
     * added.
     */
    public static final void addOrdersForVideo(Context context, ArrayList<AdRequest> requestList, String serverOrder, AdParams adParam) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(requestList, "requestList");
        Intrinsics.checkNotNullParameter(serverOrder, "serverOrder");
        Intrinsics.checkNotNullParameter(adParam, "adParam");
        INSTANCE.parseOrders(context, requestList, serverOrder, adParam, null);
    }

    // Each entry of the JSON array is an order whose prefix selects the ad type; the rest is the ad id.
    private final void parseOrders(Context context, ArrayList<AdRequest> requestList, String serverOrder, AdParams adParam, ServerKey serverKey) {
        try {
            // Input that is not a JSON array throws here and adds nothing. A failure on a later
            // entry keeps the requests already added for earlier ones.
            JSONArray jsonArray = new JSONArray(serverOrder);
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                String order = jsonArray.getString(i);
                Intrinsics.checkNotNullExpressionValue(order, "order");
                // Prefixes are tested in this order and the first match wins. "ad_m-nb-" is never
                // caught by the "ad_m-n-" test because the character after "n" differs. An entry
                // with no known prefix is skipped.
                if (StringsKt.startsWith(order, "ad_m-b-", false)) {
                    // The unit id is the order with the prefix text removed, so "ad_m-b-123"
                    // yields "123". An entry that is only the prefix gives an empty id, which the
                    // builder rejects.
                    AdRequestBuilder.addBannerRequest(requestList, new PublisherBannerAd(context, StringsKt.replace(order, "ad_m-b-", "", false)), order, adParam);
                } else if (StringsKt.startsWith(order, "ad_m-i-", false)) {
                    AdRequestBuilder.addInterstitialRequest(requestList, new PublisherInterstitialAd(context, StringsKt.replace(order, "ad_m-i-", "", false)), order, serverKey, adParam);
                } else if (StringsKt.startsWith(order, "ad_m-v-", false)) {
                    AdRequestBuilder.addVideoRequest(requestList, new PublisherVideoAd(context, StringsKt.replace(order, "ad_m-v-", "", false)), order, adParam);
                } else if (StringsKt.startsWith(order, "ad_m-o-", false)) {
                    AdRequestBuilder.addSplashRequest(requestList, new OpenAdUnit(context, StringsKt.replace(order, "ad_m-o-", "", false)), order, adParam);
                } else if (StringsKt.startsWith(order, "ad_m-n-", false)) {
                    AdRequestBuilder.addNativeRequest(requestList, new PublisherNativeAd(context, StringsKt.replace(order, "ad_m-n-", "", false)), order, adParam);
                } else if (StringsKt.startsWith(order, "ad_m-nb-", false)) {
                    AdRequestBuilder.addNativeBannerRequest(requestList, new PublisherNativeAd(context, StringsKt.replace(order, "ad_m-nb-", "", false)), order, adParam);
                }
            }
        } catch (JSONException e) {
            // The caller gets no signal of a parse error and keeps whatever was already added.
            e.printStackTrace();
        }
    }
}
