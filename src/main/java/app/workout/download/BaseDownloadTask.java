/*
 * Base of per-workout download and load jobs: holds the application context and settings naming
 * the workout; start() does the work.
 */
package app.workout.download;

import android.content.Context;

/**
 * A download or load job for one workout: its context and its settings. Subclasses do the work in
 * {@link #start()} and report through a {@link TaskCallback} when they end.
 */
public abstract class BaseDownloadTask {
    protected Context context;
    private final TaskConfig config;

    public BaseDownloadTask(Context context, TaskConfig config) {
        // Stores the application context so a running task holds no Activity; a null context stays
        // null.
        this.context = context == null ? null : context.getApplicationContext();
        this.config = config;
    }

    public TaskConfig getConfig() {
        return config;
    }

    public abstract void start();

    /** The settings of a task; every task belongs to one workout id. */
    public abstract static class TaskConfig {
        public abstract long getWorkoutId();
    }
}
