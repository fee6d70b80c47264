/*
 * Contract for binding a native ad to views: attach views with a layout id, set the ad callback,
 * unregister, and expose a Registry.
 */
package ads.core;

import android.view.View;

import app.ads.nativead.NativeAd;
import caldatro.Registry;

import java.util.List;

public interface AdViewCallback {
    Registry getRegistry();

    void unregisterView();

    void setCallback(NativeAd.Callback callback);

    void attachViews(View container, List<View> views, int layoutId);
}
