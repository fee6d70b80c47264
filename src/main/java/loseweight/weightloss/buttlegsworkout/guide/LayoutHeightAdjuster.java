/*
 * Runs once before the birth-year picker is drawn, when its height is known, and sizes the layout
 * around it. It sets the height spacer to a fifth of the picker height. It then compares the
 * picker's top margin with that height, and if four times the margin reaches the height, it asks
 * the activity to halve the margins and register another pass. So passes repeat while the margin
 * is at least a quarter of the picker height.
 */
package loseweight.weightloss.buttlegsworkout.guide;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.calendar2.LogUtils;

import guide.binding.GuideBirthYearBinding;

import loseweight.weightloss.buttlegsworkout.views.npv.NumberPickerView;

import strings.StringDecoder;

import kotlin.jvm.internal.Intrinsics;

public final class LayoutHeightAdjuster implements Runnable {
    /**
     * The view the pre-draw listener is attached to; run() reads the picker through the activity's
     * binding instead.
     */
    final View view;
    final GuideBirthYearActivity activity;

    public LayoutHeightAdjuster(View view, GuideBirthYearActivity activity) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public final void run() {
        LogUtils log = LogUtils.INSTANCE;
        String tag = StringDecoder.decodeHex("", "");
        String message = StringDecoder.decodeHex("", "");
        log.logError(tag, message);

        NumberPickerView yearPicker;
        GuideBirthYearBinding binding = activity.getBinding();
        // 0 when the binding or the picker is missing.
        int pickerHeight = binding != null && (yearPicker = binding.yearPicker) != null
                ? yearPicker.getHeight()
                : 0;

        View heightSpacer;
        GuideBirthYearBinding spacerBinding = activity.getBinding();
        ViewGroup.LayoutParams spacer = spacerBinding != null && (heightSpacer = spacerBinding.heightSpacer) != null
                ? heightSpacer.getLayoutParams()
                : null;

        ConstraintLayout.LayoutParams spacerParams = spacer instanceof ConstraintLayout.LayoutParams ? (ConstraintLayout.LayoutParams) spacer : null;

        if (spacerParams != null) {
            // Integer division: a 403 px picker gives an 80 px spacer.
            spacerParams.height = pickerHeight / 5;
        }

        GuideBirthYearBinding spacerBinding0 = activity.getBinding();

        if (spacerBinding0 != null && (heightSpacer = spacerBinding0.heightSpacer) != null) {
            heightSpacer.requestLayout();
        }

        // Stays 0 when the picker's params carry no margins.
        int margin = 0;
        GuideBirthYearBinding pickerBinding = activity.getBinding();

        if (pickerBinding != null && (yearPicker = pickerBinding.yearPicker) != null) {
            Intrinsics.checkNotNullExpressionValue(yearPicker, StringDecoder.decodeHex("", ""));
            ViewGroup.LayoutParams params = yearPicker.getLayoutParams();
            ViewGroup.MarginLayoutParams m = params instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) params : null;

            if (m != null) {
                margin = m.topMargin;
            }
        }

        // The top margin takes too much of the picker's height: shrink the margins and check again
        if (margin * 4 >= pickerHeight) {
            // Example: a height of 400 and a top margin of 120 give 480 >= 400, so the margin
            // halves to 60. The next pass gives 240 < 400 and stops, if the height stays at 400.
            GuideBirthYearActivity.applyMarginAdjust(activity);
            GuideBirthYearActivity.rescheduleLayoutAdjust(activity);
        }
    }

}
