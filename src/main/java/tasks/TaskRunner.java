/*
 * A singleton holding one Handler on the main looper.
 */
package tasks;

import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs a task on the main thread: at once when called there, else posted to it.
 */
public final class TaskRunner {

    public static final TaskRunner INSTANCE = new TaskRunner();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private TaskRunner() {
    }

    public void run(final Function0<Unit> task) {
        // A null task is ignored.
        if (task == null) return;
        // Comparing loopers tells whether the caller is on the main thread. There the task runs
        // before run returns; on any other thread it is posted, and run returns at once.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.invoke();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    task.invoke();
                }
            });
        }
    }
}
