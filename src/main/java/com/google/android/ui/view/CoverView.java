/*
 * Draws a card holding a rounded image and a full-size view with a gradient background, and keeps
 * the corners of both in step with the card's radius. The setRadius override passes each new
 * radius to the image. When the value changes, it also rebuilds the gradient from the colors
 * stored by setGradient. Max-radius mode rounds the card by half its shorter side, using sizes
 * passed to updateMaxRadius or the pixel sizes in the layout params. The child order in
 * addChildViews decides which child draws on top.
 */
package com.google.android.ui.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.RequestBuilder;

import res.TickerUpdateAction;

import graphics.GradientUtil;
import com.bumptech.glide.Glide;

public class CoverView extends CardView {
    private RadiusImage radiusImage;
    private View gradientView;
    /**
     * Only applyMaxRadius reads this; clearing it leaves the last radius in place.
     */
    private boolean maxRadiusEnabled;
    /**
     * Last colors given to setGradient, kept so setRadius can rebuild the gradient with new
     * corners.
     */
    private int[] gradientColors;
    private int shadowElevation;

    public CoverView(Context context) {
        super(context);
        setupCard(context);
    }

    public CoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupCard(context);
    }

    public CoverView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupCard(context);
    }

    // Makes the card round when the maximum radius is enabled and the size is known
    private void applyMaxRadius(int width, int height) {
        // Non-positive sizes, such as the MATCH_PARENT (-1) or WRAP_CONTENT (-2) values read by
        // setMaxRadius, leave the radius unchanged.
        if (maxRadiusEnabled && width > 0 && height > 0) {
            // For a 120 by 80 view this gives 40, so both short sides become full half circles.
            int radius = Math.min(width, height) / 2;
            setRadius(radius);
        }
    }

    private void setupCard(Context context) {
        shadowElevation = (int) context.getResources().getDimension(TickerUpdateAction.SHADOW_ELEVATION);
        // Runs before the children exist, so only the card itself is reset here.
        setRadius(0);
        setCardElevation(0);
        setCardBackgroundColor(0);
        // The child added last draws on top, so here the gradient covers the image.
        addChildViews(context);
        // With both off, CardView adds no inner padding and the children fill the whole card.
        setPreventCornerOverlap(false);
        setUseCompatPadding(false);
    }

    protected void addGradientView(Context context) {
        gradientView = new View(context);
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        gradientView.setLayoutParams(params);
        addView(gradientView);
    }

    protected void addRadiusImage(Context context) {
        radiusImage = new RadiusImage(context);
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        radiusImage.setLayoutParams(params);
        // Stretching to the exact bounds makes the image fill the same rectangle that RadiusImage
        // clips.
        radiusImage.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(radiusImage);
    }

    protected void addChildViews(Context context) {
        addRadiusImage(context);
        addGradientView(context);
    }

    public void updateMaxRadius(boolean maxRadiusEnabled, int width, int height) {
        this.maxRadiusEnabled = maxRadiusEnabled;
        applyMaxRadius(width, height);
    }

    public void setGradient(int[] colors) {
        gradientColors = colors;
        // A null array is still stored, but the current background stays as it was.
        if (colors != null && gradientView != null) {
            GradientDrawable drawable = GradientUtil.createGradient(colors);
            if (drawable != null) {
                float radius = getRadius();
                // GradientDrawable takes an x and a y radius for each of the four corners, eight
                // values in all.
                float radii[] = new float[]{
                        radius,
                        radius,
                        radius,
                        radius,
                        radius,
                        radius,
                        radius,
                        radius
                };
                drawable.setCornerRadii(radii);
                gradientView.setBackground(drawable);
            }
        }
    }

    public void setImage(String imageUrl) {
        // An empty or null URL is ignored and the previous image stays.
        if (!TextUtils.isEmpty(imageUrl) && radiusImage != null) {
            // Any exception thrown while building or starting the Glide load is printed and not
            // rethrown.
            try {
                RequestBuilder target = (RequestBuilder) Glide.with(getContext()).load(imageUrl).c();
                target.into(radiusImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setMaxRadius(boolean enabled) {
        this.maxRadiusEnabled = enabled;
        if (!enabled) {
            return;
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            return;
        }
        applyMaxRadius(params.width, params.height);
    }

    @Override
    public void setRadius(float radius) {
        // Read before super changes it, so a real change can be detected below.
        float oldRadius = getRadius();
        super.setRadius(radius);
        if (radiusImage != null) {
            radiusImage.setRadius(radius);
        }
        // Rebuilding only on a change keeps the gradient's corners matching the card.
        if (oldRadius != radius) {
            setGradient(gradientColors);
        }
    }

    public void setShowShadow(boolean enabled) {
        if (enabled) {
            setCardElevation(shadowElevation);
        } else {
            setCardElevation(0);
        }
    }

}
