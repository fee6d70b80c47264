/*
 * Builds, on first use, the runnable that brings IapActivity's top bar back on screen. The
 * runnable animates the bar's vertical translation to zero. As that animation starts, it makes the
 * bar visible and asks the activity to schedule the matching hide, so each time the bar appears it
 * is dismissed again.
 */
package loseweight.weightloss.buttlegsworkout.activity.iap;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.appcompat.widget.LinearLayoutCompat;

import guide.binding.IapBinding;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class BarAnimator extends Lambda<Runnable> implements Function0<Runnable> {

    final IapActivity owner;

    BarAnimator(IapActivity owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Runnable invoke() {
        IapActivity activity = owner;
        return () -> animateBarIn(activity);
    }

    // Slides the top bar back into view.
    private static final void animateBarIn(IapActivity activity) {
        IapBinding binding = activity.getBinding();
        if (binding != null) {
            LinearLayoutCompat topBar = binding.llyPop;
            if (topBar != null) {
                ViewPropertyAnimator translationAnim = topBar.animate();
                if (translationAnim != null) {
                    ViewPropertyAnimator translationAnim2 = translationAnim.translationY(0.0F);
                    if (translationAnim2 != null) {
                        // withStartAction fires when the animation begins, so the bar is visible
                        // while it slides down. scheduleBannerStatic(true) then posts the hide
                        // runnable 3000 ms later, unless the bar is already GONE.
                        translationAnim2.withStartAction(() -> onBarShown(topBar, activity));
                    }
                }
            }
        }
    }

    private static final void onBarShown(LinearLayoutCompat topBar, IapActivity activity) {
        topBar.setVisibility(View.VISIBLE);
        IapActivity.scheduleBannerStatic(activity, true);
    }
}
