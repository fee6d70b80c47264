/*
 * Turns a server-supplied JSON list of prefixed ad unit ids into ad objects and appends them to
 * the caller's AdRequest list in the same order as the list. The four public static entry points
 * check their arguments and then call one private loader on the shared singleton. For each id, the
 * loader checks that it belongs to the publisher. It then uses the id's prefix to pick an ad class
 * and an AdListBuilder method, and strips the prefix to get the unit id. Only interstitials
 * receive the ServerKey, and every entry point except requestAdsWithKey passes null for it. The
 * class keeps no state between calls and changes the caller's list in place.
 */
package ads;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import kotlin.text.StringsKt;
import ids.IdHelper;
import adunits.BannerAd;
import adunits.InterstitialAd;
import adunits.NativeAd;
import adunits.OfferAd;
import adunits.ServerKey;
import adunits.VideoAd;
import adparams.AdParams;
import kotlin.jvm.internal.Intrinsics;
import request.AdRequest;

public final class AdOrderLoader {
    /**
     * The only instance, since the constructor is private; every static entry point delegates to
     * it.
     */
    public static final AdOrderLoader instance = new AdOrderLoader();

    private AdOrderLoader() {
    }

    // serverOrder is a JSON array of prefixed ad ids; "am1-" ids are converted by IdHelper before use
    private final void loadOrderedAds(Context context, ArrayList<AdRequest> adRequests, String serverOrder, AdParams adParam, String admobPublishId, ServerKey serverKey) {
        JSONArray adIds;
        try {
            // Parsing happens before any request is added, so malformed JSON adds nothing. A
            // JSONException thrown later inside the loop stops processing but leaves the requests
            // already appended in place.
            adIds = new JSONArray(serverOrder);
            int adIdLen = adIds.length();

            // Entries are handled and appended strictly in array order, so the server array
            // decides the order of adRequests.
            for (int i = 0; i < adIdLen; ++i) {
                String adId = adIds.getString(i);
                // Throws if getString returned null, before any prefix or publisher check runs.
                Intrinsics.checkNotNullExpressionValue(adId, "order");
                // Ids of another publisher are skipped without any log or error.
                if (matchesPublisher(admobPublishId, adId)) {
                    BannerAd bannerAd;
                    NativeAd nativeAd;
                    // Prefixes are tested one at a time and the first match wins. "admob-n-"
                    // cannot catch "admob-nb-" ids because the character after "n" differs. An id
                    // that matches no prefix adds nothing. replace removes every occurrence of the
                    // prefix, not only the leading one, so "admob-n-X" yields the unit id "X".
                    if (StringsKt.startsWith(adId, "admob-n-", false)) {
                        nativeAd = new NativeAd(context, StringsKt.replace(adId, "admob-n-", "", false));
                        AdListBuilder.addNative(adRequests, nativeAd, adId, adParam);
                    } else if (StringsKt.startsWith(adId, "admob-nb-", false)) {
                        nativeAd = new NativeAd(context, StringsKt.replace(adId, "admob-nb-", "", false));
                        AdListBuilder.addNativeBanner(adRequests, nativeAd, adId, adParam);
                    } else if (StringsKt.startsWith(adId, "admob-b-", false)) {
                        bannerAd = new BannerAd(context, StringsKt.replace(adId, "admob-b-", "", false));
                        AdListBuilder.addBanner(adRequests, bannerAd, adId, adParam);
                    } else if (StringsKt.startsWith(adId, "admob-i-", false)) {
                        InterstitialAd interstitialAd = new InterstitialAd(context, StringsKt.replace(adId, "admob-i-", "", false));
                        // Only interstitial requests receive serverKey, which is null unless
                        // requestAdsWithKey was the entry point.
                        AdListBuilder.addInterstitial(adRequests, interstitialAd, adId, serverKey, adParam);
                    } else if (StringsKt.startsWith(adId, "admob-v-", false)) {
                        VideoAd videoAd = new VideoAd(context, StringsKt.replace(adId, "admob-v-", "", false));
                        AdListBuilder.addVideo(adRequests, videoAd, adId, adParam);
                    } else if (StringsKt.startsWith(adId, "admob-o-", false)) {
                        OfferAd offerAd = new OfferAd(context, StringsKt.replace(adId, "admob-o-", "", false));
                        AdListBuilder.addOffer(adRequests, offerAd, adId, adParam);
                    } else if (StringsKt.startsWith(adId, "am1-n-", false)) {
                        // These branches use the same ad types and builder methods as the "admob-"
                        // branches, but the stripped remainder passes through IdHelper.resolve
                        // before the ad object is built.
                        nativeAd = new NativeAd(context, IdHelper.resolve(StringsKt.replace(adId, "am1-n-", "", false)));
                        AdListBuilder.addNative(adRequests, nativeAd, adId, adParam);
                    } else if (StringsKt.startsWith(adId, "am1-nb-", false)) {
                        nativeAd = new NativeAd(context, IdHelper.resolve(StringsKt.replace(adId, "am1-nb-", "", false)));
                        AdListBuilder.addNativeBanner(adRequests, nativeAd, adId, adParam);
                    } else if (StringsKt.startsWith(adId, "am1-b-", false)) {
                        bannerAd = new BannerAd(context, IdHelper.resolve(StringsKt.replace(adId, "am1-b-", "", false)));
                        AdListBuilder.addBanner(adRequests, bannerAd, adId, adParam);
                    } else if (StringsKt.startsWith(adId, "am1-i-", false)) {
                        InterstitialAd interstitialAd = new InterstitialAd(context, IdHelper.resolve(StringsKt.replace(adId, "am1-i-", "", false)));
                        AdListBuilder.addInterstitial(adRequests, interstitialAd, adId, serverKey, adParam);
                    } else if (StringsKt.startsWith(adId, "am1-v-", false)) {
                        VideoAd videoAd = new VideoAd(context, IdHelper.resolve(StringsKt.replace(adId, "am1-v-", "", false)));
                        AdListBuilder.addVideo(adRequests, videoAd, adId, adParam);
                    } else if (StringsKt.startsWith(adId, "am1-o-", false)) {
                        OfferAd offerAd = new OfferAd(context, IdHelper.resolve(StringsKt.replace(adId, "am1-o-", "", false)));
                        AdListBuilder.addOffer(adRequests, offerAd, adId, adParam);
                    }
                }
            }
        } catch (JSONException e) {
            // The error is only printed; the method returns normally and the caller may be left
            // with a partial list.
            e.printStackTrace();
        }

    }

