// Stand-in for com.google.android.gms:play-services-auth (not served by Maven Central): extra scopes an API asks for.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.List;

public interface GoogleSignInOptionsExtension {
    /**
     * Only getImpliedScopes; the Play services interface also declares getExtensionType and
     * toBundle.
     */
    List<Scope> getImpliedScopes();
}
