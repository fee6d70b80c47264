package basefragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Base of the bottom-sheet screens that inflate their own layout (BaseLayoutFragment).
 */
public abstract class AbstractBaseFragment extends BottomSheetDialogFragment {
}
