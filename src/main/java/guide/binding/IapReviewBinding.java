/*
 * Binds the views of the activity_iap_review layout to typed final fields, so callers reach each
 * view without their own findViewById calls. Control enters through one of the inflate methods,
 * which inflate the layout and hand its root to bind, or through bind directly when the view tree
 * already exists. bind resolves forty-five child views in a fixed order and calls the private
 * constructor only after all of them are found, so an instance never holds a null field. An
 * instance keeps no state beyond these references, and getRoot hands back the ConstraintLayout at
 * the top of the layout.
 */
package guide.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;
import strings.StringDecoder;

/**
 * Implementing ViewBinding lets generic code accept any binding and call getRoot on it. Every
 * public field is final and is set exactly once, in the constructor.
 */
public final class IapReviewBinding implements ViewBinding {

    /**
     * Declared as a plain View, so only View methods are available without a cast. bgColor,
     * bgMonth and bgYear are typed the same way.
     */
    public final View bgSeason;

    /**
     * bind requires this guideline to be present, along with leftGuideline and rightGuideline,
     * even though a Guideline draws nothing.
     */
    public final Guideline bottomGuideline;

    /**
     * Month, season and year each have a ConstraintLayout, a CardView (selectionMonth and the
     * others) and desc, price and priceWeek text views. A change to one group usually has matching
     * fields in the other two groups.
     */
    public final ConstraintLayout clSelectionMonth;

    public final ConstraintLayout clSelectionSeason;

    public final ConstraintLayout clSelectionYear;

    public final ConstraintLayout clTopBanner;

    public final FrameLayout flClose;

    public final FrameLayout flRestore;

    public final Guideline leftGuideline;

    /**
     * The three content rows each pair with a left and a right field. Those fields (tvContent0Left
     * through tvContent2Right) are declared as AppCompatImageView, so they take drawables rather
     * than text.
     */
    public final LinearLayoutCompat llyContent0;

    public final LinearLayoutCompat llyContent1;

    public final LinearLayoutCompat llyContent2;

    public final LinearLayoutCompat llyPop;

    public final Guideline rightGuideline;

    public final CardView selectionMonth;

    public final CardView selectionSeason;

    public final CardView selectionYear;

    public final AppCompatTextView tvActionReview;

    public final AppCompatImageView tvContent0Left;

    public final AppCompatImageView tvContent0Right;

    public final AppCompatImageView tvContent1Left;

    public final AppCompatImageView tvContent1Right;

    public final AppCompatImageView tvContent2Left;

    public final AppCompatImageView tvContent2Right;

    public final AppCompatTextView tvMonthDesc;

    public final AppCompatTextView tvMonthPrice;

    public final AppCompatTextView tvMonthPriceWeek;

    public final AppCompatTextView tvRestore;

    public final AppCompatTextView tvSeasonDesc;

    public final AppCompatTextView tvSeasonPrice;

    public final AppCompatTextView tvSeasonPriceWeek;

    public final AppCompatTextView tvSubscriptionTips;

    public final AppCompatTextView tvTitle;

    public final AppCompatTextView tvYearDesc;

    public final AppCompatTextView tvYearPrice;

    public final AppCompatTextView tvYearPriceWeek;

    /**
     * This field is private and is reached only through getRoot. Its type is fixed by the cast in
     * bind, so the top view of the inflated layout must be a ConstraintLayout.
     */
    private final ConstraintLayout root;

    public final View bgColor;

    public final View bgMonth;

    public final View bgYear;

    public final AppCompatImageView ivClose;

    public final ImageView ivTopBanner;

    public final ImageView ivWaringLeft;

    public final ImageView ivWaringRight;

    public final AppCompatTextView seasonTitle;

    public final AppCompatTextView tvTips;

