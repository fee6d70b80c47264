// Stand-in for androidx.dynamicanimation (not served by Maven Central): SpringAnimation that moves a view property to its final position along a damped-spring curve, driven by a ValueAnimator.
package androidx.dynamicanimation.animation;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public final class SpringAnimation extends DynamicAnimation {
    private final View view;
    private final ViewProperty property;
    private SpringForce spring;
    private ValueAnimator animator;

    public SpringAnimation(View view, ViewProperty property) {
        this.view = view;
        this.property = property;
    }

    public SpringAnimation setSpring(SpringForce force) {
        this.spring = force;
        return this;
    }

    public void animateToFinalPosition(final float finalPosition) {
        if (spring == null) {
            spring = new SpringForce();
        }
        // A running animation is cancelled and restarted from the current value with zero
        // velocity; in androidx a running spring is retargeted and keeps its velocity.
        if (animator != null) {
            animator.cancel();
        }
        final float start = property.getValue(view);
        final double x0 = start - finalPosition;
        final double seconds = spring.settleSeconds();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration((long) (seconds * 1000));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                float value = fraction >= 1f ? finalPosition
                        : (float) (finalPosition + spring.displacement(x0, fraction * seconds));
                property.setValue(view, value);
            }
        });
        animator.start();
    }
}
