/*
 * Picks a country code by falling back from the SIM to the network to the locale. It upper-cases
 * with a fixed locale, so the result does not depend on the device language.
 */
package device;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

/**
 * The user's country as an upper-case ISO code: from the SIM, else the mobile network, else the
 * device locale. Never null ("" when nothing is known).
 */
public final class CountryHelper {

    private CountryHelper() {
    }

    public static String getCountry(Context context) {
        String country = null;
        if (context != null) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    country = tm.getSimCountryIso();
                    if (TextUtils.isEmpty(country)) {
                        country = tm.getNetworkCountryIso();
                    }
                }
            } catch (RuntimeException e) {
                // Any runtime failure from the telephony service clears the value, so the locale
                // fallback is used.
                country = null;
            }
        }
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        // Example: an empty SIM code and network "fr" give "FR"; a locale with no country gives
        // "".
        return country == null ? "" : country.toUpperCase(Locale.US);
    }
}
