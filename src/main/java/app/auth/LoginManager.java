/*
 * Singleton that drives a login through static state. startLogin stores the caller's callback,
 * creates a provider and initialises it with an internal callback. That callback forwards each
 * outcome to the caller, logs an event, and then resets: it dismisses the progress dialog, drops
 * the caller's callback and releases the provider. The hosting activity must forward
 * onActivityResult here so the provider can finish. logout signs out of Google when the user is
 * linked to it, then out of Firebase.
 */
package app.auth;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserInfo;

import java.util.List;

import analytics.EventLogger;

public final class LoginManager {

    public static final LoginManager INSTANCE = new LoginManager();

    /**
     * Set by startLogin. reset releases it but keeps the reference, so onActivityResult still
     * reaches it afterwards.
     */
    private static BaseLoginProvider currentProvider;
    /**
     * Null after reset, so late outcomes reach no caller.
     */
    private static LoginCallback callback = null;
    /**
     * Null when no dialog has been shown or after a dismissal.
     */
    private static ProgressDialog progressDialog;

    /**
     * Each path forwards to the caller first and finishes the login last.
     */
    private static final LoginCallback loginCallback = new LoginCallback() {
        @Override
        public void onError(Exception e) {
            LoginCallback outerCallback = LoginManager.access$getCallback$p();
            if (outerCallback != null) {
                outerCallback.onError(e);
            }

            // Only AuthException errors are logged. The detail starts with the class, for example
            // "class app.auth.AuthException context is null", and logEvent then prefixes it with
            // the provider type.
            if (e instanceof AuthException) {
                INSTANCE.logEvent("login_error", String.valueOf(e.getClass()) + " " + e.getMessage());
            }

            LoginManager.access$finishLogin(INSTANCE);
        }

        @Override
        public void onSuccess(FirebaseUser user) {
            LoginCallback outerCallback = LoginManager.access$getCallback$p();
            if (outerCallback != null) {
                outerCallback.onSuccess(user);
            }

            BaseLoginProvider provider = LoginManager.access$getCurrentProvider$p();
            // The event is logged before finishLogin because release clears the activity this
            // logging needs.
            EventLogger.logEvent(provider != null ? provider.getActivity() : null, "login_success", "");
            LoginManager.access$finishLogin(INSTANCE);
        }

        @Override
        public void onCancel() {
            LoginCallback outerCallback = LoginManager.access$getCallback$p();
            if (outerCallback != null) {
                outerCallback.onCancel();
            }

            LoginManager.access$finishLogin(INSTANCE);
        }
    };

    private LoginManager() {
    }

    public static final BaseLoginProvider access$getCurrentProvider$p() {
        return currentProvider;
    }

    public static final LoginCallback access$getCallback$p() {
        return callback;
    }

    /**
     * Ends the current login by resetting all shared state.
     */
    public static final void access$finishLogin(LoginManager manager) {
        manager.reset();
    }

    public static final void access$showLoadingIndicator(LoginManager manager) {
        manager.showProgressDialog();
    }

    /**
     * Returns a new GoogleLoginProvider whatever the type.
     */
    private BaseLoginProvider createProvider(LoginType type) {
        return new GoogleLoginProvider();
    }

    /**
     * A dialog is dismissed and cleared only while it is showing. Exceptions from dismissing are
     * printed and swallowed.
     */
    private void dismissProgressDialog() {
        try {
            Dialog dialog = progressDialog;
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog = progressDialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                    progressDialog = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The dialog is closed first, then the caller's callback is dropped, then the provider's
     * activity and callback are cleared.
     */
    private void reset() {
        this.dismissProgressDialog();
        callback = null;
        BaseLoginProvider provider = currentProvider;
        if (provider != null) {
            provider.release();
        }

    }

    /**
     * Needs a provider with an activity, so it does nothing before init or after release. Any
     * earlier dialog is closed first so only one is ever tracked. Cancelable lets back dismiss it.
     */
    private void showProgressDialog() {
        BaseLoginProvider provider = currentProvider;
        if (provider != null) {
            Activity context = provider.getActivity();
            if (context != null) {
                this.dismissProgressDialog();
                progressDialog = ProgressDialog.show(context, null, context.getString(R.string.loading));
                if (progressDialog != null) {
                    progressDialog.setCancelable(true);
                }

            }
        }
    }

    /**
     * init must run first: it stores the activity that showProgressDialog reads and, for Google,
     * already launches the sign-in screen. For GOOGLE the dialog shows at once. Other types defer
     * it to the provider's login listener, which fires when Firebase sign-in starts.
     */
    public final void startLogin(final Activity activity, LoginType type, LoginCallback callback1) {
        callback = callback1;
        currentProvider = this.createProvider(type);
        BaseLoginProvider provider = currentProvider;
        if (provider != null) {
            provider.init(activity, loginCallback);
        }

        this.logEvent("login_start", "");
        if (type == LoginType.GOOGLE) {
            this.showProgressDialog();
        } else {
            provider = currentProvider;
            if (provider != null) {
                provider.setOnLoginListener(ShowLoadingAction.INSTANCE);
            }
        }

    }

    public final void logout(Context context) {
        FirebaseAuth auth = AuthUtilsKt.getFirebaseAuth();

        FirebaseUser currentUser = auth != null ? auth.getCurrentUser() : null;

        if (currentUser != null) {
            List<? extends UserInfo> providers = currentUser.getProviderData();
            if (providers != null) {
                // Sign out of Google as well when the account is linked to it
                for (UserInfo info : providers) {
                    // Each google.com entry creates a fresh provider and signs it out, which works
                    // without an activity.
                    if ("google.com".equals(info != null ? info.getProviderId() : null)) {
                        BaseLoginProvider provider = INSTANCE.createProvider(LoginType.GOOGLE);
                        provider.signOut(context);
                    }
                }
            }
        }

        // Firebase sign-out runs right away, without waiting for the asynchronous Google sign-out.
        auth = AuthUtilsKt.getFirebaseAuth();
        if (auth != null) {
            auth.signOut();
        }

    }

    /**
     * Forwards to the latest provider, even after reset.
     */
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        BaseLoginProvider provider = currentProvider;
        if (provider != null) {
            provider.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * The detail is prefixed with the provider type, or "null" when there is no provider. For
     * example, logEvent("login_start", "") with Google sends "GOOGLE, ".
     */
    public final void logEvent(String title, String detail) {
        BaseLoginProvider provider = currentProvider;
        Activity activity = provider != null ? provider.getActivity() : null;
        provider = currentProvider;
        EventLogger.logEvent(activity, title, String.valueOf(provider != null ? provider.getType() : null) + ", " + detail);
    }
}
