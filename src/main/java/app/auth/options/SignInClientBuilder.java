/*
 * Subclass of a_2.a_3 whose buildClient creates a SignInClient from the given context, looper,
 * settings and connection callbacks.
 */
package app.auth.options;

import android.content.Context;
import android.os.Looper;

import app.auth.client.SignInClient;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.a_2;
import com.google.android.gms.common.internal.e_2;

final class SignInClientBuilder
extends a_2.a_3 {
    SignInClientBuilder() {
    }

    @Override
    public final a_2.f_2 buildClient(Context context, Looper looper, e_2 settings, Object object, GoogleApiClient.a_2 callbacks, GoogleApiClient.b_2 failedListener) {
        SignInOptions options = (SignInOptions)object;
        // The options given to the client come from the settings through SignInClient.optionsFrom,
        // and the boolean argument is always true.
        return new SignInClient(context, looper, true, settings, SignInClient.optionsFrom(settings), callbacks, failedListener);
    }
}
