// Stand-in for com.google.android.ump.ConsentRequestParameters (Google UMP, not served by Maven Central), under the
// obfuscated names the app calls: Builder a_2 with c = setTagForUnderAgeOfConsent, b = setConsentDebugSettings, a = build.
package k9;

import com.google.android.ump.ConsentDebugSettings;

public class c_2 {

    private final boolean underAgeOfConsent;
    private final ConsentDebugSettings debugSettings;

    private c_2(boolean underAgeOfConsent, ConsentDebugSettings debugSettings) {
        this.underAgeOfConsent = underAgeOfConsent;
        this.debugSettings = debugSettings;
    }

    public boolean isTagForUnderAgeOfConsent() {
        return underAgeOfConsent;
    }

    public ConsentDebugSettings getConsentDebugSettings() {
        return debugSettings;
    }

    public static class a_2 {
        private boolean underAgeOfConsent;
        private ConsentDebugSettings debugSettings;

        /** setTagForUnderAgeOfConsent */
        public a_2 c(boolean underAgeOfConsent) {
            this.underAgeOfConsent = underAgeOfConsent;
            return this;
        }

        /** setConsentDebugSettings */
        public a_2 b(ConsentDebugSettings debugSettings) {
            this.debugSettings = debugSettings;
            return this;
        }

        /** build */
        public c_2 a() {
            return new c_2(underAgeOfConsent, debugSettings);
        }
    }
}
