// Stand-in for com.google.firebase:firebase-auth (not served by Maven Central): a signed-in user (never created
// by the stand-in FirebaseAuth, which has no server).
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;

import java.util.List;

public abstract class FirebaseUser implements UserInfo {
    public abstract String getUid();

    public abstract String getEmail();

    public abstract String getDisplayName();

    public abstract Uri getPhotoUrl();

    public abstract List<? extends UserInfo> getProviderData();

    public abstract FirebaseUserMetadata getMetadata();

    public abstract Task<Void> delete();

    // Obfuscated name of delete() used by callers.
    public Task<Void> K() {
        return delete();
    }

    // Obfuscated name of getMetadata() used by callers.
    public FirebaseUserMetadata M() {
        return getMetadata();
    }
}
