// Stand-in for com.google.android.gms.ads.MobileAds (Google Mobile Ads, not served by Maven Central), under the
// obfuscated names the app calls: a() = getRequestConfiguration, d() = setRequestConfiguration. It only keeps the
// global request configuration; no ad is ever loaded in this build.
package com.google.android.gms.ads;

import w6.u_2;

public final class MobileAds {

    private static u_2 requestConfiguration = new u_2.a_2().a();

    private MobileAds() {
    }

    /** getRequestConfiguration */
    public static synchronized u_2 a() {
        return requestConfiguration;
    }

    /** setRequestConfiguration */
    public static synchronized void d(u_2 configuration) {
        if (configuration != null) {
            requestConfiguration = configuration;
        }
    }
}
