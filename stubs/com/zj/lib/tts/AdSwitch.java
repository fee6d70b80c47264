// Stand-in for the TTS/ads helper library's ad switch (com.zj.lib.tts, not served by Maven Central): ads are allowed on any
// live screen; whether one is shown is up to the (absent) ad network.
package com.zj.lib.tts;

import android.app.Activity;

public final class AdSwitch {
    private static final AdSwitch INSTANCE = new AdSwitch();

    private AdSwitch() {
    }

    public static AdSwitch getInstance() {
        return INSTANCE;
    }

    public boolean canShowAd(Activity activity) {
        return activity != null && !activity.isFinishing();
    }
}
