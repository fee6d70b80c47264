package ads.nativeview;

import android.widget.TextView;

public interface ExtendedNativeAdLayout extends NativeAdLayout {
    TextView getSponsoredTextView();
}
