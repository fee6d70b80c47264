/*
 * Runs a consent flow in two calls. requestConsentWithSettings refreshes the consent information
 * and, when the status is neither 1 nor 3 and a form is available, loads a form into consentForm.
 * showConsentForm then presents that stored form. Results reach the caller only through
 * ConsentCallback, and each unwanted outcome, including "consent not needed", arrives through
 * onFailure with a text reason, while errors and statuses are also logged through Analytics. The
 * shared singleton keeps the consent information, the loaded form and the last callback between
 * calls, so showConsentForm only works after a load has succeeded.
 */
package consent;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentDebugSettings;

import analytics.Analytics;

import k9.c_2;
import k9.d_2;
import k9.e_2;

public class ConsentManager {

    /**
     * Set by requestConsentWithSettings and read again in both asynchronous callbacks and in
     * showConsentForm; reset clears it, and those callbacks check for that.
     */
    private k9.b_2 consentInformation;
    /**
     * Filled only by a successful form load; until then showConsentForm fails with "consentForm is
     * null".
     */
    private k9.a_2 consentForm;
    private static ConsentManager INSTANCE;
    /**
     * The callback from the latest request; showConsentForm reports through it, while the load
     * path uses the callback passed along with the request.
     */
    private ConsentCallback callback;


    /**
     * Maps the integer status codes to labels for logs; any other value, for example 0, gives
     * "UNKNOWN".
     */
    public static String statusName(int status) {
        switch (status) {
            case 2:
                return "REQUIRED";
            case 3:
                return "OBTAINED";
            case 1:
                return "NOT_REQUIRED";
        }
        return "UNKNOWN";
    }

    private ConsentManager() {
    }

