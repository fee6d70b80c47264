// Stand-in for androidx.appcompat (not served by Maven Central): AppCompatActivity, a FragmentActivity whose support action bar wraps the framework ActionBar or a Toolbar.
package androidx.appcompat.app;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
    private ActionBar supportActionBar;
    private android.app.ActionBar wrappedBar;
    private AppCompatDelegate delegate;

    public AppCompatActivity() {
    }

    public ActionBar getSupportActionBar() {
        if (supportActionBar != null && wrappedBar == null) {
            return supportActionBar;
        }
        android.app.ActionBar bar = getActionBar();
        if (bar == null) {
            return null;
        }
        if (bar != wrappedBar) {
            wrappedBar = bar;
            supportActionBar = new ActionBar(bar);
        }
        return supportActionBar;
    }

    public void setSupportActionBar(Toolbar toolbar) {
        wrappedBar = null;
        supportActionBar = null;
        if (toolbar == null) {
            setActionBar(null);
            return;
        }
        // When the window already has its own action bar this wraps the Toolbar instead of
        // failing, unlike AppCompat, whose setSupportActionBar throws IllegalStateException there.
        try {
            setActionBar(toolbar);
        } catch (IllegalStateException windowHasDecorBar) {
            // The theme gives the window its own action bar, so the Toolbar is driven directly.
            supportActionBar = new ActionBar(toolbar, this);
        }
    }

    public AppCompatDelegate getDelegate() {
        if (delegate == null) {
            delegate = new AppCompatDelegate(this);
        }
        return delegate;
    }
}
