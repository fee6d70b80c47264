// Stand-in for the in-house ads SDK's banner manager (com.obrobex.baseadlib, not served by Maven Central): there is no ad network,
// so every load reports "no fill" to the request's listener; pause/resume/destroy only track the state.
package com.obrobex.baseadlib.ads.banner;

import android.app.Activity;

import ads.core.request.AdRequest;

import com.obrobex.baseadlib.ads.AdErrorMessage;

import java.util.List;

public class BannerAdManager {
    private boolean paused;
    private boolean destroyed;

    public void load(Activity activity, AdRequest request, List<String> units) {
        if (destroyed || request == null || request.getListener() == null) {
            return;
        }
        request.getListener().onAdLoadFailed(activity, new AdErrorMessage("no ad available"));
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }

    public void destroy(Activity activity) {
        destroyed = true;
    }
}
