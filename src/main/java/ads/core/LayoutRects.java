/*
 * Holds four pairs of rectangles (base size, padding, margin and outline), each stored raw and as
 * a converted copy. Every setter writes the raw rect and at once recomputes its partner through
 * scaleRect, so the converted rects stay in step only while values go through the setters. Writing
 * the public raw fields directly leaves the converted copy unchanged.
 */
package ads.core;

import android.graphics.Rect;

import com.my.target.ca_2;

public class LayoutRects {

    public final Rect baseRect = new Rect();
    public final Rect scaledBase = new Rect();
    public final Rect padding = new Rect();
    public final Rect scaledPadding = new Rect();
    public final Rect margin = new Rect();
    public final Rect scaledMargin = new Rect();
    public final Rect outline = new Rect();
    public final Rect scaledOutline = new Rect();

    public static void scaleRect(Rect source, Rect target) {
        // Passes each edge separately through ca_2.x and overwrites the target rect in place.
        target.set(ca_2.x(source.left), ca_2.x(source.top), ca_2.x(source.right), ca_2.x(source.bottom));
    }

    public static LayoutRects create() {
        return new LayoutRects();
    }

    public Rect getScaledPadding() {
        return scaledPadding;
    }

    public void setBase(int width, int height) {
        // The base rect is anchored at the origin; for example, setBase(320, 50) gives (0, 0, 320,
        // 50) before conversion.
        baseRect.set(0, 0, width, height);
        scaleRect(baseRect, scaledBase);
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding.set(left, top, right, bottom);
        scaleRect(padding, scaledPadding);
    }

    public Rect getScaledMargin() {
        return scaledMargin;
    }

    public void setMargin(int left, int top, int right, int bottom) {
        margin.set(left, top, right, bottom);
        scaleRect(margin, scaledMargin);
    }

    public Rect getScaledOutline() {
        return scaledOutline;
    }

    public void setOutline(int left, int top, int right, int bottom) {
        outline.set(left, top, right, bottom);
        scaleRect(outline, scaledOutline);
    }

    public Rect getScaledBase() {
        return scaledBase;
    }
}
