/*
 * Binds one goal icon item, whose root is a CardView holding a ConstraintLayout, two images and a
 * title; bind checks the four children in order and throws naming the first missing id, and
 * inflate feeds a freshly inflated item into bind.
 */
package guide.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import strings.StringDecoder;

public final class GoalIconBinding implements ViewBinding {

    /**
     * root and card are the same CardView object; card exposes it as a public field while root
     * backs getRoot.
     */
    private final CardView root;

    public final CardView card;

    public final ConstraintLayout contentLayout;

    public final AppCompatImageView icon;

    public final AppCompatImageView radianView;

    public final AppCompatTextView title;

    private GoalIconBinding(
        CardView root,
        CardView card,
        ConstraintLayout contentLayout,
        AppCompatImageView icon,
        AppCompatImageView radianView,
        AppCompatTextView title) {
        this.root = root;
        this.card = card;
        this.contentLayout = contentLayout;
        this.icon = icon;
        this.radianView = radianView;
        this.title = title;
    }

    public static GoalIconBinding bind(View view) {
        // i tracks the lookup in progress: content layout, then icon, then radian image, then
        // title; a null at any step skips the rest and falls through to the throw with that id.
        int i = R.id.content_layout;
        ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.content_layout);
        if (contentLayout != null) {
            i = R.id.iv_goal_icon;
            AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_goal_icon);
            if (icon != null) {
                i = R.id.iv_radian;
                AppCompatImageView radianView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_radian);
                if (radianView != null) {
                    i = R.id.tv_goal_title;
                    AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_goal_title);
                    if (title != null) {
                        // The root itself is the card, so a layout whose root is not a CardView
                        // fails this cast with ClassCastException.
                        CardView card = (CardView) view;
                        return new GoalIconBinding(card, card, contentLayout, icon, radianView, title);
                    }
                }
            }
        }

        // Reached only when a lookup returned null; the resource name of i is appended to the
        // decoded text to form the message.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException(StringDecoder.decode("", "").concat(resourceName));
    }

    public static GoalIconBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static GoalIconBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.item_guide_goal_icon, viewGroup, false);
        if (attachToParent) viewGroup.addView(view);
        return bind(view);
    }

    @Override
    public CardView getRoot() {
        return this.root;
    }
}
