/*
 * Maps the four child views of the activity_guide_generate_personal_plan layout, three text views
 * and one LottieAnimationView, to typed fields. inflate builds the tree and passes its top view to
 * bind, which looks the children up in order and either returns a complete binding or throws
 * NullPointerException naming the first id it could not find. There is no nested binding here, so
 * every failure comes from this class's own bind.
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

/**
 * Keeps only the four child views and the root found by bind.
 */
public final class GuideGeneratePersonalPlanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvAnalyze;

  @NonNull
  public final AppCompatTextView tvProgress;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Typed as LottieAnimationView so its animation methods can be called without a cast.
   */
  @NonNull
  public final LottieAnimationView viewLottie;

  /**
   * Private; bind is the only path to an instance.
   */
  private GuideGeneratePersonalPlanBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvAnalyze, @NonNull AppCompatTextView tvProgress,
      @NonNull AppCompatTextView tvTitle, @NonNull LottieAnimationView viewLottie) {
    this.rootView = rootView;
    this.tvAnalyze = tvAnalyze;
    this.tvProgress = tvProgress;
    this.tvTitle = tvTitle;
    this.viewLottie = viewLottie;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates unattached, with no parent to supply layout params.
   */
  @NonNull
  public static GuideGeneratePersonalPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideGeneratePersonalPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's top view, which bind later casts
    // to ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_guide_generate_personal_plan, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideGeneratePersonalPlanBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup so that a break leaves it naming the view that was not found.
    missingId: {
      id = R.id.tv_analyze;
      AppCompatTextView tvAnalyze = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAnalyze == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      AppCompatTextView tvProgress = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_lottie;
      // A view of another class under view_lottie throws ClassCastException here rather than
      // reaching the null check.
      LottieAnimationView viewLottie = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (viewLottie == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all four children are found.
      return new GuideGeneratePersonalPlanBinding((ConstraintLayout) rootView, tvAnalyze,
          tvProgress, tvTitle, viewLottie);
    }
    // Reached only via break, with id naming the first missing child.
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the full resource name of that id.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
