/*
 * Resolves the child views of the workout level layout once and holds them as final fields, so
 * callers avoid repeated id lookups. Either inflate overload builds the view hierarchy and passes
 * it to bind. bind looks up each required id in a fixed order and calls the private constructor
 * only after every lookup succeeds, so an instance always has all its views. If a lookup fails,
 * bind stops at that id and throws a NullPointerException whose message ends with that id's
 * resource name. The toolbar child is held as its own nested binding rather than as a plain view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import strings.StringDecoder;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. Every other reference
 * is a public final field, set once in the constructor and never reassigned.
 */
public final class GuideWorkoutsLevelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnNext;

  @NonNull
  public final AppCompatImageView ivLevel;

  @NonNull
  public final View seekbarBg;

  @NonNull
  public final SeekBar seekbarBottom;

  @NonNull
  public final SeekBar seekbarTop;

  /**
   * A nested binding built from the child with id toolbar, not the raw view itself.
   */
  @NonNull
  public final GuideToolbarBinding toolbar;

  @NonNull
  public final AppCompatTextView tvHighlyActive;

  @NonNull
  public final AppCompatTextView tvLevelDesc;

  @NonNull
  public final AppCompatTextView tvLevelTitle;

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

  /**
   * Private, and called only from bind after every lookup has returned non-null. That is what
   * keeps the NonNull annotations on the fields true.
   */
  private GuideWorkoutsLevelBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnNext, @NonNull AppCompatImageView ivLevel,
      @NonNull View seekbarBg, @NonNull SeekBar seekbarBottom, @NonNull SeekBar seekbarTop,
      @NonNull GuideToolbarBinding toolbar, @NonNull AppCompatTextView tvHighlyActive,
      @NonNull AppCompatTextView tvLevelDesc, @NonNull AppCompatTextView tvLevelTitle,
      @NonNull AppCompatTextView tvNotActive, @NonNull AppCompatTextView tvTitle,
      @NonNull View vPoint1, @NonNull View vPoint2, @NonNull View vPoint3) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.ivLevel = ivLevel;
    this.seekbarBg = seekbarBg;
    this.seekbarBottom = seekbarBottom;
    this.seekbarTop = seekbarTop;
    this.toolbar = toolbar;
    this.tvHighlyActive = tvHighlyActive;
    this.tvLevelDesc = tvLevelDesc;
    this.tvLevelTitle = tvLevelTitle;
    this.tvNotActive = tvNotActive;
    this.tvTitle = tvTitle;
    this.vPoint1 = vPoint1;
    this.vPoint2 = vPoint2;
    this.vPoint3 = vPoint3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideWorkoutsLevelBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the hierarchy comes back detached and is inflated without
    // layout params from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideWorkoutsLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so LayoutInflater returns the layout's own root
    // rather than parent, while a non-null parent still supplies layout params. Attaching is then
    // done by hand below.
    View root = inflater.inflate(R.layout.activity_guide_workouts_level, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideWorkoutsLevelBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out to the error path after the block and skips the
    // constructor. A normal run never leaves the block except through its final return.
    missingId: {
      // id is assigned before each lookup, so after a break it still holds the id of the view that
      // was not found.
      id = R.id.btn_next;
      // findChildViewById is generic, and the result is cast to the declared type on assignment. A
      // view of another class under this id causes a ClassCastException here rather than a null.
      AppCompatTextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.iv_level;
      AppCompatImageView ivLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivLevel == null) {
        break missingId;
      }

      id = R.id.seekbar_bg;
      View seekbarBg = ViewBindings.findChildViewById(rootView, id);
      if (seekbarBg == null) {
        break missingId;
      }

      id = R.id.seekbar_bottom;
      SeekBar seekbarBottom = ViewBindings.findChildViewById(rootView, id);
      if (seekbarBottom == null) {
        break missingId;
      }

      id = R.id.seekbar_top;
      SeekBar seekbarTop = ViewBindings.findChildViewById(rootView, id);
      if (seekbarTop == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The raw toolbar view is wrapped through GuideToolbarBinding.bind before the remaining
      // lookups. Any exception from that call propagates from here, and the later ids are not
      // checked.
      GuideToolbarBinding toolbarBinding = GuideToolbarBinding.bind(toolbar);

      id = R.id.tv_highly_active;
      AppCompatTextView tvHighlyActive = ViewBindings.findChildViewById(rootView, id);
      if (tvHighlyActive == null) {
        break missingId;
      }

      id = R.id.tv_level_desc;
      AppCompatTextView tvLevelDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelDesc == null) {
        break missingId;
      }

      id = R.id.tv_level_title;
      AppCompatTextView tvLevelTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelTitle == null) {
        break missingId;
      }

      id = R.id.tv_not_active;
      AppCompatTextView tvNotActive = ViewBindings.findChildViewById(rootView, id);
      if (tvNotActive == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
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

      // The cast requires the root itself to be a ConstraintLayout. Otherwise a ClassCastException
      // is thrown even though every child was found.
      return new GuideWorkoutsLevelBinding((ConstraintLayout) rootView, btnNext, ivLevel, seekbarBg,
          seekbarBottom, seekbarTop, toolbarBinding, tvHighlyActive, tvLevelDesc, tvLevelTitle,
          tvNotActive, tvTitle, vPoint1, vPoint2, vPoint3);
    }
    // Reached only through a break. getResourceName turns the int id into its package:type/entry
    // name. For example, if iv_level is absent, id still equals R.id.iv_level and the message ends
    // with that name; seekbar_bg and every later id are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the decoded prefix followed directly by the resource name of the missing
    // view.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
