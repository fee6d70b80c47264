// Stand-in for com.google.android.ump.UserMessagingPlatform (Google UMP, not served by Maven Central), under the
// obfuscated names the app calls: a = getConsentInformation, b = loadConsentForm, b_2 / a_2 = form load success /
// failure listeners. No form can be loaded where no consent is needed, so loading reports a FormError.
package k9;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class e_2 {

    private static k9.b_2 consentInformation;

    private e_2() {
    }

    public interface b_2 {
        void onConsentFormLoadSuccess(k9.a_2 form);
    }

    public interface a_2 {
        void onConsentFormLoadFailure(d_2 formError);
    }

    /** getConsentInformation */
    public static synchronized k9.b_2 a(Context context) {
        if (consentInformation == null) {
            consentInformation = new k9.b_2();
        }
        return consentInformation;
    }

    /** loadConsentForm */
    public static void b(Context context, b_2 onSuccess, a_2 onFailure) {
        // The context is ignored and onSuccess is never called, whereas UMP loads a form and hands
        // it to the success listener.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (onFailure != null) {
                onFailure.onConsentFormLoadFailure(new d_2(2, "No available form can be built."));
            }
        });
    }
}
