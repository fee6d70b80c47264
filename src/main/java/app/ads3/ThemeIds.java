/*
 * Holds three fixed integer resource identifiers as constants for theme-related code.
 */
package app.ads3;

public final class ThemeIds {
    public static final int themeResId1 = 2131886081;
    public static final int themeResId2 = 2131886082;
    public static final int themeResId3 = 2131886083;
}
