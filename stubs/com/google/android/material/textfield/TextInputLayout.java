// Stand-in for Material Components (not served by Maven Central): TextInputLayout, a vertical LinearLayout around its EditText that shows an error line under it while an error is set.
package com.google.android.material.textfield;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Only an error line is drawn, with no floating hint or error tint, and a second EditText becomes
 * a plain child, while Material Components throws IllegalArgumentException for it.
 */
public class TextInputLayout extends LinearLayout {
    private EditText editText;
    private TextView errorView;
    private CharSequence error;

    public TextInputLayout(Context context) {
        this(context, null);
    }

    public TextInputLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof EditText && editText == null) {
            editText = (EditText) child;
        }
        super.addView(child, index, params);
        if (errorView != null && child != errorView) {
            errorView.bringToFront();
        }
    }

    public EditText getEditText() {
        return editText;
    }

    /** A null or empty error hides the error line; getError then answers null. */
    public void setError(CharSequence errorText) {
        if (TextUtils.isEmpty(errorText)) {
            error = null;
            if (errorView != null) {
                errorView.setText(null);
                errorView.setVisibility(GONE);
            }
            return;
        }
        error = errorText;
        if (errorView == null) {
            errorView = new TextView(getContext());
            errorView.setTextColor(Color.parseColor("#B00020"));
            errorView.setTextSize(12);
            addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        errorView.setText(errorText);
        errorView.setVisibility(VISIBLE);
    }

    public CharSequence getError() {
        return error;
    }
}
