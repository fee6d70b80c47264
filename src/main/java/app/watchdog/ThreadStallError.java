/*
 * Represents a main-thread stall as an Error whose cause chain holds one Throwable per captured
 * thread, each carrying that thread's stack as its own. captureThreads gathers the main thread
 * plus every thread whose name starts with the prefix and orders them in a TreeMap. It then links
 * them so the main thread is the direct cause. captureMainThread builds a one-link chain instead.
 * The error itself carries no stack frames.
 */
package app.watchdog;

import android.os.Looper;
import android.util.Log;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

import strings.StringDecoder;

public class ThreadStallError extends Error {
    public final long stallMillis;

    /**
     * Pairs a description with a stack trace. Its inner SnapshotCause turns that pair into one
     * link of the chain.
     */
    private static class ThreadSnapshot implements Serializable {
        private final StackTraceElement[] stackTrace;
        private final String threadName;

        // Carries one thread's stack trace; snapshots are chained through their causes.
        private class SnapshotCause extends Throwable {
            private SnapshotCause(SnapshotCause previousCause) {
                super(ThreadSnapshot.this.threadName, previousCause);
            }

            /**
             * The Throwable constructor calls this, so each link shows the captured thread's
             * frames instead of the frames that built it.
             */
            @Override
            public Throwable fillInStackTrace() {
                setStackTrace(ThreadSnapshot.this.stackTrace);
                return this;
            }
        }

        private ThreadSnapshot(String threadName, StackTraceElement[] stackTrace) {
            this.threadName = threadName;
            this.stackTrace = stackTrace;
        }
    }

    private ThreadStallError(ThreadSnapshot.SnapshotCause cause, long stallMillis) {
        super(StringDecoder.decode("", "") + stallMillis + StringDecoder.decode("", ""), cause);
        this.stallMillis = stallMillis;
    }

    static ThreadStallError captureThreads(long stallMillis, String namePrefix, boolean includeEmptyStacks) {
        Thread mainThread = Looper.getMainLooper().getThread();
        Log.d(StringDecoder.decode("", ""), mainThread.getStackTrace().toString());
        // The main thread sorts last so that it ends up at the head of the cause chain.
        Map<Thread, StackTraceElement[]> threads = new TreeMap<>(new Comparator<Thread>() {
            @Override
            public int compare(Thread o1, Thread o2) {
                if (o1 == o2) {
                    return 0;
                }
                if (o1 == mainThread) {
                    return 1;
                }
                if (o2 == mainThread) {
                    return -1;
                }
                // Other threads sort by descending name. Because later entries wrap earlier ones,
                // walking the chain from the error gives: main, then the other names in ascending
                // order (e.g. "a", then "b").
                return o2.getName().compareTo(o1.getName());
            }
        });
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            // The main thread is always taken. Other threads need a matching prefix and, unless
            // includeEmptyStacks is set, a non-empty stack.
            if (thread.getKey() == mainThread || (thread.getKey().getName().startsWith(namePrefix) && (includeEmptyStacks || thread.getValue().length > 0))) {
                threads.put(thread.getKey(), thread.getValue());
            }
        }
        // Guarantees the main thread is present even if the getAllStackTraces result lacked it.
        if (!threads.containsKey(mainThread)) {
            threads.put(mainThread, mainThread.getStackTrace());
        }
        ThreadSnapshot.SnapshotCause cause = null;
        for (Map.Entry<Thread, StackTraceElement[]> thread2 : threads.entrySet()) {
            // Each new link takes the previous one as its cause, so the last entry iterated (the
            // main thread) ends up outermost.
            cause = new ThreadSnapshot(describeThread(thread2.getKey()), thread2.getValue()).new SnapshotCause(cause);
        }
        return new ThreadStallError(cause, stallMillis);
    }

    static ThreadStallError captureMainThread(long stallMillis) {
        Thread mainThread = Looper.getMainLooper().getThread();
        StackTraceElement[] stackTrace = mainThread.getStackTrace();
        // Used when the watchdog has no name prefix. It produces a single link with no further
        // cause.
        return new ThreadStallError(new ThreadSnapshot(describeThread(mainThread), stackTrace).new SnapshotCause(null), stallMillis);
    }

    /**
     * The label for each link is the thread name and its Thread.State, each followed by a decoded
     * string.
     */
    private static String describeThread(Thread thread) {
        StringBuilder sb = new StringBuilder();
        sb.append(thread.getName());
        sb.append(StringDecoder.decode("", ""));
        sb.append(thread.getState());
        sb.append(StringDecoder.decode("", ""));
        return sb.toString();
    }

    /**
     * An empty trace leaves the error with no frames of its own. All stacks live in the cause
     * chain.
     */
    @Override
    public Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
