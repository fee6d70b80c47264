// Stand-in for androidx.work (not served by Maven Central): Worker whose doWork runs on the WorkerParameters' executor when startWork is called.
package androidx.work;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

public abstract class Worker extends ListenableWorker {
    public Worker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public abstract Result doWork();

    @Override
    public final ListenableFuture<Result> startWork() {
        final SettableFuture<Result> future = SettableFuture.create();
        getParameters().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    future.set(doWork());
                } catch (Throwable t) {
                    future.setException(t);
                }
            }
        });
        return future;
    }
}
