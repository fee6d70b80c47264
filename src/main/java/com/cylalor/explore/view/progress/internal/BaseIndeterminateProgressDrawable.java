/*
 * Runs an indeterminate progress drawable from an array of animators, which a subclass must assign
 * before start, stop, draw or isRunning is called. start launches every animator together, unless
 * any of them has already started. While any animator is started, draw requests another frame, so
 * drawing follows the animation. The tint comes from the theme's activated control color, with
 * opaque black as the fallback.
 */
package com.cylalor.explore.view.progress.internal;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;

import com.cylalor.explore.R;

abstract class BaseIndeterminateProgressDrawable extends TintedDrawable
    implements Animatable {

  protected Animator[] animators;

  @SuppressLint("NewApi")
  public BaseIndeterminateProgressDrawable(Context context) {
    setTint(ThemeUtils.getColorFromAttr(R.attr.colorControlActivated, 0xff000000, context));
  }

  private boolean hasStartedAnimator() {
    for (Animator animator : animators) {
      if (animator.isStarted()) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void draw(Canvas canvas) {
    super.draw(canvas);
    // Asking for a redraw after each frame keeps the drawable repainting until every animator has
    // ended.
    if (hasStartedAnimator()) {
      invalidateSelf();
    }
  }

  @Override
  public boolean isRunning() {
    for (Animator animator : animators) {
      if (animator.isRunning()) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void start() {
    if (hasStartedAnimator()) {
      return;
    }
    for (Animator animator : animators) {
      animator.start();
    }
    invalidateSelf();
  }

  @Override
  public void stop() {
    for (Animator animator : animators) {
      animator.end();
    }
  }

}
