/*
 * Binds the views of a layout whose root is a ConstraintLayout to typed final fields. It has no
 * inflate method: bind receives an already inflated root, as GuideDiscountAnimBinding supplies
 * with its layout_gift child. bind checks six children by id in a fixed order and fails with a
 * NullPointerException naming the first id it cannot find.
 */
package guide.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import strings.StringDecoder;

public final class GuideGiftBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline centerLine;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ConstraintLayout clText;

  @NonNull
  public final LottieAnimationView lottieGift;

  @NonNull
  public final LottieAnimationView lottieGiftArrow;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvTopTitle;

  /**
   * The parameter order puts clText before clRoot, unlike the field declarations. Callers must
   * pass the arguments in this order; both are ConstraintLayouts, so a swap would still compile.
   */
  private GuideGiftBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline centerLine,
      @NonNull ConstraintLayout clText, @NonNull ConstraintLayout clRoot,
      @NonNull LottieAnimationView lottieGift, @NonNull LottieAnimationView lottieGiftArrow,
      @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvTopTitle) {
    this.rootView = rootView;
    this.centerLine = centerLine;
    this.clText = clText;
    this.clRoot = clRoot;
    this.lottieGift = lottieGift;
    this.lottieGiftArrow = lottieGiftArrow;
    this.tvTitle = tvTitle;
    this.tvTopTitle = tvTopTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideGiftBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so a missing view can be named in the error.
    int id;
    // Each step sets id before its lookup, so a break leaves id at the child that was missing.
    missingId: {
      id = R.id.center_line;
      Guideline centerLine = ViewBindings.findChildViewById(rootView, id);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.cl_text;
      ConstraintLayout clText = ViewBindings.findChildViewById(rootView, id);
      if (clText == null) {
        break missingId;
      }

      // Taken from the root rather than searched for, so it needs no null check and sets no id.
      // The cast throws ClassCastException if the root is of another type.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.lottie_gift;
      LottieAnimationView lottieGift = ViewBindings.findChildViewById(rootView, id);
      if (lottieGift == null) {
        break missingId;
      }

      id = R.id.lottie_gift_arrow;
      LottieAnimationView lottieGiftArrow = ViewBindings.findChildViewById(rootView, id);
      if (lottieGiftArrow == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_top_title;
      AppCompatTextView tvTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTitle == null) {
        break missingId;
      }

      return new GuideGiftBinding((ConstraintLayout) rootView, centerLine, clText, clRoot,
          lottieGift, lottieGiftArrow, tvTitle, tvTopTitle);
    }
    // Builds the message from the full resource name of the missing id, for example one ending in
    // id/tv_top_title when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
