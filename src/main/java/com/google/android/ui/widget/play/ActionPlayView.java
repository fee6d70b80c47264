/*
 * A plain FrameLayout container that adds only a watermark flag. The flag is stored here and not
 * read by this view, so setting it matters only to whatever plays into the frame.
 */
package com.google.android.ui.widget.play;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame an exercise animation plays in: a player (see com.cytevex.widget.LottiePlayer) adds its
 * own view to it and removes it on release.
 */
public class ActionPlayView extends FrameLayout {
    private boolean show2DWatermark;

    public ActionPlayView(Context context) {
        super(context);
    }

    public ActionPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActionPlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Whether the player should lay the 2D watermark image over the animation. */
    public boolean getShow2DWatermark() {
        return show2DWatermark;
    }

    public void setShow2DWatermark(boolean show2DWatermark) {
        this.show2DWatermark = show2DWatermark;
    }
}
