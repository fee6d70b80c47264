/*
 * Creates one AdRequest per usable ad unit and appends it to the given list. Each add method skips
 * a null unit or one with an empty id. Otherwise it builds an AdConfig from the id and, when
 * adParam is present, copies selected AdParams values into its parameters. It then stores the
 * request under that type's AdClassNames class name with the original order string. The methods
 * differ only in the keys they copy and the class name they use, so the caller's choice of method
 * fixes both.
 */
package ads.request;

import ad.admanager.AdClassNames;

import adunits.PublisherBannerAd;
import adunits.PublisherInterstitialAd;
import adunits.PublisherNativeAd;
import adunits.ServerKey;
import adunits.PublisherVideoAd;

import android.text.TextUtils;

import java.util.ArrayList;

import request.AdConfig;
import request.AdRequest;

import openad.OpenAdUnit;

import adparams.AdParams;

import kotlin.jvm.internal.Intrinsics;

public final class AdRequestBuilder {
    public static final AdRequestBuilder INSTANCE = new AdRequestBuilder();

    private AdRequestBuilder() {
    }

    /**
     * TextUtils.isEmpty treats a null id and "" alike, so either case leaves the list unchanged.
     */
    public static final void addSplashRequest(ArrayList<AdRequest> requestList, OpenAdUnit openAd, String order, AdParams adParam) {
        Intrinsics.checkNotNullParameter(requestList, "requestList");
        if (openAd != null && !TextUtils.isEmpty(openAd.getId())) {
            AdConfig params = new AdConfig(openAd.getId());
            if (adParam != null) {
                adParam.getTimeout();
                adParam.isDebug();
                // common_config is set only for a non-null, non-empty value, so an empty string
                // leaves the key absent rather than blank.
                if (adParam.getCommonConfig() != null && !Intrinsics.areEqual(adParam.getCommonConfig(), "")) {
                    params.getParams().putString("common_config", adParam.getCommonConfig());
                }
            }
            // The stored order is the full prefixed entry, such as "ad_m-o-123". AdRequestRouter
            // passes that same string to AdRequestFactory.obtain as a key.
            requestList.add(new AdRequest(AdClassNames.openAdClassName, order, params));
        }
    }

    public static final void addBannerRequest(ArrayList<AdRequest> requestList, PublisherBannerAd banner, String order, AdParams adParam) {
        Intrinsics.checkNotNullParameter(requestList, "requestList");
        if (banner != null && !TextUtils.isEmpty(banner.getId())) {
            AdConfig params = new AdConfig(banner.getId());
            if (adParam != null) {
                adParam.getTimeout();
                adParam.isDebug();
                if (adParam.getCommonConfig() != null && !Intrinsics.areEqual(adParam.getCommonConfig(), "")) {
                    params.getParams().putString("common_config", adParam.getCommonConfig());
                }
                // max_height is copied only when positive, so 0 or a negative height leaves the
                // key out.
                if (adParam.getMaxHeight() > 0) {
                    params.getParams().putInt("max_height", adParam.getMaxHeight());
                }
            }
            requestList.add(new AdRequest(AdClassNames.bannerClassName, order, params));
        }
    }

    public static final void addInterstitialRequest(ArrayList<AdRequest> requestList, PublisherInterstitialAd interstitial, String order, ServerKey serverKey, AdParams adParam) {
        Intrinsics.checkNotNullParameter(requestList, "requestList");
        if (interstitial != null && !TextUtils.isEmpty(interstitial.getId())) {
            AdConfig params = new AdConfig(interstitial.getId());
            if (adParam != null) {
                adParam.getTimeout();
                adParam.isDebug();
                if (adParam.getCommonConfig() != null && !Intrinsics.areEqual(adParam.getCommonConfig(), "")) {
                    params.getParams().putString("common_config", adParam.getCommonConfig());
                }
            }
            // This check sits outside the adParam block, so the position key is added whenever
            // serverKey is non-null, even with a null adParam.
            if (serverKey != null) {
                params.getParams().putString("ad_position_key", serverKey.getValue());
            }
            requestList.add(new AdRequest(AdClassNames.interstitialClassName, order, params));
        }
    }

