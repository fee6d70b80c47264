/*
 * Bottom-sheet callback that, each time its sheet enters the dragging state, calls S on the stored
 * behavior with the expanded state; slide events are ignored.
 */
package app.calendar;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class ExpandOnDragCallback extends BottomSheetBehavior.BottomSheetCallback {

    /**
     * Held so that the drag reaction goes to the same behavior passed in at construction.
     */
    final BottomSheetBehavior<View> behavior;

    ExpandOnDragCallback(BottomSheetBehavior<View> bottomSheetBehavior) {
        this.behavior = bottomSheetBehavior;
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
            behavior.S(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

}
