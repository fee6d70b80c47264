/*
 * Adapts Animator.AnimatorListener so that subclasses override just onAnimationDone, which runs on
 * animation end. The other callbacks do nothing.
 */
package ui.banner;

import android.animation.Animator;

public abstract class AnimatorEndListener implements Animator.AnimatorListener {
    @Override
    public void onAnimationEnd(Animator animation) {
        onAnimationDone(animation);
    }

    /**
     * Called from onAnimationEnd with the same Animator.
     */
    protected abstract void onAnimationDone(Animator animation);


    @Override
    public void onAnimationCancel(Animator animation) {}
    @Override
    public void onAnimationStart(Animator animation) {}
    @Override
    public void onAnimationRepeat(Animator animation) {}
}
