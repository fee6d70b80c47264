// Stand-in for com.google.firebase:firebase-auth (not served by Maven Central): a provider credential.
package com.google.firebase.auth;

public class AuthCredential {
    private final String provider;

    protected AuthCredential(String provider) {
        this.provider = provider;
    }

    public String getProvider() {
        return provider;
    }
}
