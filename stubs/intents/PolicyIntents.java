// Stand-in for the in-house ad library's privacy-policy page (the library's policy activity is not available): the
// policy page is opened as a web page (ACTION_VIEW); the caller's extras ride along.
package intents;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class PolicyIntents {

    public static final String POLICY_URL = "https://fitapp.example/privacy/policy.html";

    private PolicyIntents() {
    }

    public static Intent create(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(POLICY_URL));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
