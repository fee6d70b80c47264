/*
 * A single shared instance whose check asks the consent library for its status through the
 * application context, counting only status 2 as required.
 */
package permission;

import android.content.Context;

/**
 * Whether the ad-consent form still stands between the user and the main screen (consent
 * required and not yet given). While it does, the main screen leaves its start steps to the
 * hook that runs when the consent flow ends.
 */
public final class PermissionChecker {

    public static final PermissionChecker instance = new PermissionChecker();

    private PermissionChecker() {
    }

    public boolean isConsentRequired(Context context) {
        if (context == null) return false;
        try {
            return k9.e_2.a(context.getApplicationContext()).getConsentStatus() == 2;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
