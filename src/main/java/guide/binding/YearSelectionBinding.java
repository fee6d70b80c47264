/*
 * Binds an already inflated yearly-plan selection layout with an animated star, a price ticker and
 * labels. Only bind is offered, so callers supply the view. bind checks each required child id in
 * turn, reuses the root as the container field, and builds the instance only when every lookup
 * succeeds. On the first missing id it throws a NullPointerException whose message ends with that
 * id's resource name.
 */
package guide.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import com.airbnb.lottie.LottieAnimationView;

import loseweight.weightloss.buttlegsworkout.views.ticker.TickerView;

import strings.StringDecoder;

/**
 * Implements ViewBinding through getRoot. Every other reference is a public final field that bind
 * fills in one pass.
 */
public final class YearSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView animBg;

  @NonNull
  public final CardView animLayout;

  @NonNull
  public final CardView bgTitle;

  @NonNull
  public final ConstraintLayout clSelectionYear;

  @NonNull
  public final ConstraintLayout flBottomBg;

  @NonNull
  public final AppCompatImageView ivProjection;

  /**
   * The root view itself cast to ConstraintLayout, so it is the same object that getRoot returns,
   * not a separate child.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LottieAnimationView lottieStar;

  @NonNull
  public final TickerView tickerPrice;

  @NonNull
  public final AppCompatTextView tvMonthCount;

  @NonNull
  public final AppCompatTextView tvYearDesc;

  @NonNull
  public final AppCompatTextView tvYearUnit;

  @NonNull
  public final AppCompatTextView yearTitle;

  /**
   * Private and called only from bind after all lookups have succeeded. It stores references
   * without further checks.
   */
  private YearSelectionBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView animBg,
      @NonNull CardView animLayout, @NonNull CardView bgTitle,
      @NonNull ConstraintLayout clSelectionYear, @NonNull ConstraintLayout flBottomBg,
      @NonNull AppCompatImageView ivProjection, @NonNull ConstraintLayout container,
      @NonNull LottieAnimationView lottieStar, @NonNull TickerView tickerPrice,
      @NonNull AppCompatTextView tvMonthCount, @NonNull AppCompatTextView tvYearDesc,
      @NonNull AppCompatTextView tvYearUnit, @NonNull AppCompatTextView yearTitle) {
    this.rootView = rootView;
    this.animBg = animBg;
    this.animLayout = animLayout;
    this.bgTitle = bgTitle;
    this.clSelectionYear = clSelectionYear;
    this.flBottomBg = flBottomBg;
    this.ivProjection = ivProjection;
    this.container = container;
    this.lottieStar = lottieStar;
    this.tickerPrice = tickerPrice;
    this.tvMonthCount = tvMonthCount;
    this.tvYearDesc = tvYearDesc;
    this.tvYearUnit = tvYearUnit;
    this.yearTitle = yearTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YearSelectionBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each null lookup breaks out to the error path, so the constructor runs only
    // when every child exists.
    missingId: {
      // id is set before each lookup so that after a break it still names the missing view.
      id = R.id.anim_bg;
      // The generic lookup result is cast to the declared type on assignment. A view of another
      // class under this id throws ClassCastException instead of returning null.
      AppCompatImageView animBg = ViewBindings.findChildViewById(rootView, id);
      if (animBg == null) {
        break missingId;
      }

      id = R.id.anim_layout;
      CardView animLayout = ViewBindings.findChildViewById(rootView, id);
      if (animLayout == null) {
        break missingId;
      }

      id = R.id.bg_title;
      CardView bgTitle = ViewBindings.findChildViewById(rootView, id);
      if (bgTitle == null) {
        break missingId;
      }

      id = R.id.cl_selection_year;
      ConstraintLayout clSelectionYear = ViewBindings.findChildViewById(rootView, id);
      if (clSelectionYear == null) {
        break missingId;
      }

      id = R.id.fl_bottom_bg;
      ConstraintLayout flBottomBg = ViewBindings.findChildViewById(rootView, id);
      if (flBottomBg == null) {
        break missingId;
      }

      id = R.id.iv_projection;
      AppCompatImageView ivProjection = ViewBindings.findChildViewById(rootView, id);
      if (ivProjection == null) {
        break missingId;
      }

      // Not a lookup, just a cast of the root. Its place among the lookups does not change which
      // id gets reported, and it throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.lottie_star;
      LottieAnimationView lottieStar = ViewBindings.findChildViewById(rootView, id);
      if (lottieStar == null) {
        break missingId;
      }

      id = R.id.ticker_price;
      // TickerView and LottieAnimationView are checked only by this cast, so the layout must use
      // those classes under these ids.
      TickerView tickerPrice = ViewBindings.findChildViewById(rootView, id);
      if (tickerPrice == null) {
        break missingId;
      }

      id = R.id.tv_month_count;
      AppCompatTextView tvMonthCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthCount == null) {
        break missingId;
      }

      id = R.id.tv_year_desc;
      AppCompatTextView tvYearDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvYearDesc == null) {
        break missingId;
      }

      id = R.id.tv_year_unit;
      AppCompatTextView tvYearUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvYearUnit == null) {
        break missingId;
      }

      id = R.id.year_title;
      AppCompatTextView yearTitle = ViewBindings.findChildViewById(rootView, id);
      if (yearTitle == null) {
        break missingId;
      }

      // rootView is cast a second time here. The container and root fields end up holding the same
      // object.
      return new YearSelectionBinding((ConstraintLayout) rootView, animBg, animLayout, bgTitle,
          clSelectionYear, flBottomBg, ivProjection, container, lottieStar, tickerPrice,
          tvMonthCount, tvYearDesc, tvYearUnit, yearTitle);
    }
    // Reached only by a break. For example, if lottie_star is missing, id equals R.id.lottie_star,
    // and the checks for ticker_price and every later id never run.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the decoded prefix followed directly by the missing view's resource name.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
