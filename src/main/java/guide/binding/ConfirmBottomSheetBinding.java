/*
 * Binds the confirm bottom sheet layout, a ConstraintLayout root with cancel and confirm text
 * views; inflate builds the tree, and bind checks that both children exist or throws naming the
 * missing one.
 */
package guide.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import strings.StringDecoder;

public final class ConfirmBottomSheetBinding implements ViewBinding {

    private final ConstraintLayout root;

    public final AppCompatTextView cancelButton;

    public final AppCompatTextView confirmButton;

    private ConfirmBottomSheetBinding(
        ConstraintLayout root,
        AppCompatTextView cancelButton,
        AppCompatTextView confirmButton) {
        this.root = root;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
    }

    public static ConfirmBottomSheetBinding bind(View view) {
        // i starts at the cancel id and moves to the confirm id only once the cancel lookup has
        // succeeded, so the error path names whichever lookup failed first.
        int i = R.id.cancel_button;
        AppCompatTextView cancelButton = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.cancel_button);
        if (cancelButton != null) {
            i = R.id.confirm_button;
            AppCompatTextView confirmButton = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.confirm_button);
            if (confirmButton != null) {
                // Both children were found; the root cast requires the layout root to be a
                // ConstraintLayout.
                return new ConfirmBottomSheetBinding((ConstraintLayout) view, cancelButton, confirmButton);
            }
        }

        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException(StringDecoder.decode("", "").concat(resourceName));
    }

    public static ConfirmBottomSheetBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ConfirmBottomSheetBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflates unattached and adds the view by hand so bind gets the layout root; attaching
        // needs a non-null viewGroup.
        View view = layoutInflater.inflate(R.layout.dialog_confirm_bottom_sheet, viewGroup, false);
        if (attachToParent) viewGroup.addView(view);
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
