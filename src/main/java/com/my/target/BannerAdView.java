/*
 * Contract for a view that shows a Banner as an Android View, with a listener receiving AdBase
 * events.
 */
package com.my.target;

import android.view.View;

import ads.core.AdBase;
import ads.core.Banner;

public interface BannerAdView {
    View getView();
    void setBanner(final Banner banner);

    interface BannerAdViewListener {
        void onBannerEvent(AdBase event);
    }
}
