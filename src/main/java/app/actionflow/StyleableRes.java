/*
 * Mirrors the RoundProgressBar attribute array and its index constants from R.styleable, so the
 * round progress view can read its XML attributes through these names.
 */
package app.actionflow;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

/**
 * Attribute ids of the round progress bar, under the names the view uses.
 */
public final class StyleableRes {
    /**
     * The array is what obtainStyledAttributes takes. Each int below is an index into the
     * TypedArray it returns, not an attribute id, so the ints only make sense with this array.
     */
    public static final int[] RoundProgressBar = R.styleable.RoundProgressBar;
    public static final int RoundProgressBar_max = R.styleable.RoundProgressBar_max;
    public static final int RoundProgressBar_roundColor = R.styleable.RoundProgressBar_roundColor;
    public static final int RoundProgressBar_roundProgressColor = R.styleable.RoundProgressBar_roundProgressColor;
    public static final int RoundProgressBar_roundWidth = R.styleable.RoundProgressBar_roundWidth;
    public static final int RoundProgressBar_style = R.styleable.RoundProgressBar_style;
    public static final int RoundProgressBar_textColor = R.styleable.RoundProgressBar_textColor;
    public static final int RoundProgressBar_textSize = R.styleable.RoundProgressBar_textSize;
    public static final int RoundProgressBar_textVisible = R.styleable.RoundProgressBar_textVisible;

    private StyleableRes() {
    }
}
