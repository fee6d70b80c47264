/*
 * Shows a title-less dialog with one button. A tap runs the caller's onConfirm with the clicked
 * view, then dismisses the dialog.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

/**
 * Tells why a permission is needed; its button runs the given action (ask again, or open the
 * app settings) and closes the dialog.
 */
public class RationaleDialog extends Dialog {

    public RationaleDialog(Activity activity, final View.OnClickListener onConfirm) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_permission_rationale);
        findViewById(R.id.rationale_ok).setOnClickListener(v -> {
            // The action runs before dismiss, so it still sees the dialog showing. An exception
            // from the action leaves the dialog open.
            onConfirm.onClick(v);
            dismiss();
        });
    }
}
