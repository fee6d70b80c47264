/*
 * Reads the consent status through the app-wide context and reports whether the app may go on
 * without the consent form.
 */
package consent;

import android.content.Context;

import tracking.AppContextProvider;

/**
 * Whether the user's ad-consent state lets the app go on without showing the consent form:
 * consent obtained, or not required where the user is.
 */
public final class ConsentChecker {

    private ConsentChecker() {
    }

    public static boolean isConsentGiven() {
        Context context = AppContextProvider.getContext();
        if (context == null) return false;
        try {
            int status = k9.e_2.a(context).getConsentStatus();
            // Status 1 or 3 counts as given. Any other value, a missing context or a
            // RuntimeException from the call counts as not given.
            return status == 1 || status == 3;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
