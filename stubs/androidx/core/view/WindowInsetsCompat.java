// Stand-in for androidx.core (not served by Maven Central): WindowInsetsCompat over the platform WindowInsets (typed insets on API 30+, system window insets before).
package androidx.core.view;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import androidx.core.graphics.Insets;

public class WindowInsetsCompat {
    private final WindowInsets insets;

    private WindowInsetsCompat(WindowInsets insets) {
        this.insets = insets;
    }

    public static WindowInsetsCompat toWindowInsetsCompat(WindowInsets insets) {
        if (insets == null) {
            throw new NullPointerException("insets");
        }
        return new WindowInsetsCompat(insets);
    }

    /**
     * The view argument is ignored here; in androidx it supplies the root and stable insets when
     * the view is attached.
     */
    public static WindowInsetsCompat toWindowInsetsCompat(WindowInsets insets, View view) {
        return toWindowInsetsCompat(insets);
    }

    public WindowInsets toWindowInsets() {
        return insets;
    }

    @SuppressWarnings("deprecation")
    public Insets getInsets(int typeMask) {
        if (Build.VERSION.SDK_INT >= 30) {
            android.graphics.Insets i = insets.getInsets(Type.toPlatform(typeMask));
            return Insets.of(i.left, i.top, i.right, i.bottom);
        }
        // Below API 30 this returns the system window insets whatever typeMask asks for, so ime()
        // alone still gives the bar insets; androidx computes each requested type separately.
        return Insets.of(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
    }

    public static final class Type {
        static final int STATUS_BARS = 1;
        static final int NAVIGATION_BARS = 1 << 1;
        static final int CAPTION_BAR = 1 << 2;
        static final int IME = 1 << 3;

        private Type() {
        }

        public static int statusBars() {
            return STATUS_BARS;
        }

        public static int navigationBars() {
            return NAVIGATION_BARS;
        }

        public static int captionBar() {
            return CAPTION_BAR;
        }

        public static int ime() {
            return IME;
        }

        public static int systemBars() {
            return STATUS_BARS | NAVIGATION_BARS | CAPTION_BAR;
        }

        static int toPlatform(int typeMask) {
            int result = 0;
            if ((typeMask & STATUS_BARS) != 0) {
                result |= WindowInsets.Type.statusBars();
            }
            if ((typeMask & NAVIGATION_BARS) != 0) {
                result |= WindowInsets.Type.navigationBars();
            }
            if ((typeMask & CAPTION_BAR) != 0) {
                result |= WindowInsets.Type.captionBar();
            }
            if ((typeMask & IME) != 0) {
                result |= WindowInsets.Type.ime();
            }
            return result;
        }
    }
}
