/*
 * Skeleton for the day screens: subclasses supply the layout, the page name and three setup hooks,
 * and onCreate runs the hooks in a fixed order once the layout and the optional toolbar are in
 * place.
 */
package intro;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.actionflow.ViewIds;

import locale.AppContext;

/**
 * Base of the day screens: onCreate sets the layout, then calls findViews, setupStatusBar and
 * updateUi in that order, so updateUi may use the views that findViews looked up.
 */
public abstract class BaseIntroActivity extends AppCompatActivity {

    protected String pageName = "";
    public Toolbar toolbar;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Every screen's resources resolve in the language saved in AppContext, not only in the
        // system's.
        super.attachBaseContext(AppContext.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, and a null name becomes empty, so subclasses never see a
        // null pageName.
        pageName = getPageName();
        if (pageName == null) {
            pageName = "";
        }
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        toolbar = findViewById(ViewIds.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        findViews();
        setupStatusBar();
        updateUi();
    }

    public abstract void findViews();

    public abstract int getLayoutId();

    public abstract String getPageName();

    public abstract void updateUi();

    public abstract void setupStatusBar();
}
