/*
 * Base for sign-in providers. A subclass obtains an AuthCredential and passes it to
 * signInWithCredential. That method checks for an activity, a network connection and a
 * FirebaseAuth instance, then signs in with Firebase and reports the outcome to the LoginCallback
 * stored by init. On success, the user's photo URL and the provider type's name are saved to
 * SyncPrefs before onSuccess is called. release clears the activity and callback, and later
 * outcomes are then dropped silently.
 */
package app.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserInfo;

import java.util.Iterator;

import errors.NetworkException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import com.cylalor.workouthelper.utils.NetworkUtils;

public abstract class BaseLoginProvider {

    /**
     * Null before init and after release. Every report checks for null and is skipped in that
     * case.
     */
    private LoginCallback callback;
    private Activity activity;
    /**
     * Runs once all checks pass, just before the Firebase instance is fetched and sign-in starts.
     */
    private Function0<Unit> onLoginListener;

    public abstract LoginType getType();

    public final Activity getActivity() {
        return activity;
    }

    public final LoginCallback getCallback() {
        return callback;
    }

    /**
     * Subclasses that override this call super first so the activity and callback are set before
     * they start their own flow.
     */
    public void init(Activity context, LoginCallback callback) {
        this.activity = context;
        this.callback = callback;
    }

    public abstract void signOut(Context context);

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public final void release() {
        this.activity = null;
        this.callback = null;
    }

    public final void setOnLoginListener(Function0<Unit> listener) {
        this.onLoginListener = listener;
    }

    /**
     * Checks run in order: a missing activity gives AuthException("context is null"), no network
     * gives NetworkException, and a missing auth instance gives AuthException. Only if all pass
     * does the Firebase sign-in start.
     */
    public final void signInWithCredential(AuthCredential credential) {
        Activity context = this.activity;
        if (context == null) {
            LoginCallback loginCallback = this.callback;
            if (loginCallback != null) {
                loginCallback.onError(new AuthException("context is null"));
            }
        } else if(!NetworkUtils.isNetworkConnected(context)) {
            LoginCallback loginCallback = this.callback;
            if (loginCallback != null) {
                loginCallback.onError(new NetworkException());
            }
        } else {

            // The listener fires before the auth instance is fetched, so it runs even when
            // fetching the instance then fails.
            Function0<Unit> loginListener = this.onLoginListener;
            if (loginListener != null) {
                loginListener.invoke();
            }

            FirebaseAuth auth = AuthUtilsKt.getFirebaseAuth();
            if (auth == null) {
                LoginCallback loginCallback = this.callback;
                if (loginCallback != null) {
                    loginCallback.onError(new AuthException("Get auth instance error"));
                }
            } else {
                Task<AuthResult> authTask = auth.signInWithCredential(credential);
                // The listener is scoped to the activity and is removed if the activity stops
                // before the task completes. The callback is read at completion time, so a release
                // in between silences the result.
                authTask.addOnCompleteListener(context, (task) -> onSignInComplete(auth, this, context, task));
            }
        }
    }

    /**
     * The photo URL is "" when the user has none. Otherwise it is the user's photo URL, replaced
     * by the photo of the first google.com provider entry, or by "" when that entry has no photo.
     */
    private void handleUser(Activity context, FirebaseUser user) {
        String photoUrl = "";

        if (user.getPhotoUrl() != null) {
            photoUrl = String.valueOf(user.getPhotoUrl());
            // Prefer the photo of the linked Google account
            Iterable<? extends UserInfo> data = user.getProviderData();
            Iterator<? extends UserInfo> iterator = data.iterator();
            while (iterator.hasNext()) {
                UserInfo element = iterator.next();
                if ("google.com".equals(element.getProviderId())) {
                    Uri providerPhoto = element.getPhotoUrl();
                    if (providerPhoto != null) {
                        photoUrl = providerPhoto.toString();
                    } else {
                        photoUrl = null;
                    }

                    if (photoUrl == null) {
                        photoUrl = "";
                    }
                    break;
                }
            }

            StringsKt.replace(photoUrl, "", "", false);
        }

        SyncPrefs.setPhotoUrl(photoUrl);
    }

    /**
     * On success, a null current user is still reported as an error. On failure, the task's
     * exception message is used, or "" when there is none. For example, a GOOGLE failure with
     * message "X" yields "Auth with GOOGLE failed:X". A null message is concatenated as "null".
     */
    private static void onSignInComplete(FirebaseAuth auth , BaseLoginProvider provider, Activity context, Task task) {
        LoginCallback loginCallback;
        if (task.isSuccessful()) {
            FirebaseUser user = auth.getCurrentUser();
            if (user == null) {
                loginCallback = provider.callback;
                if (loginCallback != null) {
                    loginCallback.onError(new AuthException("Auth with " + provider.getType().name() + " user return null"));
                }
            } else {
                provider.handleUser(context, user);
                // Stores the enum name, which AuthUtilsKt.getCurrentLoginType parses back with
                // valueOf.
                SyncPrefs.setLoginType(provider.getType().name());
                loginCallback = provider.callback;
                if (loginCallback != null) {
                    loginCallback.onSuccess(user);
                }
            }
        } else {
            String exceptionMessage = ""; // Initialize the exception message
            if (task.getException() != null) { // Check if there was an exception
                Exception exception = task.getException(); // Get the exception
                exceptionMessage = exception.getMessage(); // Get the exception message
            }
            loginCallback = provider.callback;
            if (loginCallback != null) {
                loginCallback.onError(new AuthException("Auth with " + provider.getType().name() + " failed:" + exceptionMessage));
            }
        }
    }

}
