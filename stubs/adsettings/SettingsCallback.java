// Stand-in for the in-house ad library's remote-config callback holder (not served by Maven Central): made once the host
// has called initData, it keeps the host's listener (which may be null).
package adsettings;

public final class SettingsCallback {

    public interface Listener {
    }

    private final Listener listener;

    private SettingsCallback(Listener listener) {
        this.listener = listener;
    }

    public static SettingsCallback create(Listener listener) {
        return new SettingsCallback(listener);
    }

    public Listener getListener() {
        return listener;
    }
}