    /**
     * Lazily creates the shared instance on the first call; after reset, the next call builds a
     * fresh one.
     */
    public static ConsentManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ConsentManager();
        }
        return INSTANCE;
    }

    /**
     * Loads a form asynchronously: on success it stores the form for showConsentForm and signals
     * onFormLoaded, on failure it logs and passes the same text to onFailure. A Throwable raised
     * while starting the load is caught and reported the same way instead of propagating.
     */
    private void loadConsentForm(final Context context, final ConsentCallback consentCallback) {
        try {
            e_2
                    .b(
                            context,
                            new e_2.b_2() {
                                @Override
                                public void onConsentFormLoadSuccess(k9.a_2 form) {
                                    consentForm = form;
                                    if (consentCallback != null) {
                                        consentCallback.onFormLoaded();
                                    }
                                }
                            },
                            new e_2.a_2() {
                                @Override
                                public void onConsentFormLoadFailure(d_2 formError) {
                                    String log = "ConsentManager onConsentFormLoadFailure";
                                    if (formError != null) {
                                        // The error's text is appended only when an error object
                                        // was supplied, so a null error still gives a plain
                                        // message.
                                        log = log + ":" + formError.a();
                                    }
                                    Analytics.getInstance().log(context, log);
                                    if (consentCallback != null) {
                                        consentCallback.onFailure(log);
                                    }
                                }
                            }
                    );
        } catch (Throwable e) {
            Analytics.getInstance().logException(context, e);
            if (consentCallback != null) {
                consentCallback.onFailure("loadForm exception " + e.getMessage());
            }
        }
    }

    /**
     * Drops all state and the singleton reference; an object obtained earlier keeps existing but
     * sees null fields, so its pending callbacks skip work or report failure.
     */
    public void reset() {
        consentInformation = null;
        consentForm = null;
        callback = null;
        ConsentManager.INSTANCE = null;
    }

    /**
     * Same as requestConsentWithSettings with no debug settings.
     */
    public void requestConsent(final Activity activity, final ConsentCallback consentCallback) {
        requestConsentWithSettings(activity, consentCallback, null);
    }

    /**
     * Starts the asynchronous consent-information update that may end in loadConsentForm; the
     * outcome arrives on the given callback, which is also kept for showConsentForm. The
     * application context is used for logging and for the information object, while the activity
     * itself is passed to the update request.
     */
    public void requestConsentWithSettings(
            final Activity activity,
            final ConsentCallback consentCallback,
            ConsentDebugSettings debugSettings
    ) {
        final Context appContext = activity.getApplicationContext();
        callback = consentCallback;
        try {
            Analytics.getInstance().log(appContext, "ConsentManager init...");
            c_2.a_2 params = new c_2.a_2();
            params.c(false);
            // Debug settings are applied only when given, so normal calls build parameters without
            // them.
            if (debugSettings != null) {
                params.b(debugSettings);
            }
            c_2 parameters = params.a();

            // Create a ConsentInformation object.
            consentInformation = e_2.a(appContext);

            // Request an update.
            consentInformation.requestConsentInfoUpdate(
                    activity,
                    parameters,
                    new k9.b_2.b_3() {
                        @Override
                        public void onConsentInfoUpdateSuccess() {
                            // The field may have been cleared by reset while the update was in
                            // flight; then nothing is reported.
                            if (consentInformation != null) {
                                Analytics.getInstance().log(appContext, "ConsentManager ConsentStatus:" + statusName(consentInformation.getConsentStatus()));
                                // Status 1 (NOT_REQUIRED) and 3 (OBTAINED) end the flow here
                                // through onFailure, so callers see a failure reason even though
                                // no consent is missing; status 2 or an unrecognised value goes on
                                // to the form check.
                                if (consentInformation.getConsentStatus() == 1 ||
                                        consentInformation.getConsentStatus() == 3) {
                                    if (consentCallback != null) {
                                        consentCallback.onFailure("Don't need to load form");
                                    }
                                } else {
                                    Analytics.getInstance().log(appContext, "ConsentManager isFormAvailable:" + consentInformation.isConsentFormAvailable());
                                    if (consentInformation.isConsentFormAvailable()) {
                                        loadConsentForm(appContext, consentCallback);
                                    } else if (consentCallback != null) {
                                        consentCallback.onFailure("No consent form available");
                                    }
                                }
                            }
                        }
                    },
                    new k9.b_2.a_2() {
                        @Override
                        public void onConsentInfoUpdateFailure(d_2 formError) {
                            String log = "ConsentManager FormError:" + formError.a();
                            Analytics.getInstance().log(appContext, log);
                            if (consentCallback != null) {
                                consentCallback.onFailure(log);
                            }
                        }
                    });
        } catch (Throwable e) {
            Analytics.getInstance().logException(appContext, e);
            if (consentCallback != null) {
                consentCallback.onFailure("init exception " + e.getMessage());
            }
        }
    }

    /**
     * Shows the form stored by an earlier successful load, firing onFormShowing before the form
     * appears. The dismiss handler reports onFailure when an error came back or reset cleared the
     * information, otherwise onFormDismissed with the current status code, for example 3 when
     * statusName gives OBTAINED.
     */
    public void showConsentForm(final Activity activity) {
        final Context appContext = activity.getApplicationContext();
        try {
            if (consentForm != null) {
                if (callback != null) {
                    callback.onFormShowing();
                }
                consentForm.show(
                        activity,
                        new k9.a_2.a_3() {
                            @Override
                            public void a(d_2 formError) {
                                if (formError != null || consentInformation == null) {
                                    // With no error but cleared information, the logged text ends
                                    // in ":null".
                                    String log = "ConsentManager onConsentFormDismissed:" + (formError != null ? formError.a() : null);
                                    Analytics.getInstance().log(appContext, log);
                                    if (callback != null) {
                                        callback.onFailure(log);
                                    }
                                } else {
                                    Analytics.getInstance().log(appContext, "ConsentManager ConsentStatus:" + statusName(consentInformation.getConsentStatus()));
                                    if (callback != null) {
                                        callback.onFormDismissed(consentInformation.getConsentStatus());
                                    }
                                }
                            }
                        });
            } else {
                if (callback != null) {
                    callback.onFailure("consentForm is null");
                }
            }
        } catch (Throwable e) {
            // Exceptions from showing are logged and reported rather than thrown to the caller.
            Analytics.getInstance().logException(appContext, e);
            if (callback != null) {
                callback.onFailure("showConsentForm exception " + e.getMessage());
            }
        }
    }
}
