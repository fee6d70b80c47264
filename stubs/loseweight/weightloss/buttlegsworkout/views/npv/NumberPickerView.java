// Stand-in for NumberPickerView (Carbs0126 NumberPickerView copied under the app's package; not served by Maven Central): a wheel picker built on android.widget.NumberPicker.
package loseweight.weightloss.buttlegsworkout.views.npv;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

public class NumberPickerView extends NumberPicker {

    public interface OnValueChangeListenerInScrolling {
        void onValueChangeInScrolling(NumberPickerView picker, int oldVal, int newVal);
    }

    private OnValueChangeListenerInScrolling scrollingListener;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
        super.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (scrollingListener != null) {
                scrollingListener.onValueChangeInScrolling(this, oldVal, newVal);
            }
        });
    }

    public void setOnValueChangeListenerInScrolling(OnValueChangeListenerInScrolling listener) {
        this.scrollingListener = listener;
    }

    /** Typeface of the shown values (the text child of the wheel). */
    public void setContentTextTypeface(Typeface typeface) {
        if (typeface == null) {
            return;
        }
        // Only the platform picker's text child, the selected value, takes the typeface here,
        // since the picker draws the other wheel values with its own paint; NumberPickerView draws
        // every shown value with the given typeface.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTypeface(typeface);
            }
        }
        invalidate();
    }

    /** Replaces the shown values and keeps min/max in range of the new array. */
    @Override
    public void setDisplayedValues(String[] values) {
        super.setDisplayedValues(null);
        if (values == null || values.length == 0) {
            return;
        }
        setMinValue(0);
        setMaxValue(values.length - 1);
        super.setDisplayedValues(values);
    }
}
