// Stand-in for androidx.appcompat (not served by Maven Central): AppCompatTextView, the framework android.widget.TextView (which has the features the app uses since API 21).
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class AppCompatTextView extends android.widget.TextView {
    public AppCompatTextView(Context context) {
        this(context, null);
    }

    public AppCompatTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    /**
     * App-namespace attributes such as app:autoSizeTextType and app:fontFamily go unread here,
     * unlike AndroidX.
     */
    public AppCompatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
