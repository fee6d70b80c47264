// Stand-in for com.google.firebase:firebase-auth (not served by Maven Central): creation and last sign-in times.
package com.google.firebase.auth;

public interface FirebaseUserMetadata {
    long getCreationTimestamp();

    long getLastSignInTimestamp();

    // Obfuscated name of getCreationTimestamp() used by callers.
    default long k() {
        return getCreationTimestamp();
    }

    // Obfuscated name of getLastSignInTimestamp() used by callers.
    default long r() {
        return getLastSignInTimestamp();
    }
}
