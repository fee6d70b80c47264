/*
 * Outcome of a sign-in attempt: the signed-in user, a cancel, or an error.
 */
package app.auth;

import com.google.firebase.auth.FirebaseUser;

public interface LoginCallback {
    void onSuccess(FirebaseUser user);
    void onCancel();
    void onError(Exception e);
}
