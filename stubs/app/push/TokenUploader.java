// Stand-in for the push-token upload (Firebase Cloud Messaging, not served by Maven Central): there is no messaging service here, so no token is fetched and nothing is uploaded.
package app.push;

import android.content.Context;
import android.util.Log;

public final class TokenUploader {
    private static TokenUploader instance;

    private TokenUploader() {
    }

    public static synchronized TokenUploader getInstance() {
        if (instance == null) {
            instance = new TokenUploader();
        }
        return instance;
    }

    public void fetchToken(Context context) {
        Log.i("TokenUploader", "no messaging service, no push token");
    }
}
