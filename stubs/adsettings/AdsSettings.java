// Stand-in for the in-house ad library's settings holder (not served by Maven Central): whether the host enabled ads.
package adsettings;

public final class AdsSettings {

    private static final AdsSettings INSTANCE = new AdsSettings();

    private volatile boolean enabled;

    private AdsSettings() {
    }

    public static AdsSettings getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
