// Stand-in for com.google.firebase:firebase-storage (not served by Maven Central): a transfer with progress and cancel.
package com.google.firebase.storage;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public abstract class StorageTask<ResultT> extends Task<ResultT> {

    public abstract ResultT getSnapshot();

    void fail(Exception e) {
        completeWith(null, e, false);
    }

    public boolean cancel() {
        return completeWith(null, new StorageException(StorageException.ERROR_CANCELED, "The operation was cancelled."), true);
    }

    public StorageTask<ResultT> addOnProgressListener(OnProgressListener<? super ResultT> listener) {
        // Nothing is transferred, so no progress is ever reported.
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener) {
        super.addOnSuccessListener(listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnFailureListener(OnFailureListener listener) {
        super.addOnFailureListener(listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
        super.addOnCompleteListener(listener);
        return this;
    }
}
