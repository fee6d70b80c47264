// Stand-in for the in-house ad-mediation library's AdMob interstitial unit (not served by Maven Central): the unit id to request.
package adunits;

import android.content.Context;

public class InterstitialAd {

    private final String id;

    public InterstitialAd(Context context, String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
