/*
 * Holds the resource ids of three native ad layouts as public constants.
 */
package ads;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

public final class AdIds {

    public static final int AD_LAYOUT_A = R.layout.layout_ad_native_a;
    public static final int AD_LAYOUT_B = R.layout.layout_ad_native_b;
    public static final int AD_LAYOUT_C = R.layout.layout_ad_native_c;
}
