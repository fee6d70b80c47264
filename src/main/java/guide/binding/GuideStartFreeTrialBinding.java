/*
 * Binds the views of one layout resource to typed final fields. The inflate methods inflate the
 * layout and pass its root to bind. bind finds four children by id in order and builds the binding
 * only when all are present; otherwise it throws a NullPointerException naming the first missing
 * id.
 */
package guide.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import strings.StringDecoder;

public final class GuideStartFreeTrialBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTitle;

  /**
   * Typed as a plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View textGuideLine;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final LottieAnimationView viewLottie;

  private GuideStartFreeTrialBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTitle, @NonNull View textGuideLine,
      @NonNull AppCompatTextView tvTitle, @NonNull LottieAnimationView viewLottie) {
    this.rootView = rootView;
    this.clTitle = clTitle;
    this.textGuideLine = textGuideLine;
    this.tvTitle = tvTitle;
    this.viewLottie = viewLottie;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideStartFreeTrialBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideStartFreeTrialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation. A true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_guide_start_free_trial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideStartFreeTrialBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so a missing view can be named in the error.
    int id;
    // The labeled block is left by break on the first null lookup; only a full pass reaches the
    // return.
    missingId: {
      id = R.id.cl_title;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.text_guide_line;
      View textGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (textGuideLine == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_lottie;
      LottieAnimationView viewLottie = ViewBindings.findChildViewById(rootView, id);
      if (viewLottie == null) {
        break missingId;
      }

      return new GuideStartFreeTrialBinding((ConstraintLayout) rootView, clTitle, textGuideLine,
          tvTitle, viewLottie);
    }
    // Reached only through a break, with id set to the failed lookup. For example, it is
    // R.id.view_lottie when the animation view is absent but the other three are found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
