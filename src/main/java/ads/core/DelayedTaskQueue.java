/*
 * Collects Runnables and runs them all on the main thread every delayMs milliseconds while any are
 * registered. enqueue starts the timer only when the first task arrives. flush runs every
 * registered task and posts itself again, and cancel or close stop the timer. Running a task does
 * not remove it, so each task repeats until it is cancelled.
 */
package ads.core;

import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public final class DelayedTaskQueue implements Closeable {

    /**
     * Shared queue that flushes once per second.
     */
    public static final DelayedTaskQueue sharedInstance = create(1000);

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final int delayMs;

    public final Runnable flushTask = this::flush;

    /**
     * Weak keys: a task that nothing else references can drop out without cancel. The values only
     * mark presence.
     */
    public final WeakHashMap<Runnable, Boolean> pending = new WeakHashMap<>();

    public DelayedTaskQueue(int delayMs) {
        this.delayMs = delayMs;
    }

    public static DelayedTaskQueue create(int delayMs) {
        return new DelayedTaskQueue(delayMs);
    }

    public final void scheduleFlush() {
        mainHandler.postDelayed(flushTask, delayMs);
    }

    @Override
    public void close() {
        pending.clear();
        mainHandler.removeCallbacks(flushTask);
    }

    public void enqueue(Runnable task) {
        synchronized (this) {
            int oldSize = pending.size();
            Boolean ret = pending.put(task, Boolean.TRUE);
            // Posts only when the map goes from empty to non-empty. For example, enqueue A on an
            // empty map posts the flush, and a later enqueue B adds nothing to the Handler.
            if (ret == null && oldSize == 0) {
                scheduleFlush();
            }
        }
    }

    public void flush() {
        synchronized (this) {
            // Copies the keys first, so a task that cancels itself while running does not break
            // the iteration.
            List<Runnable> list = new ArrayList<>(pending.keySet());
            for (Runnable runnable : list) {
                runnable.run();
            }
            // Keeps repeating while tasks remain; an empty map ends the cycle.
            if (pending.keySet().size() > 0) {
                scheduleFlush();
            }
        }
    }

    public void cancel(Runnable runnable) {
        synchronized (this) {
            pending.remove(runnable);
            if (pending.size() == 0) {
                mainHandler.removeCallbacks(flushTask);
            }
        }
    }
}
