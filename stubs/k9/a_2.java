// Stand-in for com.google.android.ump.ConsentForm (Google UMP, not served by Maven Central), under the obfuscated names
// the app calls: a_3 = OnConsentFormDismissedListener (a = onConsentFormDismissed). The stand-in never hands out a form
// (no consent is needed where no UMP service is), so show only reports that it has nothing to show.
package k9;

import android.app.Activity;

public class a_2 {

    a_2() {
    }

    public interface a_3 {
        void a(d_2 formError);
    }

    public void show(Activity activity, a_3 listener) {
        // The listener is called at once with an error, whereas UMP shows the form and passes a
        // null error when it is dismissed.
        if (listener != null) {
            listener.a(new d_2(2, "No available form can be built."));
        }
    }
}
