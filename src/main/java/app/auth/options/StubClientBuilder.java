/*
 * Subclass of a_2.a_3 whose buildClient casts the options to ClientOptions, reads
 * SignInClient.clientVersion and then throws NullPointerException, so it never returns a client.
 */
package app.auth.options;

import android.content.Context;
import android.os.Looper;

import app.auth.client.SignInClient;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.a_2;
import com.google.android.gms.common.internal.e_2;

final class StubClientBuilder extends a_2.a_3 {
    StubClientBuilder() {}

    @Override
    public final a_2.f_2 buildClient(Context context, Looper looper, e_2 settings, Object object, GoogleApiClient.a_2 callbacks, GoogleApiClient.b_2 failedListener) {
        // An argument that is not a ClientOptions fails here with ClassCastException, before the
        // explicit throw.
        ClientOptions options = (ClientOptions)object;
        int clientVersion = SignInClient.clientVersion;
        throw new NullPointerException();
    }
}
