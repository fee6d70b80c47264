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

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import strings.StringDecoder;

public class DrawableFactory {
    public static GradientDrawable createOval(int i2) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(1);
        gradientDrawable.setColor(i2);
        return gradientDrawable;
    }

    public static Drawable createRippleRect(int i2, int i3, int i4) {
        int[][] iArr = {new int[]{16842919}, new int[]{16842908}, new int[]{16843518}, new int[0]};
        int[] iArr2 = {i4, i4, i4, Color.parseColor(StringDecoder.decode("", ""))};
        ColorStateList colorStateList = new ColorStateList(iArr, iArr2);
        float f = (float) i3;
        ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(new float[]{f, f, f, f, f, f, f, f}, (RectF) null, (float[]) null));
        shapeDrawable.getPaint().setColor(Color.parseColor(StringDecoder.decode("", "")));
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        ShapeDrawable shapeDrawable2 = new ShapeDrawable(new RoundRectShape(new float[]{f, f, f, f, f, f, f, f}, (RectF) null, (float[]) null));
        shapeDrawable2.getPaint().setColor(i2);
        shapeDrawable2.getPaint().setStyle(Paint.Style.FILL);
        return new RippleDrawable(colorStateList, shapeDrawable2, shapeDrawable);
    }

    public static Drawable createRippleStrokeRect(int i2, int i3, int i4, int i5, int i6) {
        int[][] iArr = {new int[]{16842919}, new int[]{16842908}, new int[]{16843518}, new int[0]};
        int[] iArr2 = {i6, i6, i6, Color.parseColor(StringDecoder.decode("", ""))};
        ColorStateList colorStateList = new ColorStateList(iArr, iArr2);
        float f = (float) i3;
        ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(new float[]{f, f, f, f, f, f, f, f}, (RectF) null, (float[]) null));
        shapeDrawable.getPaint().setColor(Color.parseColor(StringDecoder.decode("", "")));
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(i2);
        gradientDrawable.setCornerRadius(f);
        gradientDrawable.setStroke(i5, i4);
        return new RippleDrawable(colorStateList, gradientDrawable, shapeDrawable);
    }

    public static Drawable createProgressLayer(int i2, int i3) {
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.getPaint().setColor(WorkoutUtils.withAlpha(0.7f, i3));
        ClipDrawable clipDrawable = new ClipDrawable(shapeDrawable, 3, 1);
        ShapeDrawable shapeDrawable2 = new ShapeDrawable();
        shapeDrawable2.getPaint().setColor(i3);
        ClipDrawable clipDrawable2 = new ClipDrawable(shapeDrawable2, 3, 1);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(i2);
        gradientDrawable.setCornerRadius(0.0f);
        return new LayerDrawable(new Drawable[]{gradientDrawable, clipDrawable2, clipDrawable});
    }

    public static Drawable getTintedDrawable(Context context, int i2, int i3) {
        Drawable drawable = ContextCompat.getDrawable(context, i2);
        if (drawable != null) {
            return tintDrawable(drawable, ContextCompat.getColor(context, i3));
        }
        return drawable;
    }

    public static Drawable tintDrawable(Drawable drawable, int i2) {
        if (drawable != null) {
            drawable = DrawableCompat.wrap(drawable.mutate());
            DrawableCompat.setTint(drawable, i2);
        }
        return drawable;
    }
}
