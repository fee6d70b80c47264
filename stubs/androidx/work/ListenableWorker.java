// Stand-in for androidx.work (not served by Maven Central): ListenableWorker with its Result (success/failure), the worker's context and input data.
package androidx.work;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;

public abstract class ListenableWorker {
    private final Context appContext;
    private final WorkerParameters params;

    public ListenableWorker(Context appContext, WorkerParameters params) {
        if (appContext == null) {
            throw new IllegalArgumentException("Application Context is null");
        }
        if (params == null) {
            throw new IllegalArgumentException("WorkerParameters is null");
        }
        this.appContext = appContext;
        this.params = params;
    }

    public final Context getApplicationContext() {
        return appContext;
    }

    public final Data getInputData() {
        return params.getInputData();
    }

    final WorkerParameters getParameters() {
        return params;
    }

    /** Runs the work; the future completes with its Result. */
    public abstract ListenableFuture<Result> startWork();

    /**
     * Result here offers only success and failure, neither carrying output data, unlike
     * WorkManager, whose Result also has retry and success(Data).
     */
    public abstract static class Result {
        Result() {
        }

        public static Result success() {
            return new Success();
        }

        public static Result failure() {
            return new Failure();
        }

        static final class Success extends Result {
            @Override
            public String toString() {
                return "Success";
            }
        }

        static final class Failure extends Result {
            @Override
            public String toString() {
                return "Failure";
            }
        }
    }
}
