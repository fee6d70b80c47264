// Stand-in for the in-house ad-mediation library's own ad sources (app promotion, media, template, reward; not served by
// Maven Central). The in-house ad network is not there, so it adds no source to a placement's list.
package extras;

import java.util.ArrayList;

import adparams.AdParams;
import adunits.AppAd;
import adunits.MediaAd;
import adunits.RewardAd;
import adunits.TemplateAd;
import request.AdRequest;

public final class AdExtras {

    private AdExtras() {
    }

    public static void addAppAd(ArrayList<AdRequest> list, AppAd ad) {
        // no in-house ad network: no source to add
    }

    public static void addMediaAd(ArrayList<AdRequest> list, MediaAd ad, AdParams params) {
        // no in-house ad network: no source to add
    }

    public static void addTemplateAd(ArrayList<AdRequest> list, TemplateAd ad) {
        // no in-house ad network: no source to add
    }

    public static void addRewardAd(ArrayList<AdRequest> list, RewardAd ad) {
        // no in-house ad network: no source to add
    }
}
