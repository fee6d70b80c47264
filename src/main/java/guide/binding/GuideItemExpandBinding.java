/*
 * Maps the views of an item rooted at a LinearLayout to typed fields. There are no inflate
 * methods, so the caller must supply an existing view to bind, which looks up eight child ids in
 * order and returns a binding only when all of them exist. A missing id throws
 * NullPointerException naming it; a view of the wrong class throws ClassCastException.
 */
package guide.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import strings.StringDecoder;

/**
 * Has no inflate methods, unlike the screen bindings, so instances come only from bind on an
 * existing view.
 */
public final class GuideItemExpandBinding implements ViewBinding {
  /**
   * bind casts its argument to LinearLayout last, so a root of another type fails only after all
   * eight children are found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clExpand;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final AppCompatImageView ivGuideItemExpand;

  @NonNull
  public final AppCompatImageView ivItemSelect;

  @NonNull
  public final AppCompatImageView ivItemStartIcon;

  @NonNull
  public final AppCompatTextView tvGuideItemExpandContent;

  @NonNull
  public final AppCompatTextView tvGuideItemExpandTitle;

  @NonNull
  public final AppCompatTextView tvItemContent;

  /**
   * Private; every argument has already been found and null-checked by bind.
   */
  private GuideItemExpandBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clExpand, @NonNull FrameLayout flContent,
      @NonNull AppCompatImageView ivGuideItemExpand, @NonNull AppCompatImageView ivItemSelect,
      @NonNull AppCompatImageView ivItemStartIcon,
      @NonNull AppCompatTextView tvGuideItemExpandContent,
      @NonNull AppCompatTextView tvGuideItemExpandTitle,
      @NonNull AppCompatTextView tvItemContent) {
    this.rootView = rootView;
    this.clExpand = clExpand;
    this.flContent = flContent;
    this.ivGuideItemExpand = ivGuideItemExpand;
    this.ivItemSelect = ivItemSelect;
    this.ivItemStartIcon = ivItemStartIcon;
    this.tvGuideItemExpandContent = tvGuideItemExpandContent;
    this.tvGuideItemExpandTitle = tvGuideItemExpandTitle;
    this.tvItemContent = tvItemContent;
  }

  /**
   * Returns the same LinearLayout object that was passed to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must contain every id looked up below, each with a compatible class.
   */
  @NonNull
  public static GuideItemExpandBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps straight to the throw, with id holding the lookup that returned null.
    missingId: {
      id = R.id.cl_expand;
      ConstraintLayout clExpand = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clExpand == null) {
        break missingId;
      }

      id = R.id.fl_content;
      FrameLayout flContent = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.iv_guide_item_expand;
      // A view of another class under this id throws ClassCastException here rather than reaching
      // the null check.
      AppCompatImageView ivGuideItemExpand = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivGuideItemExpand == null) {
        break missingId;
      }

      id = R.id.iv_item_select;
      AppCompatImageView ivItemSelect = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivItemSelect == null) {
        break missingId;
      }

      id = R.id.iv_item_start_icon;
      AppCompatImageView ivItemStartIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivItemStartIcon == null) {
        break missingId;
      }

      id = R.id.tv_guide_item_expand_content;
      AppCompatTextView tvGuideItemExpandContent = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGuideItemExpandContent == null) {
        break missingId;
      }

      id = R.id.tv_guide_item_expand_title;
      AppCompatTextView tvGuideItemExpandTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGuideItemExpandTitle == null) {
        break missingId;
      }

      id = R.id.tv_item_content;
      AppCompatTextView tvItemContent = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvItemContent == null) {
        break missingId;
      }

      // Reached only when all eight lookups have succeeded.
      return new GuideItemExpandBinding((LinearLayout) rootView, clExpand, flContent,
          ivGuideItemExpand, ivItemSelect, ivItemStartIcon, tvGuideItemExpandContent,
          tvGuideItemExpandTitle, tvItemContent);
    }
    // Reached only via break; id is the first id in lookup order that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with that id's full resource name.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
