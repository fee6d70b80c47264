// Stand-in for the in-house ad-mediation library's AdMob offer unit (not served by Maven Central): the unit id to request.
package adunits;

import android.content.Context;

public class OfferAd {

    private final String id;

    public OfferAd(Context context, String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
