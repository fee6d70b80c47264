// Stand-in for the in-house ad-mediation library's loader (no ad SDK is served): every load ends, on the main thread,
// in the "no fill" failure a real mediation reports when no ad network is there.
package mediation;

import android.os.Handler;
import android.os.Looper;

import admodel.AdError;
import adrequest.AdRequest;
import app.ads4.AdCallback;

public final class NoFill {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private NoFill() {
    }

    /** Tells the request's listener that no ad source could be loaded. Returns the posted task, to cancel it on destroy. */
    public static Runnable report(AdRequest request) {
        if (request == null || request.getListener() == null) {
            return null;
        }
        final AdCallback listener = request.getListener();
        final String message = request.getRequests().isEmpty()
                ? "no ad source in request"
                : "no fill: no ad network available for " + request.getRequests().size() + " source(s)";
        Runnable task = () -> listener.setListener(new AdError(message));
        MAIN.post(task);
        return task;
    }

    public static void cancel(Runnable task) {
        if (task != null) {
            MAIN.removeCallbacks(task);
        }
    }
}
