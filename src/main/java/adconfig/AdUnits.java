/*
 * Assembles candidate ad requests for each ad slot and filters them by a stored or caller-chosen
 * order. The native and banner slots map the device country to one of three configurations, build
 * that configuration's units and hand them to one shared builder that returns an AdResult. The
 * interstitial, splash and reward-video slots go straight to their own builders, which return the
 * filtered list. Every builder appends units in a fixed sequence and reads the slot's stored order
 * from AdsPrefs, keyed by its ServerKey value. It then lets several helpers add requests from that
 * order, clears the list when offline with an empty chosenOrder, and passes list and order to an
 * AdFilter method.
 */
package adconfig;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

import adunits.AppAd;
import adunits.BannerAd;
import adunits.InterstitialAd;
import adunits.MediaAd;
import adunits.NativeAd;
import adunits.PublisherBannerAd;
import adunits.PublisherInterstitialAd;
import adunits.PublisherNativeAd;
import adunits.PublisherVideoAd;
import adunits.RewardAd;
import adunits.ScaleParams;
import adunits.ServerKey;
import adunits.TemplateAd;
import adunits.VideoAd;

import extras.AdExtras;
import extras.RecordKeys;

import org.json.JSONArray;

import ads.AdListBuilder;
import ads.AdOrderLoader;

import request.AdRequest;

import prefs.AdsPrefs;
import ids.IdHelper;
import com.cylalor.workouthelper.utils.NetworkUtils;
import device.CountryHelper;
import adparams.AdParams;
import processing.PostAdProcessor;
import ads.request.AdOrderParser;
import ads.request.AdRequestBuilder;

public class AdUnits {

    /**
     * Returns one fixed publisher id string, which every builder passes to AdOrderLoader along
     * with its list and order.
     */
    public static String getPublisherId(Context context) {
        return "pub-0000000000000000";
    }

    /**
     * Shared by getInterstitialAds and getSplashAds. Its AdParams keeps its defaults, with no
     * position or scale set, and goes to every add and loader call. The list returned is the one
     * built here, rebuilt in place by AdFilter.filterAds.
     */
    private static ArrayList<AdRequest> buildAdList(Context context, String chosenOrder, ServerKey serverKey, InterstitialAd interstitialAd, InterstitialAd interstitialAd2, InterstitialAd interstitialAd3, PublisherInterstitialAd publisherInterstitialAd, AppAd appAd) {
        AdParams adParams = new AdParams();
        ArrayList<AdRequest> list = new ArrayList<>();
        // Adds run in a fixed sequence: the first interstitial under "h", the second under "m",
        // then the publisher interstitial and the third interstitial both under "r", then the app
        // ad; this is the list's order before filtering.
        AdListBuilder.addInterstitial(list, interstitialAd, "h", serverKey, adParams);
        AdListBuilder.addInterstitial(list, interstitialAd2, "m", serverKey, adParams);
        AdRequestBuilder.addInterstitialRequest(list, publisherInterstitialAd, "r", serverKey, adParams);
        AdListBuilder.addInterstitial(list, interstitialAd3, "r", serverKey, adParams);
        AdExtras.addAppAd(list, appAd);
        // The stored order is looked up once by the server key's value, and the same string goes
        // to every later helper and to the filter, so all of them work from one order.
        String allowedAdTypes = AdsPrefs.getInterstitialOrder(context, serverKey.getValue());
        RecordKeys.addInterstitialAds(context, list, allowedAdTypes);
        // This loader call receives the ServerKey object itself, unlike the reward builder's
        // loader call, which gets no key.
        AdOrderLoader.requestAdsWithKey(context, list, allowedAdTypes, serverKey, adParams, getPublisherId(context));
        AdOrderParser.addOrdersWithPositionKey(context, list, allowedAdTypes, serverKey, adParams);
        // With no chosenOrder, the stored order is used as it is. Only in this branch does being offline
        // clear the candidates. A non-empty chosenOrder skips the offline check entirely.
        if (TextUtils.isEmpty(chosenOrder)) {
            if (!NetworkUtils.isNetworkConnected(context)) {
                list.clear();
            }
            // filterAds rebuilds this same list object in place and returns it.
            return AdFilter.filterAds(allowedAdTypes, list);
        }
        // The order string passed to the filter combines chosenOrder with the stored order through
        // IdHelper.addPrefix.
        return AdFilter.filterAds(IdHelper.addPrefix(chosenOrder, allowedAdTypes), list);
    }

