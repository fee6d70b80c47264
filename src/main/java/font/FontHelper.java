/*
 * Two null-tolerant helpers on a static Companion object, which set a NumberPickerView's typeface
 * and its displayed values.
 */
package font;

import android.content.Context;

import androidx.core.content.res.ResourcesCompat;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

import loseweight.weightloss.buttlegsworkout.views.npv.NumberPickerView;

/**
 * Helpers that set up a {@link NumberPickerView}: its font and the values it shows.
 */
public final class FontHelper {

    public static final Companion Companion = new Companion(null);

    public static final class Companion {

        private Companion() {
        }

        /**
         * The marker is ignored; this constructor lets the static Companion field be built by
         * passing null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /** Shows the picker's values in the font {@code fontRes}. */
        public final void setFont(Context context, NumberPickerView picker, int fontRes) {
            if (context == null || picker == null) {
                return;
            }
            // ResourcesCompat.getFont loads the font resource and throws when the resource is
            // missing.
            picker.setContentTextTypeface(ResourcesCompat.getFont(context, fontRes));
        }

        /** Makes the picker show {@code values}, indices 0..size-1. */
        public final void setValues(NumberPickerView picker, List<String> values) {
            if (picker == null || values == null || values.isEmpty()) {
                return;
            }
            // The range covers exactly the list: ["kg", "lb"] gives min 0 and max 1. A null or
            // empty list leaves the picker as it was.
            picker.setDisplayedValues(values.toArray(new String[0]));
            picker.setMinValue(0);
            picker.setMaxValue(values.size() - 1);
        }
    }
}