    public static final void addVideoRequest(ArrayList<AdRequest> requestList, PublisherVideoAd video, String order, AdParams adParam) {
        Intrinsics.checkNotNullParameter(requestList, "requestList");
        if (video != null && !TextUtils.isEmpty(video.getId())) {
            AdConfig params = new AdConfig(video.getId());
            if (adParam != null) {
                adParam.getTimeout();
                adParam.isDebug();
                if (adParam.getCommonConfig() != null && !Intrinsics.areEqual(adParam.getCommonConfig(), "")) {
                    params.getParams().putString("common_config", adParam.getCommonConfig());
                }
            }
            requestList.add(new AdRequest(AdClassNames.videoClassName, order, params));
        }
    }

    /**
     * Native card requests may carry layout_id, common_config, ban_video and ad_choices_position,
     * but never root_layout_id.
     */
    public static final void addNativeRequest(ArrayList<AdRequest> requestList, PublisherNativeAd nativeAd, String order, AdParams adParam) {
        Intrinsics.checkNotNullParameter(requestList, "requestList");
        if (nativeAd != null && !TextUtils.isEmpty(nativeAd.getId())) {
            AdConfig params = new AdConfig(nativeAd.getId());
            if (adParam != null) {
                adParam.isDebug();
                // A layout id of 0 counts as unset and the key is omitted.
                if (adParam.getLayoutId() != 0) {
                    params.getParams().putInt("layout_id", adParam.getLayoutId());
                }
                adParam.getNativeStyle();
                adParam.getTimeout();
                if (adParam.getCommonConfig() != null && !Intrinsics.areEqual(adParam.getCommonConfig(), "")) {
                    params.getParams().putString("common_config", adParam.getCommonConfig());
                }
                // Unlike the conditional keys, ban_video is written whenever adParam is non-null,
                // so false is stored explicitly rather than left absent.
                params.getParams().putBoolean("ban_video", adParam.isBanVideo());
                // The normalized position is stored: 2 stays 2, while 5 or -1 becomes 1.
                params.getParams().putInt("ad_choices_position", INSTANCE.mapChoicesPosition(adParam.getAdChoicesPosition()));
            }
            // Native orders use the native card class name, while native banner requests below use
            // the native banner class name. Both are built from a PublisherNativeAd.
            requestList.add(new AdRequest(AdClassNames.nativeCardClassName, order, params));
        }
    }

    public static final void addNativeBannerRequest(ArrayList<AdRequest> requestList, PublisherNativeAd nativeAd, String order, AdParams adParam) {
        Intrinsics.checkNotNullParameter(requestList, "requestList");
        if (nativeAd != null && !TextUtils.isEmpty(nativeAd.getId())) {
            AdConfig params = new AdConfig(nativeAd.getId());
            if (adParam != null) {
                // Native banner requests can carry both layout_id and root_layout_id, each only
                // when non-zero, but never a ban_video key.
                if (adParam.getLayoutId() != 0) {
                    params.getParams().putInt("layout_id", adParam.getLayoutId());
                }
                if (adParam.getRootLayoutId() != 0) {
                    params.getParams().putInt("root_layout_id", adParam.getRootLayoutId());
                }
                adParam.getTimeout();
                adParam.isDebug();
                if (adParam.getCommonConfig() != null && !Intrinsics.areEqual(adParam.getCommonConfig(), "")) {
                    params.getParams().putString("common_config", adParam.getCommonConfig());
                }
                // Uses the same mapping as native card requests, so only 0, 1, 2 or 3 is stored.
                params.getParams().putInt("ad_choices_position", INSTANCE.mapChoicesPosition(adParam.getAdChoicesPosition()));
            }
            requestList.add(new AdRequest(AdClassNames.nativeBannerClassName, order, params));
        }
    }

    // Keeps 0, 2 and 3; any other value becomes 1.
    private final int mapChoicesPosition(int position) {
        if (position == 0) {
            return 0;
        }
        if (position == 2) {
            return 2;
        }
        // For example, 3 returns 3 here, while 1 and 4 both return 1 through this line.
        return position != 3 ? 1 : 3;
    }
}
