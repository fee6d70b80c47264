/*
 * Builds a new AlertDialog on every showDialog call from the texts and flags set so far, then
 * takes over the buttons' click handling. Listeners and the cancelable flag must be set before
 * showDialog, because they are read only then. dismiss closes the last dialog shown, if it is
 * still showing.
 */
package ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * A title/message dialog with a negative and a positive button; the buttons run the given
 * click listeners (which dismiss the dialog themselves).
 */
public class ConfirmDialog {

    private final Context context;
    private final String title;
    private final String message;
    private final String negativeText;
    private final String positiveText;
    /**
     * One flag drives both the back button and touches outside the dialog.
     */
    private boolean cancelable;
    private View.OnClickListener negativeListener;
    private View.OnClickListener positiveListener;
    private AlertDialog dialog;

    public ConfirmDialog(Context context, String title, String message, String negativeText, String positiveText, boolean cancelable) {
        this.context = context;
        this.title = title;
        this.message = message;
        this.negativeText = negativeText;
        this.positiveText = positiveText;
        this.cancelable = cancelable;
    }

    public void setCancelEnabled(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setNegativeListener(View.OnClickListener listener) {
        this.negativeListener = listener;
    }

    public void setPositiveListener(View.OnClickListener listener) {
        this.positiveListener = listener;
    }

    public void showDialog() {
        // The buttons are added with null listeners and rebound after show, because the builder's
        // own button handling dismisses the dialog on every click. Rebinding lets a listener keep
        // the dialog open.
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(negativeText, null)
                .setPositiveButton(positiveText, null)
                .setCancelable(cancelable)
                .create();
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
        // The buttons are reached only after show, which is why binding comes last. A null button,
        // as when its text was empty, is skipped.
        bind(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), negativeListener);
        bind(dialog.getButton(DialogInterface.BUTTON_POSITIVE), positiveListener);
    }

    private void bind(View button, final View.OnClickListener listener) {
        if (button == null) {
            return;
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set the button just closes the dialog; with one, closing is
                // left to the listener.
                if (listener != null) {
                    listener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
    }

    public void dismiss() {
        // Does nothing before the first showDialog, or once the dialog is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
