/*
 * Copies dimension resource ids into named constants for the workout player's screens; every value
 * equals its R.dimen id, so it must be resolved through Resources to get a size.
 */
package app.actionflow;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

/**
 * Dimension ids of the workout player, under the names the screens use.
 */
public final class DimenRes {
    public static final int actionButtonRadius = R.dimen.action_button_radius;
    public static final int bannerTopMargin = R.dimen.banner_top_margin;
    public static final int cornerRadius = R.dimen.corner_radius;
    /**
     * The count-down drawing has its own arc inset, circle inset, stroke width and text size.
     */
    public static final int countDownArcInset = R.dimen.count_down_arc_inset;
    public static final int countDownCircleInset = R.dimen.count_down_circle_inset;
    public static final int countDownStrokeWidth = R.dimen.count_down_stroke_width;
    public static final int countDownTextSize = R.dimen.count_down_text_size;
    public static final int countSpanTextSize = R.dimen.count_span_text_size;
    /**
     * dp_100 keeps its resource name unchanged.
     */
    public static final int dp_100 = R.dimen.dp_100;
    public static final int toolbarHeight = R.dimen.toolbar_height;

    private DimenRes() {
    }
}
