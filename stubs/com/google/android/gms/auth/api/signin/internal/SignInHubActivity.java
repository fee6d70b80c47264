// Stand-in for com.google.android.gms:play-services-auth (not served by Maven Central): the sign-in screen.
// Google Play services are not on this device, so it closes at once with RESULT_CANCELED, as the real one does
// when sign-in cannot go on. Declared in the manifest like the library's own.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.os.Bundle;

public class SignInHubActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
