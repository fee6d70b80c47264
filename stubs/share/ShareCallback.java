// Stand-in for the feedback library's callback (not served by Maven Central): fills in the message before it is sent.
package share;

import android.content.Context;

public interface ShareCallback {
    void onShare(Context context, ShareParams params);
}
