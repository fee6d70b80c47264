// Stand-in for com.google.firebase:firebase-auth (not served by Maven Central): result of a sign-in.
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
