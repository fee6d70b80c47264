/*
 * Maps an item rooted at a LinearLayout that contains an AppCompatEditText to typed fields. It has
 * only bind; GuideCelebrateReachBinding calls it on the view it finds under ic_other. bind finds
 * six child ids in order, stops at the first one missing and throws NullPointerException naming
 * it, which then propagates out of the caller's bind.
 */
package guide.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import strings.StringDecoder;

/**
 * Has no inflate methods; instances come only from bind on a view that already exists.
 */
public final class GuideItemExpandEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clExpand;

  /**
   * Typed as AppCompatEditText, giving direct access to editable text without a cast.
   */
  @NonNull
  public final AppCompatEditText etGuideItemExpandContent;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final AppCompatImageView ivItemSelect;

  @NonNull
  public final AppCompatImageView ivItemStartIcon;

  @NonNull
  public final AppCompatTextView tvItemContent;

  /**
   * Private; bind supplies every argument after finding it.
   */
  private GuideItemExpandEditBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clExpand, @NonNull AppCompatEditText etGuideItemExpandContent,
      @NonNull FrameLayout flContent, @NonNull AppCompatImageView ivItemSelect,
      @NonNull AppCompatImageView ivItemStartIcon, @NonNull AppCompatTextView tvItemContent) {
    this.rootView = rootView;
    this.clExpand = clExpand;
    this.etGuideItemExpandContent = etGuideItemExpandContent;
    this.flContent = flContent;
    this.ivItemSelect = ivItemSelect;
    this.ivItemStartIcon = ivItemStartIcon;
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
   * rootView must be a LinearLayout containing all six ids below; a failure here also aborts any
   * outer bind that called this one.
   */
  @NonNull
  public static GuideItemExpandEditBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup so that after a break it names the missing view.
    missingId: {
      id = R.id.cl_expand;
      ConstraintLayout clExpand = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clExpand == null) {
        break missingId;
      }

      id = R.id.et_guide_item_expand_content;
      // A view of another class under this id throws ClassCastException here before the null
      // check.
      AppCompatEditText etGuideItemExpandContent = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (etGuideItemExpandContent == null) {
        break missingId;
      }

      id = R.id.fl_content;
      FrameLayout flContent = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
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

      id = R.id.tv_item_content;
      AppCompatTextView tvItemContent = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvItemContent == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the root is cast to LinearLayout only now.
      return new GuideItemExpandEditBinding((LinearLayout) rootView, clExpand,
          etGuideItemExpandContent, flContent, ivItemSelect, ivItemStartIcon, tvItemContent);
    }
    // Reached only via break, with id holding the first missing child.
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with that id's full resource name.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
