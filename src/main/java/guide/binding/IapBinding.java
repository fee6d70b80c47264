/*
 * Wraps an inflated paywall-style screen layout in an object that holds a direct, typed reference
 * to each of its 58 required child views, so callers avoid repeated id lookups. Control enters
 * through one of the inflate overloads or straight through bind. The inflate overloads build the
 * view tree from R.layout.activity_iap and then hand its root to bind. bind resolves every child
 * by id in a fixed order, then passes them all to the private constructor. If any child is
 * missing, no binding is returned and a NullPointerException naming the missing id is thrown
 * instead.
 */
package guide.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;
import loseweight.weightloss.buttlegsworkout.guide.view.GuideDiscountAnimView;
import strings.StringDecoder;

/**
 * Instances are immutable holders: every field is final and set once in the constructor, and the
 * constructor is private. The only way to obtain one is bind, reached directly or through inflate,
 * which never returns a half-filled object.
 */
public final class IapBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as the ViewBinding root. bind
   * casts the view it receives to ConstraintLayout before storing it here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The five plain View fields from bgColor to bgYear are typed only as View, so only the base
   * View API is available on them without a cast.
   */
  @NonNull
  public final View bgColor;

  @NonNull
  public final View bgMonth;

  @NonNull
  public final View bgMonth3Title;

  @NonNull
  public final View bgSeason;

  @NonNull
  public final View bgYear;

  /**
   * bottomGuideline, leftGuideline and rightGuideline are ConstraintLayout Guideline objects,
   * which are laid out but draw nothing; they are held so their positions can be read or moved at
   * runtime.
   */
  @NonNull
  public final Guideline bottomGuideline;

  /**
   * Typed as a ConstraintLayout rather than a Button, so any click listener or enabled state for
   * it is set on the layout container itself.
   */
  @NonNull
  public final ConstraintLayout btnAction;

  @NonNull
  public final Button btnDebug;

  @NonNull
  public final ConstraintLayout clSelectionMonth;

  @NonNull
  public final ConstraintLayout clSelectionSeason;

  @NonNull
  public final ConstraintLayout clSelectionYear;

  @NonNull
  public final ConstraintLayout clTopBanner;

  @NonNull
  public final AppCompatTextView countDownMin;

  /**
   * A ConstraintLayout Barrier, positioned from the views it references; it draws nothing itself.
   */
  @NonNull
  public final Barrier countdownBarrier;

  @NonNull
  public final FrameLayout flClose;

  @NonNull
  public final FrameLayout flRestore;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final ImageView ivTopBanner;

  @NonNull
  public final ImageView ivWaringLeft;

  @NonNull
  public final ImageView ivWaringRight;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final LinearLayoutCompat llyContent0;

  @NonNull
  public final LinearLayoutCompat llyContent1;

  @NonNull
  public final LinearLayoutCompat llyContent2;

  @NonNull
  public final LinearLayoutCompat llyPop;

  @NonNull
  public final ConstraintLayout llyTimer;

  @NonNull
  public final AppCompatTextView month3Title;

  @NonNull
  public final AppCompatTextView noPayment;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final CardView selectionMonth;

  @NonNull
  public final CardView selectionSeason;

  @NonNull
  public final CardView selectionYear;

  @NonNull
  public final AppCompatTextView tvAction;

  /**
   * tvContent0Left through tvContent2Right are image views (AppCompatImageView) despite the tv
   * prefix, so text setters are not available on them.
   */
  @NonNull
  public final AppCompatImageView tvContent0Left;

  @NonNull
  public final AppCompatImageView tvContent0Right;

  @NonNull
  public final AppCompatImageView tvContent1Left;

  @NonNull
  public final AppCompatImageView tvContent1Right;

  @NonNull
  public final AppCompatImageView tvContent2Left;

  @NonNull
  public final AppCompatImageView tvContent2Right;

  @NonNull
  public final AppCompatTextView tvCs;

  @NonNull
  public final AppCompatTextView tvHour;

  @NonNull
  public final AppCompatTextView tvMin;

  @NonNull
  public final AppCompatTextView tvMonthDesc;

  @NonNull
  public final AppCompatTextView tvMonthPrice;

  @NonNull
  public final AppCompatTextView tvMonthPriceWeek;

  @NonNull
  public final AppCompatTextView tvRestore;

  @NonNull
  public final AppCompatTextView tvSeasonDesc;

  @NonNull
  public final AppCompatTextView tvSeasonPrice;

  @NonNull
  public final AppCompatTextView tvSeasonPriceWeek;

  @NonNull
  public final AppCompatTextView tvSec;

  @NonNull
  public final AppCompatTextView tvSubscriptionTips;

  @NonNull
  public final AppCompatTextView tvTips;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvYearDesc;

  @NonNull
  public final AppCompatTextView tvYearPrice;

  @NonNull
  public final AppCompatTextView tvYearPriceWeek;

  /**
   * Its type is a custom view from another package of the app; the binding only stores the
   * reference and calls nothing on it.
   */
  @NonNull
  public final GuideDiscountAnimView viewDiscountAnim;

  @NonNull
  public final AppCompatTextView yearTitle;

  private IapBinding(@NonNull ConstraintLayout rootView, @NonNull View bgColor,
      @NonNull View bgMonth, @NonNull View bgMonth3Title, @NonNull View bgSeason,
      @NonNull View bgYear, @NonNull Guideline bottomGuideline,
      @NonNull ConstraintLayout btnAction, @NonNull Button btnDebug,
      @NonNull ConstraintLayout clSelectionMonth, @NonNull ConstraintLayout clSelectionSeason,
      @NonNull ConstraintLayout clSelectionYear, @NonNull ConstraintLayout clTopBanner,
      @NonNull AppCompatTextView countDownMin, @NonNull Barrier countdownBarrier,
      @NonNull FrameLayout flClose, @NonNull FrameLayout flRestore,
      @NonNull AppCompatImageView ivClose, @NonNull ImageView ivTopBanner,
      @NonNull ImageView ivWaringLeft, @NonNull ImageView ivWaringRight,
      @NonNull Guideline leftGuideline, @NonNull LinearLayoutCompat llyContent0,
      @NonNull LinearLayoutCompat llyContent1, @NonNull LinearLayoutCompat llyContent2,
      @NonNull LinearLayoutCompat llyPop, @NonNull ConstraintLayout llyTimer,
      @NonNull AppCompatTextView month3Title, @NonNull AppCompatTextView noPayment,
      @NonNull Guideline rightGuideline, @NonNull CardView selectionMonth,
      @NonNull CardView selectionSeason, @NonNull CardView selectionYear,
      @NonNull AppCompatTextView tvAction, @NonNull AppCompatImageView tvContent0Left,
      @NonNull AppCompatImageView tvContent0Right, @NonNull AppCompatImageView tvContent1Left,
      @NonNull AppCompatImageView tvContent1Right, @NonNull AppCompatImageView tvContent2Left,
      @NonNull AppCompatImageView tvContent2Right, @NonNull AppCompatTextView tvCs,
      @NonNull AppCompatTextView tvHour, @NonNull AppCompatTextView tvMin,
      @NonNull AppCompatTextView tvMonthDesc, @NonNull AppCompatTextView tvMonthPrice,
      @NonNull AppCompatTextView tvMonthPriceWeek, @NonNull AppCompatTextView tvRestore,
      @NonNull AppCompatTextView tvSeasonDesc, @NonNull AppCompatTextView tvSeasonPrice,
      @NonNull AppCompatTextView tvSeasonPriceWeek, @NonNull AppCompatTextView tvSec,
      @NonNull AppCompatTextView tvSubscriptionTips, @NonNull AppCompatTextView tvTips,
      @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvYearDesc,
      @NonNull AppCompatTextView tvYearPrice, @NonNull AppCompatTextView tvYearPriceWeek,
      @NonNull GuideDiscountAnimView viewDiscountAnim, @NonNull AppCompatTextView yearTitle) {
    // Plain field-by-field copies with no validation; the checks were done in bind before this
    // constructor is reached.
    this.rootView = rootView;
    this.bgColor = bgColor;
    this.bgMonth = bgMonth;
    this.bgMonth3Title = bgMonth3Title;
    this.bgSeason = bgSeason;
    this.bgYear = bgYear;
    this.bottomGuideline = bottomGuideline;
    this.btnAction = btnAction;
    this.btnDebug = btnDebug;
    this.clSelectionMonth = clSelectionMonth;
    this.clSelectionSeason = clSelectionSeason;
    this.clSelectionYear = clSelectionYear;
    this.clTopBanner = clTopBanner;
    this.countDownMin = countDownMin;
    this.countdownBarrier = countdownBarrier;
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
    this.llyTimer = llyTimer;
    this.month3Title = month3Title;
    this.noPayment = noPayment;
    this.rightGuideline = rightGuideline;
    this.selectionMonth = selectionMonth;
    this.selectionSeason = selectionSeason;
    this.selectionYear = selectionYear;
    this.tvAction = tvAction;
    this.tvContent0Left = tvContent0Left;
    this.tvContent0Right = tvContent0Right;
    this.tvContent1Left = tvContent1Left;
    this.tvContent1Right = tvContent1Right;
    this.tvContent2Left = tvContent2Left;
    this.tvContent2Right = tvContent2Right;
    this.tvCs = tvCs;
    this.tvHour = tvHour;
    this.tvMin = tvMin;
    this.tvMonthDesc = tvMonthDesc;
    this.tvMonthPrice = tvMonthPrice;
    this.tvMonthPriceWeek = tvMonthPriceWeek;
    this.tvRestore = tvRestore;
    this.tvSeasonDesc = tvSeasonDesc;
    this.tvSeasonPrice = tvSeasonPrice;
    this.tvSeasonPriceWeek = tvSeasonPriceWeek;
    this.tvSec = tvSec;
    this.tvSubscriptionTips = tvSubscriptionTips;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
    this.tvYearDesc = tvYearDesc;
    this.tvYearPrice = tvYearPrice;
    this.tvYearPriceWeek = tvYearPriceWeek;
    this.viewDiscountAnim = viewDiscountAnim;
    this.yearTitle = yearTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IapBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment. Layout parameters declared on the
    // root element then have no parent to resolve them against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is passed as false on purpose. With true, LayoutInflater returns the parent
    // instead of the inflated root, and bind would then search the wrong view and try to cast the
    // parent.
    View root = inflater.inflate(R.layout.activity_iap, parent, false);
    // Attaching is done by hand here, after inflation, so that root stays the inflated layout
    // whichever way the flag is set.
    if (attachToParent) {
      parent.addView(root);
    }
    // The new tree goes straight to bind. A missing child therefore surfaces as a
    // NullPointerException from inflate itself, after the root may already have been added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static IapBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the block.
    int id;
    // The labeled block acts as a single exit for failure. Each null check breaks out of it, and
    // control then lands after the block with id still holding the last id that was tried. Only
    // the return inside the block ends the method normally.
    missingId: {
      // id is assigned before each lookup, not after it, so that at a break it names the view that
      // was not found. Moving an assignment below its lookup would make the error report the
      // previous view.
      id = R.id.bg_color;
      // ViewBindings.findChildViewById searches the descendants of rootView for the id. Its
      // generic return is cast to the declared local type, so a view of the wrong class under a
      // valid id throws ClassCastException here instead of breaking out of the block.
      View bgColor = ViewBindings.findChildViewById(rootView, id);
      if (bgColor == null) {
        break missingId;
      }

      id = R.id.bg_month;
      View bgMonth = ViewBindings.findChildViewById(rootView, id);
      if (bgMonth == null) {
        break missingId;
      }

      id = R.id.bg_month3_title;
      View bgMonth3Title = ViewBindings.findChildViewById(rootView, id);
      if (bgMonth3Title == null) {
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
      // Same pattern with a narrower type: if the view found under bottom_guideline is not a
      // Guideline, the assignment fails with ClassCastException, not the missing-id path.
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.btnAction;
      // The inferred type here is ConstraintLayout, matching the btnAction field. A layout change
      // that turns this element into a real Button would fail at this line.
      ConstraintLayout btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.btn_debug;
      // The only lookup typed as android.widget.Button; the view found under btn_debug must be a
      // Button or a subclass of it.
      Button btnDebug = ViewBindings.findChildViewById(rootView, id);
      if (btnDebug == null) {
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

      id = R.id.count_down_min;
      AppCompatTextView countDownMin = ViewBindings.findChildViewById(rootView, id);
      if (countDownMin == null) {
        break missingId;
      }

      id = R.id.countdown_barrier;
      Barrier countdownBarrier = ViewBindings.findChildViewById(rootView, id);
      if (countdownBarrier == null) {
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

      id = R.id.lly_timer;
      ConstraintLayout llyTimer = ViewBindings.findChildViewById(rootView, id);
      if (llyTimer == null) {
        break missingId;
      }

      id = R.id.month3_title;
      AppCompatTextView month3Title = ViewBindings.findChildViewById(rootView, id);
      if (month3Title == null) {
        break missingId;
      }

      id = R.id.no_payment;
      AppCompatTextView noPayment = ViewBindings.findChildViewById(rootView, id);
      if (noPayment == null) {
        break missingId;
      }

      id = R.id.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.selection_month;
      // selectionMonth, selectionSeason and selectionYear must be CardView instances or
      // subclasses. A layout that wraps them in a different container type fails here with
      // ClassCastException.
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

      id = R.id.tv_action;
      AppCompatTextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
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

      id = R.id.tv_cs;
      AppCompatTextView tvCs = ViewBindings.findChildViewById(rootView, id);
      if (tvCs == null) {
        break missingId;
      }

      id = R.id.tv_hour;
      AppCompatTextView tvHour = ViewBindings.findChildViewById(rootView, id);
      if (tvHour == null) {
        break missingId;
      }

      id = R.id.tv_min;
      AppCompatTextView tvMin = ViewBindings.findChildViewById(rootView, id);
      if (tvMin == null) {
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

      id = R.id.tv_sec;
      AppCompatTextView tvSec = ViewBindings.findChildViewById(rootView, id);
      if (tvSec == null) {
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

      id = R.id.view_discount_anim;
      // The lookup infers the custom GuideDiscountAnimView type, so the view with this id must be
      // exactly that class or a subclass of it.
      GuideDiscountAnimView viewDiscountAnim = ViewBindings.findChildViewById(rootView, id);
      if (viewDiscountAnim == null) {
        break missingId;
      }

      id = R.id.year_title;
      // Last required child. Lookups run strictly in this order, so when several ids are absent
      // only the first one in this sequence is reported.
      AppCompatTextView yearTitle = ViewBindings.findChildViewById(rootView, id);
      if (yearTitle == null) {
        break missingId;
      }

      // Reached only when all 58 lookups returned non-null. The rootView cast is done here, after
      // the searches, so the searches themselves work on any View, and a root of the wrong type is
      // only detected at this point.
      return new IapBinding((ConstraintLayout) rootView, bgColor, bgMonth, bgMonth3Title, bgSeason,
          bgYear, bottomGuideline, btnAction, btnDebug, clSelectionMonth, clSelectionSeason,
          clSelectionYear, clTopBanner, countDownMin, countdownBarrier, flClose, flRestore, ivClose,
          ivTopBanner, ivWaringLeft, ivWaringRight, leftGuideline, llyContent0, llyContent1,
          llyContent2, llyPop, llyTimer, month3Title, noPayment, rightGuideline, selectionMonth,
          selectionSeason, selectionYear, tvAction, tvContent0Left, tvContent0Right,
          tvContent1Left, tvContent1Right, tvContent2Left, tvContent2Right, tvCs, tvHour, tvMin,
          tvMonthDesc, tvMonthPrice, tvMonthPriceWeek, tvRestore, tvSeasonDesc, tvSeasonPrice,
          tvSeasonPriceWeek, tvSec, tvSubscriptionTips, tvTips, tvTitle, tvYearDesc, tvYearPrice,
          tvYearPriceWeek, viewDiscountAnim, yearTitle);
    }
    // Turns the numeric id left by the failed lookup into its resource name, in package:type/entry
    // form. For example, if bg_color is found but bg_month is not, the break happens with id equal
    // to R.id.bg_month and the name ends in id/bg_month. getResourceName throws
    // Resources.NotFoundException if the id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the decoded prefix followed by the resource name. The exception is thrown
    // directly to the caller of bind or inflate, with no binding created.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
