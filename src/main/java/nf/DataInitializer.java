/*
 * Sets the shared context holder only once. A null context is ignored and a holder already set is
 * kept, so repeated calls from each entry point change nothing.
 */
package nf;

import android.content.Context;

import tracking.AppContextProvider;

/**
 * Readies the app's data layer before a record is written from any entry point (screen, service,
 * alarm): the process-wide context holder that the data classes read is set.
 */
public final class DataInitializer {

    private DataInitializer() {
    }

    public static void initialize(Context context) {
        if (context == null) return;
        if (AppContextProvider.getContext() == null) {
            AppContextProvider.init(context);
        }
    }
}
