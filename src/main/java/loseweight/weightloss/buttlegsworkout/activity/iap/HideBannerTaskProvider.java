package loseweight.weightloss.buttlegsworkout.activity.iap;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.appcompat.widget.LinearLayoutCompat;

import guide.binding.IapReviewBinding;

import strings.StringDecoder;

import uj.a_2;

import vj.l_2;
import vj.m_2;

final class HideBannerTaskProvider extends m_2<Runnable>
        implements a_2<Runnable> {

    final IapReviewActivity activity;

    HideBannerTaskProvider(IapReviewActivity activity) {
        super(0);
        this.activity = activity;
    }

    public static void hideBanner(LinearLayoutCompat panel) {
        setLayoutGone(panel);
    }

    private static final void animateHide(IapReviewActivity activity) {
        l_2.e(activity, StringDecoder.decode("", ""));

        IapReviewBinding binding = activity.getBinding();
        if (binding == null) {
            return;
        }

        LinearLayoutCompat panel = binding.layoutBanner;
        if (panel == null) {
            return;
        }

        ViewPropertyAnimator animator = panel.animate();
        if (animator == null) {
            return;
        }
        ViewPropertyAnimator translated = animator.translationY(
                (float) (-panel.getHeight())
        );
        if (translated == null) {
            return;
        }

        translated.withEndAction(new IapReviewLayoutRunnable(panel));
    }

    private static final void setLayoutGone(LinearLayoutCompat panel) {
        l_2.e(panel, StringDecoder.decode("", ""));
        panel.setVisibility(View.GONE);
    }

    @Override
    public final Runnable invoke() {
        final IapReviewActivity act = this.activity;
        return () -> HideBannerTaskProvider.animateHide(act);
    }
}
