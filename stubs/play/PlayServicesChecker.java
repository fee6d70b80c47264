// Stand-in for the Google Play services availability check (GoogleApiAvailability; Play services are not served
// by Maven Central): Play services are never there, so it reports ConnectionResult.SERVICE_MISSING (1).
package play;

import android.content.Context;

public final class PlayServicesChecker {

    /** ConnectionResult.SUCCESS is 0; SERVICE_MISSING is 1. */
    private static final int SERVICE_MISSING = 1;

    private PlayServicesChecker() {
    }

    /**
     * This is a fixed result and the context is ignored; GoogleApiAvailability checks the device
     * and gives SUCCESS (0) where Play services are installed and usable.
     */
    public static int checkAvailability(Context context) {
        return SERVICE_MISSING;
    }
}
