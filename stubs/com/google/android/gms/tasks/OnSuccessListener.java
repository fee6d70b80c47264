// Stand-in for com.google.android.gms:play-services-tasks (not served by Maven Central): Task listener.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
