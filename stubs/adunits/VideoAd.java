// Stand-in for the in-house ad-mediation library's AdMob rewarded video unit (not served by Maven Central): the unit id to request.
package adunits;

import android.content.Context;

public class VideoAd {

    private final String id;

    public VideoAd(Context context, String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
