/*
 * Collects fully qualified class-name strings for the ad.admanager formats and offers one static
 * step that rebuilds the global MobileAds request configuration from its current value and
 * installs the result; AdManagerBanner.load calls it when its ad_for_child extra is true.
 */
package ad.admanager;

import com.google.android.gms.ads.MobileAds;

import w6.u_2;

public final class AdClassNames {
    /**
     * Single shared instance; the private constructor prevents any other.
     */
    public static final AdClassNames INSTANCE = new AdClassNames();
    public static final String bannerClassName = "ad.admanager.AdManagerBanner";
    public static final String nativeBannerClassName = "ad.admanager.AdManagerNativeBanner";
    public static final String nativeCardClassName = "ad.admanager.AdManagerNativeCard";
    public static final String interstitialClassName = "ad.admanager.AdManagerInterstitial";
    public static final String videoClassName = "ad.admanager.AdManagerVideo";
    public static final String openAdClassName = "ad.admanager.AdManagerOpenAd";

    private AdClassNames() {

    }

    public static final void configureRequest(){
        // 更新全局广告请求配置
        u_2.a_2 builder = MobileAds.a().f();

        builder.c(1);

        builder.b("");

        MobileAds.d(builder.a());
    }
}
