// Stand-in for the in-house ad-mediation library's in-house app-promotion unit (not served by Maven Central): the unit id to request.
package adunits;

import android.content.Context;

public class AppAd {

    private final String id;

    public AppAd(Context context, String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
