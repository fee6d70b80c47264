/*
 * BMI scale colours as ARGB ints with full alpha, ordered from the lowest band to the highest.
 */
package colors;

/**
 * Colours of the BMI scale: one per segment, from very severely underweight to very severely obese,
 * and the label colours for values left of the first and right of the last segment.
 */
public final class ColorPalette {

    private static final int SEVERELY_UNDERWEIGHT = 0xFF4A90E2;
    private static final int UNDERWEIGHT = 0xFF50C8E6;
    private static final int HEALTHY = 0xFF4CD964;
    private static final int OVERWEIGHT = 0xFFFFCC00;
    private static final int OBESE = 0xFFFF9500;
    private static final int SEVERELY_OBESE = 0xFFFF3B30;

    private ColorPalette() {
    }

    public static int[] getBmiColors() {
        // A new array each call, so a caller may change it freely; index 0 is the lowest band and
        // 5 the highest.
        return new int[]{SEVERELY_UNDERWEIGHT, UNDERWEIGHT, HEALTHY, OVERWEIGHT, OBESE, SEVERELY_OBESE};
    }

    public static int getUnderweightColor() {
        // Same colour as the first segment.
        return SEVERELY_UNDERWEIGHT;
    }

    public static int getSeverelyObeseColor() {
        return SEVERELY_OBESE;
    }
}
