// Stand-in for androidx.core (not served by Maven Central): OnApplyWindowInsetsListener, taking and returning WindowInsetsCompat.
package androidx.core.view;

import android.view.View;

public interface OnApplyWindowInsetsListener {
    WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets);
}
