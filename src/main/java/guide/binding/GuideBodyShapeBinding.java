/*
 * Maps the views of the activity_guide_body_shape layout to final typed fields. inflate turns the
 * layout into a view tree and hands its top view to bind, which looks up each child id in a fixed
 * order, casts it to its declared class and passes the results to the private constructor. The
 * toolbar child is wrapped at once by GuideToolbarBinding.bind, so that nested layout's own
 * children must also be present. If any id is absent, bind stops at that id and throws
 * NullPointerException carrying its resource name, so a partly filled binding is never returned.
 */
package guide.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import strings.StringDecoder;

/**
 * Holds only references into one view tree; it keeps no state beyond the views found when bind
 * ran.
 */
public final class GuideBodyShapeBinding implements ViewBinding {
  /**
   * Top of the tree; bind casts it to ConstraintLayout only after every child is found, so a
   * layout with another top view type fails late, with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnNext;

  @NonNull
  public final AppCompatImageView ivShape;

  @NonNull
  public final View seekbarBg;

  @NonNull
  public final SeekBar seekbarBottom;

  @NonNull
  public final SeekBar seekbarTop;

  /**
   * A nested binding rather than a raw view, built from the child with id toolbar and giving typed
   * access to that layout's own views.
   */
  @NonNull
  public final GuideToolbarBinding toolbar;

  @NonNull
  public final AppCompatTextView tvHighlyActive;

  @NonNull
  public final AppCompatTextView tvNotActive;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View vPoint1;

  @NonNull
  public final View vPoint2;

  @NonNull
  public final View vPoint3;

  @NonNull
  public final View vPoint4;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument was
   * found.
   */
  private GuideBodyShapeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnNext, @NonNull AppCompatImageView ivShape,
      @NonNull View seekbarBg, @NonNull SeekBar seekbarBottom, @NonNull SeekBar seekbarTop,
      @NonNull GuideToolbarBinding toolbar, @NonNull AppCompatTextView tvHighlyActive,
      @NonNull AppCompatTextView tvNotActive, @NonNull AppCompatTextView tvTitle,
      @NonNull View vPoint1, @NonNull View vPoint2, @NonNull View vPoint3, @NonNull View vPoint4) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.ivShape = ivShape;
    this.seekbarBg = seekbarBg;
    this.seekbarBottom = seekbarBottom;
    this.seekbarTop = seekbarTop;
    this.toolbar = toolbar;
    this.tvHighlyActive = tvHighlyActive;
    this.tvNotActive = tvNotActive;
    this.tvTitle = tvTitle;
    this.vPoint1 = vPoint1;
    this.vPoint2 = vPoint2;
    this.vPoint3 = vPoint3;
    this.vPoint4 = vPoint4;
  }

  /**
   * Returns the same ConstraintLayout object that was passed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no layout params from a
   * container; the caller must place getRoot() in a hierarchy.
   */
  @NonNull
  public static GuideBodyShapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideBodyShapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that inflate returns the layout's own top view rather than the
    // parent; a given parent only supplies layout params, and attaching is done on the next lines.
    View root = inflater.inflate(R.layout.activity_guide_body_shape, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind gets the same root whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static GuideBodyShapeBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is left by break at the first lookup that returns null; id is assigned
    // before each lookup so that after the break it still holds the id that was not found.
    missingId: {
      id = R.id.btn_next;
      // findChildViewById yields null when no view with this id is found; a view of another class
      // makes the cast throw ClassCastException instead of reaching the null check.
      AppCompatTextView btnNext = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.iv_shape;
      AppCompatImageView ivShape = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivShape == null) {
        break missingId;
      }

      id = R.id.seekbar_bg;
      View seekbarBg = ViewBindings.findChildViewById(rootView, id);
      if (seekbarBg == null) {
        break missingId;
      }

      id = R.id.seekbar_bottom;
      SeekBar seekbarBottom = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (seekbarBottom == null) {
        break missingId;
      }

      id = R.id.seekbar_top;
      SeekBar seekbarTop = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (seekbarTop == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested bind runs right away, so a view missing inside the toolbar throws from there
      // before later ids are checked; with both a toolbar child and tv_title missing, the toolbar
      // child is the one reported.
      GuideToolbarBinding binding_toolbar = GuideToolbarBinding.bind(toolbar);

      id = R.id.tv_highly_active;
      AppCompatTextView tvHighlyActive = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHighlyActive == null) {
        break missingId;
      }

      id = R.id.tv_not_active;
      AppCompatTextView tvNotActive = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNotActive == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_point_1;
      View vPoint1 = ViewBindings.findChildViewById(rootView, id);
      if (vPoint1 == null) {
        break missingId;
      }

      id = R.id.v_point_2;
      View vPoint2 = ViewBindings.findChildViewById(rootView, id);
      if (vPoint2 == null) {
        break missingId;
      }

      id = R.id.v_point_3;
      View vPoint3 = ViewBindings.findChildViewById(rootView, id);
      if (vPoint3 == null) {
        break missingId;
      }

      id = R.id.v_point_4;
      View vPoint4 = ViewBindings.findChildViewById(rootView, id);
      if (vPoint4 == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups and the toolbar bind have succeeded.
      return new GuideBodyShapeBinding((ConstraintLayout) rootView, btnNext, ivShape, seekbarBg,
          seekbarBottom, seekbarTop, binding_toolbar, tvHighlyActive, tvNotActive, tvTitle, vPoint1,
          vPoint2, vPoint3, vPoint4);
    }
    // Reached only through a break; id names the first missing view in lookup order, e.g. with
    // tv_not_active and v_point_3 both absent, the message names tv_not_active.
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the full resource name, so a crash log shows which id the layout
    // lacks.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
