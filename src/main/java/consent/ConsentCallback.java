/*
 * Receives the stages and outcomes of loading and showing a consent form.
 */
package consent;

public interface ConsentCallback {

    void onFormShowing();

    void onFormLoaded();

    void onFailure(String reason);

    void onFormDismissed(int resultStatus);
}
