// Stand-in for com.google.android.gms:play-services-fitness (not served by Maven Central): Google Fit is not
// available here, so every call fails with API_UNAVAILABLE.
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.request.SessionInsertRequest;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class Fitness {
    // CommonStatusCodes.API_NOT_CONNECTED
    private static final int API_NOT_CONNECTED = 17;

    private Fitness() {
    }

    /**
     * The context and account are ignored; every call on the returned client fails the same way.
     */
    public static SessionsClient getSessionsClient(Context context, GoogleSignInAccount account) {
        return new SessionsClient();
    }

    public static ConfigClient getConfigClient(Context context, GoogleSignInAccount account) {
        return new ConfigClient();
    }

    static <T> Task<T> unavailable() {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        source.setException(new ApiException(new Status(API_NOT_CONNECTED, "Google Fit is not available")));
        return source.getTask();
    }

    public static final class SessionsClient {
        SessionsClient() {
        }

        public Task<Void> insertSession(SessionInsertRequest request) {
            return unavailable();
        }
    }

    public static final class ConfigClient {
        ConfigClient() {
        }

        public Task<Void> disableFit() {
            return unavailable();
        }
    }
}
