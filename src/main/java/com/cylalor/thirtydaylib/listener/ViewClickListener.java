/*
 * Adapter that forwards View.OnClickListener clicks to one abstract method that subclasses
 * implement.
 */
package com.cylalor.thirtydaylib.listener;

import android.view.View;

/**
 * A click listener that hands each click on to {@link #onViewClick}.
 */
public abstract class ViewClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        onViewClick(view);
    }

    public abstract void onViewClick(View view);
}
