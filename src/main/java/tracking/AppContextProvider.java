/*
 * A static holder for one context, set once at start and read from anywhere.
 */
package tracking;

import android.content.Context;

/**
 * Holds the process-wide application context. App.onCreate calls {@link #init}; code without a
 * context of its own reads it with {@link #getContext()}.
 */
public final class AppContextProvider {

    /**
     * Volatile, so a context set on one thread is seen by reads on other threads.
     */
    private static volatile Context context;

    private AppContextProvider() {
    }

    public static void init(Context ctx) {
        if (ctx == null) return;
        Context app = ctx.getApplicationContext();
        // The application context is kept so that no activity is held. A context that reports none
        // is kept itself.
        context = app != null ? app : ctx;
    }

    /** The application context, or null before App.onCreate has run. */
    public static Context getContext() {
        return context;
    }
}
