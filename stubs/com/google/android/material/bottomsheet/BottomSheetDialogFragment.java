// Stand-in for Material Components (not served by Maven Central): BottomSheetDialogFragment, a DialogFragment whose dialog is a BottomSheetDialog (built on androidx.fragment.app.DialogFragment, as no AppCompatDialogFragment stand-in exists).
package com.google.android.material.bottomsheet;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class BottomSheetDialogFragment extends DialogFragment {
    public BottomSheetDialogFragment() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new BottomSheetDialog(requireContext(), getTheme());
    }
}
