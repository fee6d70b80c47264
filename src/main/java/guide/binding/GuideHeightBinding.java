/*
 * Maps the views of the activity_guide_height_new layout to typed fields, including a RulerView
 * and a SelectUnitView from the views package and a nested GuideToolbarBinding. inflate creates
 * the tree and calls bind; bind finds twelve child ids in a fixed order, casts each to its
 * declared class, and passes them with the ConstraintLayout root to the private constructor. The
 * first id not found stops binding with a NullPointerException carrying its resource name.
 */
package guide.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import loseweight.weightloss.buttlegsworkout.views.RulerView;
import loseweight.weightloss.buttlegsworkout.views.SelectUnitView;

import strings.StringDecoder;

/**
 * Holds only the views found by bind; it adds no state or behavior of its own.
 */
public final class GuideHeightBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnNext;

  /**
   * Typed as the custom RulerView, so the layout must declare that class or a subclass for
   * height_ruler or the cast in bind fails.
   */
  @NonNull
  public final RulerView heightRuler;

  /**
   * indicator and the two mask views are held as plain View, so only View methods are available on
   * them without a cast.
   */
  @NonNull
  public final View indicator;

  @NonNull
  public final View leftRulerMask;

  @NonNull
  public final View rightRulerMask;

  @NonNull
  public final GuideToolbarBinding toolbar;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * tvUnit, tvUnitIn, tvValue and tvValueIn are typed as plain TextView, so the cast in bind
   * accepts any TextView subclass, AppCompatTextView included.
   */
  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final TextView tvUnitIn;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final TextView tvValueIn;

  /**
   * Typed as the custom SelectUnitView, checked by cast in bind like heightRuler.
   */
  @NonNull
  public final SelectUnitView unitContainer;

  private GuideHeightBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnNext, @NonNull RulerView heightRuler,
      @NonNull View indicator, @NonNull View leftRulerMask, @NonNull View rightRulerMask,
      @NonNull GuideToolbarBinding toolbar, @NonNull AppCompatTextView tvTitle,
      @NonNull TextView tvUnit, @NonNull TextView tvUnitIn, @NonNull TextView tvValue,
      @NonNull TextView tvValueIn, @NonNull SelectUnitView unitContainer) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.heightRuler = heightRuler;
    this.indicator = indicator;
    this.leftRulerMask = leftRulerMask;
    this.rightRulerMask = rightRulerMask;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.tvUnit = tvUnit;
    this.tvUnitIn = tvUnitIn;
    this.tvValue = tvValue;
    this.tvValueIn = tvValueIn;
    this.unitContainer = unitContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates unattached and without a parent; the caller must place getRoot() in a hierarchy.
   */
  @NonNull
  public static GuideHeightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideHeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own top view, not the parent;
    // attaching happens on the next lines.
    View root = inflater.inflate(R.layout.activity_guide_height_new, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideHeightBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break leaves id naming the first view not found.
    missingId: {
      id = R.id.btn_next;
      AppCompatTextView btnNext = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.height_ruler;
      // A view of another class under height_ruler makes this cast throw ClassCastException before
      // the null check.
      RulerView heightRuler = (RulerView) ViewBindings.findChildViewById(rootView, id);
      if (heightRuler == null) {
        break missingId;
      }

      id = R.id.indicator;
      View indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.left_ruler_mask;
      View leftRulerMask = ViewBindings.findChildViewById(rootView, id);
      if (leftRulerMask == null) {
        break missingId;
      }

      id = R.id.right_ruler_mask;
      View rightRulerMask = ViewBindings.findChildViewById(rootView, id);
      if (rightRulerMask == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar's bind runs before tv_title and the later ids are checked, so a view missing
      // inside the toolbar is reported first.
      GuideToolbarBinding binding_toolbar = GuideToolbarBinding.bind(toolbar);

      id = R.id.tv_title;
      AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUnit;
      TextView tvUnit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.tvUnitIn;
      TextView tvUnitIn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUnitIn == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.tvValueIn;
      TextView tvValueIn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvValueIn == null) {
        break missingId;
      }

      id = R.id.unit_container;
      SelectUnitView unitContainer = (SelectUnitView) ViewBindings.findChildViewById(rootView, id);
      if (unitContainer == null) {
        break missingId;
      }

      // Reached only after all twelve lookups and the toolbar bind succeed; the root is cast to
      // ConstraintLayout last.
      return new GuideHeightBinding((ConstraintLayout) rootView, btnNext, heightRuler, indicator,
          leftRulerMask, rightRulerMask, binding_toolbar, tvTitle, tvUnit, tvUnitIn, tvValue,
          tvValueIn, unitContainer);
    }
    // Reached only via break; e.g. with tvUnitIn and unit_container both absent, id holds
    // tvUnitIn.
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with that id's full resource name.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
