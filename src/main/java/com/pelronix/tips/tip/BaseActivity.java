/*
 * Base for the app's activities that fixes the order of setup steps. onCreate reads the page name,
 * colours the status bar for the white theme, then calls the base onCreate and sets the layout
 * from getLayoutId. It installs the toolbar as the action bar when the layout has one, then runs
 * findViews, initViews and setupActionBar in that order. Every context is wrapped by DeviceUtils
 * before it is attached.
 */
package com.pelronix.tips.tip;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.pelronix.tips.R;
import com.pelronix.tips.utils.DeviceUtils;

public abstract class BaseActivity extends AppCompatActivity {

    static {
        // Runs once when the class loads, before any subclass builds views, so vector drawables
        // from resources are enabled for every activity on this base.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    protected String pageName = "";
    public Toolbar toolbar;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(DeviceUtils.wrapContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Called before super.onCreate and before any views exist, so implementations must not
        // touch the layout.
        pageName = getPageName();

        if (this.pageName == null) {
            this.pageName = "";
        }

        boolean isWhite = TipsOperator.getInstance().isWhiteTheme();
        //statusbar
        if (isWhite) {
            try {
                // From API 23 the light-status-bar flag gives dark icons on the themed colour. On
                // 21 and 22 that flag is unavailable, so a fixed grey is used instead, and below
                // 21 the status bar is left unchanged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.tips_status_bar));
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    getWindow().setStatusBarColor(0xFFCCCCCC);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        // findViews runs first so initViews can use the fields it fills. setupActionBar runs last,
        // after the toolbar has become the action bar.
        findViews();
        initViews();
        setupActionBar();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public abstract void setupActionBar();

    public abstract void initViews();

    public abstract void findViews();

    public abstract int getLayoutId();

    public abstract String getPageName();
}
