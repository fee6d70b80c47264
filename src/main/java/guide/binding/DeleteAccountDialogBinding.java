/*
 * Gives typed access to the views of the layout_delete_account_dialog layout. The two inflate
 * methods inflate that layout and forward its root to bind. bind finds the two texts, the close
 * image, the four guidelines and the two button texts by id, one after another. The first view it
 * cannot find ends the process with an exception naming that view's resource. Otherwise it passes
 * all of them to the private constructor, so an instance never holds a null field.
 */
package guide.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;
import strings.StringDecoder;

/**
 * This class holds every view used by layout_delete_account_dialog layout. Instances are created via
 * {@link #inflate} and access view references through public fields.
 */
public final class DeleteAccountDialogBinding implements ViewBinding {
  /**
   * Root view handed back by getRoot. It is the same object bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView deleteDesText;

  @NonNull
  public final TextView deleteTitleText;

  @NonNull
  public final ImageView closeImage;

  /**
   * The four Guideline fields are exposed like any other view, and bind requires them: if one is
   * absent, binding fails just as it would for a missing visible view.
   */
  @NonNull
  public final Guideline lineBtLeft;

  @NonNull
  public final Guideline lineBtRight;

  @NonNull
  public final Guideline lineLeft;

  @NonNull
  public final Guideline lineRight;

  @NonNull
  public final TextView deleteBtn;

  @NonNull
  public final TextView deleteCancelBtn;

  private DeleteAccountDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deleteDesText, @NonNull TextView deleteTitleText,
      @NonNull ImageView closeImage, @NonNull Guideline lineBtLeft,
      @NonNull Guideline lineBtRight, @NonNull Guideline lineLeft, @NonNull Guideline lineRight,
      @NonNull TextView deleteBtn, @NonNull TextView deleteCancelBtn) {
    this.rootView = rootView;
    this.deleteDesText = deleteDesText;
    this.deleteTitleText = deleteTitleText;
    this.closeImage = closeImage;
    this.lineBtLeft = lineBtLeft;
    this.lineBtRight = lineBtRight;
    this.lineLeft = lineLeft;
    this.lineRight = lineRight;
    this.deleteBtn = deleteBtn;
    this.deleteCancelBtn = deleteCancelBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeleteAccountDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, leaving the root detached and without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeleteAccountDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. parent, when present, only shapes the
    // layout params, and attaching happens through addView below, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_delete_account_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeleteAccountDialogBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block and ends in the exception below.
    int id;
    // Each step stores its id before the lookup. A break therefore leaves id at the view that was
    // not found. For example, if the two texts and the close image are found but line_bt_left is
    // not, id is R.id.line_bt_left when the error is built.
    missingId: {
      id = R.id.delete_des_tv;
      TextView deleteDesText = ViewBindings.findChildViewById(rootView, id);
      if (deleteDesText == null) {
        break missingId;
      }

      id = R.id.delete_title_tv;
      TextView deleteTitleText = ViewBindings.findChildViewById(rootView, id);
      if (deleteTitleText == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.line_bt_left;
      Guideline lineBtLeft = ViewBindings.findChildViewById(rootView, id);
      if (lineBtLeft == null) {
        break missingId;
      }

      id = R.id.line_bt_right;
      Guideline lineBtRight = ViewBindings.findChildViewById(rootView, id);
      if (lineBtRight == null) {
        break missingId;
      }

      id = R.id.line_left;
      Guideline lineLeft = ViewBindings.findChildViewById(rootView, id);
      if (lineLeft == null) {
        break missingId;
      }

      id = R.id.line_right;
      Guideline lineRight = ViewBindings.findChildViewById(rootView, id);
      if (lineRight == null) {
        break missingId;
      }

      id = R.id.tv_delete_btn;
      TextView deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.tv_delete_cancel_btn;
      TextView deleteCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteCancelBtn == null) {
        break missingId;
      }

      // Runs only when all nine lookups have succeeded. Casting the root throws ClassCastException
      // if it is not a ConstraintLayout.
      return new DeleteAccountDialogBinding((ConstraintLayout) rootView, deleteDesText, deleteTitleText,
          closeImage, lineBtLeft, lineBtRight, lineLeft, lineRight, deleteBtn, deleteCancelBtn
          );
    }
    // Resolves the id of the failed lookup to its resource name so the message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
