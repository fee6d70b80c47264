// Stand-in for androidx.core (not served by Maven Central): ViewConfigurationCompat, delegating to ViewConfiguration.
package androidx.core.view;

import android.view.ViewConfiguration;

public final class ViewConfigurationCompat {
    private ViewConfigurationCompat() {
    }

    @Deprecated
    public static int getScaledPagingTouchSlop(ViewConfiguration config) {
        return config.getScaledPagingTouchSlop();
    }
}
