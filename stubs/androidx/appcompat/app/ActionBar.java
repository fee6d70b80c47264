// Stand-in for androidx.appcompat (not served by Maven Central): ActionBar, wrapping the framework android.app.ActionBar (or, where the window already has a decor bar, driving the Toolbar itself).
package androidx.appcompat.app;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.PopupMenu;
import android.widget.Toolbar;

/**
 * Unlike appcompat, whose ActionBar is abstract with separate subclasses for each backing, this
 * one concrete class branches on whether frameworkBar or toolbar is set.
 */
public class ActionBar {
    private final android.app.ActionBar frameworkBar;
    /**
     * Toolbar mode drives a framework android.widget.Toolbar, whereas appcompat's toolbar-backed
     * bar works with androidx.appcompat.widget.Toolbar.
     */
    private final Toolbar toolbar;
    private final Activity activity;
    private Drawable homeAsUpIndicator;

    ActionBar(android.app.ActionBar frameworkBar) {
        this.frameworkBar = frameworkBar;
        this.toolbar = null;
        this.activity = null;
    }

    ActionBar(Toolbar toolbar, Activity activity) {
        this.frameworkBar = null;
        this.toolbar = toolbar;
        this.activity = activity;
        toolbar.setTitle(activity.getTitle());
    }

    public void setTitle(CharSequence title) {
        if (frameworkBar != null) {
            frameworkBar.setTitle(title);
        } else {
            toolbar.setTitle(title);
        }
    }

    public void setTitle(int resId) {
        if (frameworkBar != null) {
            frameworkBar.setTitle(resId);
        } else {
            toolbar.setTitle(resId);
        }
    }

    public CharSequence getTitle() {
        return frameworkBar != null ? frameworkBar.getTitle() : toolbar.getTitle();
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        if (frameworkBar != null) {
            frameworkBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
            return;
        }
        if (!showHomeAsUp) {
            toolbar.setNavigationIcon(null);
            toolbar.setNavigationOnClickListener(null);
            return;
        }
        toolbar.setNavigationIcon(homeAsUpIndicator != null ? homeAsUpIndicator : themeHomeAsUpIndicator());
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MenuItem home = new PopupMenu(activity, toolbar).getMenu().add(0, android.R.id.home, 0, getTitle());
                activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, home);
            }
        });
    }

    public void setHomeAsUpIndicator(Drawable indicator) {
        if (frameworkBar != null) {
            frameworkBar.setHomeAsUpIndicator(indicator);
            return;
        }
        homeAsUpIndicator = indicator;
        if (toolbar.getNavigationIcon() != null) {
            toolbar.setNavigationIcon(indicator != null ? indicator : themeHomeAsUpIndicator());
        }
    }

    public void setHomeAsUpIndicator(int resId) {
        setHomeAsUpIndicator(resId != 0 ? (frameworkBar != null ? frameworkBar.getThemedContext() : toolbar.getContext()).getDrawable(resId) : null);
    }

    public void hide() {
        if (frameworkBar != null) {
            frameworkBar.hide();
        } else {
            toolbar.setVisibility(View.GONE);
        }
    }

    public void show() {
        if (frameworkBar != null) {
            frameworkBar.show();
        } else {
            toolbar.setVisibility(View.VISIBLE);
        }
    }

    public boolean isShowing() {
        return frameworkBar != null ? frameworkBar.isShowing() : toolbar.getVisibility() == View.VISIBLE;
    }

    private Drawable themeHomeAsUpIndicator() {
        TypedArray a = toolbar.getContext().obtainStyledAttributes(new int[]{android.R.attr.homeAsUpIndicator});
        try {
            return a.getDrawable(0);
        } finally {
            a.recycle();
        }
    }
}
