// Stand-in for com.google.android.gms:play-services-auth (not served by Maven Central): a signed-in Google account
// (never handed out as signed in here; getAccountForExtension gives the id-less placeholder the real one gives).
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class GoogleSignInAccount {
    private final String id;
    private final String idToken;
    private final String email;
    private final Set<Scope> grantedScopes;

    GoogleSignInAccount(String id, String idToken, String email, Set<Scope> grantedScopes) {
        this.id = id;
        this.idToken = idToken;
        this.email = email;
        this.grantedScopes = Collections.unmodifiableSet(new LinkedHashSet<>(grantedScopes));
    }

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getEmail() {
        return email;
    }

    public Set<Scope> getGrantedScopes() {
        return grantedScopes;
    }
}
