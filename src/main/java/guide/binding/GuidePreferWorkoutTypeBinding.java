/*
 * Maps the views of the activity_guide_prefer_workout_type layout onto final fields. inflate
 * inflates that layout and calls bind on its root. bind searches for each required child by id in
 * a set order and wraps the four included option views and the toolbar in their own binding
 * objects. It then calls the private constructor. A child that is not found makes bind throw with
 * that child's resource name, so a returned instance always has all fields set.
 */
package guide.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;
import strings.StringDecoder;

/**
 * This class holds every view used by activity_guide_prefer_workout_type layout. Instances are created via
 * {@link #inflate} and access view references through public fields.
 */
public final class GuidePreferWorkoutTypeBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot. It is cast from the view given to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnNext;

  /**
   * Nested binding that bind creates by giving GuideItemExpandBinding.bind the child with id
   * ic_more_lying. icNoEquip, icNoJump and icNone follow the same pattern with their own ids.
   */
  @NonNull
  public final GuideItemExpandBinding icMoreLying;

  @NonNull
  public final GuideItemExpandBinding icNoEquip;

  @NonNull
  public final GuideItemExpandBinding icNoJump;

  @NonNull
  public final GuideItemExpandBinding icNone;

  @NonNull
  public final NestedScrollView rvMotivates;

  /**
   * Binding over the included toolbar layout rather than a single view.
   */
  @NonNull
  public final GuideToolbarBinding toolbar;

  @NonNull
  public final AppCompatTextView tvTitle;

  private GuidePreferWorkoutTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnNext, @NonNull GuideItemExpandBinding icMoreLying,
      @NonNull GuideItemExpandBinding icNoEquip, @NonNull GuideItemExpandBinding icNoJump,
      @NonNull GuideItemExpandBinding icNone, @NonNull NestedScrollView rvMotivates,
      @NonNull GuideToolbarBinding toolbar, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.icMoreLying = icMoreLying;
    this.icNoEquip = icNoEquip;
    this.icNoJump = icNoJump;
    this.icNone = icNone;
    this.rvMotivates = rvMotivates;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidePreferWorkoutTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with a null parent and attachToParent false, so the returned root is not in
    // any view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuidePreferWorkoutTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. parent only contributes layout params, and the addView
    // below does the attaching, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_guide_prefer_workout_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuidePreferWorkoutTypeBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block and ends in the exception below.
    int id;
    // id tracks the lookup in progress. On a null result the break keeps that value, so the thrown
    // message names the first view found missing. For example, if btn_next and ic_more_lying exist
    // but ic_no_equip does not, id equals R.id.ic_no_equip at the break.
    missingId: {
      id = R.id.btn_next;
      AppCompatTextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.ic_more_lying;
      View icMoreLying = ViewBindings.findChildViewById(rootView, id);
      if (icMoreLying == null) {
        break missingId;
      }
      GuideItemExpandBinding binding_icMoreLying = GuideItemExpandBinding.bind(icMoreLying);

      id = R.id.ic_no_equip;
      View icNoEquip = ViewBindings.findChildViewById(rootView, id);
      if (icNoEquip == null) {
        break missingId;
      }
      GuideItemExpandBinding binding_icNoEquip = GuideItemExpandBinding.bind(icNoEquip);

      id = R.id.ic_no_jump;
      View icNoJump = ViewBindings.findChildViewById(rootView, id);
      if (icNoJump == null) {
        break missingId;
      }
      GuideItemExpandBinding binding_icNoJump = GuideItemExpandBinding.bind(icNoJump);

      id = R.id.ic_none;
      View icNone = ViewBindings.findChildViewById(rootView, id);
      if (icNone == null) {
        break missingId;
      }
      GuideItemExpandBinding binding_icNone = GuideItemExpandBinding.bind(icNone);

      id = R.id.rv_motivates;
      NestedScrollView rvMotivates = ViewBindings.findChildViewById(rootView, id);
      if (rvMotivates == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      GuideToolbarBinding binding_toolbar = GuideToolbarBinding.bind(toolbar);

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Only reached once every lookup has returned a view. If the root is not a ConstraintLayout,
      // the cast throws ClassCastException.
      return new GuidePreferWorkoutTypeBinding((ConstraintLayout) rootView, btnNext, binding_icMoreLying,
          binding_icNoEquip, binding_icNoJump, binding_icNone, rvMotivates, binding_toolbar, tvTitle
          );
    }
    // Turns the last attempted id into a resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