    /**
     * Unscaled form: forwards -1.0f as the scale, which ScaleParams receives as given.
     */
    public static AdResult getGradePageAds(Context context, int position, String chosenOrder) {
        return getGradePageAdsScaled(context, position, chosenOrder, -1.0f);
    }

    public static AdResult getGradePageAdsScaled(Context context, int position, String chosenOrder, float scale) {
        // Maps the country code to a selector: CA 0, DE 1, FR 2, IN 3, US 4, and any other code
        // leaves it at -1, so "US" gives 4 and "JP" gives -1. The country must not be null, since
        // a switch on a null String throws NullPointerException.
        String country = CountryHelper.getCountry(context);
        int c = -1;
        switch (country) {
            case "CA":
                c = 0;
                break;
            case "DE":
                c = 1;
                break;
            case "FR":
                c = 2;
                break;
            case "IN":
                c = 3;
                break;
            case "US":
                c = 4;
                break;
            default:
                break;
        }
        ScaleParams scaleParams;
        ServerKey serverKey;
        NativeAd nativeAd;
        NativeAd nativeAd2;
        NativeAd nativeAd3;
        BannerAd bannerAd;
        BannerAd bannerAd2;
        BannerAd bannerAd3;
        PublisherNativeAd publisherNativeAd;
        PublisherBannerAd publisherBannerAd;
        MediaAd mediaAd;
        TemplateAd templateAd;
        // Three configurations: selectors 0, 1, 2 and 4 share one set of units and one server key,
        // 3 has its own, and -1 falls to default. So "US" and "DE" read the same stored order,
        // while "JP" reads the default key's order. Every branch assigns all twelve locals, as
        // Java's definite-assignment rule requires before the call below.
        switch (c) {
            case 0:
            case 1:
            case 2:
            case 4:
                // Each branch wraps the same caller scale in a new ScaleParams; only the units and
                // the key vary between branches.
                scaleParams = new ScaleParams(scale);
                serverKey = new ServerKey("B_N_B_GradePage_MgJndDgFg");
                nativeAd = new NativeAd(context, "ca-app-pub-0000000000000000/0000000001");
                nativeAd2 = new NativeAd(context, "ca-app-pub-0000000000000000/0000000002");
                nativeAd3 = new NativeAd(context, "ca-app-pub-0000000000000000/0000000003");
                bannerAd = new BannerAd(context, "ca-app-pub-0000000000000000/0000000004");
                bannerAd2 = new BannerAd(context, "ca-app-pub-0000000000000000/0000000005");
                bannerAd3 = new BannerAd(context, "ca-app-pub-0000000000000000/0000000006");
                publisherNativeAd = new PublisherNativeAd(context, "/00000000000/example/10074_B_N_GradePage_MgJndDgFg_R");
                publisherBannerAd = new PublisherBannerAd(context, "/00000000000/example/10071_B_GradePage_MgJndDgFg_R");
                mediaAd = null;
                templateAd = null;
                break;
            // Only the third native unit, the third banner unit and the two publisher units are
            // created here; the first two native and banner units reach the builder as null.
            case 3:
                scaleParams = new ScaleParams(scale);
                serverKey = new ServerKey("B_N_B_GradePage_Yd");
                nativeAd = null;
                nativeAd2 = null;
                nativeAd3 = new NativeAd(context, "ca-app-pub-0000000000000000/0000000007");
                bannerAd = null;
                bannerAd2 = null;
                bannerAd3 = new BannerAd(context, "ca-app-pub-0000000000000000/0000000008");
                publisherNativeAd = new PublisherNativeAd(context, "/00000000000/example/10074_B_N_GradePage_Yd_R");
                publisherBannerAd = new PublisherBannerAd(context, "/00000000000/example/10071_B_GradePage_Yd_R");
                mediaAd = null;
                templateAd = null;
                break;
            // Only this branch creates a MediaAd and a TemplateAd; the other two branches pass
            // null for both.
            default:
                scaleParams = new ScaleParams(scale);
                serverKey = new ServerKey("B_N_B_GradePage01");
                nativeAd = new NativeAd(context, "ca-app-pub-0000000000000000/0000000009");
                nativeAd2 = new NativeAd(context, "ca-app-pub-0000000000000000/0000000010");
                nativeAd3 = new NativeAd(context, "ca-app-pub-0000000000000000/0000000011");
                bannerAd = new BannerAd(context, "ca-app-pub-0000000000000000/0000000012");
                bannerAd2 = new BannerAd(context, "ca-app-pub-0000000000000000/0000000013");
                bannerAd3 = new BannerAd(context, "ca-app-pub-0000000000000000/0000000014");
                publisherNativeAd = new PublisherNativeAd(context, "/00000000000/example/10074_B_N_GradePage01_R");
                publisherBannerAd = new PublisherBannerAd(context, "/00000000000/example/10071_B_GradePage01_R");
                mediaAd = new MediaAd(context, "0000001");
                templateAd = new TemplateAd(context, "0000004");
                break;
        }
        // All three native and banner slot methods end in this same builder call; only the units
        // and the server key differ.
        return buildConfiguredAds(context, position, chosenOrder, scaleParams, serverKey, nativeAd, nativeAd2, nativeAd3, bannerAd, bannerAd2, bannerAd3, publisherNativeAd, publisherBannerAd, mediaAd, templateAd);
    }

