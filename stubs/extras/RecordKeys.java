// Stand-in for the in-house ad-mediation library's remote-order reader for its own ad sources (not served by Maven
// Central). The in-house ad network is not there, so no order entry yields a source.
package extras;

import android.content.Context;

import java.util.ArrayList;

import adparams.AdParams;
import request.AdRequest;

public final class RecordKeys {

    private RecordKeys() {
    }

    public static void addInterstitialAds(Context context, ArrayList<AdRequest> list, String order) {
        // no in-house ad network: no source to add
    }

    public static void addNativeAds(Context context, ArrayList<AdRequest> list, String order, AdParams params) {
        // no in-house ad network: no source to add
    }

    public static void addBannerAds(Context context, ArrayList<AdRequest> list, String order) {
        // no in-house ad network: no source to add
    }

    public static void addVideoAds(Context context, ArrayList<AdRequest> list, String order) {
        // no in-house ad network: no source to add
    }
}
