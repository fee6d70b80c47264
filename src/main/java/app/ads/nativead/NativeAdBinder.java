/*
 * Static helper that hands a view, its clickable views and a media view straight to the
 * container's bind call.
 */
package app.ads.nativead;

import android.view.View;

import com.my.target.nativeads.views.MediaAdView;

import java.util.List;

public final class NativeAdBinder {

    public static void bindNativeView(NativeAdContainer nativeAdContainer, View view, List<View> clickableViews, MediaAdView mediaAdView) {
        nativeAdContainer.bind(view, clickableViews, mediaAdView);
    }
}
