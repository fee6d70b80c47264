// Stand-in for com.google.firebase:firebase-storage (not served by Maven Central): an upload from a file.
package com.google.firebase.storage;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {
    private final TaskSnapshot snapshot;

    UploadTask(StorageReference reference) {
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
         * Always 0 in this stub; Firebase Storage reports the bytes uploaded so far.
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

        // Set only once an upload has finished, which never happens here.
        public StorageMetadata getMetadata() {
            return null;
        }
    }
}
