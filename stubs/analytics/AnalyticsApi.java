// Stand-in for the feedback library's sender (not served by Maven Central): lets the caller fill in the message, then hands it
// to the device's e-mail apps (ACTION_SENDTO mailto:), with the user's text and the log under the body.
package analytics;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import share.ShareCallback;
import share.ShareParams;

public final class AnalyticsApi {

    private AnalyticsApi() {
    }

    public static final class AnalyticsSender {

        private AnalyticsSender() {
        }

        public static void send(Activity activity, String text, ShareCallback callback) {
            if (activity == null) {
                return;
            }
            ShareParams params = new ShareParams();
            if (callback != null) {
                callback.onShare(activity, params);
            }
            StringBuilder body = new StringBuilder();
            if (text != null && !text.isEmpty()) {
                body.append(text).append("\n\n");
            }
            body.append(params.body);
            if (!params.log.isEmpty()) {
                body.append("\n\n").append(params.log);
            }
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + Uri.encode(params.to)));
            intent.putExtra(Intent.EXTRA_SUBJECT, params.title);
            intent.putExtra(Intent.EXTRA_TEXT, body.toString());
            try {
                activity.startActivity(Intent.createChooser(intent, params.title));
            } catch (android.content.ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
