// Stand-in for androidx.dynamicanimation (not served by Maven Central): DynamicAnimation base with the view properties the app animates (SCALE_X, SCALE_Y).
package androidx.dynamicanimation.animation;

import android.view.View;

/**
 * Only SCALE_X and SCALE_Y exist, and there is no start, cancel or listener API, all of which
 * androidx provides.
 */
public abstract class DynamicAnimation {
    public static final ViewProperty SCALE_X = new ViewProperty("scaleX") {
        @Override
        public void setValue(View view, float value) {
            view.setScaleX(value);
        }

        @Override
        public float getValue(View view) {
            return view.getScaleX();
        }
    };

    public static final ViewProperty SCALE_Y = new ViewProperty("scaleY") {
        @Override
        public void setValue(View view, float value) {
            view.setScaleY(value);
        }

        @Override
        public float getValue(View view) {
            return view.getScaleY();
        }
    };

    public abstract static class ViewProperty {
        private final String name;

        ViewProperty(String name) {
            this.name = name;
        }

        public abstract void setValue(View view, float value);

        public abstract float getValue(View view);

        @Override
        public String toString() {
            return name;
        }
    }
}
