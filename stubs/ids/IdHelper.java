// Stand-in for the in-house ad-mediation library's ad-id helpers (not served by Maven Central): the order a placement
// uses when a debug choice overrides the remote one, and full AdMob unit ids from short "am1-" ids.
package ids;

import android.text.TextUtils;

import adconfig.AdUnits;

public final class IdHelper {

    private IdHelper() {
    }

    /** The debug-chosen order (a JSON array of order keys) when there is one, else the remote order. */
    public static String addPrefix(String chosenOrder, String remoteOrder) {
        if (!TextUtils.isEmpty(chosenOrder) && !"[]".equals(chosenOrder.trim())) {
            return chosenOrder;
        }
        return remoteOrder;
    }

    /** A short unit id ("1234567890") as a full AdMob unit id of the app's publisher; full ids pass unchanged. */
    public static String resolve(String id) {
        if (id == null || id.startsWith("ca-app-pub-")) {
            return id;
        }
        return "ca-app-" + AdUnits.getPublisherId(null) + "/" + id;
    }
}
