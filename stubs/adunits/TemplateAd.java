// Stand-in for the in-house ad-mediation library's in-house template unit (not served by Maven Central): the unit id to request.
package adunits;

import android.content.Context;

public class TemplateAd {

    private final String id;

    public TemplateAd(Context context, String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