    /**
     * Unscaled form; passes -1.0f as the scale.
     */
    public static AdResult getHomeBottomAds(Context context, int position, String chosenOrder) {
        return getHomeBottomAdsScaled(context, position, chosenOrder, -1.0f);
    }

    /**
     * Same country mapping and three-way branch layout as getGradePageAdsScaled, with home-bottom
     * server keys and unit ids.
     */
    public static AdResult getHomeBottomAdsScaled(Context context, int position, String chosenOrder, float scale) {
        String country = CountryHelper.getCountry(context);
        int c = -1;
        switch (country) {
            case "CA":
                c = 0;
                break;
            case "DE":
                c = 1;
                break;
            case "FR":
                c = 2;
                break;
            case "IN":
                c = 3;
                break;
            case "US":
                c = 4;
                break;
            default:
                break;
        }
        ScaleParams scaleParams;
        ServerKey serverKey;
        NativeAd nativeAd;
        NativeAd nativeAd2;
        NativeAd nativeAd3;
        BannerAd bannerAd;
        BannerAd bannerAd2;
        BannerAd bannerAd3;
        PublisherNativeAd publisherNativeAd;
        PublisherBannerAd publisherBannerAd;
        MediaAd mediaAd;
        TemplateAd templateAd;
        switch (c) {
            case 0:
            case 1:
            case 2:
            case 4:
                scaleParams = new ScaleParams(scale);
                serverKey = new ServerKey("B_N_B_HomeBottom_MgJndDgFg");
                nativeAd = new NativeAd(context, "ca-app-pub-0000000000000000/0000000015");
                nativeAd2 = new NativeAd(context, "ca-app-pub-0000000000000000/0000000016");
                nativeAd3 = new NativeAd(context, "ca-app-pub-0000000000000000/0000000017");
                bannerAd = new BannerAd(context, "ca-app-pub-0000000000000000/0000000018");
                bannerAd2 = new BannerAd(context, "ca-app-pub-0000000000000000/0000000019");
                bannerAd3 = new BannerAd(context, "ca-app-pub-0000000000000000/0000000020");
                publisherNativeAd = new PublisherNativeAd(context, "/00000000000/example/10074_B_N_HomeBottom_MgJndDgFg_R");
                publisherBannerAd = new PublisherBannerAd(context, "/00000000000/example/10071_B_HomeBottom_MgJndDgFg_R");
                mediaAd = null;
                templateAd = null;
                break;
            case 3:
                scaleParams = new ScaleParams(scale);
                serverKey = new ServerKey("B_N_B_HomeBottom_Yd");
                nativeAd = null;
                nativeAd2 = null;
                nativeAd3 = new NativeAd(context, "ca-app-pub-0000000000000000/0000000021");
                bannerAd = null;
                bannerAd2 = null;
                bannerAd3 = new BannerAd(context, "ca-app-pub-0000000000000000/0000000022");
                publisherNativeAd = new PublisherNativeAd(context, "/00000000000/example/10074_B_N_HomeBottom_Yd_R");
                publisherBannerAd = new PublisherBannerAd(context, "/00000000000/example/10071_B_HomeBottom_Yd_R");
                mediaAd = null;
                templateAd = null;
                break;
            default:
                scaleParams = new ScaleParams(scale);
                serverKey = new ServerKey("B_N_B_HomeBottom01");
                nativeAd = new NativeAd(context, "ca-app-pub-0000000000000000/0000000023");
                nativeAd2 = new NativeAd(context, "ca-app-pub-0000000000000000/0000000024");
                nativeAd3 = new NativeAd(context, "ca-app-pub-0000000000000000/0000000025");
                bannerAd = new BannerAd(context, "ca-app-pub-0000000000000000/0000000026");
                bannerAd2 = new BannerAd(context, "ca-app-pub-0000000000000000/0000000027");
                bannerAd3 = new BannerAd(context, "ca-app-pub-0000000000000000/0000000028");
                publisherNativeAd = new PublisherNativeAd(context, "/00000000000/example/10074_B_N_HomeBottom01_R");
                publisherBannerAd = new PublisherBannerAd(context, "/00000000000/example/10071_B_HomeBottom01_R");
                mediaAd = new MediaAd(context, "0000002");
                templateAd = new TemplateAd(context, "0000005");
                break;
        }
        return buildConfiguredAds(context, position, chosenOrder, scaleParams, serverKey, nativeAd, nativeAd2, nativeAd3, bannerAd, bannerAd2, bannerAd3, publisherNativeAd, publisherBannerAd, mediaAd, templateAd);
    }

