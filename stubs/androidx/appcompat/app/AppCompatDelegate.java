// Stand-in for androidx.appcompat (not served by Maven Central): AppCompatDelegate, the activity-side view and action bar access of an AppCompatActivity.
package androidx.appcompat.app;

import android.view.View;

public class AppCompatDelegate {
    private static boolean compatVectorFromResourcesEnabled;

    private final AppCompatActivity activity;

    /**
     * Reached only through getDelegate here, whereas AppCompat's AppCompatDelegate is abstract and
     * made by its static create factories.
     */
    AppCompatDelegate(AppCompatActivity activity) {
        this.activity = activity;
    }

    public static void setCompatVectorFromResourcesEnabled(boolean enabled) {
        // The platform inflates vector drawables itself since API 21; the flag is only recorded.
        compatVectorFromResourcesEnabled = enabled;
    }

    public static boolean isCompatVectorFromResourcesEnabled() {
        return compatVectorFromResourcesEnabled;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return (T) activity.findViewById(id);
    }

    public void setContentView(View view) {
        activity.setContentView(view);
    }

    public void setContentView(int resId) {
        activity.setContentView(resId);
    }

    public ActionBar getSupportActionBar() {
        return activity.getSupportActionBar();
    }
}
