// Stand-in for androidx.appcompat (not served by Maven Central): AppCompatImageView, the framework android.widget.ImageView (which has the features the app uses since API 21).
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class AppCompatImageView extends android.widget.ImageView {
    public AppCompatImageView(Context context) {
        this(context, null);
    }

    public AppCompatImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * app:srcCompat and app:tint go unread here, whereas AndroidX's AppCompatImageView loads and
     * tints from them.
     */
    public AppCompatImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
