/*
 * Singleton banner that fills its request through AdConfig.addTertiaryAds and uses a tag computed
 * once when the class loads. destroy calls clearInstance, which drops the singleton so that
 * getInstance builds a fresh one with reset state.
 */
package app.mirevel;

import android.app.Activity;

import com.cylalor.thirtydaylib.utils.AdConfig;

import adrequest.AdRequest;
import strings.StringDecoder;

public class ResultBannerAd extends BaseBannerAd {
    private static ResultBannerAd instance;
    public static final String adTag = StringDecoder.decode("", "");

    public static synchronized ResultBannerAd getInstance() {
        if (instance == null) {
            instance = new ResultBannerAd();
        }
        return instance;
    }

    @Override
    protected AdRequest configureRequest(Activity activity, AdRequest request) {
        return AdConfig.addTertiaryAds(activity, request);
    }

    @Override
    public String getAdTag() {
        return adTag;
    }

    @Override
    protected void clearInstance() {
        instance = null;
    }
}
