/*
 * Wraps GoogleApiAvailability's check. Any result other than ConnectionResult.SUCCESS means the
 * services are missing, disabled or in need of an update.
 */
package app.gms;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Whether Google Play services can be used here: 0 (ConnectionResult.SUCCESS) when they can.
 */
public final class PlayServices {
    private PlayServices() {
    }

    public static int checkAvailability(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
    }
}
