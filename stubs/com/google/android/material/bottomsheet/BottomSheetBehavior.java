// Stand-in for Material Components (not served by Maven Central): BottomSheetBehavior that keeps a bottom sheet's state, hides the sheet in STATE_HIDDEN and tells its callbacks of each state change (no drag physics).
package com.google.android.material.bottomsheet;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

public class BottomSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;
    public static final int STATE_HALF_EXPANDED = 6;

    /** Behaviors of sheets whose layout params cannot carry one. */
    private static final Map<View, BottomSheetBehavior<?>> DETACHED = new WeakHashMap<>();

    private final ArrayList<BottomSheetCallback> callbacks = new ArrayList<>();
    private WeakReference<V> viewRef;
    private int state = STATE_COLLAPSED;

    public BottomSheetBehavior() {
    }

    /**
     * The behavior of a bottom sheet view: the one in its CoordinatorLayout.LayoutParams, else one
     * kept for the view here.
     */
    @SuppressWarnings("unchecked")
    public static <V extends View> BottomSheetBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        BottomSheetBehavior<V> behavior = null;
        if (params instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.Behavior<?> current = ((CoordinatorLayout.LayoutParams) params).getBehavior();
            if (current instanceof BottomSheetBehavior) {
                behavior = (BottomSheetBehavior<V>) current;
            } else {
                // Material's from() throws when the view is not in a CoordinatorLayout or has no
                // BottomSheetBehavior; this stub installs a new behavior instead, or keeps one in
                // DETACHED.
                behavior = new BottomSheetBehavior<>();
                ((CoordinatorLayout.LayoutParams) params).setBehavior(behavior);
            }
        } else {
            behavior = (BottomSheetBehavior<V>) DETACHED.get(view);
            if (behavior == null) {
                behavior = new BottomSheetBehavior<>();
                DETACHED.put(view, behavior);
            }
        }
        behavior.viewRef = new WeakReference<>(view);
        return behavior;
    }

    void attach(V view) {
        viewRef = new WeakReference<>(view);
    }

    /** Obfuscated name the app calls for addBottomSheetCallback. */
    public void N(BottomSheetCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    int getState() {
        return state;
    }

    /** Obfuscated name the app calls for setState. */
    public void S(int newState) {
        // Every state is taken at once with no settling, unlike the Material behavior, which
        // rejects STATE_DRAGGING and STATE_SETTLING set from outside and hides only a hideable
        // sheet.
        if (newState == state) {
            return;
        }
        state = newState;
        V view = viewRef == null ? null : viewRef.get();
        if (view != null) {
            view.setVisibility(newState == STATE_HIDDEN ? View.INVISIBLE : View.VISIBLE);
        }
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            callbacks.get(i).onStateChanged(view, newState);
        }
    }

    public abstract static class BottomSheetCallback {
        public abstract void onStateChanged(View bottomSheet, int newState);

        public abstract void onSlide(View bottomSheet, float slideOffset);
    }
}
