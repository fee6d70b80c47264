package ad.admanager;

import com.google.android.gms.ads.MobileAds;

import w6.u_2;

public final class AdClassNames {
    public static final AdClassNames INSTANCE = new AdClassNames();
    public static final String bannerClassName = AdManagerBanner.class.getName();
    public static final String nativeBannerClassName = AdManagerNativeBanner.class.getName();
    public static final String nativeCardClassName = AdManagerNativeCard.class.getName();
    public static final String interstitialClassName = AdManagerInterstitial.class.getName();
    public static final String videoClassName = AdManagerVideo.class.getName();
    public static final String openAdClassName = AdManagerOpenAd.class.getName();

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
