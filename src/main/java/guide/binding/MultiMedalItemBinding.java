/*
 * Binds a single medal entry layout inflated from R.layout.layout_multi_medal_item: a
 * ConstraintLayout with a medal image, three text views and four spacers. Only the three-argument
 * inflate is offered, and it hands the new root to bind. bind locates all eight children and
 * throws a NullPointerException naming the first missing id.
 */
package guide.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import strings.StringDecoder;

public final class MultiMedalItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final AppCompatImageView ivMedal;

    public final Space space1;

    public final Space space2;

    public final Space space3;

    public final Space space4;

    public final AppCompatTextView tvAchievement;

    public final AppCompatTextView tvDesc;

    public final AppCompatTextView tvTips;

    /**
     * Called only from bind, once every view has been checked non-null.
     */
    private MultiMedalItemBinding(ConstraintLayout rootView, AppCompatImageView ivMedal,
            Space space1, Space space2, Space space3, Space space4,
            AppCompatTextView tvAchievement, AppCompatTextView tvDesc,
            AppCompatTextView tvTips) {
        this.rootView = rootView;
        this.ivMedal = ivMedal;
        this.space1 = space1;
        this.space2 = space2;
        this.space3 = space3;
        this.space4 = space4;
        this.tvAchievement = tvAchievement;
        this.tvDesc = tvDesc;
        this.tvTips = tvTips;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Lookups run iv_medal, then space_1 to space_4, then tv_achievement, tv_desc and tv_tips,
     * each nested inside the previous success. id is set before each one, so on failure it holds
     * the id that returned null. For example, with tv_desc missing the first six succeed and the
     * message names tv_desc.
     */
    public static MultiMedalItemBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.iv_medal;
            AppCompatImageView ivMedal = ViewBindings.findChildViewById(rootView, id);
            if (ivMedal != null) {
                id = R.id.space_1;
                Space space1 = ViewBindings.findChildViewById(rootView, id);
                if (space1 != null) {
                    id = R.id.space_2;
                    Space space2 = ViewBindings.findChildViewById(rootView, id);
                    if (space2 != null) {
                        id = R.id.space_3;
                        Space space3 = ViewBindings.findChildViewById(rootView, id);
                        if (space3 != null) {
                            id = R.id.space_4;
                            Space space4 = ViewBindings.findChildViewById(rootView, id);
                            if (space4 != null) {
                                id = R.id.tv_achievement;
                                AppCompatTextView tvAchievement = ViewBindings.findChildViewById(rootView, id);
                                if (tvAchievement != null) {
                                    id = R.id.tv_desc;
                                    AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
                                    if (tvDesc != null) {
                                        id = R.id.tv_tips;
                                        AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
                                        if (tvTips != null) {
                                            // The root must be a ConstraintLayout; otherwise this
                                            // cast throws ClassCastException after all eight
                                            // lookups have succeeded.
                                            return new MultiMedalItemBinding((ConstraintLayout) rootView, ivMedal, space1, space2, space3, space4, tvAchievement, tvDesc, tvTips);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // Converts the failing id to its resource name and appends it to the decoded message
        // before throwing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }

    /**
     * There is no parentless overload, so callers always pass a parent argument, which may be null
     * only when attachToParent is false. Inflating with attachToRoot false returns the item's own
     * root, which is added to the parent only on request.
     */
    public static MultiMedalItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_multi_medal_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
