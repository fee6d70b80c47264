/*
 * Declares what a native ad binder must offer: a click listener hook, its CaldaTroBanner view, and
 * a paired registerView and unregisterView.
 */
package ads.core;

import android.view.View;

import app.ads.nativead.NativeAdHost;
import com.my.target.nativeads.views.MediaAdView;
import caldatro.CaldaTroBanner;

import java.util.List;

public interface NativeAdBinder {
    void setClickListener(NativeAdHost.ClickListener clickListener);

    CaldaTroBanner getNativeView();

    void registerView(View container, List<View> clickableViews, int positionInList, MediaAdView adMediaView);

    void unregisterView();
}
