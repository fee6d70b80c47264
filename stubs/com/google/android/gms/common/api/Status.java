// Stand-in for com.google.android.gms:play-services-base (not served by Maven Central): a call's status code.
package com.google.android.gms.common.api;

public final class Status {
    private final int code;
    private final String message;

    public Status(int statusCode, String statusMessage) {
        this.code = statusCode;
        this.message = statusMessage;
    }

    public int getStatusCode() {
        return code;
    }

    public String getStatusMessage() {
        return message;
    }

    public boolean isSuccess() {
        return code <= 0;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + code + ", message=" + message + "}";
    }
}
