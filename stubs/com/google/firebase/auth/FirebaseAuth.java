// Stand-in for com.google.firebase:firebase-auth (not served by Maven Central): no auth server here, so no user
// is ever signed in and signInWithCredential fails as it does when the server cannot be reached.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseException;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    /**
     * This needs no FirebaseApp, while Firebase's getInstance() throws IllegalStateException
     * before initializeApp.
     */
    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    // Obfuscated name of getCurrentUser() used by callers.
    public FirebaseUser c() {
        return getCurrentUser();
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        // This is a plain FirebaseException, not Firebase's network subclass
        // FirebaseNetworkException, so instanceof checks for that subclass never match.
        source.setException(new FirebaseException(
                "A network error (such as timeout, interrupted connection or unreachable host) has occurred."));
        return source.getTask();
    }

    public void signOut() {
        currentUser = null;
    }
}
