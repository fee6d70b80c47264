/*
 * Process-wide holder of a few mutable flags and a timestamp, created lazily with defaults:
 * enabled and first launch true, paused and debug false.
 */
package app.prefs;

public class AppSettings {

    public long lastUpdateTime;

    public boolean isPaused;
    public boolean isEnabled;
    public boolean isFirstLaunch;

    public boolean isDebug;

    private static AppSettings sInstance;

    public AppSettings() {
        this.lastUpdateTime = 0;
        this.isPaused = false;
        this.isEnabled = true;
        this.isFirstLaunch = true;
        this.isDebug = false;
    }

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static AppSettings getInstance() {
        if (sInstance == null) {
            sInstance = new AppSettings();
        }
        return sInstance;
    }
}