    /**
     * The constructor is private, so bind is the only way to get an instance, and bind has already
     * checked that each argument is non-null. The constructor only stores references and does no
     * checks of its own. The argument order must match the call in bind exactly: many neighbouring
     * parameters share a type, so a swap would still compile but would bind the wrong view.
     */
    private IapReviewBinding(ConstraintLayout rootView, View bgColor, View bgMonth, View bgSeason,
            View bgYear, Guideline bottomGuideline, ConstraintLayout clSelectionMonth,
            ConstraintLayout clSelectionSeason, ConstraintLayout clSelectionYear,
            ConstraintLayout clTopBanner, FrameLayout flClose, FrameLayout flRestore,
            AppCompatImageView ivClose, ImageView ivTopBanner, ImageView ivWaringLeft,
            ImageView ivWaringRight, Guideline leftGuideline, LinearLayoutCompat llyContent0,
            LinearLayoutCompat llyContent1, LinearLayoutCompat llyContent2,
            LinearLayoutCompat llyPop, Guideline rightGuideline, AppCompatTextView seasonTitle,
            CardView selectionMonth, CardView selectionSeason, CardView selectionYear,
            AppCompatTextView tvActionReview, AppCompatImageView tvContent0Left,
            AppCompatImageView tvContent0Right, AppCompatImageView tvContent1Left,
            AppCompatImageView tvContent1Right, AppCompatImageView tvContent2Left,
            AppCompatImageView tvContent2Right, AppCompatTextView tvMonthDesc,
            AppCompatTextView tvMonthPrice, AppCompatTextView tvMonthPriceWeek,
            AppCompatTextView tvRestore, AppCompatTextView tvSeasonDesc,
            AppCompatTextView tvSeasonPrice, AppCompatTextView tvSeasonPriceWeek,
            AppCompatTextView tvSubscriptionTips, AppCompatTextView tvTips, AppCompatTextView tvTitle,
            AppCompatTextView tvYearDesc, AppCompatTextView tvYearPrice,
            AppCompatTextView tvYearPriceWeek) {
        this.root = rootView;
        this.bgColor = bgColor;
        this.bgMonth = bgMonth;
        this.bgSeason = bgSeason;
        this.bgYear = bgYear;
        this.bottomGuideline = bottomGuideline;
        this.clSelectionMonth = clSelectionMonth;
        this.clSelectionSeason = clSelectionSeason;
        this.clSelectionYear = clSelectionYear;
        this.clTopBanner = clTopBanner;
        this.flClose = flClose;
        this.flRestore = flRestore;
        this.ivClose = ivClose;
        this.ivTopBanner = ivTopBanner;
        this.ivWaringLeft = ivWaringLeft;
        this.ivWaringRight = ivWaringRight;
        this.leftGuideline = leftGuideline;
        this.llyContent0 = llyContent0;
        this.llyContent1 = llyContent1;
        this.llyContent2 = llyContent2;
        this.llyPop = llyPop;
        this.rightGuideline = rightGuideline;
        this.seasonTitle = seasonTitle;
        this.selectionMonth = selectionMonth;
        this.selectionSeason = selectionSeason;
        this.selectionYear = selectionYear;
        this.tvActionReview = tvActionReview;
        this.tvContent0Left = tvContent0Left;
        this.tvContent0Right = tvContent0Right;
        this.tvContent1Left = tvContent1Left;
        this.tvContent1Right = tvContent1Right;
        this.tvContent2Left = tvContent2Left;
        this.tvContent2Right = tvContent2Right;
        this.tvMonthDesc = tvMonthDesc;
        this.tvMonthPrice = tvMonthPrice;
        this.tvMonthPriceWeek = tvMonthPriceWeek;
        this.tvRestore = tvRestore;
        this.tvSeasonDesc = tvSeasonDesc;
        this.tvSeasonPrice = tvSeasonPrice;
        this.tvSeasonPriceWeek = tvSeasonPriceWeek;
        this.tvSubscriptionTips = tvSubscriptionTips;
        this.tvTips = tvTips;
        this.tvTitle = tvTitle;
        this.tvYearDesc = tvYearDesc;
        this.tvYearPrice = tvYearPrice;
        this.tvYearPriceWeek = tvYearPriceWeek;
    }

