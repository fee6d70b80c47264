/*
 * Supplies a base AndroidViewModel with empty lifecycle hooks, which BaseBindingActivity calls in
 * step with its own callbacks. Subclasses override only the hooks they need. Helpers give access
 * to the application context and to string resources.
 */
package app.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.AndroidViewModel;

import strings.StringDecoder;

import kotlin.jvm.internal.Intrinsics;

public class BaseViewModel extends   AndroidViewModel {

    public BaseViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, StringDecoder.a("", ""));
    }

    public void onCreate(Bundle bundle, Intent intent) {
    }

    public void onPostCreate() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onDestroy() {
    }

    /**
     * The context comes from getApplication().getApplicationContext(). The Intrinsics checks throw
     * a NullPointerException if either step yields null, so callers never receive null.
     */
    public final Context getAppContext() {
        Context context = getApplication();
        Intrinsics.checkNotNull(context, StringDecoder.a("", ""));
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, StringDecoder.a("", ""));
        return applicationContext;
    }

    /**
     * The string is resolved through the application context, so it follows the app's current
     * configuration and not any single activity's.
     */
    public final String getStringById(int resId) {
        String string = getAppContext().getString(resId);
        Intrinsics.checkNotNullExpressionValue(string, StringDecoder.a("", ""));
        return string;
    }
}
