// Stand-in for androidx.work (not served by Maven Central): WorkerParameters carrying a worker's input Data and the executor its doWork runs on.
package androidx.work;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class WorkerParameters {
    /**
     * Workers built without an executor all share this single thread, unlike WorkManager's default
     * background executor, a pool of several threads.
     */
    private static final Executor DEFAULT_EXECUTOR = Executors.newSingleThreadExecutor();

    private final Data inputData;
    private final Executor executor;

    public WorkerParameters(Data inputData) {
        this(inputData, DEFAULT_EXECUTOR);
    }

    public WorkerParameters(Data inputData, Executor executor) {
        this.inputData = inputData == null ? Data.EMPTY : inputData;
        this.executor = executor;
    }

    public Data getInputData() {
        return inputData;
    }

    public Executor getExecutor() {
        return executor;
    }
}