    /**
     * rootView must be the top of an already inflated activity_iap_review hierarchy. Each call
     * returns a new binding, so calling bind twice on the same tree gives two objects that refer
     * to the same views.
     */
    @NonNull
    public static IapReviewBinding bind(@NonNull View rootView) {
        // Looks up every child view; the first one missing ends in the exception below.
        int id;
        // In this labeled block, each failed lookup breaks out with id still set to the lookup
        // that failed, which is all the code after the block needs. Reaching the return at the end
        // of the block means every lookup succeeded.
        missingId: {
            // id is assigned before each lookup rather than after it, so the value left after a
            // break is the one that failed. For example, if bg_color is found but bg_month is
            // absent, id equals R.id.bg_month and the message names that resource.
            id = R.id.bg_color;
            // findChildViewById searches the views below rootView for this id. A null result is
            // the only sign of failure, because no exception is thrown here.
            View bgColor = ViewBindings.findChildViewById(rootView, id);
            if (bgColor == null) {
                break missingId;
            }

            id = R.id.bg_month;
            View bgMonth = ViewBindings.findChildViewById(rootView, id);
            if (bgMonth == null) {
                break missingId;
            }

            id = R.id.bg_season;
            View bgSeason = ViewBindings.findChildViewById(rootView, id);
            if (bgSeason == null) {
                break missingId;
            }

            id = R.id.bg_year;
            View bgYear = ViewBindings.findChildViewById(rootView, id);
            if (bgYear == null) {
                break missingId;
            }

            id = R.id.bottom_guideline;
            // The generic return type lets the result go straight into a Guideline variable. If a
            // view with this id has another type, this line fails with ClassCastException rather
            // than the missing-view exception at the end of the method.
            Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
            if (bottomGuideline == null) {
                break missingId;
            }

            id = R.id.cl_selection_month;
            ConstraintLayout clSelectionMonth = ViewBindings.findChildViewById(rootView, id);
            if (clSelectionMonth == null) {
                break missingId;
            }

            id = R.id.cl_selection_season;
            ConstraintLayout clSelectionSeason = ViewBindings.findChildViewById(rootView, id);
            if (clSelectionSeason == null) {
                break missingId;
            }

            id = R.id.cl_selection_year;
            ConstraintLayout clSelectionYear = ViewBindings.findChildViewById(rootView, id);
            if (clSelectionYear == null) {
                break missingId;
            }

            id = R.id.cl_top_banner;
            ConstraintLayout clTopBanner = ViewBindings.findChildViewById(rootView, id);
            if (clTopBanner == null) {
                break missingId;
            }

            id = R.id.fl_close;
            FrameLayout flClose = ViewBindings.findChildViewById(rootView, id);
            if (flClose == null) {
                break missingId;
            }

            id = R.id.fl_restore;
            FrameLayout flRestore = ViewBindings.findChildViewById(rootView, id);
            if (flRestore == null) {
                break missingId;
            }

            id = R.id.iv_close;
            AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_top_banner;
            ImageView ivTopBanner = ViewBindings.findChildViewById(rootView, id);
            if (ivTopBanner == null) {
                break missingId;
            }

            id = R.id.iv_waring_left;
            ImageView ivWaringLeft = ViewBindings.findChildViewById(rootView, id);
            if (ivWaringLeft == null) {
                break missingId;
            }

            id = R.id.iv_waring_right;
            ImageView ivWaringRight = ViewBindings.findChildViewById(rootView, id);
            if (ivWaringRight == null) {
                break missingId;
            }

            id = R.id.left_guideline;
            Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
            if (leftGuideline == null) {
                break missingId;
            }

            id = R.id.lly_content0;
            LinearLayoutCompat llyContent0 = ViewBindings.findChildViewById(rootView, id);
            if (llyContent0 == null) {
                break missingId;
            }

            id = R.id.lly_content1;
            LinearLayoutCompat llyContent1 = ViewBindings.findChildViewById(rootView, id);
            if (llyContent1 == null) {
                break missingId;
            }

            id = R.id.lly_content2;
            LinearLayoutCompat llyContent2 = ViewBindings.findChildViewById(rootView, id);
            if (llyContent2 == null) {
                break missingId;
            }

            id = R.id.lly_pop;
            LinearLayoutCompat llyPop = ViewBindings.findChildViewById(rootView, id);
            if (llyPop == null) {
                break missingId;
            }

            id = R.id.right_guideline;
            Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
            if (rightGuideline == null) {
                break missingId;
            }

            // The lookups follow the alphabetical order of the ids rather than the order of the
            // fields, so the view reported as missing is the alphabetically first absent id. An id
            // added to the layout needs its own lookup here and its own constructor argument.
            id = R.id.season_title;
            AppCompatTextView seasonTitle = ViewBindings.findChildViewById(rootView, id);
            if (seasonTitle == null) {
                break missingId;
            }

            id = R.id.selection_month;
            CardView selectionMonth = ViewBindings.findChildViewById(rootView, id);
            if (selectionMonth == null) {
                break missingId;
            }

            id = R.id.selection_season;
            CardView selectionSeason = ViewBindings.findChildViewById(rootView, id);
            if (selectionSeason == null) {
                break missingId;
            }

            id = R.id.selection_year;
            CardView selectionYear = ViewBindings.findChildViewById(rootView, id);
            if (selectionYear == null) {
                break missingId;
            }

            id = R.id.tv_action_review;
            AppCompatTextView tvActionReview = ViewBindings.findChildViewById(rootView, id);
            if (tvActionReview == null) {
                break missingId;
            }

            id = R.id.tv_content0_left;
            AppCompatImageView tvContent0Left = ViewBindings.findChildViewById(rootView, id);
            if (tvContent0Left == null) {
                break missingId;
            }

            id = R.id.tv_content0_right;
            AppCompatImageView tvContent0Right = ViewBindings.findChildViewById(rootView, id);
            if (tvContent0Right == null) {
                break missingId;
            }

            id = R.id.tv_content1_left;
            AppCompatImageView tvContent1Left = ViewBindings.findChildViewById(rootView, id);
            if (tvContent1Left == null) {
                break missingId;
            }

            id = R.id.tv_content1_right;
            AppCompatImageView tvContent1Right = ViewBindings.findChildViewById(rootView, id);
            if (tvContent1Right == null) {
                break missingId;
            }

            id = R.id.tv_content2_left;
            AppCompatImageView tvContent2Left = ViewBindings.findChildViewById(rootView, id);
            if (tvContent2Left == null) {
                break missingId;
            }

            id = R.id.tv_content2_right;
            AppCompatImageView tvContent2Right = ViewBindings.findChildViewById(rootView, id);
            if (tvContent2Right == null) {
                break missingId;
            }

            id = R.id.tv_month_desc;
            AppCompatTextView tvMonthDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvMonthDesc == null) {
                break missingId;
            }

            id = R.id.tv_month_price;
            AppCompatTextView tvMonthPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvMonthPrice == null) {
                break missingId;
            }

