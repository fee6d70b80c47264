// Stand-in for androidx.appcompat (not served by Maven Central): Toolbar, the framework android.widget.Toolbar (which has the features the app uses since API 21).
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * It can go to Activity.setActionBar here, whereas AndroidX's Toolbar is a ViewGroup of its own.
 */
public class Toolbar extends android.widget.Toolbar {
    public Toolbar(Context context) {
        this(context, null);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.toolbarStyle);
    }

    public Toolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
