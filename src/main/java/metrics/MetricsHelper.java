/*
 * Holds one process-wide flag in a volatile static field, so a write on one thread is seen on
 * others. setEnabled does not read its context.
 */
package metrics;

import android.content.Context;

/**
 * Whether the Explore tab was opened while its "new" mark was on; set each time the tab opens.
 */
public final class MetricsHelper {

    private static volatile boolean enabled;

    private MetricsHelper() {
    }

    public static void setEnabled(Context context, boolean value) {
        enabled = value;
    }
}
