/*
 * Binds the views of the activity_unlock_one_medal layout to typed public fields: buttons,
 * background and medal images, seven spacers, a toolbar, four text views and a share-button
 * background. Both inflate methods build the view tree and pass its root to bind. bind looks up
 * every required child by id, one after another, checks each for null, and only when all eighteen
 * are present calls the private constructor with them. A missing child ends the chain early, and
 * the exception names the id that was being looked up. The fields are final and all point into the
 * tree that getRoot returns, so a binding describes one inflated instance of the layout.
 */
package guide.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.Toolbar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import strings.StringDecoder;

/**
 * No public constructor exists, so any instance comes from bind and holds eighteen non-null child
 * views plus the root.
 */
public final class UnlockOneMedalBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Holds the view given to bind, typed as ConstraintLayout; only getRoot exposes it.
     */
    private final ConstraintLayout root;
    public final AppCompatImageView btnBack;
    public final AppCompatTextView btnOk;
    public final AppCompatTextView btnShare;
    public final AppCompatImageView ivBgLight;
    /**
     * Filled from iv_medal, which this layout requires in place of a pager; a tree without it
     * cannot be bound.
     */
    public final AppCompatImageView ivMedal;
    public final Space space1;
    public final Space space2;
    public final Space space3;
    public final Space space4;
    /**
     * space_5 through space_7 are required just like space_1 to space_4; bind throws if any of the
     * seven is absent, even though they hold no content.
     */
    public final Space space5;
    public final Space space6;
    public final Space space7;
    /**
     * The platform android.widget.Toolbar; the toolbar_layout element must be that class or a
     * subclass, or the cast in bind throws ClassCastException.
     */
    public final Toolbar toolbarLayout;
    /**
     * The four text views below are cast to AppCompatTextView, so each matching element must be
     * that class or a subclass.
     */
    public final AppCompatTextView tvAchievement;
    public final AppCompatTextView tvDesc;
    public final AppCompatTextView tvGetTime;
    public final AppCompatTextView tvName;
    /**
     * A plain View with no cast in bind, so any view class may carry the v_share_btn_bg id.
     */
    public final View vShareBtnBg;

    /**
     * Private and purely assigning; the argument order must match the call in bind exactly,
     * because several parameters share a type and would be swapped silently.
     */
    private UnlockOneMedalBinding(
            ConstraintLayout constraintLayout,
            AppCompatImageView appCompatImageView,
            AppCompatTextView appCompatTextView,
            AppCompatTextView appCompatTextView2,
            AppCompatImageView appCompatImageView2,
            AppCompatImageView appCompatImageView3,
            Space space,
            Space space2,
            Space space3,
            Space space4,
            Space space5,
            Space space6,
            Space space7,
            Toolbar toolbar,
            AppCompatTextView appCompatTextView3,
            AppCompatTextView appCompatTextView4,
            AppCompatTextView appCompatTextView5,
            AppCompatTextView appCompatTextView6,
            View view) {
        this.root = constraintLayout;
        this.btnBack = appCompatImageView;
        this.btnOk = appCompatTextView;
        this.btnShare = appCompatTextView2;
        this.ivBgLight = appCompatImageView2;
        this.ivMedal = appCompatImageView3;
        this.space1 = space;
        this.space2 = space2;
        this.space3 = space3;
        this.space4 = space4;
        this.space5 = space5;
        this.space6 = space6;
        this.space7 = space7;
        this.toolbarLayout = toolbar;
        this.tvAchievement = appCompatTextView3;
        this.tvDesc = appCompatTextView4;
        this.tvGetTime = appCompatTextView5;
        this.tvName = appCompatTextView6;
        this.vShareBtnBg = view;
    }

    /**
     * Expects a tree that was already inflated, from inflate or elsewhere.
     * ViewBindings.findChildViewById looks only among the children of view, not view itself, and
     * the cast on each result is unchecked until run time.
     */
    public static UnlockOneMedalBinding bind(View view) {
        // resId is updated before each lookup so that, on failure, it still names the id that
        // returned null.
        int resId = R.id.btn_back;
        AppCompatImageView appCompatImageView = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.btn_back);
        if (appCompatImageView != null) {
            resId = R.id.btn_ok;
            AppCompatTextView appCompatTextView = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.btn_ok);
            if (appCompatTextView != null) {
                resId = R.id.btn_share;
                AppCompatTextView appCompatTextView2 = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.btn_share);
                if (appCompatTextView2 != null) {
                    resId = R.id.iv_bg_light;
                    AppCompatImageView appCompatImageView2 = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.iv_bg_light);
                    if (appCompatImageView2 != null) {
                        // iv_medal is checked fifth; if it is missing, bind throws even when every
                        // later view is present, because the chain stops at the first null.
                        resId = R.id.iv_medal;
                        AppCompatImageView appCompatImageView3 = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.iv_medal);
                        if (appCompatImageView3 != null) {
                            resId = R.id.space_1;
                            Space space = (Space) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.space_1);
                            if (space != null) {
                                resId = R.id.space_2;
                                Space space2 = (Space) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.space_2);
                                if (space2 != null) {
                                    resId = R.id.space_3;
                                    Space space3 = (Space) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.space_3);
                                    if (space3 != null) {
                                        resId = R.id.space_4;
                                        Space space4 = (Space) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.space_4);
                                        if (space4 != null) {
                                            // The remaining spacers continue the same pattern;
                                            // each adds one more level of nesting, and control
                                            // reaches the next lookup only if the previous one
                                            // found a view.
                                            resId = R.id.space_5;
                                            Space space5 = (Space) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.space_5);
                                            if (space5 != null) {
                                                resId = R.id.space_6;
                                                Space space6 = (Space) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.space_6);
                                                if (space6 != null) {
                                                    resId = R.id.space_7;
                                                    Space space7 = (Space) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.space_7);
                                                    if (space7 != null) {
                                                        resId = R.id.toolbar_layout;
                                                        Toolbar toolbar = (Toolbar) androidx.viewbinding.ViewBindings.findChildViewById(
                                                                view, R.id.toolbar_layout);
                                                        if (toolbar != null) {
                                                            // Text views are checked in the order achievement,
                                                            // desc, get_time, name; for example, a tree lacking
                                                            // only tv_desc fails with resId equal to
                                                            // R.id.tv_desc.
                                                            resId = R.id.tv_achievement;
                                                            AppCompatTextView appCompatTextView3 = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(
                                                                    view, R.id.tv_achievement);
                                                            if (appCompatTextView3 != null) {
                                                                resId = R.id.tv_desc;
                                                                AppCompatTextView appCompatTextView4 = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(
                                                                        view, R.id.tv_desc);
                                                                if (appCompatTextView4 != null) {
                                                                    resId = R.id.tv_get_time;
                                                                    AppCompatTextView appCompatTextView5 = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(
                                                                            view, R.id.tv_get_time);
                                                                    if (appCompatTextView5 != null) {
                                                                        resId = R.id.tv_name;
                                                                        AppCompatTextView appCompatTextView6 = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(
                                                                                view, R.id.tv_name);
                                                                        if (appCompatTextView6 != null) {
                                                                            // The last of the eighteen lookups; it returns a
                                                                            // plain View, so nothing is cast.
                                                                            resId = R.id.v_share_btn_bg;
                                                                            View view2 = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.v_share_btn_bg);
                                                                            if (view2 != null) {
                                                                                // The root is cast to ConstraintLayout only here,
                                                                                // after all children are found, so a wrong root type
                                                                                // fails with ClassCastException only when every
                                                                                // child is present.
                                                                                return new UnlockOneMedalBinding(
                                                                                        (ConstraintLayout) view,
                                                                                        appCompatImageView,
                                                                                        appCompatTextView,
                                                                                        appCompatTextView2,
                                                                                        appCompatImageView2,
                                                                                        appCompatImageView3,
                                                                                        space,
                                                                                        space2,
                                                                                        space3,
                                                                                        space4,
                                                                                        space5,
                                                                                        space6,
                                                                                        space7,
                                                                                        toolbar,
                                                                                        appCompatTextView3,
                                                                                        appCompatTextView4,
                                                                                        appCompatTextView5,
                                                                                        appCompatTextView6,
                                                                                        view2
                                                                                );
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only through a null lookup; getResourceName converts resId into a
        // package:type/entry string, such as one ending in id/tv_desc for the example above.
        String resourceName = view.getResources().getResourceName(resId);
        // The decoded prefix is joined with that name, and the NullPointerException reports the
        // first missing view during binding rather than at later use.
        throw new NullPointerException(
                StringDecoder.decode("", "").concat(resourceName)
        );
    }

    public static UnlockOneMedalBinding inflate(LayoutInflater layoutInflater) {
        // Uses no parent: no layout parameters are generated for the root, and nothing is
        // attached.
        return inflate(layoutInflater, null, false);
    }

    /**
     * If attachToParent is true, viewGroup must not be null, because addView is called on it.
     */
    public static UnlockOneMedalBinding inflate(
            LayoutInflater layoutInflater,
            ViewGroup viewGroup,
            boolean attachToParent) {
        // attachToRoot is always false, so the inflater returns the layout's own root; viewGroup,
        // when given, only supplies layout parameters.
        View root = layoutInflater.inflate(R.layout.activity_unlock_one_medal, viewGroup, false);
        if (attachToParent) {
            // Attaching by hand keeps the returned view equal to the layout root, which bind needs
            // as its argument.
            viewGroup.addView(root);
        }
        // Because the attach happens first, a missing id throws after root is already a child of
        // viewGroup.
        return bind(root);
    }

    /**
     * Returns the view that was bound; it is the same object passed to bind and, if attached,
     * added to viewGroup.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
