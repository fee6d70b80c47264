// Stand-in for the in-house ad-mediation library's per-source ad config (not served by Maven Central): unit id, params, extras.
package request;

import android.os.Bundle;

public class AdConfig {

    private final String adId;
    private final Bundle params = new Bundle();
    private final Bundle extras = new Bundle();

    public AdConfig(String adId) {
        this.adId = adId;
    }

    public String getAdId() {
        return adId;
    }

    public Bundle getParams() {
        return params;
    }

    public Bundle getExtras() {
        return extras;
    }
}
