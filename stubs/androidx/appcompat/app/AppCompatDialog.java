// Stand-in for androidx.appcompat (not served by Maven Central): AppCompatDialog, a plain android.app.Dialog.
package androidx.appcompat.app;

import android.app.Dialog;
import android.content.Context;

/**
 * A plain Dialog with no delegate, so it has no supportRequestWindowFeature or
 * getSupportActionBar, unlike AppCompat's.
 */
public class AppCompatDialog extends Dialog {
    public AppCompatDialog(Context context) {
        super(context);
    }

    public AppCompatDialog(Context context, int theme) {
        super(context, theme);
    }

    protected AppCompatDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
