/*
 * Callback interface; implementers must handle all three outcomes, as there are no defaults.
 */
package com.cylalor.thirtydaylib.callback;

/**
 * Hears what becomes of a page offered over a screen: shown, closed, or not shown.
 */
public interface ShowCallback {
    void onClose();

    void onFail();

    void onShow();
}
