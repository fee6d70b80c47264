/*
 * A SwitchCompat that remembers its checked-change listener, so code can set the checked state
 * without notifying that listener.
 */
package com.cylalor.thirtydaylib.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

public class CoolSwitchCompat extends SwitchCompat {

    private OnCheckedChangeListener checkedListener;
    public CoolSwitchCompat(Context context) {
        super(context);
    }

    public CoolSwitchCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoolSwitchCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Detaches the listener, sets the state, then reattaches the remembered listener. If none was
     * set through this class, null is reattached.
     */
    public void setCheckedNoListener(boolean isChecked){
        super.setOnCheckedChangeListener(null);
        this.setChecked(isChecked);
        super.setOnCheckedChangeListener(checkedListener);
    }

    /**
     * Keeping the listener here is what lets setCheckedNoListener restore it.
     */
    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener(listener);
        this.checkedListener = listener;
    }
}