    /**
     * One AdParams instance carrying position and the scale is shared by every request added
     * here. A change to it after adding affects them all.
     */
    private static AdResult buildConfiguredAds(Context context, int position, String chosenOrder, ScaleParams scaleParams, ServerKey serverKey, NativeAd nativeAd, NativeAd nativeAd2, NativeAd nativeAd3, BannerAd bannerAd, BannerAd bannerAd2, BannerAd bannerAd3, PublisherNativeAd publisherNativeAd, PublisherBannerAd publisherBannerAd, MediaAd mediaAd, TemplateAd templateAd) {
        AdParams adParams = new AdParams();
        // Position and scale are set before any add call, so every request added below carries
        // them through the shared AdParams.
        adParams.setPosition(position);
        adParams.setScale(scaleParams);
        ArrayList<AdRequest> list = new ArrayList<>();
        // Units are added tier by tier, native before banner within each tier: the "h" pair, the
        // "m" pair, the publisher native and banner under "r", then the third native and banner
        // under "r", then the media and template ads. Null units from the IN or non-default
        // branches reach these calls as they are.
        AdListBuilder.addNative(list, nativeAd, "h", adParams);
        AdListBuilder.addBanner(list, bannerAd, "h", adParams);
        AdListBuilder.addNative(list, nativeAd2, "m", adParams);
        AdListBuilder.addBanner(list, bannerAd2, "m", adParams);
        AdRequestBuilder.addNativeRequest(list, publisherNativeAd, "r", adParams);
        AdRequestBuilder.addBannerRequest(list, publisherBannerAd, "r", adParams);
        AdListBuilder.addNative(list, nativeAd3, "r", adParams);
        AdListBuilder.addBanner(list, bannerAd3, "r", adParams);
        AdExtras.addMediaAd(list, mediaAd, adParams);
        AdExtras.addTemplateAd(list, templateAd);
        // Read once from AdsPrefs by the server key's value; this single string feeds the record,
        // loader and parser helpers and, as it is or prefixed, the filter.
        String orderString = AdsPrefs.getNativeBannerOrder(context, serverKey.getValue());
        // Native records receive the shared AdParams; banner records are added without it.
        RecordKeys.addNativeAds(context, list, orderString, adParams);
        RecordKeys.addBannerAds(context, list, orderString);
        // Both loader calls receive the same list, order, params and publisher id, in this
        // sequence.
        AdOrderLoader.requestAds(context, list, orderString, adParams, getPublisherId(context));
        AdOrderLoader.requestAdsByOrder(context, list, orderString, adParams, getPublisherId(context));
        // Both parser calls come after both loader calls, with the native orders handled first.
        AdOrderParser.addOrdersForNative(context, list, orderString, adParams);
        AdOrderParser.addOrders(context, list, orderString, adParams);
        // Runs after every add call and before the offline check and the filter, so it receives
        // the full candidate list together with the shared AdParams.
        PostAdProcessor.process(list, adParams);
        // Starts empty; this same instance is passed to filterAdsByArray and stored in the
        // returned AdResult.
        JSONArray arrayList = new JSONArray();
        // Same rule as buildAdList: only an empty chosenOrder lets an offline device clear the candidates.
        // Otherwise the order is prefixed with chosenOrder.
        if (TextUtils.isEmpty(chosenOrder)) {
            if (!NetworkUtils.isNetworkConnected(context)) {
                list.clear();
            }
            // The AdResult holds that JSONArray and the list that filterAdsByArray rebuilt in
            // place, which is the same list object built above.
            return new AdResult(arrayList, AdFilter.filterAdsByArray(orderString, list, arrayList));
        }
        String addPrefix = IdHelper.addPrefix(chosenOrder, orderString);
        return new AdResult(arrayList, AdFilter.filterAdsByArray(addPrefix, list, arrayList));
    }

