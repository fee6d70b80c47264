/*
 * After timeout milliseconds, a Timer thread scans the active download tasks of the root reference
 * of the default FirebaseStorage instance, cancels each one whose reference name equals taskName,
 * and runs action once per cancelled task. If no such task is still active by then, nothing is
 * cancelled and action does not run.
 */
package com.cylalor.workouthelper.utils;

import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class TaskTimeoutKt {
    public static final void scheduleTaskTimeout(long timeout, final String taskName, final Function0<Unit> action) {
        Intrinsics.checkNotNullParameter(taskName, "taskName");
        Intrinsics.checkNotNullParameter(action, "action");

        // The Timer is non-daemon and action runs on its thread, not on the caller's.
        new Timer("fb_timeout", false)
                .schedule(new TimerTask() {
                    @Override
                    public void run() {
                        List<FileDownloadTask> list = FirebaseStorage.getInstance().getReference().getActiveDownloadTasks();
                        Intrinsics.checkNotNullExpressionValue(list, "getInstance().reference.activeDownloadTasks");
                        for (FileDownloadTask task : list) {
                            String storageName = task.getSnapshot().getStorage().getName();
                            Intrinsics.checkNotNullExpressionValue(storageName, "it.snapshot.storage.name");
                            // An empty name never matches, so an empty taskName cancels nothing.
                            boolean notEmpty = storageName.length() > 0;
                            if (notEmpty && Intrinsics.areEqual(storageName, taskName)) {
                                DebugLog.log("cancel task " + storageName);
                                task.cancel();
                                action.invoke();
                            }
                        }

                    }
                }, timeout);

    }
}
