/*
 * Reads the NR absolute radio frequency channel number from a 5G cell identity.
 */
package ads.core;

import android.telephony.CellIdentityNr;

public final class NrCellUtils {
    public static int getNrArfcn(CellIdentityNr cnr) {
        return cnr.getNrarfcn();
    }
}
