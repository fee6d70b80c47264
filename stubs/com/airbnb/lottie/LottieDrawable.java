// Stand-in for com.airbnb.lottie (Lottie, not served by Maven Central): LottieDrawable, the animation state a LottieAnimationView holds; it draws the embedded image of the image layer at the current progress (no vector rendering).
package com.airbnb.lottie;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class LottieDrawable extends Drawable {

    /** Whether the system animator scale is honoured (read by reflection by callers). */
    private boolean systemAnimationsEnabled = true;
    private LottieComposition composition;
    private float progress;

    void setComposition(LottieComposition composition) {
        this.composition = composition;
        invalidateSelf();
    }

    LottieComposition getComposition() {
        return composition;
    }

    void setProgress(float progress) {
        this.progress = progress;
        invalidateSelf();
    }

    float getProgress() {
        return progress;
    }

    boolean areSystemAnimationsEnabled() {
        return systemAnimationsEnabled;
    }

    @Override
    public int getIntrinsicWidth() {
        return composition == null ? -1 : composition.getBounds().width();
    }

    @Override
    public int getIntrinsicHeight() {
        return composition == null ? -1 : composition.getBounds().height();
    }

    @Override
    public void draw(Canvas canvas) {
        // Vector layers are not rendered by this stand-in.
        Bitmap image = composition == null ? null : composition.getImage(progress);
        if (image != null) {
            canvas.drawBitmap(image, null, getBounds(), null);
        }
    }

    /**
     * Alpha is ignored here, while Lottie's drawable applies it to everything it draws.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
