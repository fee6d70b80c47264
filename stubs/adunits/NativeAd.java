// Stand-in for the in-house ad-mediation library's AdMob native unit (not served by Maven Central): the unit id to request.
package adunits;

import android.content.Context;

public class NativeAd {

    private final String id;

    public NativeAd(Context context, String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
