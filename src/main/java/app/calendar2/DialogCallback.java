/*
 * Pair of dialog callbacks; FeedbackDialog invokes onDismiss when its dialog closes.
 */
package app.calendar2;

public interface DialogCallback {
    void onAccept();

    void onDismiss();
}
