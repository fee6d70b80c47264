/*
 * Builds drawables in code: ovals, rounded rectangles that ripple when pressed, focused or
 * activated, a layered horizontal progress drawable, and tinted drawables. The ripple builders
 * pair a visible content shape with a same-radius mask that bounds the ripple. Tinting uses
 * DrawableCompat after mutate, which keeps the tint off other drawables loaded from the same
 * resource.
 */
package com.cylalor.thirtydaylib.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.Gravity;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import strings.StringDecoder;

public class DrawableFactory {
    public static GradientDrawable createOval(int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setColor(color);
        return gradientDrawable;
    }

    public static Drawable createRippleRect(int fillColor, int cornerRadius, int rippleColor) {
        // States are matched in order and the empty set last matches anything, so every other
        // state takes the fixed parsed colour instead of rippleColor.
        int[][] iArr = {new int[]{android.R.attr.state_pressed}, new int[]{android.R.attr.state_focused}, new int[]{android.R.attr.state_activated}, new int[0]};
        int[] iArr2 = {rippleColor, rippleColor, rippleColor, Color.parseColor(StringDecoder.decode("", ""))};
        ColorStateList colorStateList = new ColorStateList(iArr, iArr2);
        float radius = (float) cornerRadius;
        // RoundRectShape takes eight radii, an x and y pair per corner from top-left clockwise, so
        // repeating one value rounds all corners evenly; the null inset leaves no inner hole.
        ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, (RectF) null, (float[]) null));
        shapeDrawable.getPaint().setColor(Color.parseColor(StringDecoder.decode("", "")));
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        ShapeDrawable shapeDrawable2 = new ShapeDrawable(new RoundRectShape(new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, (RectF) null, (float[]) null));
        shapeDrawable2.getPaint().setColor(fillColor);
        shapeDrawable2.getPaint().setStyle(Paint.Style.FILL);
        // The second argument is the visible content filled with fillColor; the third is the mask,
        // which only limits where the ripple draws.
        return new RippleDrawable(colorStateList, shapeDrawable2, shapeDrawable);
    }

    public static Drawable createRippleStrokeRect(int fillColor, int cornerRadius, int strokeColor, int strokeWidth, int rippleColor) {
        int[][] iArr = {new int[]{android.R.attr.state_pressed}, new int[]{android.R.attr.state_focused}, new int[]{android.R.attr.state_activated}, new int[0]};
        int[] iArr2 = {rippleColor, rippleColor, rippleColor, Color.parseColor(StringDecoder.decode("", ""))};
        ColorStateList colorStateList = new ColorStateList(iArr, iArr2);
        float radius = (float) cornerRadius;
        ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, (RectF) null, (float[]) null));
        shapeDrawable.getPaint().setColor(Color.parseColor(StringDecoder.decode("", "")));
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(fillColor);
        gradientDrawable.setCornerRadius(radius);
        // Here the content is a GradientDrawable so it can carry a border of strokeWidth pixels in
        // strokeColor, while the mask stays a plain rounded rectangle.
        gradientDrawable.setStroke(strokeWidth, strokeColor);
        return new RippleDrawable(colorStateList, gradientDrawable, shapeDrawable);
    }

    public static Drawable createProgressLayer(int backgroundColor, int progressColor) {
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.getPaint().setColor(WorkoutUtils.withAlpha(0.7f, progressColor));
        // LEFT gravity with HORIZONTAL orientation reveals the shape from the left edge in
        // proportion to the level, 0 showing nothing and 10000 the full width.
        ClipDrawable clipDrawable = new ClipDrawable(shapeDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        ShapeDrawable shapeDrawable2 = new ShapeDrawable();
        shapeDrawable2.getPaint().setColor(progressColor);
        ClipDrawable clipDrawable2 = new ClipDrawable(shapeDrawable2, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(backgroundColor);
        gradientDrawable.setCornerRadius(0.0f);
        // Layers draw in array order: the background, then the opaque progress clip, then the
        // translucent clip on top, each clip sized by its own level.
        return new LayerDrawable(new Drawable[]{gradientDrawable, clipDrawable2, clipDrawable});
    }

    public static Drawable getTintedDrawable(Context context, int drawableRes, int colorRes) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable != null) {
            return tintDrawable(drawable, ContextCompat.getColor(context, colorRes));
        }
        // A null result from ContextCompat.getDrawable passes straight through untinted, so
        // callers must handle null.
        return drawable;
    }

    public static Drawable tintDrawable(Drawable drawable, int color) {
        if (drawable != null) {
            drawable = DrawableCompat.wrap(drawable.mutate());
            DrawableCompat.setTint(drawable, color);
        }
        return drawable;
    }
}
