/*
 * Pairs a state code with a millisecond timestamp and never changes afterwards; the one-argument
 * constructor stamps it with the current wall-clock time.
 */
package androidx.core.lg.sync;

/**
 * The account sync state and when it was reached: 0 idle, 1 running, 2 done, 3 failed.
 */
public final class SyncStatus {
    private final int status;
    private final long time;

    public SyncStatus(int status) {
        this(status, System.currentTimeMillis());
    }

    public SyncStatus(int status, long time) {
        this.status = status;
        this.time = time;
    }

    public int getStatus() {
        return status;
    }

    public long getTime() {
        return time;
    }

    @Override
    public String toString() {
        return "SyncStatus(status=" + status + ", time=" + time + ")";
    }
}
