/*
 * Shows a single-message dialog on the shared feedback shell, with a caller-supplied action on its
 * primary button. show packs the message and a close-on-click flag into the arguments and keeps
 * the listener on the instance. setupContent later reads the message back into the text view found
 * by bindContent. The dialog runs signature checks when it is created and dismisses itself
 * whenever it stops.
 */
package feedback.ui;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.actionflow.LayoutRes;
import app.actionflow.StringRes;
import app.actionflow.ViewIds;

import strings.StringDecoder;

public class FeedbackDialogFragment extends BaseFeedbackFragment {
    private TextView contentTextView;
    private View.OnClickListener buttonListener;

    public static void show(FragmentManager fragmentManager, String message, View.OnClickListener buttonListener, boolean cancelOnClick) {
        try {
            // Showing after state is saved would throw, so the call returns without a dialog; a
            // null manager passes this check, and any failure from show is printed.
            if (fragmentManager != null && fragmentManager.isStateSaved()) {
                return;
            }
            FeedbackDialogFragment dialog = new FeedbackDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString(StringDecoder.decryptString("", ""), message);
            bundle.putBoolean(StringDecoder.decryptString("", ""), cancelOnClick);
            dialog.setArguments(bundle);
            // The listener is kept in a field on this instance, not in the arguments bundle.
            dialog.setButtonListener(buttonListener);
            dialog.show(fragmentManager, StringDecoder.decryptString("", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // SignatureGuardFirst.verify ends the process when its check fails, so nothing after it
        // runs in that case.
        guard.first.SignatureGuardFirst.verify(context);
        app.guard.two.SignatureGuard.verify(context);
    }

    @Override
    public void onPrimaryButtonClick(View view) {
        super.onPrimaryButtonClick(view);
        View.OnClickListener listener = buttonListener;
        if (listener != null) {
            listener.onClick(view);
        }
        // The flag defaults to false when it is absent, so the dialog stays open after the
        // listener runs unless show was given true.
        BaseBundle arguments = getArguments();
        if (arguments != null && arguments.getBoolean(StringDecoder.decryptString("", ""), false)) {
            dismissSafely();
        }
    }

    public void setButtonListener(View.OnClickListener listener) {
        this.buttonListener = listener;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closing on stop means the dialog never stays up after its host leaves the screen;
        // dismissSafely tolerates state that has already been saved.
        dismissSafely();
    }

    @Override
    public void bindContent(View view) {
        contentTextView = (TextView) view.findViewById(ViewIds.dialogMessage);
    }

    @Override
    public int getContentLayoutRes() {
        return LayoutRes.messageDialogContent;
    }

    @Override
    public String getPrimaryText(Context context) {
        return context.getString(StringRes.messagePrimaryText);
    }

    @Override
    public void setupContent() {
        try {
            // A missing arguments bundle throws here and is printed, leaving the text view as
            // inflated.
            contentTextView.setText(getArguments().getString(StringDecoder.decryptString("", "")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
