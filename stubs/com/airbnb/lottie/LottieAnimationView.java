// Stand-in for com.airbnb.lottie (Lottie, not served by Maven Central): LottieAnimationView, an ImageView that loads a composition from assets/JSON and runs its progress 0..1 over the composition's playing time with a ValueAnimator (listeners, repeat, min/max progress); the vector frames themselves are not drawn.
package com.airbnb.lottie;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import java.util.HashSet;
import java.util.Set;

public class LottieAnimationView extends ImageView {

    private final LottieDrawable lottieDrawable = new LottieDrawable();
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private final Set<LottieOnCompositionLoadedListener> compositionListeners = new HashSet<>();
    private String imageAssetsFolder;
    private FontAssetDelegate fontAssetDelegate;
    private TextDelegate textDelegate;
    private RenderMode renderMode = RenderMode.AUTOMATIC;
    private float minProgress = 0f;
    private float maxProgress = 1f;
    private float progress = 0f;
    private boolean playWhenLaidOut;

    public interface LottieOnCompositionLoadedListener {
        void onCompositionLoaded(LottieComposition composition);
    }

    public LottieAnimationView(Context context) {
        this(context, null);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            float fraction = (Float) a.getAnimatedValue();
            // The animator's fraction is stretched over the min..max window, so on a 2000 ms
            // composition a window of 0.25..0.75 still takes 2000 ms here, while Lottie plays it
            // in 1000 ms.
            progress = minProgress + (maxProgress - minProgress) * fraction;
            lottieDrawable.setProgress(progress);
        });
        setImageDrawable(lottieDrawable);
    }

    // ---- loading ----

    public void setComposition(LottieComposition composition) {
        lottieDrawable.setComposition(composition);
        animator.setDuration(composition == null ? 0L : (long) composition.getDuration());
        setImageDrawable(null);
        setImageDrawable(lottieDrawable);
        for (LottieOnCompositionLoadedListener l : new HashSet<>(compositionListeners)) {
            l.onCompositionLoaded(composition);
        }
        requestLayout();
    }

    public LottieComposition getComposition() {
        return lottieDrawable.getComposition();
    }

    /** Loads an animation from assets by file name. */
    public void setAnimation(String assetName) {
        // The asset is read and parsed on the calling thread, unlike Lottie, which loads it in the
        // background and caches it.
        setComposition(LottieComposition.fromAsset(getContext(), assetName));
    }

    /** Loads an animation from a raw resource. */
    public void setAnimation(int rawRes) {
        try {
            setComposition(LottieComposition.fromJson(LottieComposition.readStream(getResources().openRawResource(rawRes))));
        } catch (Exception e) {
            setComposition(null);
        }
    }

    public void setAnimationFromJson(String jsonString, String cacheKey) {
        // cacheKey is ignored here, whereas Lottie caches the parsed composition under it.
        setComposition(LottieComposition.fromJson(jsonString));
    }

    public void setImageAssetsFolder(String imageAssetsFolder) {
        // Only stored; nothing here reads it, while Lottie loads the image layers' bitmaps from
        // this folder.
        this.imageAssetsFolder = imageAssetsFolder;
    }

    public String getImageAssetsFolder() {
        return imageAssetsFolder;
    }

    public void setFontAssetDelegate(FontAssetDelegate assetDelegate) {
        this.fontAssetDelegate = assetDelegate;
    }

    public void setTextDelegate(TextDelegate textDelegate) {
        this.textDelegate = textDelegate;
    }

    public void setRenderMode(RenderMode renderMode) {
        this.renderMode = renderMode;
    }

    public RenderMode getRenderMode() {
        return renderMode;
    }

    public boolean addLottieOnCompositionLoadedListener(LottieOnCompositionLoadedListener listener) {
        return compositionListeners.add(listener);
    }

    public void removeAllLottieOnCompositionLoadedListener() {
        compositionListeners.clear();
    }

    // ---- playing ----

    public void playAnimation() {
        animator.setCurrentFraction(0f);
        animator.start();
    }

    public void resumeAnimation() {
        if (animator.isPaused()) {
            animator.resume();
        } else if (!animator.isRunning()) {
            float span = maxProgress - minProgress;
            float fraction = span <= 0f ? 0f : (progress - minProgress) / span;
            animator.start();
            animator.setCurrentFraction(Math.max(0f, Math.min(1f, fraction)));
        }
    }

    public void pauseAnimation() {
        playWhenLaidOut = false;
        animator.pause();
    }

    public void cancelAnimation() {
        playWhenLaidOut = false;
        animator.cancel();
    }

    public boolean isAnimating() {
        return animator.isRunning() && !animator.isPaused();
    }

    public void setRepeatCount(int count) {
        animator.setRepeatCount(count);
    }

    public int getRepeatCount() {
        return animator.getRepeatCount();
    }

    public void setRepeatMode(int mode) {
        animator.setRepeatMode(mode);
    }

    public void setSpeed(float speed) {
        LottieComposition composition = getComposition();
        if (composition != null && speed > 0f) {
            // Speed only shortens the duration (2000 ms at speed 2 gives 1000 ms) and is lost on
            // the next setComposition; zero and negative speeds are ignored, while Lottie plays
            // backwards at a negative speed.
            animator.setDuration((long) (composition.getDuration() / speed));
        }
    }

    public long getDuration() {
        return animator.getDuration();
    }

    public void setProgress(float progress) {
        this.progress = Math.max(minProgress, Math.min(maxProgress, progress));
        lottieDrawable.setProgress(this.progress);
    }

    public float getProgress() {
        return progress;
    }

    public void setMinProgress(float minProgress) {
        this.minProgress = Math.max(0f, Math.min(1f, minProgress));
        if (progress < this.minProgress) {
            setProgress(this.minProgress);
        }
    }

    public void setMaxProgress(float maxProgress) {
        this.maxProgress = Math.max(0f, Math.min(1f, maxProgress));
        if (progress > this.maxProgress) {
            setProgress(this.maxProgress);
        }
    }

    public void setMinAndMaxProgress(float minProgress, float maxProgress) {
        setMinProgress(minProgress);
        setMaxProgress(maxProgress);
    }

    // ---- listeners ----

    public void addAnimatorUpdateListener(ValueAnimator.AnimatorUpdateListener updateListener) {
        animator.addUpdateListener(updateListener);
    }

    public void removeUpdateListener(ValueAnimator.AnimatorUpdateListener updateListener) {
        animator.removeUpdateListener(updateListener);
    }

    /** Removes the callers' update listeners; the view's own progress tracking stays. */
    public void removeAllUpdateListeners() {
        animator.removeAllUpdateListeners();
        animator.addUpdateListener(a -> {
            float fraction = (Float) a.getAnimatedValue();
            progress = minProgress + (maxProgress - minProgress) * fraction;
            lottieDrawable.setProgress(progress);
        });
    }

    public void addAnimatorListener(Animator.AnimatorListener listener) {
        animator.addListener(listener);
    }

    public void removeAnimatorListener(Animator.AnimatorListener listener) {
        animator.removeListener(listener);
    }

    public void removeAllAnimatorListeners() {
        animator.removeAllListeners();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (isAnimating()) {
            animator.cancel();
            playWhenLaidOut = true;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (playWhenLaidOut) {
            playWhenLaidOut = false;
            resumeAnimation();
        }
    }
}
