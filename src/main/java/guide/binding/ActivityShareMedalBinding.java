/*
 * Binds the medal sharing layout: a ConstraintLayout root with a close image, a nested medal-info
 * ConstraintLayout, medal and light images, four text views including the share button, a plain
 * background View, and seven spacers. The inflate overloads create the tree and hand the root to
 * bind. bind locates sixteen children in a fixed order and exposes the root both as rootView and
 * as rootLayout. Any missing child stops construction with a NullPointerException naming its id,
 * so a returned instance has every field non-null.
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

public final class ActivityShareMedalBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final AppCompatTextView btnShare;

    /**
     * The root view itself, not a descendant. bind fills it by a cast rather than a lookup, and it
     * is the same object getRoot returns.
     */
    public final ConstraintLayout rootLayout;

    /**
     * A nested container; later lookups still start at the root, so views inside it are found as
     * well as views beside it.
     */
    public final ConstraintLayout clMedalInfo;

    public final AppCompatImageView ivBgLight;

    public final AppCompatImageView ivClose;

    public final AppCompatImageView ivMedal;

    public final Space space2;

    public final Space space3;

    public final Space space4;

    public final Space spaceInner1;

    public final Space spaceInner2;

    public final Space spaceInner4;

    public final Space spaceInner5;

    public final AppCompatTextView tvDesc;

    public final AppCompatTextView tvUnlockTip;

    public final AppCompatTextView tvWorkout;

    /**
     * Held as a plain View, so callers need a cast for any subtype-specific method.
     */
    public final View vShareBtnBg;

    /**
     * Parameter order matches the lookup order in bind; the first and third arguments are the same
     * object.
     */
    private ActivityShareMedalBinding(ConstraintLayout rootView, AppCompatTextView btnShare,
            ConstraintLayout rootLayout, ConstraintLayout clMedalInfo, AppCompatImageView ivBgLight,
            AppCompatImageView ivClose, AppCompatImageView ivMedal, Space space2, Space space3,
            Space space4, Space spaceInner1, Space spaceInner2, Space spaceInner4, Space spaceInner5,
            AppCompatTextView tvDesc, AppCompatTextView tvUnlockTip, AppCompatTextView tvWorkout,
            View vShareBtnBg) {
        this.rootView = rootView;
        this.btnShare = btnShare;
        this.rootLayout = rootLayout;
        this.clMedalInfo = clMedalInfo;
        this.ivBgLight = ivBgLight;
        this.ivClose = ivClose;
        this.ivMedal = ivMedal;
        this.space2 = space2;
        this.space3 = space3;
        this.space4 = space4;
        this.spaceInner1 = spaceInner1;
        this.spaceInner2 = spaceInner2;
        this.spaceInner4 = spaceInner4;
        this.spaceInner5 = spaceInner5;
        this.tvDesc = tvDesc;
        this.tvUnlockTip = tvUnlockTip;
        this.tvWorkout = tvWorkout;
        this.vShareBtnBg = vShareBtnBg;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Runs sixteen lookups, each nested inside the previous success, with id updated before each
     * one so it always names the latest attempt. For example, if only space_inner_4 is absent, the
     * ten lookups before it succeed, id stays at R.id.space_inner_4, and that name is reported.
     */
    public static ActivityShareMedalBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.btn_share;
            AppCompatTextView btnShare = ViewBindings.findChildViewById(rootView, id);
            if (btnShare != null) {
                // The cast happens once btn_share is found and before the remaining lookups. A
                // root that is not a ConstraintLayout raises ClassCastException here, while a
                // missing btn_share is still reported first as a NullPointerException.
                ConstraintLayout rootLayout = (ConstraintLayout) rootView;
                id = R.id.cl_medal_info;
                ConstraintLayout clMedalInfo = ViewBindings.findChildViewById(rootView, id);
                if (clMedalInfo != null) {
                    id = R.id.iv_bg_light;
                    AppCompatImageView ivBgLight = ViewBindings.findChildViewById(rootView, id);
                    if (ivBgLight != null) {
                        id = R.id.iv_close;
                        AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
                        if (ivClose != null) {
                            id = R.id.iv_medal;
                            AppCompatImageView ivMedal = ViewBindings.findChildViewById(rootView, id);
                            if (ivMedal != null) {
                                id = R.id.space_2;
                                Space space2 = ViewBindings.findChildViewById(rootView, id);
                                if (space2 != null) {
                                    id = R.id.space_3;
                                    Space space3 = ViewBindings.findChildViewById(rootView, id);
                                    if (space3 != null) {
                                        id = R.id.space_4;
                                        Space space4 = ViewBindings.findChildViewById(rootView, id);
                                        if (space4 != null) {
                                            id = R.id.space_inner_1;
                                            Space spaceInner1 = ViewBindings.findChildViewById(rootView, id);
                                            if (spaceInner1 != null) {
                                                id = R.id.space_inner_2;
                                                Space spaceInner2 = ViewBindings.findChildViewById(rootView, id);
                                                if (spaceInner2 != null) {
                                                    id = R.id.space_inner_4;
                                                    Space spaceInner4 = ViewBindings.findChildViewById(rootView, id);
                                                    if (spaceInner4 != null) {
                                                        id = R.id.space_inner_5;
                                                        Space spaceInner5 = ViewBindings.findChildViewById(rootView, id);
                                                        if (spaceInner5 != null) {
                                                            id = R.id.tv_desc;
                                                            AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
                                                            if (tvDesc != null) {
                                                                id = R.id.tv_unlock_tip;
                                                                AppCompatTextView tvUnlockTip = ViewBindings.findChildViewById(rootView, id);
                                                                if (tvUnlockTip != null) {
                                                                    id = R.id.tv_workout;
                                                                    AppCompatTextView tvWorkout = ViewBindings.findChildViewById(rootView, id);
                                                                    if (tvWorkout != null) {
                                                                        id = R.id.v_share_btn_bg;
                                                                        // Requested as plain View, so any view type carrying
                                                                        // this id is accepted.
                                                                        View vShareBtnBg = ViewBindings.findChildViewById(rootView, id);
                                                                        if (vShareBtnBg != null) {
                                                                            // rootLayout is passed both as the root and as the
                                                                            // rootLayout field, so no second cast is needed.
                                                                            return new ActivityShareMedalBinding(rootLayout, btnShare, rootLayout, clMedalInfo, ivBgLight, ivClose, ivMedal, space2, space3, space4, spaceInner1, spaceInner2, spaceInner4, spaceInner5, tvDesc, tvUnlockTip, tvWorkout, vShareBtnBg);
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
            // Reached only when some lookup returned null, since full success returns above.
            break missingId;
        }
        // The message is the resource name of the failed id, appended to the string
        // StringDecoder.decode returns.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }

    /**
     * Parentless inflation: no layout parameters from a parent and no attachment.
     */
    public static ActivityShareMedalBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityShareMedalBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false keeps this layout's root as the returned view, and addView attaches
        // it only if asked. A null parent with attachToParent true fails there.
        View root = inflater.inflate(R.layout.activity_share_medal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
