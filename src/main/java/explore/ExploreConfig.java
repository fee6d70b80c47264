/*
 * Keeps the default list asset name and the host callback in static volatile fields, so any thread
 * sees the values init last set.
 */
package explore;

import android.content.Context;

/**
 * The Explore library's set-up, given once at the app's start: the name of its bundled default
 * workout list and the host callback (events, debug mode, locale wrapping).
 */
public final class ExploreConfig {

    private static volatile String defaultConfigName;
    private static volatile Callback callback;

    private ExploreConfig() {
    }

    /** The host's side of the Explore library. */
    public interface Callback {
        void onEvent(String log, String error);

        boolean isDebug();

        Context wrapContext(Context context);
    }

    public static void init(Context context, String configName, Callback hostCallback) {
        // The context is not kept, and calling init again replaces both values.
        defaultConfigName = configName;
        callback = hostCallback;
    }

    /** The asset that holds the library's default workout lists (a JSON array of lists). */
    public static String getDefaultConfigName() {
        // Null until init has run.
        return defaultConfigName;
    }
}
