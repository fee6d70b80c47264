/*
 * Holds the type strings that AdListBuilder stores in each AdRequest it builds; the class only
 * holds constants and cannot be instantiated.
 */
package ads;

/**
 * Adapter class names of the AdMob ad sources; a request names the adapter that loads it, and the
 * order routers pick requests by these names.
 */
public final class AdTypes {

    public static final String AD_TYPE_BANNER_ADMOB = "ads.AdmobBanner";
    public static final String AD_TYPE_BANNER_FAN = "ads.AdmobNativeBanner";
    public static final String AD_TYPE_NATIVE_ADMOB = "ads.AdmobNativeCard";
    public static final String AD_TYPE_INTERSTITIAL_ADMOB = "ads.AdmobInterstitial";
    public static final String AD_TYPE_VIDEO = "ads.AdmobVideoAd";
    /**
     * OfferAd units are built with this type.
     */
    public static final String AD_TYPE_SPLASH_ADMOB = "ads.AdmobOpenAd";

    private AdTypes() {
    }
}
