// Stand-in for androidx.viewbinding (not served by Maven Central): ViewBinding, a generated binding's root view.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
