// Stand-in for androidx.core (not served by Maven Central): ViewCompat, delegating to the View methods of API 21+.
package androidx.core.view;

import android.view.View;
import android.view.WindowInsets;

public class ViewCompat {
    protected ViewCompat() {
    }

    public static void setOnApplyWindowInsetsListener(View view, final OnApplyWindowInsetsListener listener) {
        if (listener == null) {
            view.setOnApplyWindowInsetsListener(null);
            return;
        }
        view.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                WindowInsetsCompat result = listener.onApplyWindowInsets(v, WindowInsetsCompat.toWindowInsetsCompat(insets, v));
                return result != null ? result.toWindowInsets() : null;
            }
        });
    }

    public static void requestApplyInsets(View view) {
        view.requestApplyInsets();
    }
}
