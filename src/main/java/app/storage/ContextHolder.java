/*
 * Keeps one Context in a static field set by setAppContext; each call replaces the previous value.
 */
package app.storage;

import android.content.Context;

/**
 * Holds the Context set at startup.
 */
public final class ContextHolder {

    public static final ContextHolder instance = new ContextHolder();

    private static Context appContext;

    private ContextHolder() {}

    public void setAppContext(Context context) { appContext = context; }
}
