// Stand-in for com.google.android.gms:play-services-auth (not served by Maven Central): no Google account is
// signed in on this device and no permission is ever granted.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.LinkedHashSet;
import java.util.Set;

public final class GoogleSignIn {
    // GoogleSignInStatusCodes.SIGN_IN_CANCELLED
    private static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    /**
     * Always null here; Play services gives the last signed-in account if there is one.
     */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return null;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        // The intent is ignored: every result is a sign-in-cancelled failure, while Play services
        // reads the account out of the returned intent.
        TaskCompletionSource<GoogleSignInAccount> source = new TaskCompletionSource<>();
        source.setException(new ApiException(new Status(SIGN_IN_CANCELLED, "Sign in cancelled")));
        return source.getTask();
    }

    public static GoogleSignInAccount getAccountForExtension(Context context, GoogleSignInOptionsExtension extension) {
        Set<Scope> scopes = new LinkedHashSet<>(extension.getImpliedScopes());
        return new GoogleSignInAccount(null, null, "<<default account>>", scopes);
    }

    public static boolean hasPermissions(GoogleSignInAccount account, GoogleSignInOptionsExtension extension) {
        return account != null && account.getId() != null
                && account.getGrantedScopes().containsAll(extension.getImpliedScopes());
    }

    public static void requestPermissions(Activity activity, int requestCode, GoogleSignInAccount account,
                                          GoogleSignInOptionsExtension extension) {
        Set<Scope> scopes = new LinkedHashSet<>(extension.getImpliedScopes());
        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder();
        for (Scope scope : scopes) {
            builder.requestScopes(scope);
        }
        activity.startActivityForResult(getClient(activity, builder.build()).getSignInIntent(), requestCode);
    }
}
