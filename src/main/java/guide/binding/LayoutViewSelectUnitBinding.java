/*
 * Binds a small layout whose LinearLayout root holds two TextViews looked up as tv_unit_imperial
 * and tv_unit_metric. bind exposes the root twice, as rootView and as rootLayout, and throws a
 * NullPointerException naming the first id it cannot find.
 */
package guide.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import strings.StringDecoder;

public final class LayoutViewSelectUnitBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Same object as rootView; it comes from casting the root, not from a lookup.
     */
    public final LinearLayout rootLayout;

    public final TextView tvUnitImperial;

    public final TextView tvUnitMetric;

    private LayoutViewSelectUnitBinding(LinearLayout rootView, LinearLayout rootLayout,
            TextView tvUnitImperial, TextView tvUnitMetric) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.tvUnitImperial = tvUnitImperial;
        this.tvUnitMetric = tvUnitMetric;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutViewSelectUnitBinding bind(View rootView) {
        int id;
        missingId: {
            // The cast runs before any lookup, so a root that is not a LinearLayout fails with
            // ClassCastException even when both text views exist.
            LinearLayout rootLayout = (LinearLayout) rootView;
            id = R.id.tv_unit_imperial;
            TextView tvUnitImperial = ViewBindings.findChildViewById(rootView, id);
            if (tvUnitImperial != null) {
                id = R.id.tv_unit_metric;
                TextView tvUnitMetric = ViewBindings.findChildViewById(rootView, id);
                if (tvUnitMetric != null) {
                    // Casts the root a second time for rootView, so both fields reference the same
                    // view.
                    return new LayoutViewSelectUnitBinding((LinearLayout) rootView, rootLayout, tvUnitImperial, tvUnitMetric);
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }

    public static LayoutViewSelectUnitBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutViewSelectUnitBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only for layout parameters; attaching, when requested, goes through
        // addView.
        View root = inflater.inflate(R.layout.layout_view_select_unit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
