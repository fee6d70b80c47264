/*
 * Singleton banner that fills its request through AdConfig.addSecondaryAds. The private
 * constructor forces callers through getInstance, and clearInstance, called from destroy, drops
 * the instance so the next getInstance starts with fresh state.
 */
package app.mirevel;

import android.app.Activity;

import com.cylalor.thirtydaylib.utils.AdConfig;

import adrequest.AdRequest;
import strings.StringDecoder;

public class ExitBannerAd extends BaseBannerAd {
    private static ExitBannerAd instance;

    private ExitBannerAd() {
    }

    public static synchronized ExitBannerAd getInstance() {
        if (instance == null) {
            instance = new ExitBannerAd();
        }
        return instance;
    }

    @Override
    protected AdRequest configureRequest(Activity activity, AdRequest request) {
        return AdConfig.addSecondaryAds(activity, request);
    }

    @Override
    public String getAdTag() {
        return StringDecoder.decode("", "");
    }

    @Override
    protected void clearInstance() {
        instance = null;
    }
}
