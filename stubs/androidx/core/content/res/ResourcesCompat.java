// Stand-in for androidx.core (not served by Maven Central): ResourcesCompat, delegating to Resources (fonts through Resources.getFont).
package androidx.core.content.res;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

public final class ResourcesCompat {
    private ResourcesCompat() {
    }

    public static int getColor(Resources res, int id, Resources.Theme theme) {
        return res.getColor(id, theme);
    }

    public static Typeface getFont(Context context, int id) {
        if (context.isRestricted()) {
            return null;
        }
        // The library lets Resources.NotFoundException escape for a missing font id; this stub
        // catches it instead.
        try {
            return context.getResources().getFont(id);
        } catch (Resources.NotFoundException e) {
            // No font resource under this id: fall back to the default face.
            return Typeface.DEFAULT;
        }
    }
}
