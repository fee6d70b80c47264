/*
 * One guarded call: with a non-null context it initialises EventLogger, and with a null context it
 * does nothing, without error.
 */
package startup;

import android.content.Context;

import analytics.EventLogger;

/**
 * The first step of the app's start after the context holder: gets the analytics instance ready,
 * so that the events logged by the later start-up steps are sent.
 */
public final class StartupInit {

    private StartupInit() {
    }

    public static void init(Context context) {
        if (context == null) return;
        EventLogger.init(context);
    }
}
