/*
 * Supplies the cancel, repeat and start callbacks of Animator.AnimatorListener as no-ops that only
 * null-check the animator, so a subclass has just one callback left to write.
 */
package app.anim;

import android.animation.Animator;

import kotlin.jvm.internal.Intrinsics;

import strings.StringDecoder;

// Base animator listener; subclasses implement onAnimationEnd
public abstract class LogAnimatorListener implements Animator.AnimatorListener {
    /**
     * Intrinsics.checkNotNullParameter throws NullPointerException when animation is null;
     * otherwise nothing happens.
     */
    @Override public void onAnimationCancel(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, StringDecoder.decode("", ""));
    }
    @Override public void onAnimationRepeat(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, StringDecoder.decode("", ""));
    }
    @Override public void onAnimationStart(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, StringDecoder.decode("", ""));
    }
}
