/*
 * A bottom-sheet style confirmation dialog with a cancel button and a confirm button. A callback
 * given at construction runs only when confirm is tapped. Both buttons then go through
 * onActionClicked, which runs confirmCallback if it is set and dismisses with state loss allowed.
 * The view binding is created in onCreateView and read in onViewCreated to wire the clicks. show
 * skips the call while the dialog is visible, and otherwise removes this fragment from the manager
 * before showing it.
 */
package app.debugmenu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import guide.binding.ConfirmBottomSheetBinding;

import kotlin.Unit;

import strings.StringDecoder;

import app.calendar2.ViewUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ConfirmBottomSheetFragment extends DialogFragment {

    public static final String TAG = StringDecoder.decode("", "");
    /**
     * Callback supplied by the constructor and returned by getCallback; it is null when the
     * no-argument constructor is used.
     */
    private final Function0<Unit> initialCallback;
    /**
     * Run by invokeCallbackAndDismiss, when non-null, before each button-driven dismissal.
     */
    private Function0<Unit> confirmCallback;
    /**
     * Binding kept from onCreateView so onViewCreated can reach the buttons; both click wirings
     * read it null-safely.
     */
    private ConfirmBottomSheetBinding binding;
    public static final Companion Companion = new Companion(null);

    public ConfirmBottomSheetFragment() {
        // Passes mask 1, so the synthetic constructor below picks a null callback.
        this(null, 1, null);
    }

    public ConfirmBottomSheetFragment(Function0<Unit> callback) {
        this.initialCallback = callback;
    }

    public ConfirmBottomSheetFragment(Function0 function0, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 1 of i marks the callback as omitted: with i = 1, (1 & 1) != 0 selects null; with i
        // = 0 the given function0 is kept.
        this((i & 1) != 0 ? null : function0);
    }

    /**
     * Shared tail of both buttons: the optional confirmCallback, then dismissAllowingStateLoss,
     * which does not fail if the fragment's state has already been saved.
     */
    private final void invokeCallbackAndDismiss() {
        if (this.confirmCallback != null) {
            this.confirmCallback.invoke();
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The style has to be set here, before the dialog is built, to take effect; it drops the
        // title area and applies the DeleteBottomSheetDialog theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DeleteBottomSheetDialog);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, StringDecoder.decode("", ""));
        // Inflates with the fragment's own inflater rather than the parameter, with no parent, and
        // keeps the binding for onViewCreated.
        ConfirmBottomSheetBinding inflate = ConfirmBottomSheetBinding.inflate(getLayoutInflater());
        this.binding = inflate;
        Intrinsics.checkNotNull(inflate);
        ConstraintLayout root = inflate.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, StringDecoder.decode("", ""));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, StringDecoder.decode("", ""));
        super.onViewCreated(view, bundle);
        // A fragment without a context is closed instead of wired.
        if (getContext() == null) {
            dismissAllowingStateLoss();
            return;
        }
        ConfirmBottomSheetBinding confirmBottomSheetBinding = this.binding;
        // Cancel only routes to onActionClicked; it never runs the constructor callback.
        final class CancelClickAction extends Lambda implements Function1 {
            CancelClickAction() {
                super(1);
            }

            @Override
            public Object invoke(Object obj) {
                onClick((View) obj);
                return Unit.INSTANCE;
            }

            public final void onClick(View view2) {
                Intrinsics.checkNotNullParameter(view2, StringDecoder.decode("", ""));
                ConfirmBottomSheetFragment.onActionClicked(ConfirmBottomSheetFragment.this);
            }
        }
        ViewUtils.setClickAction((confirmBottomSheetBinding == null ? null : confirmBottomSheetBinding.cancelButton), new CancelClickAction());
        ConfirmBottomSheetBinding confirmBottomSheetBinding2 = this.binding;
        final class ConfirmClickAction extends Lambda implements Function1 {
            ConfirmClickAction() {
                super(1);
            }

            @Override
            public Object invoke(Object obj) {
                onClick((View) obj);
                return Unit.INSTANCE;
            }

            public final void onClick(View view2) {
                Intrinsics.checkNotNullParameter(view2, StringDecoder.decode("", ""));
                // Confirm runs the constructor callback first and then the shared dismiss path, so
                // the caller's action happens before the dialog closes.
                Function0<Unit> callback = ConfirmBottomSheetFragment.this.getCallback();
                if (callback != null) {
                    callback.invoke();
                }
                ConfirmBottomSheetFragment.onActionClicked(ConfirmBottomSheetFragment.this);
            }
        }
        ViewUtils.setClickAction((confirmBottomSheetBinding2 != null ? confirmBottomSheetBinding2.confirmButton : null), new ConfirmClickAction());
    }

    /**
     * Static bridge that the click classes use to reach the private invokeCallbackAndDismiss.
     */
    public static final void onActionClicked(ConfirmBottomSheetFragment confirmBottomSheetFragment) {
        confirmBottomSheetFragment.invokeCallbackAndDismiss();
    }

    @Override
    public void show(FragmentManager fm, String tag) {
        Intrinsics.checkNotNullParameter(fm, StringDecoder.decode("", ""));
        // Skips when a dialog is already visible, so repeated calls do not stack copies.
        if (getDialog() == null || !getDialog().isShowing()) {
            try {
                // Removing this fragment first lets show add it again when the manager still holds
                // it from an earlier show; any exception or Error here is printed and swallowed,
                // so the dialog may simply not appear.
                fm.beginTransaction().remove(this).commit();
                super.show(fm, tag);
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the constructor callback, not confirmCallback.
     */
    public final Function0<Unit> getCallback() {
        return this.initialCallback;
    }

    /**
     * Empty holder; the marker constructor only calls the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