    /**
     * Unscaled form of getRestAdsScaled, with -1.0f as the scale.
     */
    public static AdResult getRestAds(Context context, int position, String chosenOrder) {
        return getRestAdsScaled(context, position, chosenOrder, -1.0f);
    }

    /**
     * Same country mapping and three-way branch layout as getGradePageAdsScaled, with rest-slot
     * server keys and unit ids; the result again comes from buildConfiguredAds.
     */
    public static AdResult getRestAdsScaled(Context context, int position, String chosenOrder, float scale) {
        String country = CountryHelper.getCountry(context);
        int c = -1;
        switch (country) {
            case "CA":
                c = 0;
                break;
            case "DE":
                c = 1;
                break;
            case "FR":
                c = 2;
                break;
            case "IN":
                c = 3;
                break;
            case "US":
                c = 4;
                break;
            default:
                break;
        }
        ScaleParams scaleParams;
        ServerKey serverKey;
        NativeAd nativeAd;
        NativeAd nativeAd2;
        NativeAd nativeAd3;
        BannerAd bannerAd;
        BannerAd bannerAd2;
        BannerAd bannerAd3;
        PublisherNativeAd publisherNativeAd;
        PublisherBannerAd publisherBannerAd;
        MediaAd mediaAd;
        TemplateAd templateAd;
        switch (c) {
            case 0:
            case 1:
            case 2:
            case 4:
                scaleParams = new ScaleParams(scale);
                serverKey = new ServerKey("B_N_B_Rest_MgJndDgFg");
                nativeAd = new NativeAd(context, "ca-app-pub-0000000000000000/0000000029");
                nativeAd2 = new NativeAd(context, "ca-app-pub-0000000000000000/0000000030");
                nativeAd3 = new NativeAd(context, "ca-app-pub-0000000000000000/0000000031");
                bannerAd = new BannerAd(context, "ca-app-pub-0000000000000000/0000000032");
                bannerAd2 = new BannerAd(context, "ca-app-pub-0000000000000000/0000000033");
                bannerAd3 = new BannerAd(context, "ca-app-pub-0000000000000000/0000000034");
                publisherNativeAd = new PublisherNativeAd(context, "/00000000000/example/10074_B_N_Rest_MgJndDgFg_R");
                publisherBannerAd = new PublisherBannerAd(context, "/00000000000/example/10071_B_Rest_MgJndDgFg_R");
                mediaAd = null;
                templateAd = null;
                break;
            case 3:
                scaleParams = new ScaleParams(scale);
                serverKey = new ServerKey("B_N_B_Rest_Yd");
                nativeAd = null;
                nativeAd2 = null;
                nativeAd3 = new NativeAd(context, "ca-app-pub-0000000000000000/0000000035");
                bannerAd = null;
                bannerAd2 = null;
                bannerAd3 = new BannerAd(context, "ca-app-pub-0000000000000000/0000000036");
                publisherNativeAd = new PublisherNativeAd(context, "/00000000000/example/10074_B_N_Rest_Yd_R");
                publisherBannerAd = new PublisherBannerAd(context, "/00000000000/example/10071_B_Rest_Yd_R");
                mediaAd = null;
                templateAd = null;
                break;
            default:
                scaleParams = new ScaleParams(scale);
                serverKey = new ServerKey("B_N_B_Rest01");
                nativeAd = new NativeAd(context, "ca-app-pub-0000000000000000/0000000037");
                nativeAd2 = new NativeAd(context, "ca-app-pub-0000000000000000/0000000038");
                nativeAd3 = new NativeAd(context, "ca-app-pub-0000000000000000/0000000039");
                bannerAd = new BannerAd(context, "ca-app-pub-0000000000000000/0000000040");
                bannerAd2 = new BannerAd(context, "ca-app-pub-0000000000000000/0000000041");
                bannerAd3 = new BannerAd(context, "ca-app-pub-0000000000000000/0000000042");
                publisherNativeAd = new PublisherNativeAd(context, "/00000000000/example/10074_B_N_Rest01_R");
                publisherBannerAd = new PublisherBannerAd(context, "/00000000000/example/10071_B_Rest01_R");
                mediaAd = new MediaAd(context, "0000003");
                templateAd = new TemplateAd(context, "0000006");
                break;
        }
        return buildConfiguredAds(context, position, chosenOrder, scaleParams, serverKey, nativeAd, nativeAd2, nativeAd3, bannerAd, bannerAd2, bannerAd3, publisherNativeAd, publisherBannerAd, mediaAd, templateAd);
    }

