/*
 * Declares the queries and logging that a host app supplies to its libraries, each call taking a
 * Context.
 */
package hostapi;

import android.content.Context;

/**
 * What the host app tells its libraries: device text, log lines, test mode and premium state.
 */
public interface HostCallback {

    String getDeviceInfo(Context context);

    void log(Context context, String eventName);

    boolean isTestMode(Context context);

    boolean isPro(Context context);
}
