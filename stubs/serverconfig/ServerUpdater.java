// Stand-in for the in-house ad library's ad-config server client (the library and its server are not available):
// an update finds no server, leaves the stored config as it is and logs the failure, as the client does when offline.
package serverconfig;

import android.content.Context;
import android.util.Log;

public final class ServerUpdater {

    private static final String TAG = "ServerUpdater";

    private ServerUpdater() {
    }

    public static void update(Context context) {
        Log.w(TAG, "ad config server not available; keeping the stored ad config");
    }

    /** The same update, asked for with a label of what asked for it. */
    public static void update(Context context, String label) {
        Log.w(TAG, "ad config server not available (" + label + "); keeping the stored ad config");
    }
}
