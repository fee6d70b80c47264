// Stand-in for androidx.appcompat (not served by Maven Central): SwitchCompat, the framework android.widget.Switch (which has the features the app uses since API 21).
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * It is a framework Switch here, so app:thumbTint and app:trackTint go unread, whereas AndroidX's
 * SwitchCompat extends CompoundButton and applies them.
 */
public class SwitchCompat extends android.widget.Switch {
    public SwitchCompat(Context context) {
        this(context, null);
    }

    public SwitchCompat(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.switchStyle);
    }

    public SwitchCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
