// Stand-in for the in-house ad-mediation library's Ad Manager app-open unit (not served by Maven Central): the unit id to request.
package openad;

import android.content.Context;

public class OpenAdUnit {

    private final String id;

    public OpenAdUnit(Context context, String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
