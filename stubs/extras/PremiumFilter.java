// Stand-in for the in-house ad-mediation library's collector of its own ad sources by order key (not served by Maven
// Central). The in-house ad network is not there, so no key selects a source.
package extras;

import java.util.ArrayList;

import request.AdRequest;

public final class PremiumFilter {

    private PremiumFilter() {
    }

    public static void filterPremium(String key, ArrayList<AdRequest> candidates, ArrayList<AdRequest> target) {
        // no in-house ad sources to collect
    }

    public static void filterPremiumBasic(String key, ArrayList<AdRequest> candidates, ArrayList<AdRequest> target) {
        // no in-house ad sources to collect
    }

    public static void filterPremiumByArray(String key, ArrayList<AdRequest> candidates, ArrayList<AdRequest> target) {
        // no in-house ad sources to collect
    }
}
