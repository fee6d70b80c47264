// Stand-in for com.google.firebase:firebase-storage (not served by Maven Central): a download into a file.
package com.google.firebase.storage;

public class FileDownloadTask extends StorageTask<FileDownloadTask.TaskSnapshot> {
    private final TaskSnapshot snapshot;

    FileDownloadTask(StorageReference reference) {
        this.snapshot = new TaskSnapshot(reference);
    }

    @Override
    public TaskSnapshot getSnapshot() {
        return snapshot;
    }

    public class TaskSnapshot {
        private final StorageReference reference;

        TaskSnapshot(StorageReference reference) {
            this.reference = reference;
        }

        /**
         * This is always 0, while Firebase reports the bytes written so far.
         */
        public long getBytesTransferred() {
            return 0L;
        }

        public long getTotalByteCount() {
            return -1L;
        }

        public StorageReference getStorage() {
            return reference;
        }
    }
}
