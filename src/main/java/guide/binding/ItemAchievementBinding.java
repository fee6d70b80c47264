/*
 * Binds an achievement list item whose root is a CardView holding a medal RecyclerView and two
 * text views. inflate creates the item without attaching it and optionally adds it to the parent.
 * bind then casts the root and checks the three children in order, throwing a NullPointerException
 * named after the first missing id.
 */
package guide.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import strings.StringDecoder;

public final class ItemAchievementBinding implements ViewBinding {

    /**
     * Same object as root, because bind passes the cast view for both.
     */
    public final CardView cardView;
    public final RecyclerView medalList;

    public final AppCompatTextView medalName;

    public final AppCompatTextView medalNum;

    private final CardView root;

    private ItemAchievementBinding(
        CardView root,
        CardView cardView,
        RecyclerView recyclerView,
        AppCompatTextView appCompatTextView,
        AppCompatTextView appCompatTextView2) {

        this.root = root;
        this.cardView = cardView;
        this.medalList = recyclerView;
        this.medalName = appCompatTextView;
        this.medalNum = appCompatTextView2;
    }

    public static ItemAchievementBinding bind(View view) {

        int id = R.id.rv_medal;
        // The cast happens before any lookup, so a root that is not a CardView fails with
        // ClassCastException even if children are missing.
        CardView cardView = (CardView) view;

        RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rv_medal);

        if (list != null) {

            id = R.id.tv_medal_name;
            AppCompatTextView name = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_medal_name);
            if (name != null) {

                id = R.id.tv_medal_num;

                AppCompatTextView num = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_medal_num);


                if (num != null)  return new ItemAchievementBinding(cardView, cardView, list, name, num);


            }


        }
        // id still holds the last id tried, which is the one whose lookup returned null.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("", "").concat(resourceName));

    }

    public static ItemAchievementBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.item_achievement_list_out, viewGroup, false);

        // viewGroup must be non-null when attachToParent is true.
        if (attachToParent) viewGroup.addView(view);


        return bind(view);

    }


    @Override
    public CardView getRoot() {
        return this.root;
    }
}
