// Stand-in for com.google.android.gms:play-services-auth (not served by Maven Central): what a sign-in asks for.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN =
            new Builder().requestScopes(new Scope("openid")).requestProfile().build();

    private final Set<Scope> scopes;
    private final String serverClientId;
    private final boolean idTokenRequested;

    private GoogleSignInOptions(Set<Scope> scopes, String serverClientId, boolean idTokenRequested) {
        this.scopes = Collections.unmodifiableSet(scopes);
        this.serverClientId = serverClientId;
        this.idTokenRequested = idTokenRequested;
    }

    public Set<Scope> getScopes() {
        return scopes;
    }

    public String getServerClientId() {
        return serverClientId;
    }

    public boolean isIdTokenRequested() {
        return idTokenRequested;
    }

    public static final class Builder {
        private final Set<Scope> scopes = new LinkedHashSet<>();
        private String serverClientId;
        private boolean idTokenRequested;

        public Builder() {
        }

        public Builder(GoogleSignInOptions options) {
            scopes.addAll(options.scopes);
            serverClientId = options.serverClientId;
            idTokenRequested = options.idTokenRequested;
        }

        public Builder requestIdToken(String serverClientId) {
            this.idTokenRequested = true;
            this.serverClientId = serverClientId;
            return this;
        }

        public Builder requestEmail() {
            scopes.add(new Scope("email"));
            return this;
        }

        public Builder requestProfile() {
            scopes.add(new Scope("profile"));
            return this;
        }

        public Builder requestScopes(Scope scope, Scope... more) {
            scopes.add(scope);
            Collections.addAll(scopes, more);
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(new LinkedHashSet<>(scopes), serverClientId, idTokenRequested);
        }
    }
}
