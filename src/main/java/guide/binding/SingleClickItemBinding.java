/*
 * Binds the single click guide item layout, using the same four ids as SingleClickContentBinding
 * and TextWrapClickItemBinding: background, selection icon, start icon and content text. inflate
 * creates the layout unattached, optionally adds it to a parent, and calls bind. bind throws a
 * NullPointerException naming the first id it cannot find.
 */
package guide.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import strings.StringDecoder;

public final class SingleClickItemBinding implements ViewBinding {
    public final AppCompatImageView bgImage;
    public final AppCompatTextView content;

    public final AppCompatImageView selectIcon;

    private final ConstraintLayout root;
    public final AppCompatImageView startIcon;

    private SingleClickItemBinding(
        ConstraintLayout root,
        AppCompatImageView bgImage,
        AppCompatImageView selectIcon,
        AppCompatImageView startIcon,
        AppCompatTextView content) {
        this.root = root;
        this.bgImage = bgImage;
        this.selectIcon = selectIcon;
        this.startIcon = startIcon;
        this.content = content;
    }

    public static SingleClickItemBinding bind(View view) {
        // id tracks the lookup in progress so the message names the missing view.
        int id = R.id.iv_guide_single_click_bg;
        AppCompatImageView imageBg = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_guide_single_click_bg);
        if (imageBg != null) {

            id = R.id.iv_item_select;
            AppCompatImageView select = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_item_select);
            if (select != null) {

                id = R.id.iv_item_start_icon;
                AppCompatImageView start = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_item_start_icon);

                if (start != null) {

                    id =R.id.tv_item_content;

                    AppCompatTextView content = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_item_content);

                    // Only a complete set reaches the constructor, where the root is cast to
                    // ConstraintLayout.
                    if (content != null)
                        return new SingleClickItemBinding((ConstraintLayout) view, imageBg, select, start, content);

                }



        }

        }



        // Example: background and select icon are found but the start icon is absent, so id is
        // R.id.iv_item_start_icon.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("", "").concat(resourceName));



    }

    /**
     * viewGroup must be non-null when attachToParent is true, since addView is called on it.
     */
    public static SingleClickItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {

        // Inflating unattached returns the item's own root, which bind expects; viewGroup only
        // provides its LayoutParams.
        View view = layoutInflater.inflate(R.layout.item_guide_single_click, viewGroup, false);

        if (attachToParent) viewGroup.addView(view);

        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
