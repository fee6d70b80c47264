/*
 * Builds AdRequest entries for AdMob units and appends them to a caller's list in call order. Each
 * add method skips a null unit or one with an empty id and builds an AdConfig through config. It
 * then adds type-specific parameters taken from AdParams and tags the request with an AdTypes
 * string and the given order string. Calling several add methods on one list yields the
 * placement's candidate list.
 */
package ads;

import android.text.TextUtils;

import java.util.ArrayList;

import adparams.AdParams;
import adunits.BannerAd;
import adunits.InterstitialAd;
import adunits.NativeAd;
import adunits.OfferAd;
import adunits.ServerKey;
import adunits.VideoAd;
import request.AdConfig;
import request.AdRequest;

/**
 * Adds AdMob requests to a placement's list, one per unit that has an id; the AdMob counterpart
 * of ads.request.AdRequestBuilder (Ad Manager units).
 */
public final class AdListBuilder {

    private AdListBuilder() {
    }

    /**
     * Every request gets common_config from AdParams when it is present and non-empty; a null
     * adParam gives a config holding only the id.
     */
    private static AdConfig config(String id, AdParams adParam) {
        AdConfig config = new AdConfig(id);
        if (adParam != null && !TextUtils.isEmpty(adParam.getCommonConfig())) {
            config.getParams().putString("common_config", adParam.getCommonConfig());
        }
        return config;
    }

    public static void addNative(ArrayList<AdRequest> list, NativeAd ad, String order, AdParams adParam) {
        if (ad == null || TextUtils.isEmpty(ad.getId())) {
            return;
        }
        AdConfig config = config(ad.getId(), adParam);
        // layout_id is set only when non-zero, while ban_video and ad_choices_position are always
        // written once adParam exists, even at their default values.
        if (adParam != null) {
            if (adParam.getLayoutId() != 0) {
                config.getParams().putInt("layout_id", adParam.getLayoutId());
            }
            config.getParams().putBoolean("ban_video", adParam.isBanVideo());
            config.getParams().putInt("ad_choices_position", adParam.getAdChoicesPosition());
        }
        // Native cards use the native type; addNativeBanner below takes the same NativeAd unit but
        // tags it AD_TYPE_BANNER_FAN.
        list.add(new AdRequest(AdTypes.AD_TYPE_NATIVE_ADMOB, order, config));
    }

    public static void addNativeBanner(ArrayList<AdRequest> list, NativeAd ad, String order, AdParams adParam) {
        if (ad == null || TextUtils.isEmpty(ad.getId())) {
            return;
        }
        AdConfig config = config(ad.getId(), adParam);
        if (adParam != null) {
            if (adParam.getLayoutId() != 0) {
                config.getParams().putInt("layout_id", adParam.getLayoutId());
            }
            // Unlike addNative, this form can also carry a root layout and never sets ban_video.
            if (adParam.getRootLayoutId() != 0) {
                config.getParams().putInt("root_layout_id", adParam.getRootLayoutId());
            }
            config.getParams().putInt("ad_choices_position", adParam.getAdChoicesPosition());
        }
        list.add(new AdRequest(AdTypes.AD_TYPE_BANNER_FAN, order, config));
    }

    public static void addBanner(ArrayList<AdRequest> list, BannerAd ad, String order, AdParams adParam) {
        if (ad == null || TextUtils.isEmpty(ad.getId())) {
            return;
        }
        AdConfig config = config(ad.getId(), adParam);
        // max_height is written only for a positive value, so 0 or a negative height adds no limit
        // parameter.
        if (adParam != null && adParam.getMaxHeight() > 0) {
            config.getParams().putInt("max_height", adParam.getMaxHeight());
        }
        list.add(new AdRequest(AdTypes.AD_TYPE_BANNER_ADMOB, order, config));
    }

    public static void addInterstitial(ArrayList<AdRequest> list, InterstitialAd ad, String order, ServerKey serverKey, AdParams adParam) {
        if (ad == null || TextUtils.isEmpty(ad.getId())) {
            return;
        }
        AdConfig config = config(ad.getId(), adParam);
        // The server key's value is passed as ad_position_key; a null key just omits it.
        if (serverKey != null) {
            config.getParams().putString("ad_position_key", serverKey.getValue());
        }
        list.add(new AdRequest(AdTypes.AD_TYPE_INTERSTITIAL_ADMOB, order, config));
    }

    public static void addVideo(ArrayList<AdRequest> list, VideoAd ad, String order, AdParams adParam) {
        if (ad == null || TextUtils.isEmpty(ad.getId())) {
            return;
        }
        list.add(new AdRequest(AdTypes.AD_TYPE_VIDEO, order, config(ad.getId(), adParam)));
    }

    public static void addOffer(ArrayList<AdRequest> list, OfferAd ad, String order, AdParams adParam) {
        if (ad == null || TextUtils.isEmpty(ad.getId())) {
            return;
        }
        // An OfferAd unit is tagged with the open-ad type string.
        list.add(new AdRequest(AdTypes.AD_TYPE_SPLASH_ADMOB, order, config(ad.getId(), adParam)));
    }
}
