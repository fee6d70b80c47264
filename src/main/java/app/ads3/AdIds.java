/*
 * Holds four fixed integer resource identifiers as compile-time constants for ad-related code.
 */
package app.ads3;

public final class AdIds {
    public static final int adResId1 = 2131361871;
    public static final int adResId2 = 2131361880;
    public static final int adResId3 = 2131361888;
    public static final int adResId4 = 2131362661;
}
