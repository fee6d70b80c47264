// Stand-in for androidx.appcompat (not served by Maven Central): LinearLayoutCompat, the framework android.widget.LinearLayout (which has the features the app uses since API 21).
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * It is a LinearLayout here, whereas AndroidX's LinearLayoutCompat extends ViewGroup directly.
 */
public class LinearLayoutCompat extends android.widget.LinearLayout {
    public LinearLayoutCompat(Context context) {
        this(context, null);
    }

    public LinearLayoutCompat(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinearLayoutCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
