/*
 * Holds typed references to the views of the activity_guide_prefer_to_workout layout. Both inflate
 * methods inflate the layout and pass its root to bind. bind looks up each required child by id in
 * a fixed order, wraps the four included item views and the toolbar in their own bindings, and
 * then calls the private constructor. If any lookup fails, bind throws before an instance exists,
 * so every field of a returned object is filled.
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
 * This class holds every view used by activity_guide_prefer_to_workout layout. Instances are created via
 * {@link #inflate} and access view references through public fields.
 */
public final class ActivityGuidePreferBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts the supplied view to
   * ConstraintLayout to fill it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnNext;

  /**
   * This is a nested binding, not a view. bind builds it by passing the child with id ic_bed to
   * GuideItemExpandBinding.bind. icFitnessStudio, icHome and icYogaMat are built the same way from
   * their own ids.
   */
  @NonNull
  public final GuideItemExpandBinding icBed;

  @NonNull
  public final GuideItemExpandBinding icFitnessStudio;

  @NonNull
  public final GuideItemExpandBinding icHome;

  @NonNull
  public final GuideItemExpandBinding icYogaMat;

  @NonNull
  public final NestedScrollView rvMotivates;

  /**
   * Binding built over the included toolbar view, so callers reach the toolbar's children through
   * this object rather than through a plain View.
   */
  @NonNull
  public final GuideToolbarBinding toolbar;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ActivityGuidePreferBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnNext, @NonNull GuideItemExpandBinding icBed,
      @NonNull GuideItemExpandBinding icFitnessStudio, @NonNull GuideItemExpandBinding icHome,
      @NonNull GuideItemExpandBinding icYogaMat, @NonNull NestedScrollView rvMotivates,
      @NonNull GuideToolbarBinding toolbar, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.icBed = icBed;
    this.icFitnessStudio = icFitnessStudio;
    this.icHome = icHome;
    this.icYogaMat = icYogaMat;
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
  public static ActivityGuidePreferBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root receives no layout params from a
    // parent and stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuidePreferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false passed here means the inflater never attaches the root. A given parent only
    // supplies layout params, and any attaching is done by addView below. When attachToParent is
    // true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_guide_prefer_to_workout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuidePreferBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block and ends in the exception below.
    int id;
    // id always holds the id currently being looked up. A null result breaks out with id
    // unchanged, so the exception names the first absent view in lookup order. For example, if
    // btn_next is found but ic_bed is absent, id equals R.id.ic_bed at the break.
    missingId: {
      id = R.id.btn_next;
      AppCompatTextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.ic_bed;
      View icBed = ViewBindings.findChildViewById(rootView, id);
      if (icBed == null) {
        break missingId;
      }
      GuideItemExpandBinding binding_icBed = GuideItemExpandBinding.bind(icBed);

      id = R.id.ic_fitness_studio;
      View icFitnessStudio = ViewBindings.findChildViewById(rootView, id);
      if (icFitnessStudio == null) {
        break missingId;
      }
      GuideItemExpandBinding binding_icFitnessStudio = GuideItemExpandBinding.bind(icFitnessStudio);

      id = R.id.ic_home;
      View icHome = ViewBindings.findChildViewById(rootView, id);
      if (icHome == null) {
        break missingId;
      }
      GuideItemExpandBinding binding_icHome = GuideItemExpandBinding.bind(icHome);

      id = R.id.ic_yoga_mat;
      View icYogaMat = ViewBindings.findChildViewById(rootView, id);
      if (icYogaMat == null) {
        break missingId;
      }
      GuideItemExpandBinding binding_icYogaMat = GuideItemExpandBinding.bind(icYogaMat);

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

      // Reached only after all eight lookups succeed. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ActivityGuidePreferBinding((ConstraintLayout) rootView, btnNext, binding_icBed,
          binding_icFitnessStudio, binding_icHome, binding_icYogaMat, rvMotivates, binding_toolbar,
          tvTitle);
    }
    // Converts the numeric id left by the failed lookup into its resource name, which is appended
    // to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
