/*
 * Binds the views of the activity_unlock_multi_medal layout to typed public fields, so callers can
 * reach them without repeated lookups. The inflate methods build the view tree and pass its root
 * to bind. bind looks up each required child by id in a fixed order, casts it to its declared type
 * and hands all of them to the private constructor. If any lookup returns null, bind stops at once
 * and throws, naming the first missing id. After construction every field is final and points into
 * the tree that getRoot returns.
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
import androidx.viewpager2.widget.ViewPager2;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import loseweight.weightloss.buttlegsworkout.views.DotsIndicator;

import strings.StringDecoder;

/**
 * Instances are made only through bind, so every public field is non-null once an instance exists,
 * and none can be reassigned.
 */
public final class UnlockMultiMedalBinding implements androidx.viewbinding.ViewBinding {
    /**
     * The very view passed to bind, cast to ConstraintLayout; it is kept private and exposed only
     * through getRoot.
     */
    private final ConstraintLayout root;
    public final AppCompatImageView btnBack;
    public final AppCompatTextView btnOk;
    public final AppCompatTextView btnShare;
    /**
     * Declared as DotsIndicator, so the dot_banner element must be that class or a subclass, or
     * the cast in bind fails with a ClassCastException.
     */
    public final DotsIndicator dotBanner;
    public final AppCompatImageView ivBgLight;
    public final Space space1;
    public final Space space2;
    public final Space space3;
    public final Space space4;
    /**
     * This is the platform android.widget.Toolbar, so the layout's toolbar_layout must be an
     * instance of that class for bind to succeed.
     */
    public final Toolbar toolbarLayout;
    /**
     * Kept as a plain View, so bind does no cast for v_share_btn_bg and any view class is accepted
     * there.
     */
    public final View vShareBtnBg;
    public final ViewPager2 vpMedal;

    /**
     * Private, so the null checks in bind cannot be bypassed; it only stores its arguments, in the
     * order bind supplies them.
     */
    private UnlockMultiMedalBinding(
            ConstraintLayout constraintLayout,
            AppCompatImageView appCompatImageView,
            AppCompatTextView appCompatTextView,
            AppCompatTextView appCompatTextView2,
            DotsIndicator dotsIndicator,
            AppCompatImageView appCompatImageView2,
            Space space,
            Space space2,
            Space space3,
            Space space4,
            Toolbar toolbar,
            View view,
            ViewPager2 viewPager2) {
        this.root = constraintLayout;
        this.btnBack = appCompatImageView;
        this.btnOk = appCompatTextView;
        this.btnShare = appCompatTextView2;
        this.dotBanner = dotsIndicator;
        this.ivBgLight = appCompatImageView2;
        this.space1 = space;
        this.space2 = space2;
        this.space3 = space3;
        this.space4 = space4;
        this.toolbarLayout = toolbar;
        this.vShareBtnBg = view;
        this.vpMedal = viewPager2;
    }

    /**
     * Works on an already inflated tree. ViewBindings.findChildViewById searches the children of
     * view rather than view itself, so each id must belong to a descendant of the root.
     */
    public static UnlockMultiMedalBinding bind(View view) {
        // resId always holds the id currently being looked up, so a failed lookup can be named
        // below; for example, a tree without btn_ok leaves resId at R.id.btn_ok.
        int resId = R.id.btn_back;
        AppCompatImageView appCompatImageView = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.btn_back);
        if (appCompatImageView != null) {
            resId = R.id.btn_ok;
            AppCompatTextView appCompatTextView = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.btn_ok);
            if (appCompatTextView != null) {
                resId = R.id.btn_share;
                AppCompatTextView appCompatTextView2 = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.btn_share);
                if (appCompatTextView2 != null) {
                    resId = R.id.dot_banner;
                    DotsIndicator dotsIndicator = (DotsIndicator) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.dot_banner);
                    if (dotsIndicator != null) {
                        resId = R.id.iv_bg_light;
                        AppCompatImageView appCompatImageView2 = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.iv_bg_light);
                        if (appCompatImageView2 != null) {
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
                                            resId = R.id.toolbar_layout;
                                            Toolbar toolbar = (Toolbar) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.toolbar_layout);
                                            if (toolbar != null) {
                                                resId = R.id.v_share_btn_bg;
                                                View view2 = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.v_share_btn_bg);
                                                if (view2 != null) {
                                                    resId = R.id.vp_medal;
                                                    ViewPager2 viewPager2 = (ViewPager2) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.vp_medal);
                                                    if (viewPager2 != null) {
                                                        // Reached only after all twelve lookups succeed; a
                                                        // root that is not a ConstraintLayout fails here
                                                        // with a ClassCastException instead of the
                                                        // NullPointerException below.
                                                        return new UnlockMultiMedalBinding(
                                                                (ConstraintLayout) view,
                                                                appCompatImageView,
                                                                appCompatTextView,
                                                                appCompatTextView2,
                                                                dotsIndicator,
                                                                appCompatImageView2,
                                                                space,
                                                                space2,
                                                                space3,
                                                                space4,
                                                                toolbar,
                                                                view2,
                                                                viewPager2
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
        // Reached only when a lookup returned null; getResourceName turns the remembered id into a
        // package:type/entry name, which ends in id/btn_ok in the example above.
        String resourceName = view.getResources().getResourceName(resId);
        // The message is the decoded prefix followed by that name, so a layout missing a view
        // fails while binding rather than later, when a field is used.
        throw new NullPointerException(
                StringDecoder.decode("", "").concat(resourceName)
        );
    }

    public static UnlockMultiMedalBinding inflate(LayoutInflater layoutInflater) {
        // With no parent, the root element's layout_ attributes produce no layout parameters, and
        // the result is attached nowhere.
        return inflate(layoutInflater, null, false);
    }

    /**
     * When attachToParent is true, viewGroup must be non-null, because addView is called on it.
     */
    public static UnlockMultiMedalBinding inflate(
            LayoutInflater layoutInflater,
            ViewGroup viewGroup,
            boolean attachToParent) {
        // Inflating with false and adding by hand lets viewGroup supply only the layout
        // parameters, while the inflated root, not the parent, is what gets bound.
        View root = layoutInflater.inflate(R.layout.activity_unlock_multi_medal, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        // bind runs after the attach, so if an id is missing the exception comes after root has
        // already been added to viewGroup.
        return bind(root);
    }

    /**
     * Returns the same object that bind received as its argument.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
