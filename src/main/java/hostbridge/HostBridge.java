/*
 * One shared holder of the host callback; volatile makes a callback set on one thread visible to
 * reads on others.
 */
package hostbridge;

import hostapi.HostCallback;

/**
 * Holds the host app's callback for the libraries that ask about the host.
 */
public final class HostBridge {

    public static final HostBridge INSTANCE = new HostBridge();

    private volatile HostCallback callback;

    private HostBridge() {
    }

    public void setCallback(HostCallback callback) {
        this.callback = callback;
    }
}
