// Stand-in for com.google.firebase:firebase-storage (not served by Maven Central): transfer progress callback.
package com.google.firebase.storage;

public interface OnProgressListener<ProgressT> {
    void onProgress(ProgressT snapshot);
}