    /**
     * Builds the interstitial list under the AD_INTERSTITIAL server key. No country lookup is made
     * here, so every device gets these same units.
     */
    public static ArrayList<AdRequest> getInterstitialAds(Context context, String chosenOrder) {
        return buildAdList(context, chosenOrder, new ServerKey("AD_INTERSTITIAL"), new InterstitialAd(context, "ca-app-pub-0000000000000000/0000000043"), new InterstitialAd(context, "ca-app-pub-0000000000000000/0000000044"), new InterstitialAd(context, "ca-app-pub-0000000000000000/0000000045"), new PublisherInterstitialAd(context, "/00000000000/example/10072-I-ResultPage-R"), new AppAd(context, "000007"));
    }

    /**
     * Follows the same steps as buildAdList, but for reward video. AdParams stays at its defaults,
     * three video units and a publisher video unit are added in the same h, m, r, r sequence, then
     * the reward ad, and AdFilter.filterAdsBasic does the filtering.
     */
    private static ArrayList<AdRequest> buildRewardAds(Context context, String chosenOrder, ServerKey serverKey, VideoAd videoAd, VideoAd videoAd2, VideoAd videoAd3, PublisherVideoAd publisherVideoAd, RewardAd rewardAd) {
        AdParams adParams = new AdParams();
        ArrayList<AdRequest> list = new ArrayList<>();
        AdListBuilder.addVideo(list, videoAd, "h", adParams);
        AdListBuilder.addVideo(list, videoAd2, "m", adParams);
        AdRequestBuilder.addVideoRequest(list, publisherVideoAd, "r", adParams);
        AdListBuilder.addVideo(list, videoAd3, "r", adParams);
        AdExtras.addRewardAd(list, rewardAd);
        // The reward order comes from its own AdsPrefs lookup keyed by the server key's value; the
        // server key object itself goes to no other call here.
        String allowedAdTypes = AdsPrefs.getRewardOrder(context, serverKey.getValue());
        RecordKeys.addVideoAds(context, list, allowedAdTypes);
        AdOrderLoader.requestAdsInOrder(context, list, allowedAdTypes, adParams, getPublisherId(context));
        AdOrderParser.addOrdersForVideo(context, list, allowedAdTypes, adParams);
        // Offline clearing again applies only when chosenOrder is empty.
        if (TextUtils.isEmpty(chosenOrder)) {
            if (!NetworkUtils.isNetworkConnected(context)) {
                list.clear();
            }
            // filterAdsBasic returns this same list, rebuilt in place.
            return AdFilter.filterAdsBasic(allowedAdTypes, list);
        }
        return AdFilter.filterAdsBasic(IdHelper.addPrefix(chosenOrder, allowedAdTypes), list);
    }

    /**
     * Uses the same builder as getInterstitialAds with the I_Splash01 server key, so the splash
     * slot reads its own stored order and uses its own units.
     */
    public static ArrayList<AdRequest> getSplashAds(Context context, String chosenOrder) {
        return buildAdList(context, chosenOrder, new ServerKey("I_Splash01"), new InterstitialAd(context, "ca-app-pub-0000000000000000/0000000046"), new InterstitialAd(context, "ca-app-pub-0000000000000000/0000000047"), new InterstitialAd(context, "ca-app-pub-0000000000000000/0000000048"), new PublisherInterstitialAd(context, "/00000000000/example/10072-I-Splash-R"), new AppAd(context, "000008"));
    }

    /**
     * Reward-video list for the R_V_UnlockExercise server key, built by buildRewardAds from three
     * video units, one publisher video unit and one reward ad.
     */
    public static ArrayList<AdRequest> getUnlockExerciseAds(Context context, String chosenOrder) {
        return buildRewardAds(context, chosenOrder, new ServerKey("R_V_UnlockExercise"), new VideoAd(context, "ca-app-pub-0000000000000000/0000000049"), new VideoAd(context, "ca-app-pub-0000000000000000/0000000050"), new VideoAd(context, "ca-app-pub-0000000000000000/0000000051"), new PublisherVideoAd(context, "/00000000000/example/10076-R-V-Unlock-R"), new RewardAd(context, "000009"));
    }
}
