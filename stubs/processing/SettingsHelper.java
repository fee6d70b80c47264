// Stand-in for the in-house ad-mediation library's collector of its media/template sources by order key (not served by
// Maven Central). The in-house ad network is not there, so no key selects a source.
package processing;

import java.util.ArrayList;

import request.AdRequest;

public final class SettingsHelper {

    private SettingsHelper() {
    }

    public static void filterSettingsByArray(String key, ArrayList<AdRequest> candidates, ArrayList<AdRequest> target) {
        // no in-house ad sources to collect
    }
}
