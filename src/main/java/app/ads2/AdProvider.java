/*
 * Base for the cards of the result page. The container calls init with the page's activity,
 * createView to build the card, and pause, resume and destroy as the page goes through its
 * lifecycle. Subclasses override the on-methods rather than these.
 */
package app.ads2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * One card of the result page that AdContainer lays out. The container knows a card by its key
 * (the card's title, or its fragment tag for cards that give that instead), asks it for its view
 * and passes the page's pause/resume/destroy on to it.
 */
public abstract class AdProvider {

    protected Activity activity;

    public void init(Activity activity) {
        this.activity = activity;
    }

    /**
     * By default the key falls back through the title to the fragment tag and finally to the class
     * name. Two cards of the same class therefore share a key unless one of them overrides a
     * level.
     */
    public String getKey() {
        return getTitle();
    }

    public String getTitle() {
        return getFragmentTag();
    }

    public String getFragmentTag() {
        return getClass().getName();
    }

    public abstract View createView(Activity activity, ViewGroup rootView);

    /** Whether the view, once made, is kept and shown again when the page is laid out anew. */
    public boolean isCacheable() {
        return true;
    }

    public boolean isAlwaysVisible() {
        return false;
    }

    public void pause() {
        onPause();
    }

    public void resume() {
        onResume();
    }

    public void destroy() {
        onDestroy();
        // activity is dropped after onDestroy so the card does not keep it alive. It is null from
        // here on.
        activity = null;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }
}
