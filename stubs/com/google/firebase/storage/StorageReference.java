// Stand-in for com.google.firebase:firebase-storage (not served by Maven Central): a path in the bucket.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StorageReference {
    private static final List<StorageTask<?>> active = new ArrayList<>();

    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        String clean = pathString.replaceAll("^/+|/+$", "");
        return new StorageReference(storage, path.isEmpty() ? clean : path + "/" + clean);
    }

    public String getPath() {
        return "/" + path;
    }

    public String getName() {
        int i = path.lastIndexOf('/');
        return i < 0 ? path : path.substring(i + 1);
    }

    // Obfuscated name of getName() used by callers.
    public String n() {
        return getName();
    }

    public FirebaseStorage getStorage() {
        return storage;
    }

    /**
     * The destination is never used and nothing is written, unlike Firebase, which downloads into
     * that file.
     */
    public FileDownloadTask getFile(File destination) {
        FileDownloadTask task = new FileDownloadTask(this);
        start(task);
        return task;
    }

    public UploadTask putFile(Uri uri) {
        UploadTask task = new UploadTask(this);
        start(task);
        return task;
    }

    public Task<StorageMetadata> getMetadata() {
        TaskCompletionSource<StorageMetadata> source = new TaskCompletionSource<>();
        source.setException(StorageException.unreachable());
        return source.getTask();
    }

    /**
     * Unfinished downloads of every reference are listed, not only those under this one as in
     * Firebase.
     */
    public List<FileDownloadTask> getActiveDownloadTasks() {
        List<FileDownloadTask> list = new ArrayList<>();
        synchronized (active) {
            for (StorageTask<?> t : active) {
                if (t instanceof FileDownloadTask && !t.isComplete()) {
                    list.add((FileDownloadTask) t);
                }
            }
        }
        return list;
    }

    public List<UploadTask> getActiveUploadTasks() {
        List<UploadTask> list = new ArrayList<>();
        synchronized (active) {
            for (StorageTask<?> t : active) {
                if (t instanceof UploadTask && !t.isComplete()) {
                    list.add((UploadTask) t);
                }
            }
        }
        return list;
    }

    // The bucket cannot be reached: the transfer ends in failure.
    private static void start(StorageTask<?> task) {
        synchronized (active) {
            active.removeIf(StorageTask::isComplete);
            active.add(task);
        }
        task.fail(StorageException.unreachable());
    }
}
