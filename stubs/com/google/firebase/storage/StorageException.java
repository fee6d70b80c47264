// Stand-in for com.google.firebase:firebase-storage (not served by Maven Central): a failed storage operation.
package com.google.firebase.storage;

import com.google.firebase.FirebaseException;

public class StorageException extends FirebaseException {
    public static final int ERROR_UNKNOWN = -13000;
    public static final int ERROR_OBJECT_NOT_FOUND = -13010;
    public static final int ERROR_RETRY_LIMIT_EXCEEDED = -13030;
    public static final int ERROR_CANCELED = -13040;

    private final int errorCode;

    StorageException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    static StorageException unreachable() {
        return new StorageException(ERROR_RETRY_LIMIT_EXCEEDED, "The operation retry limit has been exceeded.");
    }

    public int getErrorCode() {
        return errorCode;
    }
}
