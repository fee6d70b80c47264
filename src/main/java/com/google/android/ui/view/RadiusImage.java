/*
 * An image view that clips its content to a rounded rectangle. setRadius fills all corner radii
 * with one value, and onDraw rebuilds the clip path from the current size on every draw.
 */
package com.google.android.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RadiusImage extends AppCompatImageView {

    /**
     * An x and y radius for each of the four corners, all zero so drawing starts with square
     * corners.
     */
    private float[] radii = new float[]{0, 0, 0, 0, 0, 0, 0, 0,};
    private Path path;
    private Paint paint;
    private Xfermode xfermode;

    public RadiusImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDrawing();
    }

    public RadiusImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrawing();
    }

    public RadiusImage(Context context) {
        super(context);
        initDrawing();
    }

    private void initDrawing() {
        path = new Path();
        paint = new Paint();
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    }

    public void setRadius(float radius) {
        for (int i = 0; i < radii.length; i++) {
            radii[i] = radius;
        }
        // Redraw so the new radii take effect.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radii, Path.Direction.CW);
        // Saving and restoring around the parent draw keeps the clip from affecting anything drawn
        // after this view's content.
        int saved = canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
    }

}
