/*
 * Defines the shared contract for countdown views: a CountProvider supplies the number drawn in
 * the centre, and subclasses implement the speed, elapsed-time and direction setters. Every
 * constructor starts the view with animating set to true.
 */
package com.cylalor.thirtydaylib.views.CountDownView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class CountDownBaseView extends View {
    public interface CountProvider {
        int getCount();
    }

    /**
     * While false, subclasses leave their sweep angle where it is, which freezes the ring at its
     * last position.
     */
    public boolean animating;

    public CountDownBaseView(Context context) {
        super(context);
        this.animating = true;
    }

    public CountDownBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.animating = true;
    }

    public CountDownBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.animating = true;
    }

    public abstract void setCountChangeListener(CountProvider countProvider);

    /**
     * Does nothing by default; only subclasses that override it can be recoloured.
     */
    public void setColors(int ringColor, int textColor) {
    }

    public abstract void setProgressDirection(int direction);

    public abstract void setSecondsLeft(int seconds);

    public abstract void setSpeed(int seconds);
}
