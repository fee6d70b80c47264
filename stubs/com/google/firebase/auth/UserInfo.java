// Stand-in for com.google.firebase:firebase-auth (not served by Maven Central): one linked provider's profile.
package com.google.firebase.auth;

import android.net.Uri;

public interface UserInfo {
    String getProviderId();

    String getEmail();

    Uri getPhotoUrl();
}