    // An ad id belongs to the publisher if it contains the publish id without its "pub" part
    private final boolean matchesPublisher(String publishId, String adId) {
        // Example: publishId "pub-123" becomes "-123", so an id such as "admob-b-x-123/9" matches.
        // The check is case-sensitive and matches the substring anywhere in the id.
        String adPublisherId = StringsKt.replace(publishId, "pub", "", false);
        return StringsKt.contains(adId, adPublisherId, false);
    }

    /**
     * Each argument check throws before any work starts, so requestList is left untouched on a
     * null argument. No server key is passed.
     */
    public static final void requestAds(Context context, ArrayList<AdRequest> requestList, String serverOrder, AdParams adParam, String admobPublishId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(requestList, "requestList");
        Intrinsics.checkNotNullParameter(serverOrder, "serverOrder");
        Intrinsics.checkNotNullParameter(adParam, "adParam");
        Intrinsics.checkNotNullParameter(admobPublishId, "admobPublishId");
        instance.loadOrderedAds(context, requestList, serverOrder, adParam, admobPublishId, null);
    }

    /**
     * Same as requestAds, but serverKey must be non-null and is forwarded to interstitial
     * requests.
     */
    public static final void requestAdsWithKey(Context context, ArrayList<AdRequest> requestList, String serverOrder, ServerKey serverKey, AdParams adParam, String admobPublishId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(requestList, "requestList");
        Intrinsics.checkNotNullParameter(serverOrder, "serverOrder");
        Intrinsics.checkNotNullParameter(serverKey, "serverKey");
        Intrinsics.checkNotNullParameter(adParam, "adParam");
        Intrinsics.checkNotNullParameter(admobPublishId, "admobPublishId");
        instance.loadOrderedAds(context, requestList, serverOrder, adParam, admobPublishId, serverKey);
    }

    /**
     * Behaves exactly like requestAds; whatever the method name, the order always follows
     * serverOrder.
     */
    public static final void requestAdsByOrder(Context context, ArrayList<AdRequest> requestList, String serverOrder, AdParams adParam, String admobPublishId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(requestList, "requestList");
        Intrinsics.checkNotNullParameter(serverOrder, "serverOrder");
        Intrinsics.checkNotNullParameter(adParam, "adParam");
        Intrinsics.checkNotNullParameter(admobPublishId, "admobPublishId");
        instance.loadOrderedAds(context, requestList, serverOrder, adParam, admobPublishId, null);
    }

    /**
     * Also identical to requestAds, passing null as the server key.
     */
    public static final void requestAdsInOrder(Context context, ArrayList<AdRequest> requestList, String serverOrder, AdParams adParam, String admobPublishId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(requestList, "requestList");
        Intrinsics.checkNotNullParameter(serverOrder, "serverOrder");
        Intrinsics.checkNotNullParameter(adParam, "adParam");
        Intrinsics.checkNotNullParameter(admobPublishId, "admobPublishId");
        instance.loadOrderedAds(context, requestList, serverOrder, adParam, admobPublishId, null);
    }
}