            id = R.id.tv_month_price_week;
            AppCompatTextView tvMonthPriceWeek = ViewBindings.findChildViewById(rootView, id);
            if (tvMonthPriceWeek == null) {
                break missingId;
            }

            id = R.id.tv_restore;
            AppCompatTextView tvRestore = ViewBindings.findChildViewById(rootView, id);
            if (tvRestore == null) {
                break missingId;
            }

            id = R.id.tv_season_desc;
            AppCompatTextView tvSeasonDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvSeasonDesc == null) {
                break missingId;
            }

            id = R.id.tv_season_price;
            AppCompatTextView tvSeasonPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvSeasonPrice == null) {
                break missingId;
            }

            id = R.id.tv_season_price_week;
            AppCompatTextView tvSeasonPriceWeek = ViewBindings.findChildViewById(rootView, id);
            if (tvSeasonPriceWeek == null) {
                break missingId;
            }

            id = R.id.tv_subscription_tips;
            AppCompatTextView tvSubscriptionTips = ViewBindings.findChildViewById(rootView, id);
            if (tvSubscriptionTips == null) {
                break missingId;
            }

            id = R.id.tv_tips;
            AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_year_desc;
            AppCompatTextView tvYearDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvYearDesc == null) {
                break missingId;
            }

            id = R.id.tv_year_price;
            AppCompatTextView tvYearPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvYearPrice == null) {
                break missingId;
            }

            id = R.id.tv_year_price_week;
            AppCompatTextView tvYearPriceWeek = ViewBindings.findChildViewById(rootView, id);
            if (tvYearPriceWeek == null) {
                break missingId;
            }

            // The cast runs only after every child has been found. A tree whose children are all
            // present but whose top view is not a ConstraintLayout therefore fails here with
            // ClassCastException, not with the NullPointerException below.
            return new IapReviewBinding((ConstraintLayout) rootView, bgColor, bgMonth, bgSeason,
                    bgYear, bottomGuideline, clSelectionMonth, clSelectionSeason, clSelectionYear,
                    clTopBanner, flClose, flRestore, ivClose, ivTopBanner, ivWaringLeft,
                    ivWaringRight, leftGuideline, llyContent0, llyContent1, llyContent2, llyPop,
                    rightGuideline, seasonTitle, selectionMonth, selectionSeason, selectionYear,
                    tvActionReview, tvContent0Left, tvContent0Right, tvContent1Left, tvContent1Right,
                    tvContent2Left, tvContent2Right, tvMonthDesc, tvMonthPrice, tvMonthPriceWeek,
                    tvRestore, tvSeasonDesc, tvSeasonPrice, tvSeasonPriceWeek, tvSubscriptionTips,
                    tvTips, tvTitle, tvYearDesc, tvYearPrice, tvYearPriceWeek);
        }
        // This line is reached only through a break. getResourceName turns the numeric id into its
        // package:type/entry form, so the message identifies the view by name. Here the id always
        // comes from R, so the name lookup resolves.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception is a NullPointerException whose message is the decoded prefix followed by
        // the resource name. A caller that catches it can see which view the layout lacked.
        throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }

    /**
     * This shortcut passes no parent, so the root gets no layout params from a parent and stays
     * detached. It suits callers that attach the view themselves, for example by passing getRoot
     * to setContentView.
     */
    @NonNull
    public static IapReviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IapReviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, even when attachToParent is true. Inflating with true
        // would return the parent instead of the layout root, and bind needs the layout root. A
        // non-null parent still supplies layout params during inflation.
        View root = inflater.inflate(R.layout.activity_iap_review, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a missing child throws only after the view has already
        // been added to parent.
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
