/*
 * Lazily created, process-wide singleton that stores one AdListener, which each setListener call
 * replaces. The AdListener interface declares no methods.
 */
package app.mirevel;

public class AdListenerHolder {
    private static AdListenerHolder instance;
    private AdListener listener = null;

    public static synchronized AdListenerHolder getInstance() {
        if (instance == null) {
            instance = new AdListenerHolder();
        }
        return instance;
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public interface AdListener {
    }
}
