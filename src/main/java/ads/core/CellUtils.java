/*
 * Reads the location area code from a TD-SCDMA cell identity.
 */
package ads.core;

import android.telephony.CellIdentityTdscdma;

public final class CellUtils {
    public static int readLac(CellIdentityTdscdma identity) {
        return identity.getLac();
    }
}
