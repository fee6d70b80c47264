/*
 * Runs the consent flow only when it is needed. It asks the ConsentManager singleton to request
 * consent and shows the form once it has loaded; failures and dismissals are ignored.
 */
package consent;

import android.app.Activity;

import app.ads3.AdsManager;

/**
 * The ad-consent step run when the ads start: where consent is required and the user has not
 * accepted the privacy terms yet, the consent information is updated and the consent form is
 * shown once it has loaded.
 */
public class ConsentDialog {

    public void show(final Activity activity, boolean privacyAccepted) {
        // Returns early for a null activity, for privacy terms already accepted, or where
        // AdsManager reports that no consent is required.
        if (activity == null || privacyAccepted || !AdsManager.isConsentRequired(activity)) {
            return;
        }
        final ConsentManager manager = ConsentManager.getInstance();
        manager.requestConsent(activity, new ConsentCallback() {
            @Override
            public void onFormShowing() {
            }

            @Override
            public void onFormLoaded() {
                // The form loads asynchronously, so the activity may be finishing by then; in that
                // case the form is not shown.
                if (!activity.isFinishing()) {
                    manager.showConsentForm(activity);
                }
            }

            @Override
            public void onFailure(String reason) {
            }

            @Override
            public void onFormDismissed(int resultStatus) {
            }
        });
    }
}
