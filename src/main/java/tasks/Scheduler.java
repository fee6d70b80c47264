/*
 * A singleton around one main-looper Handler, created lazily.
 */
package tasks;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The app's main-thread task queue: made ready at the splash screen, emptied when the main screen
 * goes away.
 */
public final class Scheduler {

    private static final Scheduler INSTANCE = new Scheduler();

    private Handler handler;

    private Scheduler() {
    }

    public static Scheduler getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        // The handler is made only once, so repeated init calls change nothing; the context is not
        // used.
        if (handler == null) handler = new Handler(Looper.getMainLooper());
    }

    /** Drops every task that has not run yet. */
    public synchronized void cancelAll() {
        // Before init there is no handler and nothing to cancel. The null token removes every
        // callback and message of this handler only, not those of other handlers on the main
        // looper.
        if (handler != null) handler.removeCallbacksAndMessages(null);
    }
}
