package ads.nativeview;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.my.target.nativeads.views.MediaAdView;

public interface NativeAdLayout {
    TextView getTitleTextView();
    TextView getDescriptionTextView();
    Button getCtaButtonView();
    MediaAdView getMediaAdView();
    View getView();
}
