// Stand-in for the in-house ad library's config-service intent (the library and its service are not available): an
// explicit intent for the library's service class, which this build does not declare, so starting it finds nothing.
package intents;

import android.content.Context;
import android.content.Intent;

public final class ServiceIntents {

    static final String CONFIG_SERVICE = "serverconfig.ConfigService";

    private ServiceIntents() {
    }

    public static Intent create(Context context) {
        return new Intent().setClassName(context, CONFIG_SERVICE);
    }
}
