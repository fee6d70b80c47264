/*
 * Aliases of the generated styleable arrays, so the custom views index their attributes through
 * one place.
 */
package common;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

/**
 * Attribute sets of the setting row and the unit switch; the views read them by index.
 */
public final class StyleableIds {
    public static final int[] SettingItemView = R.styleable.SettingItemView;
    public static final int[] SelectUnitView = R.styleable.SelectUnitView;

    private StyleableIds() {
    }
}
