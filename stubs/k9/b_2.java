// Stand-in for com.google.android.ump.ConsentInformation (Google UMP, not served by Maven Central), under the obfuscated
// names the app calls: b_3 / a_2 = update success / failure listeners. With no UMP service, an update finds that no
// consent is needed: status NOT_REQUIRED (1) and no form available. Status is UNKNOWN (0) until the first update.
package k9;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class b_2 {

    public static final int UNKNOWN = 0;
    public static final int NOT_REQUIRED = 1;
    public static final int REQUIRED = 2;
    public static final int OBTAINED = 3;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile int consentStatus = UNKNOWN;

    b_2() {
    }

    public interface b_3 {
        void onConsentInfoUpdateSuccess();
    }

    public interface a_2 {
        void onConsentInfoUpdateFailure(d_2 formError);
    }

    public int getConsentStatus() {
        return consentStatus;
    }

    public boolean isConsentFormAvailable() {
        return false;
    }

    /**
     * The activity and params are ignored, and the failure listener is never called, whereas UMP
     * sends a request and may report a FormError.
     */
    public void requestConsentInfoUpdate(Activity activity, c_2 params, b_3 onSuccess, a_2 onFailure) {
        mainHandler.post(() -> {
            consentStatus = NOT_REQUIRED;
            if (onSuccess != null) {
                onSuccess.onConsentInfoUpdateSuccess();
            }
        });
    }

    public void reset() {
        consentStatus = UNKNOWN;
    }
}
