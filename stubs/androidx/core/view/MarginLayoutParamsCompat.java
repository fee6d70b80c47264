// Stand-in for androidx.core (not served by Maven Central): MarginLayoutParamsCompat, delegating to MarginLayoutParams.
package androidx.core.view;

import android.view.ViewGroup;

public final class MarginLayoutParamsCompat {
    private MarginLayoutParamsCompat() {
    }

    public static int getMarginStart(ViewGroup.MarginLayoutParams lp) {
        return lp.getMarginStart();
    }
}
