/*
 * Holds typed references to the views of the locked-medal detail layout: a ConstraintLayout root
 * with a toolbar, back and OK controls, medal and light images, three text views and five spacer
 * views. Callers either use an inflate method, which builds the tree and calls bind, or pass an
 * already inflated root straight to bind. bind resolves all thirteen children by id and only then
 * calls the private constructor, so a returned instance has every view field set. A missing child
 * stops construction with a NullPointerException naming its id.
 */
package guide.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import strings.StringDecoder;

public final class ActivityLockMedalDetailBinding implements ViewBinding {
    /**
     * Root of the bound layout and the value getRoot returns; bind casts the view it was given to
     * ConstraintLayout and stores that same object here.
     */
    private final ConstraintLayout rootView;

    public final AppCompatImageView btnBack;

    public final AppCompatTextView btnOk;

    public final AppCompatImageView ivBgLight;

    public final AppCompatImageView ivMedal;

    public final Space space1;

    public final Space space2;

    public final Space space3;

    public final Space space5;

    public final Space space6;

    public final Toolbar toolbarLayout;

    public final AppCompatTextView tvAchievementTitle;

    public final AppCompatTextView tvAwaitTip;

    public final AppCompatTextView tvDesc;

    /**
     * Only bind calls this, and only after each argument passed its null check, so none of the
     * public fields can be null.
     */
    private ActivityLockMedalDetailBinding(ConstraintLayout rootView, AppCompatImageView btnBack,
            AppCompatTextView btnOk, AppCompatImageView ivBgLight, AppCompatImageView ivMedal,
            Space space1, Space space2, Space space3, Space space5, Space space6,
            Toolbar toolbarLayout, AppCompatTextView tvAchievementTitle,
            AppCompatTextView tvAwaitTip, AppCompatTextView tvDesc) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnOk = btnOk;
        this.ivBgLight = ivBgLight;
        this.ivMedal = ivMedal;
        this.space1 = space1;
        this.space2 = space2;
        this.space3 = space3;
        this.space5 = space5;
        this.space6 = space6;
        this.toolbarLayout = toolbarLayout;
        this.tvAchievementTitle = tvAchievementTitle;
        this.tvAwaitTip = tvAwaitTip;
        this.tvDesc = tvDesc;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Each child is searched under rootView in a fixed order, one nested if per view found. id is
     * assigned before every lookup, so when a lookup returns null and control falls out to the
     * break, id still holds that view's id. For example, if iv_medal is absent, btn_back, btn_ok
     * and iv_bg_light succeed, id is left at R.id.iv_medal, and that name is reported.
     */
    public static ActivityLockMedalDetailBinding bind(View rootView) {
        int id;
        // The labelled block gives every failed lookup one shared exit; its end is reached only on
        // failure, because full success returns from inside.
        missingId: {
            id = R.id.btn_back;
            AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack != null) {
                id = R.id.btn_ok;
                AppCompatTextView btnOk = ViewBindings.findChildViewById(rootView, id);
                if (btnOk != null) {
                    id = R.id.iv_bg_light;
                    AppCompatImageView ivBgLight = ViewBindings.findChildViewById(rootView, id);
                    if (ivBgLight != null) {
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
                                        id = R.id.space_5;
                                        Space space5 = ViewBindings.findChildViewById(rootView, id);
                                        if (space5 != null) {
                                            id = R.id.space_6;
                                            Space space6 = ViewBindings.findChildViewById(rootView, id);
                                            if (space6 != null) {
                                                id = R.id.toolbar_layout;
                                                Toolbar toolbarLayout = ViewBindings.findChildViewById(rootView, id);
                                                if (toolbarLayout != null) {
                                                    id = R.id.tv_achievement_title;
                                                    AppCompatTextView tvAchievementTitle = ViewBindings.findChildViewById(rootView, id);
                                                    if (tvAchievementTitle != null) {
                                                        id = R.id.tv_await_tip;
                                                        AppCompatTextView tvAwaitTip = ViewBindings.findChildViewById(rootView, id);
                                                        if (tvAwaitTip != null) {
                                                            id = R.id.tv_desc;
                                                            AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
                                                            if (tvDesc != null) {
                                                                // Assumes the layout root is a ConstraintLayout; any
                                                                // other root type raises ClassCastException here,
                                                                // after all children were found.
                                                                return new ActivityLockMedalDetailBinding((ConstraintLayout) rootView, btnBack, btnOk, ivBgLight, ivMedal, space1, space2, space3, space5, space6, toolbarLayout, tvAchievementTitle, tvAwaitTip, tvDesc);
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
            break missingId;
        }
        // Turns the numeric id into its full resource name, so the message identifies the view
        // instead of showing a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // Appends the resource name to the string StringDecoder.decode returns and throws, so a
        // caller never receives a partly bound instance.
        throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }

    /**
     * Inflates with no parent, so the root gets no parent-derived layout parameters and is
     * attached nowhere.
     */
    public static ActivityLockMedalDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false, so the call returns this layout's own root rather than the
     * parent, and then attaches it by hand only when asked. attachToParent true with a null parent
     * fails at addView.
     */
    public static ActivityLockMedalDetailBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_lock_medal_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
