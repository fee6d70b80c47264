// Stand-in for MPAndroidChart 3.x (com.github.mikephil, not served by Maven Central): ComponentBase, the enabled flag, offsets and text style of a chart component.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Typeface;

import i4.i_2;

public abstract class ComponentBase {
    protected boolean enabled = true;
    protected float xOffset = i_2.e(5.0f);
    protected float yOffset = i_2.e(5.0f);
    protected Typeface typeface = null;
    protected float textSize = i_2.e(10.0f);
    protected int textColor = Color.BLACK;

    public boolean f() {
        return enabled;
    }

    public void g(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int a() {
        return textColor;
    }

    public void h(int color) {
        this.textColor = color;
    }

    public void setTextColor(int color) {
        h(color);
    }

    public float b() {
        return textSize;
    }

    public void i(float size) {
        this.textSize = i_2.e(Math.max(6.0f, Math.min(24.0f, size)));
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float size) {
        i(size);
    }

    public Typeface c() {
        return typeface;
    }

    public void j(Typeface typeface) {
        this.typeface = typeface;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        j(typeface);
    }

    public float e() {
        return yOffset;
    }

    public float getXOffset() {
        return xOffset;
    }

    public void k(float offset) {
        this.xOffset = i_2.e(offset);
    }

    public void setXOffset(float offset) {
        k(offset);
    }
}
