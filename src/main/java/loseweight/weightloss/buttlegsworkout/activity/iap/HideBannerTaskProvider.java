/*
 * Supplies, through Kotlin's lazy, the runnable that slides the paywall's pop-up panel out of
 * view. invoke captures the activity and returns a runnable that reads the binding, animates
 * llyPop upward by its own height and hands the panel to IapReviewLayoutRunnable as the
 * animation's end action. A null binding, panel or animator at any step ends it silently.
 */
package loseweight.weightloss.buttlegsworkout.activity.iap;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.appcompat.widget.LinearLayoutCompat;

import guide.binding.IapReviewBinding;

import strings.StringDecoder;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class HideBannerTaskProvider extends Lambda<Runnable>
        implements Function0<Runnable> {

    final IapReviewActivity activity;

    HideBannerTaskProvider(IapReviewActivity activity) {
        super(0);
        this.activity = activity;
    }

    /**
     * Sets the panel GONE at once, with no animation.
     */
    public static void hideBanner(LinearLayoutCompat panel) {
        setLayoutGone(panel);
    }

    private static final void animateHide(IapReviewActivity activity) {
        Intrinsics.checkNotNullParameter(activity, StringDecoder.decode("", ""));

        IapReviewBinding binding = activity.getBinding();
        if (binding == null) {
            return;
        }

        LinearLayoutCompat panel = binding.llyPop;
        if (panel == null) {
            return;
        }

        ViewPropertyAnimator animator = panel.animate();
        if (animator == null) {
            return;
        }
        // Moving up by the full height puts the panel's bottom edge at its old top, so a 120 px
        // tall panel ends at translationY -120.
        ViewPropertyAnimator translated = animator.translationY(
                (float) (-panel.getHeight())
        );
        if (translated == null) {
            return;
        }

        translated.withEndAction(new IapReviewLayoutRunnable(panel));
    }

    private static final void setLayoutGone(LinearLayoutCompat panel) {
        Intrinsics.checkNotNullParameter(panel, StringDecoder.decode("", ""));
        panel.setVisibility(View.GONE);
    }

    @Override
    public final Runnable invoke() {
        final IapReviewActivity act = this.activity;
        return () -> HideBannerTaskProvider.animateHide(act);
    }
}
