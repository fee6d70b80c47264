// Stand-in for com.google.android.gms:play-services-tasks (not served by Maven Central): the producer side of a Task.
package com.google.android.gms.tasks;

public class TaskCompletionSource<TResult> {
    private final Task<TResult> task = new Task<TResult>() {
    };

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        if (!task.completeWith(result, null, false)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    /**
     * Accepts null, unlike Play services, leaving the task successful.
     */
    public void setException(Exception e) {
        if (!task.completeWith(null, e, false)) {
            throw new IllegalStateException("Task is already complete");
        }
    }
}
