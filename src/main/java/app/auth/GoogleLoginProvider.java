/*
 * Google sign-in provider. init builds sign-in options that request an ID token for the app's web
 * client id, e-mail and profile, plus every scope the last signed-in account already granted, and
 * then immediately launches the Google sign-in screen with request code 30001. The hosting
 * activity must route its result to onActivityResult, which turns the returned account into a
 * Firebase credential for the base class sign-in. A non-OK result counts as a cancel. signOut only
 * signs out of the Google client.
 */
package app.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.GoogleAuthProvider;

import java.util.Objects;

public final class GoogleLoginProvider extends BaseLoginProvider {
    /**
     * Replaced on every init and signOut call.
     */
    private GoogleSignInClient signInClient;

    @Override
    public LoginType getType() {
        return LoginType.GOOGLE;
    }

    @Override
    public void init(final Activity context, final LoginCallback callback) {
        super.init(context, callback);
        GoogleSignInOptions.Builder
                gsoBuilder =new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(context.getString(R.string.fb_string_web_client_id)).requestEmail().requestProfile();
        // Null when no Google account has signed in to this app on the device. Only then are the
        // extra scopes skipped.
        GoogleSignInAccount lastAccount = GoogleSignIn.getLastSignedInAccount(context);
        if (lastAccount != null) {
            LoginLogger.instance.logInfo("lastAccount grantedScopes: " + lastAccount.getGrantedScopes());

            // Keep the scopes the user has already granted
            for (Scope scope : lastAccount.getGrantedScopes()) {
                gsoBuilder.requestScopes(scope);
            }
        }

        GoogleSignInOptions gso = gsoBuilder.build();
        GoogleSignInClient client = GoogleSignIn.getClient(context, gso);
        this.signInClient = client;

        Intent signInIntent = client.getSignInIntent();
        // This request code must match the check in onActivityResult, or the result is ignored.
        context.startActivityForResult(signInIntent, 30001);
    }

    @Override
    public void signOut(Context context) {

        try {
            // Builds the options fresh without the extra scopes, so signOut works even when init
            // never ran on this instance.
            GoogleSignInOptions gso = (new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)).requestIdToken(context.getString(R.string.fb_string_web_client_id)).requestEmail().requestProfile().build();
            GoogleSignInClient client = GoogleSignIn.getClient(context, gso);
            this.signInClient = client;

            // The sign-out outcome is only logged. Exceptions thrown while building the client are
            // printed and swallowed.
            client.signOut().addOnSuccessListener((result) -> onLogoutSuccess(result)).addOnFailureListener((exception ) -> onLogoutFailure(exception));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with any other request code are ignored, and the callback hears nothing for
        // them.
        if (requestCode == 30001) {
            if (resultCode == Activity.RESULT_OK) {
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

                try {
                    // Throws ApiException when Google sign-in failed. The error is reported as an
                    // AuthException that wraps it.
                    GoogleSignInAccount account = task.getResult(ApiException.class);
                    firebaseAuthWithGoogle(account);
                } catch (ApiException e) {
                    e.printStackTrace();
                    LoginLogger.instance.logError("Google sign in failed: " + e.getMessage());
                    LoginCallback callback = this.getCallback();
                    if (callback != null) {
                        callback.onError(new AuthException("Sign Google Failed:" + e.getMessage(), e));
                    }
                }
            } else {
                LoginCallback callback = this.getCallback();
                if (callback != null) {
                    callback.onCancel();
                }
            }
        }

    }

    private void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
        LoginLogger logger = LoginLogger.instance;
        String accountId = acct.getId();
        // Throws NullPointerException if the account has no id. That exception is not caught here.
        Objects.requireNonNull(accountId);
        logger.logInfo("firebaseAuthWithGoogle:" + accountId);
        // Only the ID token is used. The access token argument is null.
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        this.signInWithCredential(credential);
    }

    private static void onLogoutSuccess(Void result) {
        LoginLogger.instance.logInfo("google logout success");
    }

    private static void onLogoutFailure(Exception exception) {
        LoginLogger.instance.logError("google logout fail " + exception.getMessage());
    }

}
