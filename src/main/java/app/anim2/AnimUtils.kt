/*
 * Builds and runs short property animations on a View, taking each property name from
 * StringDecoder.decode and most timing curves from Interpolators.interpolator(). fadeIn only
 * returns its animator, while animateFloatRange, pulse and fadeOut start theirs at once.
 * viewMarginBottom sets the starting margin immediately, then starts a ValueAnimator from a
 * main-thread coroutine after an optional delay. The object keeps no state between calls.
 */
package app.anim2

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import strings.StringDecoder

/**
 * Lightweight animation helpers.
 */
object AnimUtils {

    /**
     * The returned animator goes from 0f to 1f but is not started, so the caller must call start()
     * or add it to a set.
     */
    fun fadeIn(
        view: View,
        duration: Long = 800L,
        delay: Long = 0L,
        interp: TimeInterpolator? = null
    ): Animator = ObjectAnimator.ofFloat(view, StringDecoder.decode("", ""), 0f, 1f).apply {
        this.duration = duration
        startDelay = delay
        interpolator = interp
    }

    fun animateFloatRange(
        view: View,
        startValue: Float = 80f,
        endValue: Float = 0f,
        duration: Long = 800L,
        fade: Boolean = true,
        listener: Animator.AnimatorListener? = null
    ): Animator {
        // With fade, both animators share one AnimatorSet, so its duration, interpolator and
        // listener cover both. Either branch starts before returning, so the Animator handed back
        // is already running.
        return if (fade) {
            val translate = ObjectAnimator.ofFloat(view, StringDecoder.decode("", ""), startValue, endValue)
            val alpha = ObjectAnimator.ofFloat(view, StringDecoder.decode("", ""), 0f, 1f)
            AnimatorSet().apply {
                playTogether(translate, alpha)
                this.duration = duration
                interpolator = Interpolators.interpolator()
                listener?.let { addListener(it) }
                start()
            }
        } else {
            ObjectAnimator.ofFloat(view, StringDecoder.decode("", ""), startValue, endValue).apply {
                this.duration = duration
                interpolator = Interpolators.interpolator()
                listener?.let { addListener(it) }
                start()
            }
        }
    }

    fun pulse(view: View?, subtle: Boolean) {
        if (view == null) return

        // Subtle runs each axis 1 → 0.95 → 1, otherwise 1 → 0.9 → 1: a 5% or 10% shrink and back
        // within 400 ms.
        val scaleX = if (subtle) {
            ObjectAnimator.ofFloat(view, StringDecoder.decode("", ""), 1f, 0.95f, 1f)
        } else {
            ObjectAnimator.ofFloat(view, StringDecoder.decode("", ""), 1f, 0.9f, 1f)
        }
        val scaleY = if (subtle) {
            ObjectAnimator.ofFloat(view, StringDecoder.decode("", ""), 1f, 0.95f, 1f)
        } else {
            ObjectAnimator.ofFloat(view, StringDecoder.decode("", ""), 1f, 0.9f, 1f)
        }

        AnimatorSet().apply {
            playTogether(scaleX, scaleY)
            duration = 400L
            interpolator = LinearInterpolator()
            start()
        }
    }

    /**
     * Starts at once and returns nothing, so callers cannot cancel it or listen to it.
     */
    fun fadeOut(view: View, duration: Long = 400L) {
        ObjectAnimator.ofFloat(view, StringDecoder.decode("", ""), 1f, 0f).apply {
            this.duration = duration
            interpolator = Interpolators.interpolator()
            start()
        }
    }

    /**
     * Animate a ViewGroup.MarginLayoutParams.bottomMargin (works with ConstraintLayout too).
     */
    fun viewMarginBottom(
        target: View,
        from: Int,
        to: Int,
        durationMs: Long,
        delayMs: Long = 0L,
        interp: TimeInterpolator? = Interpolators.interpolator()
    ) {
        // Any layout params that are not MarginLayoutParams throw ClassCastException here.
        val lp = if (target.layoutParams is ConstraintLayout.LayoutParams) {
            target.layoutParams as ConstraintLayout.LayoutParams
        } else {
            target.layoutParams as ViewGroup.MarginLayoutParams
        }
        // The from margin is applied before the delay, so the view jumps to it at once.
        lp.bottomMargin = from
        target.layoutParams = lp

        // The delay happens before the animator exists, so delayMs is not the animator's
        // startDelay.
        MainScope().launch {
            delay(delayMs)
            ValueAnimator.ofInt(from, to).apply {
                this.duration = durationMs
                this.interpolator = interp
                addUpdateListener { anim ->
                    if (target != null && target.isAttachedToWindow) {
                        // Writes into the shared lp and reassigns it each frame; frames while
                        // detached are skipped, so the margin can stop short of to. From 0 to 100
                        // at linear halfway this gives 50.
                        lp.bottomMargin = anim.animatedValue.toString().toInt()
                        target.layoutParams = lp
                    }
                }
                start()
            }
        }
    }
}
