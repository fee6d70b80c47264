/*
 * Wraps the medal list layout, a LinearLayout root holding a toolbar with a back image and a title
 * text view, plus a RecyclerView. The inflate overloads create the view tree and pass its root to
 * bind, which looks up the four children and builds an instance only if all of them were found.
 */
package guide.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import strings.StringDecoder;

public final class ActivityMedalListBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final AppCompatImageView ivBack;

    public final RecyclerView rvMedal;

    public final Toolbar toolbar;

    public final AppCompatTextView tvTitle;

    private ActivityMedalListBinding(LinearLayout rootView, AppCompatImageView ivBack,
            RecyclerView rvMedal, Toolbar toolbar, AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.rvMedal = rvMedal;
        this.toolbar = toolbar;
        this.tvTitle = tvTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Checks iv_back, rv_medal, toolbar and tv_title in that order, and id keeps the last id
     * tried. If the toolbar is missing, id stays at R.id.toolbar and its resource name goes into
     * the thrown exception.
     */
    public static ActivityMedalListBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.iv_back;
            AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack != null) {
                id = R.id.rv_medal;
                RecyclerView rvMedal = ViewBindings.findChildViewById(rootView, id);
                if (rvMedal != null) {
                    id = R.id.toolbar;
                    Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                    if (toolbar != null) {
                        id = R.id.tv_title;
                        AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
                        if (tvTitle != null) {
                            // Raises ClassCastException if the layout root is not a LinearLayout.
                            return new ActivityMedalListBinding((LinearLayout) rootView, ivBack, rvMedal, toolbar, tvTitle);
                        }
                    }
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }

    /**
     * Shortcut that inflates without a parent and never attaches the result.
     */
    public static ActivityMedalListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMedalListBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so inflate returns this layout's own root; any attaching
        // happens afterwards through addView.
        View root = inflater.inflate(R.layout.activity_medal_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
