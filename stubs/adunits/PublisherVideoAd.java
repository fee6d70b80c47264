// Stand-in for the in-house ad-mediation library's Ad Manager (publisher) rewarded video unit (not served by Maven Central): the unit id to request.
package adunits;

import android.content.Context;

public class PublisherVideoAd {

    private final String id;

    public PublisherVideoAd(Context context, String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
