/*
 * Detects stalls of the Android main thread from a background thread. Each round posts
 * resetRunnable to the main looper and sleeps. If the main thread has not run it by the time the
 * sleep ends, the stall is handed to the stall handler as a ThreadStallError. The two threads
 * share stallElapsed and reported, both volatile. Only the main thread clears them, and the
 * watchdog reports each stall once until that happens. Configure through the setters before
 * calling start().
 */
package app.watchdog;

import android.os.Debug;
import android.os.Handler;
import android.os.Looper;

import strings.StringDecoder;

public class StallWatchdog extends Thread {
    /**
     * With the default policy, a stall is reported as soon as one interval passes without a reset.
     */
    private static final DelayPolicy ZERO_DELAY_POLICY = new DelayPolicy() {
        @Override
        public long nextDelay(long stallElapsedMillis) {
            return 0;
        }
    };
    private static final InterruptHandler NO_OP_INTERRUPT_HANDLER = new InterruptHandler() {
        @Override
        public void onInterrupted(InterruptedException e) {
        }
    };
    /**
     * Default handler: the throw escapes run() and ends the watchdog thread.
     */
    private static final StallHandler THROWING_HANDLER = new StallHandler() {
        @Override
        public void onStall(ThreadStallError error) {
            throw error;
        }
    };
    private DelayPolicy delayPolicy;
    private InterruptHandler interruptHandler;
    private final int intervalMillis;
    private boolean ignoreDebugger;
    private boolean includeEmptyStacks;
    private final Handler mainHandler;
    /**
     * Stops the same stall from being handled again. Only resetRunnable clears it.
     */
    private volatile boolean reported;
    private final Runnable resetRunnable;
    /**
     * Milliseconds slept since the last reset. Zero means the main thread has answered.
     */
    private volatile long stallElapsed;
    private StallHandler stallHandler;
    private String threadNamePrefix;

    public interface DelayPolicy {
        long nextDelay(long stallElapsedMillis);
    }

    public interface InterruptHandler {
        void onInterrupted(InterruptedException interruptedException);
    }

    public interface StallHandler {
        void onStall(ThreadStallError threadStallError);
    }

    public StallWatchdog(int intervalMillis) {
        this.stallHandler = THROWING_HANDLER;
        this.delayPolicy = ZERO_DELAY_POLICY;
        this.interruptHandler = NO_OP_INTERRUPT_HANDLER;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.threadNamePrefix = "";
        this.includeEmptyStacks = false;
        this.ignoreDebugger = false;
        this.stallElapsed = 0;
        this.reported = false;
        // Runs on the main thread; clears the counter as proof that the main thread is responsive.
        this.resetRunnable = new Runnable() {
            @Override
            public void run() {
                StallWatchdog.this.stallElapsed = 0;
                StallWatchdog.this.reported = false;
            }
        };
        this.intervalMillis = intervalMillis;
    }

    public StallWatchdog setDelayPolicy(DelayPolicy delayPolicy) {
        if (delayPolicy == null) {
            delayPolicy = ZERO_DELAY_POLICY;
        }
        this.delayPolicy = delayPolicy;
        return this;
    }

    public StallWatchdog setStallHandler(StallHandler stallHandler) {
        if (stallHandler == null) {
            stallHandler = THROWING_HANDLER;
        }
        this.stallHandler = stallHandler;
        return this;
    }

    public StallWatchdog setIgnoreDebugger(boolean ignore) {
        this.ignoreDebugger = ignore;
        return this;
    }

    /**
     * An empty prefix matches every thread name, so every thread is eligible for capture.
     */
    public StallWatchdog matchAllThreads() {
        this.threadNamePrefix = "";
        return this;
    }

    /**
     * Null makes run() use captureMainThread, so the report holds only the main thread's stack.
     */
    public StallWatchdog useMainThread() {
        this.threadNamePrefix = null;
        return this;
    }

    @Override
    public void run() {
        setName(StringDecoder.decode("", ""));
        long sleepElapsedMillis = this.intervalMillis;
        while (!isInterrupted()) {
            // A new reset is posted only after the previous one has run. While stalled, the
            // counter just grows. With an interval of 5000: 0 → post, 5000, sleep. If the value is
            // still 5000 afterwards, the main thread never ran the reset.
            boolean triggerReset = this.stallElapsed == 0;
            this.stallElapsed += sleepElapsedMillis;
            if (triggerReset) {
                this.mainHandler.post(this.resetRunnable);
            }
            try {
                Thread.sleep(sleepElapsedMillis);
            } catch (InterruptedException e) {
                this.interruptHandler.onInterrupted(e);
                return;
            }
            if (this.stallElapsed != 0 && !this.reported) {
                if (this.ignoreDebugger || (!Debug.isDebuggerConnected() && !Debug.waitingForDebugger())) {
                    sleepElapsedMillis = this.delayPolicy.nextDelay(this.stallElapsed);
                    // A positive delay defers the decision. The loop sleeps that long without
                    // posting or setting reported, adds the delay to stallElapsed, and asks the
                    // policy again with the larger total.
                    if (sleepElapsedMillis > 0) {
                        continue;
                    }
                    ThreadStallError error;
                    if (this.threadNamePrefix != null) {
                        error = ThreadStallError.captureThreads(this.stallElapsed, this.threadNamePrefix, this.includeEmptyStacks);
                    } else {
                        error = ThreadStallError.captureMainThread(this.stallElapsed);
                    }
                    this.stallHandler.onStall(error);
                    sleepElapsedMillis = this.intervalMillis;
                }
                // This is also set when a debugger blocks reporting. That stall is skipped rather
                // than reported later.
                this.reported = true;
            }
        }
    }
}
