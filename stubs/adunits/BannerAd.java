// Stand-in for the in-house ad-mediation library's AdMob banner unit (not served by Maven Central): the unit id to request.
package adunits;

import android.content.Context;

public class BannerAd {

    private final String id;

    public BannerAd(Context context, String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
